/*
 * Link movement method that turns an unhandled touch into a parent click: when the superclass does
 * not consume the event and it is a finger-up, the TextView's parent ViewGroup gets performClick,
 * so taps on plain text still reach the surrounding view.
 */
package com.velmerio.matchmaking.message

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.TextView

object CustomLinkMovementMethod : LinkMovementMethod() {

    override fun onTouchEvent(widget: TextView?, buffer: Spannable?, event: MotionEvent?): Boolean {
        val result = super.onTouchEvent(widget, buffer, event)
        if (!result && event != null) {
            if (event.action == MotionEvent.ACTION_UP && widget?.parent is ViewGroup) {
                val group: ViewGroup = widget?.parent as ViewGroup
                return group.performClick()
            }
        }
        return result
    }

}
