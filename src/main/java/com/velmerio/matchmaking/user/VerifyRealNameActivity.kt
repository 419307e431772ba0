/*
 * Collects a real name and an ID number and submits them through the view model. Each edit copies
 * the whole text into the matching view model field and asks it to refresh submittable. The submit
 * button relies on that value and shows a hint toast instead when it is not true. A failure toasts
 * its message; success toasts, sets RESULT_VERIFIED and finishes, so the caller that used start
 * gets that code.
 */
package com.velmerio.matchmaking.user

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.Observer
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.databinding.ActivityVerifyRealNameBinding
import com.velmerio.matchmaking.user.model.VerifyRealNameViewModel
import com.dalrivex.baseui.base.BaseActivity
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ToastUtils

/**
 * 实名认证: the real name and 18-digit ID number, submitted together. A web page that asked for it
 * gets result code 1 on success.
 */
class VerifyRealNameActivity : BaseActivity() {

    private lateinit var binding: ActivityVerifyRealNameBinding
    private lateinit var viewModel: VerifyRealNameViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVerifyRealNameBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProviders.of(this).get(VerifyRealNameViewModel::class.java)
        binding.topBar.setTitle("实名认证")
        binding.tipText.text = "信息仅用于实名认证，不会对外展示"
        binding.nameInput.addTextChangedListener(watcher {
            viewModel.realName.value = it
            viewModel.refreshSubmittable()
        })
        binding.idCardInput.addTextChangedListener(watcher {
            viewModel.idNumber.value = it
            viewModel.refreshSubmittable()
        })
        binding.topBar.setRightText("提交")
        binding.topBar.setRightTextClickListener {
            // A submittable that was never set counts as false, so tapping before typing only
            // shows the hint.
            if (viewModel.submittable.value == true) viewModel.submitRealName()
            else ToastUtils.showShortToast(AppEnv.getContext(), "请填写真实姓名和18位身份证号")
        }
        viewModel.realNameResult.observe(this, Observer { result ->
            result.either({ ToastUtils.showShortToast(AppEnv.getContext(), it.message) }, {
                ToastUtils.showShortToast(AppEnv.getContext(), "实名认证成功")
                setResult(RESULT_VERIFIED)
                finish()
            })
        })
    }

    /**
     * Only afterTextChanged is forwarded, with the full current text, and a null Editable becomes
     * an empty string; the other two callbacks do nothing.
     */
    private fun watcher(onChange: (String) -> Unit) = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) = onChange(s?.toString() ?: "")
    }

    companion object {
        /** The result a verified name gives; web pages read it under request code 3001. */
        const val RESULT_VERIFIED = 1
        private const val REQUEST_CODE = 3001

        @JvmStatic
        fun start(activity: Activity) {
            // Started for a result, so the calling activity receives RESULT_VERIFIED under request
            // code 3001.
            activity.startActivityForResult(Intent(activity, VerifyRealNameActivity::class.java), REQUEST_CODE)
        }
    }
}
