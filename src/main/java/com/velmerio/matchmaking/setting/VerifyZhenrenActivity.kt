/*
 * Fills a fixed explanation and a start button that calls VerifyZhenrenViewModel.verifyZhenren().
 * zhenrenResult either toasts the failure's message and keeps the screen, or toasts that the check
 * was submitted and finishes.
 */
package com.velmerio.matchmaking.setting

import android.os.Bundle
import androidx.lifecycle.Observer
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.databinding.ActivityVerifyZhenrenBinding
import com.velmerio.matchmaking.user.model.VerifyZhenrenViewModel
import com.dalrivex.baseui.base.BaseActivity
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ToastUtils

/**
 * 真人认证: explains the check and submits the current avatar for real-person verification.
 */
class VerifyZhenrenActivity : BaseActivity() {

    private lateinit var binding: ActivityVerifyZhenrenBinding
    private lateinit var viewModel: VerifyZhenrenViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVerifyZhenrenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProviders.of(this).get(VerifyZhenrenViewModel::class.java)
        binding.topBar.setTitle("真人认证")
        binding.firstText.text = "真人认证"
        binding.secondText.text = "认证后资料页将展示真人标识"
        binding.thirdText.text = "1. 请确保头像为本人清晰正脸照"
        binding.fourthText.text = "2. 认证结果以审核为准"
        binding.fifthText.text = ""
        binding.sixthText.text = "开始认证"
        // Each tap sends another request; the button stays active while one is pending.
        binding.sixthText.setOnClickListener { viewModel.verifyZhenren() }
        viewModel.zhenrenResult.observe(this, Observer { result ->
            result.either({ ToastUtils.showShortToast(AppEnv.getContext(), it.message) }, {
                ToastUtils.showShortToast(AppEnv.getContext(), "认证已提交")
                finish()
            })
        })
    }
}
