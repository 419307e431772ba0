/*
 * Shows one row that starts VerifyPhoneActivity, where the bound phone is changed in two
 * verification steps.
 */
package com.velmerio.matchmaking.setting

import android.content.Intent
import android.os.Bundle
import com.velmerio.matchmaking.databinding.ActivitySecurityCenterBinding
import com.dalrivex.baseui.base.BaseActivity

/**
 * 账号与安全: the bound phone, which opens the phone change screen.
 */
class SecurityCenterActivity : BaseActivity() {

    private lateinit var binding: ActivitySecurityCenterBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySecurityCenterBinding.inflate(layoutInflater)
        // This binding exposes its root as rootView, not root as most of these screens use.
        setContentView(binding.rootView)
        binding.topBar.setTitle("账号与安全")
        binding.settingItem.setTitle("手机号")
        binding.settingItem.setOnClickListener {
            startActivity(Intent(this, VerifyPhoneActivity::class.java))
        }
    }
}
