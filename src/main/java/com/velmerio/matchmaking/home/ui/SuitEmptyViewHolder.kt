/*
 * Wraps an inflated empty-state layout together with a showJump flag that is fixed at construction
 * and read through isShowJump. create inflates the layout against the parent without attaching it
 * and marks the root as full span before building the holder.
 */
package com.velmerio.matchmaking.home.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velmerio.matchmaking.databinding.LayoutSuitEmptyBinding
import com.dalrivex.baseui.views.adapter.BaseViewHolder

class SuitEmptyViewHolder(
    val binding: LayoutSuitEmptyBinding,
    private val showJump: Boolean
) : BaseViewHolder(binding.root) {

    val isShowJump: Boolean
        get() = showJump

    companion object {

        fun create(parent: ViewGroup, showJump: Boolean): SuitEmptyViewHolder {
            val binding =
                LayoutSuitEmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            setFullSpan(binding.root)
            return SuitEmptyViewHolder(binding, showJump)
        }

    }
}
