/*
 * Sends a code to the typed phone through PhoneSettingViewModel, then submits phone and code
 * together with updatePhone. Both results come back as booleans: a sent code toasts, and a
 * successful update finishes the screen. False values show nothing from this activity.
 */
package com.velmerio.matchmaking.setting

import android.os.Bundle
import androidx.lifecycle.Observer
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.databinding.ActivityPhoneSettingBinding
import com.velmerio.matchmaking.setting.model.PhoneSettingViewModel
import com.dalrivex.baseui.base.BaseActivity
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ToastUtils

/**
 * Sets the contact phone shown to matches: a code sent to that phone confirms it.
 */
class PhoneSettingActivity : BaseActivity() {

    private lateinit var binding: ActivityPhoneSettingBinding
    private lateinit var viewModel: PhoneSettingViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhoneSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProviders.of(this).get(PhoneSettingViewModel::class.java)
        binding.topBar.setTitle("手机号")
        binding.clearImage.setOnClickListener { binding.phoneEdit.setText("") }
        binding.sendCodeText.setOnClickListener {
            val phone = binding.phoneEdit.text.toString()
            // Only the length is checked, so any 11 characters pass; a 10-digit entry toasts the
            // hint and sends no request.
            if (phone.length == 11) viewModel.requestPhoneCode(phone)
            else ToastUtils.showShortToast(AppEnv.getContext(), "请输入正确的手机号")
        }
        binding.submitText.setOnClickListener {
            // No check is made here: an empty phone or code goes straight to the view model.
            viewModel.updatePhone(binding.phoneEdit.text.toString(), binding.codeEdit.text.toString())
        }
        viewModel.codeRequestResult.observe(this, Observer {
            if (it) ToastUtils.showShortToast(AppEnv.getContext(), "验证码已发送")
        })
        viewModel.phoneUpdateResult.observe(this, Observer { if (it) finish() })
    }
}
