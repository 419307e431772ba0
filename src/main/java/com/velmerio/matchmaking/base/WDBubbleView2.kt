/*
 * Wraps the single child declared in XML as a speech bubble and adds an arrow view beside it. The
 * constructor reads the WDBubbleView2 styleable attributes into fields: direction, alignment,
 * margin, arrow sizes, and the drawables for the bubble and each arrow. When inflation finishes,
 * onFinishInflate gives the child a generated id and the bubble background. addArrow then builds
 * the arrow for the chosen side and positions it against the child through applyAlignment. After
 * that, setArrowMargin can adjust the arrow's margin.
 */
package com.velmerio.matchmaking.base

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import androidx.core.view.ViewCompat

import com.velmerio.matchmaking.R
import com.dalrivex.utils.DisplayUtils

class WDBubbleView2(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    /**
     * arrow is null until onFinishInflate runs, and setArrowMargin does nothing before then.
     */
    private var arrow: View? = null
    private var align = 0
    private var margin = 0
    private var direction = 0
    /**
     * Thickness is the arrow's short side and length its long side. Left and right arrows are
     * thickness wide and length tall; top and bottom arrows are the reverse.
     */
    private var arrowThickness: Int
    private var arrowLength: Int
    private var bubbleBackgroundRes = R.drawable.bg_gray_c06
    private var leftArrowRes = R.drawable.bg_arrow_left
    private var rightArrowRes = R.drawable.bg_arrow_right
    private var topArrowRes = R.drawable.bg_arrow_top
    private var bottomArrowRes = R.drawable.bg_arrow_bottom

    init {
        arrowLength = DisplayUtils.dp2px(14f)
        arrowThickness = DisplayUtils.dp2px(7f)

        var a = context.obtainStyledAttributes(attrs, R.styleable.WDBubbleView2)
        try {
            // These three are read first with defaults, so the fields are set even when the
            // attribute is absent. The loop reads them again when they are present.
            direction = a.getInt(5, WDBubbleDirect.LEFT.ordinal)
            align = a.getInt(0, WDBubbleAlign.CENTER.ordinal)
            margin = a.getDimensionPixelSize(2, 0)
            // The loop visits only the attributes actually set, by styleable index. Each index
            // fills one field; indexes 1 and 3 assign the arrow sizes directly.
            for (i in 0 until a.indexCount) {
                val attr = a.getIndex(i)
                when (attr) {
                    0 -> {
                        align = a.getInt(attr, WDBubbleAlign.CENTER.ordinal)
                        setAlign(align)
                    }
                    1 -> {
                        arrowThickness = a.getDimensionPixelSize(attr, DisplayUtils.dp2px(7f))
                    }
                    2 -> {
                        margin = a.getDimensionPixelSize(attr, 0)
                        setMargin(margin)
                    }
                    3 -> {
                        arrowLength = a.getDimensionPixelSize(attr, DisplayUtils.dp2px(14f))
                    }
                    4 -> {
                        bottomArrowRes = a.getResourceId(attr, R.drawable.bg_arrow_bottom)
                        setBottomArrowRes(bottomArrowRes)
                    }
                    5 -> {
                        direction = a.getInt(attr, WDBubbleDirect.LEFT.ordinal)
                        setDirection(direction)
                    }
                    6 -> {
                        leftArrowRes = a.getResourceId(attr, R.drawable.bg_arrow_left)
                        setLeftArrowRes(leftArrowRes)
                    }
                    7 -> {
                        bubbleBackgroundRes = a.getResourceId(attr, R.drawable.bg_gray_c06)
                        setBubbleBackgroundRes(bubbleBackgroundRes)
                    }
                    8 -> {
                        rightArrowRes = a.getResourceId(attr, R.drawable.bg_arrow_right)
                        setRightArrowRes(rightArrowRes)
                    }
                    9 -> {
                        topArrowRes = a.getResourceId(attr, R.drawable.bg_arrow_top)
                        setTopArrowRes(topArrowRes)
                    }
                    else -> {
                    }
                }
            }
        }catch (ignore: Exception){
        } finally {
            // Recycling in finally runs whether reading succeeded or threw. An exception keeps the
            // fields read so far and leaves defaults for the rest.
            a.recycle()
        }
    }

    /**
     * Creates a fresh arrow and adds it after the child. Left and right arrows sit beside the
     * child through LEFT_OF or RIGHT_OF and slide vertically. Top and bottom arrows sit ABOVE or
     * BELOW it and slide horizontally. For example, direction 2 (RIGHT) with align 4 (CENTER) and
     * default sizes gives a 7dp by 14dp arrow to the right of the child, centred vertically in
     * this view.
     */
    private fun addArrow(llId: Int, direct: Int, align: Int, margin: Int) {
        arrow = View(context)

        if (direct == WDBubbleDirect.LEFT.ordinal) {
            val lpArrow = RelativeLayout.LayoutParams(arrowThickness, arrowLength)
            lpArrow.addRule(RelativeLayout.LEFT_OF, llId)
            applyAlignment(lpArrow, llId, true, align, margin)
            arrow?.layoutParams = lpArrow
            // The arrow drawables read from attributes, or their defaults, are used here.
            arrow?.setBackgroundResource(leftArrowRes)
        } else if (direct == WDBubbleDirect.RIGHT.ordinal) {
            val lpArrow = RelativeLayout.LayoutParams(arrowThickness, arrowLength)
            lpArrow.addRule(RelativeLayout.RIGHT_OF, llId)
            applyAlignment(lpArrow, llId, true, align, margin)
            arrow?.layoutParams = lpArrow
            arrow?.setBackgroundResource(rightArrowRes)
        } else if (direct == WDBubbleDirect.TOP.ordinal) {
            val lpArrow = RelativeLayout.LayoutParams(arrowLength, arrowThickness)
            lpArrow.addRule(RelativeLayout.ABOVE, llId)
            applyAlignment(lpArrow, llId, false, align, margin)
            arrow?.layoutParams = lpArrow
            arrow?.setBackgroundResource(topArrowRes)
        } else if (direct == WDBubbleDirect.BOTTOM.ordinal) {
            val lpArrow = RelativeLayout.LayoutParams(arrowLength, arrowThickness)
            lpArrow.addRule(RelativeLayout.BELOW, llId)
            applyAlignment(lpArrow, llId, false, align, margin)
            arrow?.layoutParams = lpArrow
            arrow?.setBackgroundResource(bottomArrowRes)
        }
        addView(arrow, arrow?.layoutParams)
    }

    /**
     * Follows the same rules as WDBubbleView. CENTER centres on this view and ignores llId and
     * margin. Every other value aligns one arrow edge with the child's matching edge and sets that
     * side's margin. For example, align 0 (LEFT) with margin 10 starts the arrow 10px in from the
     * child's left edge.
     */
    private fun applyAlignment(
        lp: RelativeLayout.LayoutParams,
        llId: Int,
        vertical: Boolean,
        align: Int,
        margin: Int
    ) {
        if (align == WDBubbleAlign.CENTER.ordinal) {
            if (vertical) {
                lp.addRule(RelativeLayout.CENTER_VERTICAL)
            } else {
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL)
            }
        } else if (align == WDBubbleAlign.LEFT.ordinal) {
            lp.addRule(RelativeLayout.ALIGN_LEFT, llId)
            lp.leftMargin = margin
        } else if (align == WDBubbleAlign.RIGHT.ordinal) {
            lp.addRule(RelativeLayout.ALIGN_RIGHT, llId)
            lp.rightMargin = margin
        } else if (align == WDBubbleAlign.TOP.ordinal) {
            lp.addRule(RelativeLayout.ALIGN_TOP, llId)
            lp.topMargin = margin
        } else if (align == WDBubbleAlign.BOTTOM.ordinal) {
            lp.addRule(RelativeLayout.ALIGN_BOTTOM, llId)
            lp.bottomMargin = margin
        }
    }

    /**
     * These private setters only store values. The values take effect when onFinishInflate builds
     * the arrow.
     */
    private fun setAlign(align: Int) {
        this.align = align
    }

    private fun setMargin(margin: Int) {
        this.margin = margin
    }

    private fun setBottomArrowRes(bottomArrowRes: Int) {
        this.bottomArrowRes = bottomArrowRes
    }

    private fun setDirection(direction: Int) {
        this.direction = direction
    }

    private fun setLeftArrowRes(leftArrowRes: Int) {
        this.leftArrowRes = leftArrowRes
    }

    private fun setBubbleBackgroundRes(bubbleBackgroundRes: Int) {
        this.bubbleBackgroundRes = bubbleBackgroundRes
    }

    private fun setRightArrowRes(rightArrowRes: Int) {
        this.rightArrowRes = rightArrowRes
    }

    private fun setTopArrowRes(topArrowRes: Int) {
        this.topArrowRes = topArrowRes
    }

    /**
     * Changes only the margin on the side named by align and leaves the arrow's rules as they are.
     * An align of CENTER changes nothing.
     */
    fun setArrowMargin(align: Int, margin: Int) {
        if (arrow == null) {
            return
        }

        arrow?.layoutParams?.run {
            // Children of this RelativeLayout carry RelativeLayout params, which this cast relies
            // on.
            val params = this as LayoutParams

            if (align == WDBubbleAlign.LEFT.ordinal) {
                params.leftMargin = margin
            } else if (align == WDBubbleAlign.RIGHT.ordinal) {
                params.rightMargin = margin
            } else if (align == WDBubbleAlign.TOP.ordinal) {
                params.topMargin = margin
            } else if (align == WDBubbleAlign.BOTTOM.ordinal) {
                params.bottomMargin = margin
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Any child count other than one, including zero, throws, so the layout must wrap exactly
        // one bubble view.
        if (childCount != 1) {
            throw RuntimeException("should be only one child")
        }
        val child = getChildAt(0)
        if (child != null) {
            val llId = ViewCompat.generateViewId()
            // This replaces any id the child had in XML, because the arrow's rules refer to the
            // generated id.
            child.id = llId
            child.setBackgroundResource(bubbleBackgroundRes)
            // This runs after init has read the attributes, so the stored direction, alignment,
            // margin and drawables apply.
            addArrow(llId, direction, align, margin)
        }
    }

}
