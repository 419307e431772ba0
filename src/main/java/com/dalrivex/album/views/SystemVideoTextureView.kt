/*
 * A TextureView that sizes itself to keep the video's aspect ratio within its parent's limits. A
 * new video size from setVideoSize, or a rotation change, requests layout, and onMeasure then fits
 * the stored size to the specs, swapping width and height when the view is turned a quarter turn.
 */
package com.dalrivex.album.views

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView
import android.view.View

class SystemVideoTextureView(context: Context, attrs: AttributeSet?): TextureView(context, attrs) {
    /**
     * Both stay zero until setVideoSize is called, and while either is zero onMeasure uses default
     * sizing.
     */
    private var videoWidth: Int = 0
    private var videoHeight: Int = 0

    fun setVideoSize(width:Int,height: Int){
        // Equal sizes are skipped so that repeated callbacks cause no extra layout pass.
        if(videoWidth != width || videoHeight != height){
            videoWidth = width
            videoHeight = height
            requestLayout()
        }
    }

    // Fits the view to the video's aspect ratio within the given measure specs
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthSpec = widthMeasureSpec
        var heightSpec = heightMeasureSpec
        // At 90 or 270 degrees the view is drawn sideways, so the parent's width limit applies to
        // its height and the height limit to its width.
        if (rotation == 90f || rotation == 270f) {
            val temp = widthSpec
            widthSpec = heightSpec
            heightSpec = temp
        }
        // getDefaultSize gives the spec size for AT_MOST and EXACTLY, and the video size for
        // UNSPECIFIED.
        var width = View.getDefaultSize(videoWidth, widthSpec)
        var height = View.getDefaultSize(videoHeight, heightSpec)
        if (videoWidth > 0 && videoHeight > 0) {
            val widthSpecMode = MeasureSpec.getMode(widthSpec)
            val widthSpecSize = MeasureSpec.getSize(widthSpec)
            val heightSpecMode = MeasureSpec.getMode(heightSpec)
            val heightSpecSize = MeasureSpec.getSize(heightSpec)
            if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                width = widthSpecSize
                height = heightSpecSize
                // Cross-multiplying compares the ratios without division. For example, a 1920x1080
                // video in a 1080x1080 box gives 1920*1080 > 1080*1080, so height becomes
                // 1080*1080/1920 = 607 with integer division.
                if (videoWidth * height < width * videoHeight) {
                    width = height * videoWidth / videoHeight
                } else if (videoWidth * height > width * videoHeight) {
                    height = width * videoHeight / videoWidth
                }
            } else if (widthSpecMode == MeasureSpec.EXACTLY) {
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

    override fun setRotation(rotation: Float) {
        // Layout is redone only on a real change, since onMeasure swaps the specs by rotation.
        if(rotation != this.rotation){
            super.setRotation(rotation)
            requestLayout()
        }
    }
}
