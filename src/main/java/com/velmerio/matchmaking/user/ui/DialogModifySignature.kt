/*
 * Shows a full-screen editor for the "sign" field, in the same pattern as the nickname editor.
 * setSignature sets a trimmed baseline and fills the input. A watcher only updates the "/140"
 * counter and never shortens the text. Save sends the raw input through
 * ModifyUserViewModel.updateField and hides the keyboard. Back compares the input with the
 * baseline and prompts when they differ. show opens the keyboard, and cancel hides it before the
 * back check.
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
import com.velmerio.matchmaking.databinding.DialogModifyXinshengBinding
import com.velmerio.matchmaking.user.model.ModifyUserViewModel
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.dalrivex.baseui.dialog.CustomDialogNew
import com.dalrivex.baseui.immerse.ImmerseUtil
import com.dalrivex.baseui.immerse.attachMarginWindowInsets
import com.dalrivex.utils.DisplayUtils

class DialogModifySignature(context: Activity) :
    Dialog(context, R.style.FriendDialogTheme) {

    private var binding = DialogModifyXinshengBinding.inflate(LayoutInflater.from(context))
    private var viewModel: ModifyUserViewModel =
        ViewModelProviders.of(context as FragmentActivity)[ModifyUserViewModel::class.java]

    /**
     * Stays "" until setSignature is called, so until then any typed text counts as unsaved.
     */
    private var signature :String = "";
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
        binding.topBar.setTitle(R.string.text_modify_xin_sheng)
        binding.topBar.setRightText(R.string.text_save)

        binding.topBar.setBackButtonClickListener { onCancelClicked(it) }
        binding.topBar.setRightTextClickListener { onSaveClicked(it) }

        binding.contentInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }
            // The count comes from s in onTextChanged. For example, 12 characters shows "12/140".
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.titleText.text = "${s?.length ?: 0}/140"
            }
            override fun afterTextChanged(s: Editable?) {

            }

        })

    }

    private fun onCancelClicked(v: View) {
        // The keyboard is hidden first so that it does not stay over the unsaved prompt or outlive
        // the dialog.
        DisplayUtils.hideKeyboard(binding.contentInput)
        onBackPressed()
    }

    private fun onSaveClicked(v: View) {
        saveSignature()
    }

    private fun saveSignature(){
        val originString = binding.contentInput.text.toString()


        // No empty check here, so an empty or untrimmed signature is sent as typed.
        viewModel.updateField("sign",originString)

        DisplayUtils.hideKeyboard(binding.contentInput)
    }

    private fun showUnsavedDialog(){
        //  弹出个提示框
        val cdn = CustomDialogNew(getContext())
        cdn.setTitleText("提示")
        cdn.setContentText("交友心声已修改，退出前要保存吗？")
        cdn.setNegativeText("不保存")
        cdn.setPositiveText("保存")
        // Confirm saves and leaves this dialog open. Cancel dismisses it, discarding the edit.
        cdn.setDismissListener(object : CustomDialogNew.DismissListener {
            override fun onDismiss(result: Any?) {}
            override fun onConfirm() {
                saveSignature()
            }

            override fun onCancel() {
                dismiss()
            }
        })

        cdn.show()

    }

    /**
     * 设置交友心声内容
     * @param name String
     */
    fun setSignature(name:String) {

        // The baseline is trimmed. setText also triggers the watcher, so the counter shows the
        // length of the value passed in.
        signature = name.trim()
        binding.contentInput?.let {
            it.setText(signature)
        }

    }

    /**
     * Unlike the nickname editor, an empty input is allowed. The only test is whether it equals
     * the baseline.
     */
    override fun onBackPressed() {
        // 判断其值是否发生了变化
        val originString = binding.contentInput.text.toString()

        if(TextUtils.equals(signature,originString)){
            super.onBackPressed()
        }else{
            showUnsavedDialog()
        }

    }

    override fun show() {
        super.show()

        // The selection uses the baseline length, which is the end of the field when setSignature
        // last set the text.
        if (!TextUtils.isEmpty(signature)){
            binding.contentInput?.setSelection(signature.length)
        }
        // The keyboard opens on every show, so editing can start at once.
        DisplayUtils.showKeyboard(binding.contentInput)
    }
}
