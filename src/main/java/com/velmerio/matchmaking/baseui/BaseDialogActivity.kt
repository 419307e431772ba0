/*
 * Base activity that drops the title bar and sets fullscreen window flags before delegating to the
 * parent onCreate.
 */
package com.velmerio.matchmaking.baseui

import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import com.dalrivex.baseui.base.BaseActivity

open class BaseDialogActivity : BaseActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before content is added, so this runs ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        super.onCreate(savedInstanceState)
    }

}
