/*
 * Lists help entries. Six rows open in-app web pages through page(), which sets a title and a
 * click that jumps to the given url via JumpUtils.H5Inner. The last two rows start the feedback
 * and log upload activities.
 */
package com.velmerio.matchmaking.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.velmerio.matchmaking.databinding.ActivityHelpBinding
import com.velmerio.matchmaking.setting.view.SettingItemView
import com.velmerio.utils.JumpUtils
import com.dalrivex.baseui.base.BaseActivity
import com.dalrivex.constants.H5UrlConstants

/**
 * 帮助: the app's rule and agreement pages, feedback and log upload.
 */
class HelpActivity : BaseActivity() {

    private lateinit var binding: ActivityHelpBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHelpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.topBar.setTitle("帮助")
        page(binding.itemFirst, "用户协议", H5UrlConstants.d)
        page(binding.itemSecond, "隐私政策", H5UrlConstants.c)
        page(binding.itemThird, "社区规范", H5UrlConstants.RULES_URL)
        page(binding.itemFourth, "交友须知", H5UrlConstants.JIAOYOU_INFO)
        page(binding.itemFifth, "资料卡说明", H5UrlConstants.MINI_CARD_HELP)
        page(binding.itemSixth, "天使规则", H5UrlConstants.ANGEL_RULE)
        binding.itemSeventh.setTitle("意见反馈")
        // Log upload opens LogModeActivity, the same screen the settings list reaches.
        binding.itemSeventh.setOnClickListener { startActivity(Intent(this, FeedbackActivity::class.java)) }
        binding.itemEighth.setTitle("上传日志")
        binding.itemEighth.setOnClickListener { startActivity(Intent(this, LogModeActivity::class.java)) }
    }

    /**
     * Each click builds a fresh H5Inner for the url captured here, with this activity as the point
     * the jump starts from.
     */
    private fun page(item: SettingItemView, title: String, url: String) {
        item.setTitle(title)
        item.setOnClickListener { JumpUtils.H5Inner.of(url).jump(this) }
    }
}
