package com.velmerio.matchmaking.message

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.velmerio.utils.JumpUtils
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.UserUtils

class TextClickSpan constructor(private val schema: String) : ClickableSpan() {

    override fun onClick(widget: View) {
        // Opens the schema as the current user, using the application context rather than the
        // tapped view's context.
        JumpUtils.from(schema).setNewTask(true).setUid(UserUtils.getUid()).jump(AppEnv.getContext())
    }

    /**
     * Leaving this empty keeps the text's own color and skips the underline.
     */
    override fun updateDrawState(ds: TextPaint) {
        // keeps the text's own style instead of the default link look
    }
}
