/*
 * Base notice view that asks its listener to dismiss on an upward fling and stops vertical drags
 * from ending as clicks. Each touch event goes first to a GestureDetector built on attach. Then
 * onTouchEvent compares the down and up y positions to decide whether to swallow the release.
 * Layout changes and detachment are passed on to onLayoutChangeListener and the listener.
 */
package com.velmerio.matchmaking.notice

import android.content.Context
import android.text.TextUtils
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalrivex.utils.LivingLog
import kotlin.math.abs

abstract class BaseNoticeLayout(context: Context, val listener: NoticeListener): ConstraintLayout(context) {

    var onLayoutChangeListener: NoticeOnLayoutChangeListener? = null

    // 定义手势检测器实例
    private var gestureDetector: GestureDetector? = null

    //最低的划动速度
    private var minFlingVelocity = 0

    //最低的划动距离
    private val minFlingDistance = 40

    //按下时的y坐标
    private var y1 = 0f

    //抬起时的y坐标
    private var y2 = 0f


    init {
        // Being clickable makes super.onTouchEvent claim ACTION_DOWN, so the later move and up
        // events keep arriving for the detector and the y2 check.
        isClickable = true
    }

    protected fun enableMarquee(textView: TextView){
        textView.ellipsize = TextUtils.TruncateAt.MARQUEE//跑马灯效果
        // A marquee only scrolls while the TextView is selected, so this line is what starts the
        // scrolling.
        textView.isSelected = true
        textView.isFocusable = true
        textView.isFocusableInTouchMode = true
        textView.marqueeRepeatLimit = -1//不间断的跑动
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The detector is built only on attach, so before then the null-safe call in onTouchEvent
        // skips gesture handling.
        gestureDetector = GestureDetector(context,object:GestureDetector.OnGestureListener{
            override fun onDown(e: MotionEvent): Boolean {

                return false
            }

            override fun onShowPress(e: MotionEvent) {

            }

            override fun onSingleTapUp(e: MotionEvent): Boolean {

                return false
            }

            override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {

                return false
            }

            override fun onLongPress(e: MotionEvent) {

            }

            // An upward move gives a positive difference: a fling from y=200 to y=120 gives 80,
            // which is above 40, so the notice dismisses. A missing start event counts as y=0.
            override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                // 处理快速滑动手势的逻辑
                //这里是往上滑动的距离
                val moveDiff = (e1?.y ?: 0f) - e2.y
                //往上滑动
                if (moveDiff > minFlingDistance ) {
                    if (abs(velocityX) > minFlingVelocity){
                        listener.onDismiss()
                    }
                } else if ((e2.y -  (e1?.y ?: 0f)) > minFlingDistance && (abs(velocityX) > minFlingVelocity)) {
                    // 用户向下滑动，暂不处理

                }
                return false
            }

        })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        listener.onDetachedFromWindow()
    }



    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if(changed){
            onLayoutChangeListener?.onLayoutChange(this,left,top,right,bottom)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestureDetector?.onTouchEvent(event)

        if (event.action == MotionEvent.ACTION_DOWN) {
            // 在这里拿到第一个点的坐标
            y1 = event.y
            LivingLog.logDebug("kkkkkkk","---onTouchEvent---y1:$y1")
        }
        if (event.action == MotionEvent.ACTION_UP) {
            // 在这里拿到第二个点的坐标
            y2 = event.y
            LivingLog.logDebug("kkkkkkk","---onTouchEvent---y2:$y2")
            // 移动距离达到6像素视为滑动，消费事件，不再触发点击
            val yDiff = abs(y1 - y2)
            // Down at y=100 and up at y=103 give 3, so super still handles the release and can
            // click. Up at y=110 gives 10, and the event ends here with no click.
            if (yDiff >= 6f) {
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    companion object
}
