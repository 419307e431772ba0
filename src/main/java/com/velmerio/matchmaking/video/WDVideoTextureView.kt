package com.velmerio.matchmaking.video

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView
import android.view.View

/**
 * Sizes a TextureView to the video's aspect ratio within the parent's measure specs, and handles a
 * 90 or 270 degree rotation by swapping the width and height specs. setVideoSize and setRotation
 * request a new layout only when their value changes, and onMeasure does the fitting.
 */
class WDVideoTextureView(context: Context, attrs: AttributeSet?) : TextureView(context, attrs) {
    private var videoWidth = 0
    private var videoHeight = 0

    fun setVideoSize(width: Int, height: Int) {
        if (videoWidth != width || videoHeight != height) {
            videoWidth = width
            videoHeight = height
            requestLayout()
        }
    }

    /**
     * Without a video size it falls back to getDefaultSize. With both specs exact, it shrinks one
     * side to keep the ratio: a 1920x1080 video in 1080x1920 gives 1920*1920 > 1080*1080, so
     * height = 1080*1080/1920 = 607 by integer division, which leaves 1080x607.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthMeasureSpec = widthMeasureSpec
        var heightMeasureSpec = heightMeasureSpec
        if (rotation == 90f || rotation == 270f) {
            val tempMeasureSpec: Int = widthMeasureSpec
            widthMeasureSpec = heightMeasureSpec
            heightMeasureSpec = tempMeasureSpec
        }
        var width: Int = View.getDefaultSize(videoWidth, widthMeasureSpec)
        var height: Int = View.getDefaultSize(videoHeight, heightMeasureSpec)
        if (videoWidth > 0 && videoHeight > 0) {
            val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
            val widthSpecSize = MeasureSpec.getSize(widthMeasureSpec)
            val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)
            val heightSpecSize = MeasureSpec.getSize(heightMeasureSpec)
            if (widthSpecMode == MeasureSpec.EXACTLY &&
                heightSpecMode == MeasureSpec.EXACTLY
            ) {
                width = widthSpecSize
                height = heightSpecSize
                if (videoWidth * height < width * videoHeight) {
                    width = height * videoWidth / videoHeight
                } else if (videoWidth * height > width * videoHeight) {
                    height = width * videoHeight / videoWidth
                }
            } else if (widthSpecMode == MeasureSpec.EXACTLY) {
                // Width is fixed and height follows the ratio, capped by an AT_MOST height. A
                // 640x480 video at width 800 gives height 600; with a 500 limit it becomes 500,
                // and width becomes 500*640/480 = 666.
                width = widthSpecSize
                height = width * videoHeight / videoWidth
                if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                    height = heightSpecSize
                    width = height * videoWidth / videoHeight
                }
            } else if (heightSpecMode == MeasureSpec.EXACTLY) {
                height = heightSpecSize
                width = height * videoWidth / videoHeight
                if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                    width = widthSpecSize
                    height = width * videoHeight / videoWidth
                }
            } else {
                // With no exact side, the natural video size is used. It is then cut to the
                // AT_MOST height and after that to the AT_MOST width, and each cut recomputes the
                // other side.
                width = videoWidth
                height = videoHeight
                if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                    height = heightSpecSize
                    width = height * videoWidth / videoHeight
                }
                if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                    width = widthSpecSize
                    height = width * videoHeight / videoWidth
                }
            }
        }
        setMeasuredDimension(width, height)
    }

    /**
     * A new layout is needed because onMeasure swaps the specs for 90 and 270 degrees.
     */
    override fun setRotation(rotation: Float) {
        if (rotation != getRotation()) {
            super.setRotation(rotation)
            requestLayout()
        }
    }
}
