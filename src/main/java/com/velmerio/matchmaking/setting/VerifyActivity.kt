/*
 * Reloads the user's detail on every onResume and redraws three rows from it, so returning from a
 * verification screen refreshes the marks. Each observer pass sets the verified flags and replaces
 * the click listeners. Those listeners start a verification screen only for a check not yet
 * passed.
 */
package com.velmerio.matchmaking.setting

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.databinding.ActivityVerifySettingBinding
import com.velmerio.matchmaking.setting.model.VerifyModel
import com.velmerio.matchmaking.user.VerifyRealNameActivity
import com.dalrivex.baseui.base.BaseActivity

/**
 * 认证中心: real-name (ID card), face and real-person avatar verification, each marked when done.
 */
class VerifyActivity : BaseActivity() {

    private lateinit var binding: ActivityVerifySettingBinding
    private lateinit var viewModel: VerifyModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVerifySettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProviders.of(this).get(VerifyModel::class.java)
        binding.topBar.setTitle("认证中心")
        viewModel.userDetail.observe(this, Observer { detail ->
            val idCertified = detail.id_certified == true
            val faceCertified = detail.face_certified == true
            val photoCertified = detail.photo_certified == true
            binding.nameItem.setVerified(idCertified)
            binding.cardItem.setVerified(faceCertified)
            binding.faceItem.setVerified(photoCertified)
            binding.nameItem.setOnClickListener { if (!idCertified) open(VerifyRealNameActivity::class.java) }
            binding.cardItem.setOnClickListener { if (!faceCertified) open(VerifyRealNameActivity::class.java) }
            binding.faceItem.setOnClickListener { if (!photoCertified) open(VerifyZhenrenActivity::class.java) }
        })
    }

    /**
     * Loading in onResume rather than onCreate also covers the first display, since onResume
     * always follows onCreate.
     */
    override fun onResume() {
        super.onResume()
        viewModel.loadMyDetail()
    }

    private fun open(cls: Class<*>) {
        startActivity(Intent(this, cls))
    }
}
