/*
 * Edits the user's WeChat id. The top bar's right text reads the input and asks the view model to
 * save it. The screen closes only once the view model's updateSuccess reports true.
 */
package com.velmerio.matchmaking.setting

import android.os.Bundle
import androidx.lifecycle.Observer
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.databinding.ActivityWechatSettingBinding
import com.velmerio.matchmaking.setting.model.WechatSettingViewModel
import com.dalrivex.baseui.base.BaseActivity

/**
 * Sets the WeChat id shown to matches.
 */
class WechatSettingActivity : BaseActivity() {

    private lateinit var binding: ActivityWechatSettingBinding
    private lateinit var viewModel: WechatSettingViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWechatSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProviders.of(this).get(WechatSettingViewModel::class.java)
        binding.topBar.setTitle("微信号")
        binding.wechatLabel.text = "微信号"
        binding.topBar.setRightText("保存")
        binding.topBar.setRightTextClickListener {
            // The input is trimmed first, so an input of only spaces counts as empty and the tap
            // does nothing.
            val wechat = binding.wechatInput.text.toString().trim()
            if (wechat.isNotEmpty()) viewModel.updateWechat(wechat)
        }
        // A false result leaves the screen open, so the user can try again.
        viewModel.updateSuccess.observe(this, Observer { if (it) finish() })
    }
}
