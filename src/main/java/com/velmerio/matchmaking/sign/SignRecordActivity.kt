/*
 * Shows the week's sign-in rewards in a DailySignView inside signContainer. Once the kept award is
 * signed, the container swaps that view for a SignedSuccessView. The view model's awardInfoList
 * drives both. Each emission either rebinds the daily view, which returns the award to keep in
 * viewModel.awardInfo, or, if that award is already signed, shows the signed view. A tap on the
 * daily view's sign button calls viewModel.sign, and a tap on the signed view's close text
 * finishes the screen.
 */
package com.velmerio.matchmaking.sign

import android.os.Bundle
import androidx.lifecycle.Observer
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.databinding.ActivitySignBinding
import com.velmerio.matchmaking.sign.ui.DailySignView
import com.velmerio.matchmaking.sign.ui.SignedSuccessView
import com.dalrivex.baseui.base.BaseActivity

/**
 * 每日签到: the week of sign-in rewards; signing today's day shows the reward received.
 */
class SignRecordActivity : BaseActivity() {

    private lateinit var binding: ActivitySignBinding
    private lateinit var viewModel: SignRecordViewModel
    private lateinit var dailySignView: DailySignView

    /**
     * This listener is given to the signed view, whose close text ends the screen.
     */
    private val closeListener = object : SignClickListener {
        override fun onSignClick() {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySignBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        viewModel = ViewModelProviders.of(this).get(SignRecordViewModel::class.java)
        binding.signIcon.setOnClickListener { finish() }
        dailySignView = DailySignView(this, null, object : SignClickListener {
            override fun onSignClick() {
                // Today's reward is only signed for while it is still unsigned.
                if (viewModel.awardInfo?.isSigned() == false) viewModel.sign()
            }
        })
        binding.signContainer.addView(dailySignView)
        viewModel.awardInfoList.observe(this, Observer { list ->
            val signedAward = viewModel.awardInfo
            if (signedAward != null && signedAward.isSigned()) {
                showSigned(signedAward)
            } else {
                viewModel.awardInfo = dailySignView.bindAwardList(list)
            }
        })
        viewModel.load()
    }

    private fun showSigned(award: AwardInfoBean) {
        // The daily view is removed first, so the container holds only the signed view.
        binding.signContainer.removeAllViews()
        val signedView = SignedSuccessView(this, null, closeListener)
        signedView.bind(award)
        binding.signContainer.addView(signedView)
    }
}
