/*
 * Acts as the settings hub: most rows only start another activity through open(), 检查更新 runs
 * Upgrade.checkUpgrade, and 退出登录 runs signOut(). The version line reads versionName from the
 * package manager once, when the screen is created.
 */
package com.velmerio.matchmaking.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.velmerio.matchmaking.databinding.ActivitySettingBinding
import com.velmerio.matchmaking.login.OneKeyLoginActivity
import com.velmerio.matchmaking.login.model.LoginService
import com.velmerio.matchmaking.upgrade.Upgrade
import com.dalrivex.baseui.base.BaseActivity
import com.dalrivex.lib_tencent_cos.STSTokenManager
import com.dalrivex.utils.UserUtils

/**
 * 设置: account security, privacy, blacklist, log upload, app update, account deletion and
 * sign-out, with the app version at the bottom.
 */
class SettingActivity : BaseActivity() {

    private lateinit var binding: ActivitySettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        binding.topBar.setTitle("设置")

        binding.itemOne.setTitle("账号与安全")
        binding.itemOne.setOnClickListener { open(SecurityCenterActivity::class.java) }
        binding.itemTwo.setTitle("隐私设置")
        binding.itemTwo.setOnClickListener { open(PrivacySettingActivity::class.java) }
        binding.itemThree.setTitle("黑名单")
        binding.itemThree.setOnClickListener { open(BlockListActivity::class.java) }
        binding.itemFour.setTitle("上传日志")
        binding.itemFour.setOnClickListener { open(LogModeActivity::class.java) }
        binding.itemFive.setTitle("检查更新")
        // A new Upgrade is made on every tap, with this activity as its context.
        binding.itemFive.setOnClickListener { Upgrade(this).checkUpgrade(false) }
        // itemSix is hidden and given no title or action.
        binding.itemSix.visibility = View.GONE
        binding.itemSeven.setTitle("注销账号")
        binding.itemSeven.setOnClickListener { open(LogoffActivity::class.java) }
        binding.itemEight.setTitle("退出登录")
        binding.itemEight.setOnClickListener { signOut() }
        // versionName is nullable, and a string template prints a null value as "null".
        binding.versionText.text = "版本 ${packageManager.getPackageInfo(packageName, 0).versionName}"
    }

    private fun open(cls: Class<*>) {
        startActivity(Intent(this, cls))
    }

    /** Ends the session the same way a deleted account does, then opens the login screen. */
    private fun signOut() {
        // The STS token and the server session are dropped before local user data is cleared, and
        // the login screen is started before this one finishes.
        STSTokenManager.clear()
        LoginService().logout()
        UserUtils.clearUserData()
        OneKeyLoginActivity.start(this)
        finish()
    }
}
