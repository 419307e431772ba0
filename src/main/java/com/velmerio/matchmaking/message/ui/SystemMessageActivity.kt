package com.velmerio.matchmaking.message.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.ActivitySystemMessageBinding
import com.velmerio.matchmaking.message2.ui.SystemMessageFragment2
import com.dalrivex.baseui.base.BaseActivity
import com.dalrivex.utils.StringUtils

/**
 * 系统通知：与客服账号的会话（SystemMessageFragment2）。
 */
class SystemMessageActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivitySystemMessageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.topBar.setTitle(StringUtils.getString2(R.string.system_notification))
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(binding.frameContainer.id, SystemMessageFragment2())
                .commit()
        }
    }

    companion object {
        @JvmStatic
        fun startMeSelf(context: Context) {
            context.startActivity(Intent(context, SystemMessageActivity::class.java))
        }
    }
}
