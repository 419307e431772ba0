/*
 * A full-width tip banner that fills its two text views from a PermissionTipShowEvent's title and
 * desc. Callers attach it with addToParent, fill it with bind, and detach it with
 * removeFromParent.
 */
package com.velmerio.matchmaking.notice

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.velmerio.matchmaking.databinding.LayoutPermissionTipBinding
import com.dalrivex.baseui.permission.PermissionTipShowEvent

class PermissionTipLayout(context: Context) : RelativeLayout(context) {

    /**
     * Inflated with this view as the parent, so the tip's views become children of this layout.
     */
    private val binding: LayoutPermissionTipBinding =
        LayoutPermissionTipBinding.inflate(LayoutInflater.from(context), this)

    fun removeFromParent(parent: ViewGroup) {
        parent.removeView(this)
    }

    fun addToParent(parent: ViewGroup) {
        // Matches the parent's width and wraps its content height.
        parent.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    fun bind(event: PermissionTipShowEvent) {
        binding.messageText.text = event.title
        binding.titleText.text = event.desc
    }
}
