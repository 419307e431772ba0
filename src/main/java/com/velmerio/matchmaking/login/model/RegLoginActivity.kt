/*
 * Signs in with a phone number and an SMS code. Typing a valid phone enables the get-code button.
 * A successful code request shows the code row and starts a countdown, and a complete code calls
 * loginByMobile. The companion holds two steps shared with the password screen: onLoggedIn picks
 * registration or the main screen and finishes the caller, and askCancelLogoff asks whether to
 * undo a pending log-off. Results come back through LoginViewModel's LiveData, and a cancelled
 * log-off also ends in onLoggedIn.
 */
package com.velmerio.matchmaking.login.model

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.baseui.ConfirmDialog
import com.velmerio.matchmaking.baseui.ConfirmDialogListener
import com.velmerio.matchmaking.databinding.ActivityRegLoginBinding
import com.velmerio.matchmaking.home.ui.MainActivity
import com.velmerio.matchmaking.login.CountDownTimerUtils
import com.velmerio.matchmaking.login.register.CompleteRegInfoActivity
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.user.model.UserDetailBean
import com.dalrivex.baseui.base.BaseActivity
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.ToastUtils
import com.wynsbin.vciv.VerificationCodeInputView

/**
 * Log in with a phone number and an SMS code (from the one-key login screen). A signed-in user
 * without gender and nickname goes on to registration, others to the main screen; an account
 * being logged off may first cancel the log-off.
 */
class RegLoginActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, RegLoginActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /** Where a signed-in user goes next: registration, or the main screen. */
        @JvmStatic
        fun onLoggedIn(activity: Activity) {
            // The choice rests only on UserManager.hasGenderAndName at the moment of the call.
            if (UserManager.hasGenderAndName()) {
                MainActivity.start(activity)
            } else {
                CompleteRegInfoActivity.start(activity)
            }
            // The calling screen always finishes, whichever screen opens next.
            activity.finish()
        }

        /** An account being logged off may cancel the log-off and go on; otherwise it stays out. */
        @JvmStatic
        fun askCancelLogoff(activity: Activity, cancel: () -> Unit) {
            val dialog = ConfirmDialog(activity, object : ConfirmDialogListener {
                override fun onSureClicked() {
                    // Only the sure button runs cancel; the cancel button just closes the dialog
                    // and leaves the screen as it is.
                    cancel()
                }

                override fun onCancelClicked() {}
            })
            dialog.setTitleText("账号注销中")
            dialog.setContentText("该账号正在注销中，是否撤销注销并继续登录？")
            dialog.setCancelText("取消")
            dialog.setSureText("撤销注销")
            dialog.show()
        }
    }

    private lateinit var binding: ActivityRegLoginBinding
    private lateinit var viewModel: LoginViewModel
    private var timer: CountDownTimerUtils? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRegLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProviders.of(this).get(LoginViewModel::class.java)

        binding.firstImageView.setOnClickListener { finish() }
        binding.thirdTextView.text = "手机号登录"
        binding.editText.hint = "请输入手机号"
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A valid phone enables the button only while no countdown blocks it.
                // timer?.isReady != false is true when there is no timer yet or when the timer
                // reports ready.
                binding.firstTextView.isEnabled = isPhoneValid(phone()) && timer?.isReady != false
            }
        })
        // Clearing the text fires the watcher, which disables the get-code button again.
        binding.secondImageView.setOnClickListener { binding.editText.setText("") }
        binding.firstTextView.text = "获取验证码"
        // The button starts disabled because the field starts empty.
        binding.firstTextView.isEnabled = false
        binding.firstTextView.setOnClickListener { requestCode() }
        binding.secondTextView.text = "密码登录"
        // Password login opens on top of this screen, and its code-login link finishes back to
        // here.
        binding.secondTextView.setOnClickListener { PwdLoginActivity.start(this) }
        // The code row stays hidden until a code has been sent.
        binding.secondLinearLayout.visibility = View.GONE
        binding.verificationCodeInputView.setOnInputListener(object : VerificationCodeInputView.OnInputListener {
            override fun onComplete(code: String) {
                // Fires once the code view is full and sends the phone as it stands at that
                // moment, trimmed.
                viewModel.loginByMobile(phone(), code)
            }

            override fun onInput() {}
        })

        viewModel.getAuthCodeResult().observe(this) { result ->
            result.either({ failure ->
                ToastUtils.showShortToast(this, (failure as? Failure.FailureCodeMsg)?.message ?: "获取验证码失败")
            }, {
                binding.fourthTextView.text = "验证码已发送至 ${phone()}"
                binding.secondLinearLayout.visibility = View.VISIBLE
                // A resend clears any old digits before the new code is typed.
                binding.verificationCodeInputView.clearCode()
                binding.verificationCodeInputView.requestFocus()
                startCountDown()
            })
        }
        viewModel.getLoginByAuthCodeResult().observe(this) { result ->
            result.either({ failure ->
                binding.verificationCodeInputView.clearCode()
                ToastUtils.showShortToast(this, (failure as? Failure.FailureCodeMsg)?.message ?: "登录失败")
            }, { user -> onLogin(user) })
        }
        // A cancelled log-off then goes on like any other sign-in.
        viewModel.getLogoffCancelResult().observe(this) { result ->
            result.either({ failure -> ToastUtils.showShortToast(this, failure.message) }, { onLoggedIn(this) })
        }
    }

    private fun phone(): String = binding.editText.text.toString().trim()

    /**
     * The same rule as the password screen: exactly 11 digits, so 12345678901 passes and
     * 1234567890 fails.
     */
    private fun isPhoneValid(phone: String) = phone.length == 11 && phone.all { it.isDigit() }

    private fun requestCode() {
        val phone = phone()
        if (!isPhoneValid(phone)) {
            ToastUtils.showShortToast(this, "请输入正确的手机号")
            return
        }
        viewModel.requestAuthCode(phone)
    }

    private fun startCountDown() {
        // The old timer is cancelled before it is replaced, so only one countdown drives the
        // button.
        timer?.cancel()
        timer = CountDownTimerUtils(binding.firstTextView, 60_000L, 1_000L).also {
            it.markBusy()
            it.start()
        }
    }

    private fun onLogin(user: UserDetailBean) {
        if (user.isLogOffing()) {
            // The outcome of cancelLogoff comes back through getLogoffCancelResult.
            askCancelLogoff(this) { viewModel.cancelLogoff() }
        } else {
            onLoggedIn(this)
        }
    }

    override fun onDestroy() {
        // Cancelling stops the countdown from touching the button after the screen is gone.
        timer?.cancel()
        super.onDestroy()
    }
}
