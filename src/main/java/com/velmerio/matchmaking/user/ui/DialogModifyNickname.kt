/*
 * Shows a full-screen editor for the nickname. Callers pass the current name through setNickname,
 * which stores a trimmed baseline and fills the field. A text watcher passes every edit through
 * StringUtils.limitNickname and refreshes the counter. Save sends the raw field text to
 * ModifyUserViewModel.updateField under "nickname". Back compares the field with the baseline and
 * either closes, refuses an empty name, or asks whether to save.
 */
package com.velmerio.matchmaking.user.ui

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.DialogModifyNicknameBinding
import com.velmerio.matchmaking.user.model.ModifyUserViewModel
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.dalrivex.baseui.dialog.CustomDialogNew
import com.dalrivex.baseui.immerse.ImmerseUtil
import com.dalrivex.baseui.immerse.attachMarginWindowInsets
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.ToastUtils

class DialogModifyNickname(context: Activity) :
    Dialog(context, R.style.FriendDialogTheme) {

    private var binding = DialogModifyNicknameBinding.inflate(LayoutInflater.from(context))

    private var viewModel: ModifyUserViewModel =
        ViewModelProviders.of(context as FragmentActivity)[ModifyUserViewModel::class.java]

    /**
     * Baseline for change detection. It stays "" until setNickname is called, so until then any
     * non-empty input counts as a change.
     */
    private var nickname = "";
    init {
        setContentView(binding.root)


        binding.topBar.attachMarginWindowInsets()
        window?.let {
            it.setLayout(-1, -1)
            ImmerseUtil.immerseStatusBar(it, Color.WHITE)
            QMUIStatusBarHelper.translucent(it)
        }

        setupListeners()
    }

    private fun setupListeners() {
        binding.topBar.setRightText(R.string.text_save)
        binding.topBar.setBackButtonClickListener { onCancelClicked(it) }
        binding.topBar.setRightTextClickListener { onSaveClicked(it) }
        binding.nicknameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Reads the field rather than s, so it always sees the text as it is after the
                // edit.
                val origin = binding.nicknameInput.text.toString()
                val subString = StringUtils.limitNickname(origin)

                // 看下有没有被剪切
                subString?.let {
                    // Only a changed result replaces the text. setText runs this watcher again,
                    // and that pass sees the limited text, so it stops as soon as limitNickname
                    // returns its input unchanged.
                    if (!TextUtils.equals(origin, it)){
                        binding.nicknameInput.setText(it)
                        binding.nicknameInput.setSelection(it.length)

                        ToastUtils.showShortToast(context, StringUtils.getString2(R.string.modify_nickname_limit))
                    }
                }
                // A null result from limitNickname shows "0/8". A five-character name shows "5/8".
                binding.titleText.text = "${if(subString == null) 0 else subString.length}/8"
            }
        })

    }

    private fun onCancelClicked(v: View) {
        onBackPressed()
    }

    private fun onSaveClicked(v: View) {
        saveNickname()
    }

    private fun saveNickname(){
        val cacheName =  binding.nicknameInput.text.toString()

        // TextUtils.isEmpty checks only length, so a name of spaces passes this check and is
        // saved.
        if (TextUtils.isEmpty(cacheName)) {
            ToastUtils.showShortToast(
                AppEnv.getContext(),
                "昵称不可为空"
            )
            return
        }

        // The value is sent untrimmed while the baseline is trimmed. A saved "Tom " against a
        // baseline of "Tom" still counts as unsaved on back.
        viewModel.updateField("nickname",cacheName)
    }

    private fun showUnsavedDialog(){
        //  弹出个提示框
        val cdn = CustomDialogNew(getContext())
        cdn.setTitleText("提示")
        cdn.setContentText("昵称已修改，退出前要保存吗？")
        cdn.setNegativeText("不保存")
        cdn.setPositiveText("保存")
        // Confirm saves but leaves this dialog open. Cancel closes it and drops the edit.
        cdn.setDismissListener(object : CustomDialogNew.DismissListener {
            override fun onDismiss(result: Any?) {}
            override fun onConfirm() {
                saveNickname()
            }

            override fun onCancel() {
                dismiss()
            }
        })

        cdn.show()

    }

    fun setNickname(name:String){
        // setText runs the watcher, so the counter and the limit also apply to the name passed in.
        nickname = name.trim()
        binding.nicknameInput?.let {
            it.setText(nickname)
        }
    }

    /**
     * An empty field blocks leaving altogether, with only a toast. An unchanged value closes
     * normally, and any other value shows the save prompt.
     */
    override fun onBackPressed() {
        // 判断下当前值跟传进来的值 是否不一致   不一致就弹出个提示框

        // 判断其值是否发生了变化
        val cacheName = binding.nicknameInput.text.toString()
        if (TextUtils.isEmpty(cacheName)) {
            ToastUtils.showShortToast(
                AppEnv.getContext(),
                "昵称不可为空"
            )
            return
        }

        if(TextUtils.equals(nickname,cacheName)){
            super.onBackPressed()
        }else{
            showUnsavedDialog()
        }
    }

    override fun show() {
        super.show()

        // 设置光标在末尾
        (binding.nicknameInput?.text?.length ?: 0).let { len->
            if (len > 0){
                binding.nicknameInput?.setSelection(len)
            }
        }

    }
}
