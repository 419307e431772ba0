/*
 * Inflates the nested reply row layout into itself as a vertical LinearLayout, then looks up the
 * row container and its name, content, like-count and reply-count text views once, during
 * construction.
 */
package com.velmerio.matchmaking.comment.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.velmerio.matchmaking.R

/**
 * 一级回复 内嵌的 回复组件
 * 像这样：
 * ┌──────────────────────┐
 * │ 王某某：P0为什么我不做实现了？│
 * │         [100点赞]   [100回复]  │
 * └──────────────────────┘
 */
class ReplyView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var contentLayout : LinearLayout? = null
    private var authorName : TextView? = null
    private var contentText : TextView? = null
    private var likeCount : TextView? = null
    private var replyCount : TextView? = null
    init {
        initViews(context)
    }

    private fun initViews(context: Context) {
        orientation = VERTICAL
        // Passing this as the root attaches the inflated views as children, so the findViewById
        // lookups below search this view's own subtree; each field stays null if its id is
        // missing.
        LayoutInflater.from(context).inflate(R.layout.view_reply_item, this)
        contentLayout = findViewById(R.id.view_reply_item)
        authorName = findViewById(R.id.tv_reply_name)
        contentText = findViewById(R.id.tv_reply_content)
        likeCount = findViewById(R.id.tv_reply_like_count)
        replyCount = findViewById(R.id.tv_reply_reply_count)
    }
}
