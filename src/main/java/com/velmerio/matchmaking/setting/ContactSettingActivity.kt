/*
 * Builds the contact menu: three rows each start their own edit activity, and the top bar's right
 * text calls DelContactService.deleteContact with a callback. The callback's result is an either:
 * the left branch toasts the failure's message and the right branch toasts a fixed success text.
 * The screen stays open either way.
 */
package com.velmerio.matchmaking.setting

import android.content.Intent
import android.os.Bundle
import com.velmerio.matchmaking.databinding.ActivityContactSettingBinding
import com.velmerio.matchmaking.setting.model.DelContactService
import com.dalrivex.baseui.base.BaseActivity
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ToastUtils

/**
 * 联系方式: the phone, WeChat and QQ shown to matches, each set on its own screen; "清除" deletes
 * them all.
 */
class ContactSettingActivity : BaseActivity() {

    private lateinit var binding: ActivityContactSettingBinding
    private val delContactService = DelContactService()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityContactSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.topBar.setTitle("联系方式")
        binding.accountItem.setTitle("手机号")
        binding.accountItem.setOnClickListener { startActivity(Intent(this, PhoneSettingActivity::class.java)) }
        binding.privacyItem.setTitle("微信号")
        binding.privacyItem.setOnClickListener { startActivity(Intent(this, WechatSettingActivity::class.java)) }
        binding.notificationItem.setTitle("QQ号")
        binding.notificationItem.setOnClickListener { startActivity(Intent(this, QqSettingActivity::class.java)) }
        binding.topBar.setRightText("清除")
        // Nothing asks for confirmation first; one tap sends the delete request, and the listener
        // only toasts the outcome.
        binding.topBar.setRightTextClickListener {
            delContactService.deleteContact { result ->
                result.either({ ToastUtils.showShortToast(AppEnv.getContext(), it.message) }, {
                    ToastUtils.showShortToast(AppEnv.getContext(), "联系方式已清除")
                })
            }
        }
    }
}
