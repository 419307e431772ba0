package com.velmerio.matchmaking.wallet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.velmerio.matchmaking.databinding.ActivityFirstRechargeResultBinding
import com.dalrivex.baseui.base.BaseActivity

/**
 * The outcome of a first recharge: the privilege received, or that the payment did not go
 * through. A tap closes it.
 */
class FirstRechargeResultActivity : BaseActivity() {

    private lateinit var binding: ActivityFirstRechargeResultBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFirstRechargeResultBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val success = intent.getBooleanExtra(EXTRA_SUCCESS, false)
        binding.statusImage.isSelected = success
        binding.messageText.text = if (success) "首充成功，特权已到账" else "支付未完成"
        binding.root.setOnClickListener { finish() }
    }

    companion object {
        private const val EXTRA_SUCCESS = "success"

        fun start(context: Context, success: Boolean) {
            context.startActivity(Intent(context, FirstRechargeResultActivity::class.java).putExtra(EXTRA_SUCCESS, success))
        }
    }
}
