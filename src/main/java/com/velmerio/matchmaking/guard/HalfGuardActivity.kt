/*
 * Shows the guard screen as a 560dp-tall panel at the bottom of a dimmed window, with the top bar
 * hidden. start stores the uid under "key_guard_uid". onCreate sets up the window before calling
 * super.onCreate and hides the top bar after it.
 */
package com.velmerio.matchmaking.guard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager

import com.velmerio.matchmaking.R
import com.dalrivex.baseui.immerse.ImmerseConfig
import com.dalrivex.utils.DisplayUtils

class HalfGuardActivity : GuardActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context, uid: String) {
            val intent = Intent().apply {
                setClass(context, HalfGuardActivity::class.java)
                putExtra("key_guard_uid", uid)
            }
            context.startActivity(intent)
        }
    }

    override fun getImmerseConfig(): ImmerseConfig {
        return ImmerseConfig(false, true, -1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // requestWindowFeature must be called before any content is set, so this window setup runs
        // ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.setDimAmount(0.3f)
        val params: WindowManager.LayoutParams = window.attributes
        // These fields are changed on the window's own attributes object, with no copy made.
        params.height = DisplayUtils.dp2px(560f)
        params.gravity = Gravity.BOTTOM
        overridePendingTransition(R.anim.anim_slide_in_bottom, R.anim.below)
        super.onCreate(savedInstanceState)
        binding.topBar.setVisibility(View.GONE)
    }

}
