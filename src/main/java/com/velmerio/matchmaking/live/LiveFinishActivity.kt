/*
 * Shows a live's summary from the intent extras alone. The stats panel appears only when an
 * achievement bean was passed, and the close reason only when a non-empty close text was passed.
 * The live id goes to LiveFinishViewModel so the share can name the live. The exit and home
 * buttons both just finish.
 */
package com.velmerio.matchmaking.live

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.databinding.ActivityLiveFinishBinding
import com.velmerio.matchmaking.live.model.LiveAchievementBean
import com.velmerio.matchmaking.live.model.LiveFinishViewModel
import com.velmerio.matchmaking.share.WDShareType
import com.dalrivex.baseui.base.BaseActivity
import com.dalrivex.utils.TimeUtils

/**
 * What a host sees after closing a live: how long it ran, how many men and women came, what it
 * earned, and why it was closed when the server closed it. The live can be shared from here.
 */
class LiveFinishActivity : BaseActivity() {

    private lateinit var binding: ActivityLiveFinishBinding
    private lateinit var viewModel: LiveFinishViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLiveFinishBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProviders.of(this).get(LiveFinishViewModel::class.java)
        viewModel.liveId = intent.getStringExtra(EXTRA_LIVE_ID)

        val achievement: LiveAchievementBean? = intent.getParcelableExtra(EXTRA_ACHIEVEMENT)
        if (achievement != null) {
            binding.statsPanel.visibility = View.VISIBLE
            // The duration is formatted by TimeUtils; the male and female counts go into the two
            // count fields as plain numbers, and the income is shown as given.
            binding.durationText.text = TimeUtils.formatDuration(achievement.duration)
            binding.viewerCountText.text = achievement.male.toString()
            binding.likeCountText.text = achievement.female.toString()
            binding.coinText.text = achievement.income
        } else {
            binding.statsPanel.visibility = View.GONE
        }
        val closeText = intent.getStringExtra(EXTRA_CLOSE_TEXT)
        // isEmpty is true for a missing extra as well as an empty string, so either one hides the
        // line.
        if (TextUtils.isEmpty(closeText)) {
            binding.closeText.visibility = View.GONE
        } else {
            binding.closeText.visibility = View.VISIBLE
            binding.closeText.text = closeText
        }
        // Shares with the WX share type's ordinal as the channel.
        binding.shareText.setOnClickListener { viewModel.doLiveShare(this, WDShareType.WX.ordinal) }
        binding.exitText.setOnClickListener { finish() }
        binding.homeText.setOnClickListener { finish() }
    }

    companion object {
        private const val EXTRA_ACHIEVEMENT = "achievement"
        private const val EXTRA_LIVE_ID = "live_id"
        private const val EXTRA_LIVE_TYPE = "live_type"
        private const val EXTRA_CLOSE_TEXT = "close_text"

        @JvmStatic
        fun start(
            context: Context,
            achievement: LiveAchievementBean?,
            live_id: String?,
            live_type: Int?,
            close_text: String?
        ) {
            val intent = Intent(context, LiveFinishActivity::class.java)
            intent.putExtra(EXTRA_ACHIEVEMENT, achievement)
            intent.putExtra(EXTRA_LIVE_ID, live_id)
            intent.putExtra(EXTRA_LIVE_TYPE, live_type)
            intent.putExtra(EXTRA_CLOSE_TEXT, close_text)
            context.startActivity(intent)
        }
    }
}
