/*
 * Draws a circular progress ring: a full light track with a colored arc on top of it. setProgress
 * turns a fraction into a sweep angle and asks for a redraw with postInvalidate, so it can be
 * called off the UI thread. onMeasure fills rect first, and onDraw then draws both arcs inside
 * that rect.
 */
package com.velmerio.matchmaking.mission.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.velmerio.matchmaking.R
import com.dalrivex.utils.DisplayUtils

class GiftMissionProgressView(context: Context, attrs:AttributeSet?) : View(context,attrs) {

    private val circlePaint:Paint
    private val progressPaint:Paint
    /**
     * Android measures angles clockwise from three o'clock, so -90 starts the arc at twelve
     * o'clock.
     */
    private var startAngle = -90f
    private var sweepAngle = 0f
    private val rect = RectF()
    // half the stroke width, so the arc is drawn fully inside the view bounds
    private val radius = DisplayUtils.dp2px(2.toFloat()).toFloat() /2

    init {
        val strokeWidth = DisplayUtils.dp2px(2.toFloat()).toFloat()
        circlePaint = Paint()
        circlePaint.setAntiAlias(true)
        circlePaint.style = Paint.Style.STROKE
        circlePaint.color = resources.getColor(R.color.color_f4f4f4)
        circlePaint.strokeWidth = strokeWidth

        progressPaint = Paint()
        progressPaint.color = Color.parseColor("#ffeda7")
        progressPaint.isAntiAlias = true
        progressPaint.style = Paint.Style.STROKE
        progressPaint.strokeWidth = strokeWidth
    }


    fun setProgress(progress:Float) {
        // For example, 0.25 gives a sweep of 90, a quarter ring going clockwise from the top.
        sweepAngle = if (progress == 1.0f) 360.0f else 360 * progress
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawArc(rect,0.0f,360f,false,circlePaint)
        canvas.drawArc(rect,startAngle,sweepAngle,false,progressPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        // If either spec size is zero, rect keeps its last value, which is empty at first, so no
        // ring appears.
        if (width > 0 && height > 0) {
            // The rect is inset by half the stroke width. For example, with a 4px stroke the inset
            // is 2, so a 40x40 view gets 2..38 and the stroke's outer edge sits exactly on 0 and
            // 40.
            rect.set(radius,radius,width*1.0f-radius,height*1.0f-radius)
        }
    }
}
