/*
 * Reads the app-link query parameters from the intent, resizes the window into a bottom sheet when
 * asked, and hosts one CoupleFragment in content_frame. Back is offered to that fragment first.
 */
package com.velmerio.matchmaking.couple

import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.ActivityCoupleBinding
import com.dalrivex.baseui.base.BaseActivity
import com.dalrivex.utils.DisplayUtils

/**
 * The couple page of a user, opened by the app link .../goto/couple (targetUid or uid, roomId;
 * half=1 shows it as a sheet over a room). Back closes the rules first when they are open.
 */
class CoupleActivity : BaseActivity() {

    private lateinit var binding: ActivityCoupleBinding
    private var fragment: CoupleFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCoupleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val data: Uri? = intent.data
        // Only the exact value "1" turns the window into a sheet 560dp tall anchored to the
        // bottom; a missing parameter or missing link data leaves it full size.
        if (data?.getQueryParameter("half") == "1") {
            val params = window.attributes
            params.height = DisplayUtils.dp2px(560f)
            params.gravity = Gravity.BOTTOM
            window.attributes = params
        }
        binding.topBar.setTitle("情侣")
        // After recreation the fragment manager restores the fragment, so it is looked up first
        // and a second copy is not added.
        fragment = supportFragmentManager.findFragmentById(R.id.content_frame) as? CoupleFragment
        if (fragment == null) {
            val args = Bundle()
            // targetUid wins over uid. With neither, or with no link data at all, the argument is
            // null.
            args.putString("key_couple_uid", data?.getQueryParameter("targetUid") ?: data?.getQueryParameter("uid"))
            args.putString("key_live_id", data?.getQueryParameter("roomId"))
            val newFragment = CoupleFragment.newInstance(args)
            supportFragmentManager.beginTransaction().add(R.id.content_frame, newFragment).commit()
            fragment = newFragment
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // hideRuleIfShown returns true when it handled back. A false result, or no fragment, falls
        // through to the default close.
        if (fragment?.hideRuleIfShown() != true) {
            super.onBackPressed()
        }
    }
}
