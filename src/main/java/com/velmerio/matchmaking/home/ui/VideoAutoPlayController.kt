/*
 * A scroll listener that chooses which VideoViewHolder plays in a list laid out by a
 * LinearLayoutManager. onScrolled records the visible range and pauses the current holder once its
 * top leaves the allowed band. When scrolling settles, onScrollStateChanged plays the first
 * qualifying video child and pauses the previous one. The two callbacks share currentVideoHolder
 * and visibleSpan, so playback starts only after onScrolled has set visibleSpan above zero.
 */
package com.velmerio.matchmaking.home.ui

import android.graphics.Rect
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalrivex.baseui.views.adapter.BaseViewHolder
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ScreenUtil

class VideoAutoPlayController(private var layoutManager: LinearLayoutManager) :
    RecyclerView.OnScrollListener() {

    private var currentVideoHolder: VideoViewHolder? = null
    private var firstVisiblePosition = 0
    private var lastVisiblePosition = 0
    private var visibleSpan = 0
    /**
     * Example at density 3 on a 2400px screen: topThreshold is -180, and bottomLimit below is 2400
     * - 180 = 2220.
     */
    private val topThreshold = -DisplayUtils.dp2px(60F)
    private val itemOffset = DisplayUtils.dp2px(60F)
    private val bottomLimit = topThreshold + ScreenUtil.getScreenHeight(AppEnv.getContext())
    private var visibleRect = Rect()


    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // A span of 0 means only one item is visible, or none (both positions -1), so nothing
        // starts playing.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && visibleSpan > 0) {
            recyclerView.getLocalVisibleRect(visibleRect)
            if (visibleSpan >= 0) {
                var i = 0
                while (true) {
                    // Indexes attached children rather than adapter positions. For example, first
                    // 3 and last 5 gives a span of 2, so children 0, 1 and 2 are checked.
                    val child = layoutManager.getChildAt(i)
                    if (child != null) {
                        val childViewHolder = recyclerView.getChildViewHolder(child)
                        if (childViewHolder is VideoViewHolder) {
                            val top = child.top
                            val bottom = child.bottom
                            // A child qualifies when less than 60dp of it sits above the top and
                            // its bottom lies within the list's visible rect. The break ensures
                            // only the first match plays.
                            if (top > topThreshold && bottom < visibleRect.bottom) {
                                // When the same holder qualifies again, it is not paused; play is
                                // simply called again.
                                if (currentVideoHolder != childViewHolder) {
                                    currentVideoHolder?.pause()
                                }
                                currentVideoHolder = childViewHolder
                                childViewHolder.play()
                                break
                            }
                        }
                    }
                    if (i == visibleSpan) {
                        break
                    }
                    i++
                }
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
        lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
        visibleSpan = lastVisiblePosition - firstVisiblePosition
        val holder: BaseViewHolder? = currentVideoHolder
        if (holder != null) {
            // A holder with no view counts as top 0, which lies inside the band, so it keeps
            // playing.
            val top = holder.view?.top ?: 0
            if (top < topThreshold || top > bottomLimit) {
                currentVideoHolder?.pause()
                currentVideoHolder = null
            }
        }
    }

    companion object

}
