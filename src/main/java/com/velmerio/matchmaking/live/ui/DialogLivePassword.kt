/*
 * Shows a four-digit room password dialog that either submits each completed code to a
 * DialogLivePasswordListener or, after showSettingMode, waits for a button press. The code input's
 * completion callback stores the entered code in password. The button bound as cancelButton
 * validates that code and forwards it, while confirmButton reports onCancel and closes. Each
 * onStart sizes the window, clears the input and reopens the keyboard, and each close path hides
 * the keyboard again.
 */
package com.velmerio.matchmaking.live.ui

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.DialogLivePasswordBinding
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.utils.ToastUtils
import com.wynsbin.vciv.VerificationCodeInputView

class DialogLivePassword(context: Context) : Dialog(context, R.style.MessageDialog) {
    private val binding: DialogLivePasswordBinding
    /**
     * Optional; when null, the checks, toasts and dismissals still run but nobody is notified.
     */
    var listener: DialogLivePasswordListener? = null
    /**
     * Last value delivered by the code input's onComplete; null until the first completed entry,
     * and not reset by clearCode.
     */
    private var password: String? = null
    /**
     * Set only by showSettingMode and never cleared, so it holds for the rest of the dialog's
     * life.
     */
    private var settingMode = false
    private fun onCancelClick(v: View) {
        if (listener != null) {
            listener!!.onCancel()
        }
        dismiss()
    }

    /**
     * Rejects a null, empty or shorter-than-four code with a toast; on success it only notifies
     * the listener and leaves the dialog open.
     */
    private fun onConfirmClick(v: View) {
        if (TextUtils.isEmpty(password) || password!!.length < 4) {
            ToastUtils.showShortToast(AppEnv.getContext(), "请输入4位数字密码")
            return
        }
        if (listener != null) {
            listener!!.onPasswordEntered(password!!)
        }
    }

    private fun onDismissed(dialog: DialogInterface) {
        DisplayUtils.hideKeyboard(binding.codeInput)
    }

    override fun onStart() {
        super.onStart()
        val wlp = window?.attributes
        val decorView = window?.decorView
        if (decorView != null) {
            decorView.setPadding(0, 0, 0, 0)
        }
        if (wlp != null) {
            // Removing the decor padding first lets the content use the full 311 dp width; the
            // height fits the content.
            wlp.width = DisplayUtils.dp2px(311f)
        }
        if (wlp != null) {
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        window?.attributes = wlp
        // Posted to the input's queue so it runs after onStart returns; the code view is cleared
        // on every start, but the password field keeps its last value.
        binding.codeInput.post(Runnable { focusInput() })
    }

    private fun focusInput() {
        binding.codeInput.requestFocus()
        binding.codeInput.clearCode()
        DisplayUtils.showKeyboard(binding.codeInput)
    }

    /**
     * Hides the keyboard before the window goes away; the dismiss listener hides it again, so back
     * presses and explicit closes all cover it.
     */
    override fun cancel() {
        DisplayUtils.hideKeyboard(binding.codeInput)
        super.cancel()
    }

    override fun dismiss() {
        DisplayUtils.hideKeyboard(binding.codeInput)
        super.dismiss()
    }

    /**
     * Reveals the divider and code container and relabels cancelButton, the button that submits
     * the password.
     */
    fun showSettingMode() {
        settingMode = true
        binding.firstDivider.visibility = View.VISIBLE
        binding.codeContainer.visibility = View.VISIBLE
        binding.hintText.text = "房间密码设置"
        binding.cancelButton.text = "确认开启"
    }

    init {
        binding = DialogLivePasswordBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.getRoot())
        // cancelButton is wired to the submit path and confirmButton to cancellation.
        binding.cancelButton.setOnClickListener(View.OnClickListener { v: View ->
            onConfirmClick(
                v
            )
        })
        binding.confirmButton.setOnClickListener(View.OnClickListener { v: View ->
            onCancelClick(
                v
            )
        })
        binding.codeInput.setOnInputListener(object : VerificationCodeInputView.OnInputListener {
            override fun onComplete(verifyCode: String?) {
                password = verifyCode
                // In setting mode a completed code is only stored until the submit button is
                // pressed; otherwise it is checked and sent at once, so typing 1234 calls
                // onPasswordEntered("1234") with no press.
                if (!settingMode) {
                    if (TextUtils.isEmpty(password) || password!!.length < 4) {
                        ToastUtils.showShortToast(AppEnv.getContext(), "请输入4位数字密码")
                        return
                    }
                    if (listener != null) {
                        listener!!.onPasswordEntered(password!!)
                    }
                }
            }

            override fun onInput() {}
        })
        setOnDismissListener(DialogInterface.OnDismissListener { dialog: DialogInterface ->
            onDismissed(
                dialog
            )
        })
    }
}
