package com.velmerio.matchmaking.message.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.velmerio.matchmaking.databinding.ActivityInteractMessageBinding
import com.dalrivex.baseui.base.BaseActivity

/**
 * 互动消息：评论、点赞等互动通知（InteractMessageFragment）。
 */
class InteractMessageActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityInteractMessageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.topBar.setTitle("互动消息")
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(binding.contentLayout.id, InteractMessageFragment())
                .commit()
        }
    }

    companion object {
        @JvmStatic
        fun startMeSelf(context: Context) {
            context.startActivity(Intent(context, InteractMessageActivity::class.java))
        }
    }
}
