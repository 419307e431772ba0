/*
 * Shows the party ranking screen as a 560 dp bottom sheet over a dimmed background, reusing
 * PartyRankActivity and hiding its top bar. start launches it with the group and author ids as
 * extras.
 */
package com.velmerio.matchmaking.party.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.velmerio.matchmaking.R
import com.dalrivex.baseui.immerse.ImmerseConfig
import com.dalrivex.utils.DisplayUtils

/**
 * 半屏排行版
 */
class HalfPartyRankActivity : PartyRankActivity() {
    override fun getImmerseConfig(): ImmerseConfig {
        return ImmerseConfig(false, true, Color.WHITE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window feature and flags are set before super.onCreate, since a feature request must
        // come before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.setDimAmount(0.3f)
        val params = window.attributes
        params.height = DisplayUtils.dp2px(560F)
        params.gravity = Gravity.BOTTOM
        overridePendingTransition(R.anim.party_rank_show, R.anim.party_rank_hide)

        super.onCreate(savedInstanceState)
        getBinding().topBar.visibility = View.GONE
    }

    companion object {
        @JvmStatic
        fun start(context: Context, groupId: String, authorId: String) {
            val intent = Intent()
            intent.setClass(context, HalfPartyRankActivity::class.java)
            intent.putExtra("key_group_id", groupId)
            // The author id is stored under key_master_id.
            intent.putExtra("key_master_id", authorId)
            context.startActivity(intent)
        }
    }
}
