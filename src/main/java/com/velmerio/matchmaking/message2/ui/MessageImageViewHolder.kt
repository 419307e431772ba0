/*
 * Wraps a MessageItemImageView as a list row and adds no binding.
 */
package com.velmerio.matchmaking.message2.ui

import com.dalrivex.baseui.views.adapter.BaseViewHolder

class MessageImageViewHolder(private val imageView: MessageItemImageView) : BaseViewHolder(imageView) {
}
