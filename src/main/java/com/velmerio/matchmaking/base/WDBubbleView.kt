/*
 * Builds a speech-bubble view entirely in code. A horizontal row holds an optional 36dp image and
 * white 14dp text on the bg_gray_c06 background, with a small arrow on one side. The entry points
 * are setBubbleRes and setBubbleUrl. Each first calls buildContent, which creates children only
 * while the view is empty, and then loads the image and sets the text. The direction picks the
 * arrow's side and the order in which the arrow and row are added, and applyAlignment slides the
 * arrow along that side. Because building happens once, the first call fixes the layout for all
 * later calls.
 */
package com.velmerio.matchmaking.base

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.ViewCompat

import com.facebook.drawee.view.SimpleDraweeView
import com.velmerio.matchmaking.R
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.utils.DisplayUtils

class WDBubbleView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    /**
     * These are set by buildContent. avatar stays null when the first build had no image, so later
     * images are skipped.
     */
    private var avatar: SimpleDraweeView? = null
    private var textView: TextView? = null
    private var arrow: View? = null

    /**
     * Adds the rule that positions the arrow along the bubble's side. CENTER centres the arrow on
     * the parent and ignores llId and margin. Every other value lines up one arrow edge with the
     * same edge of the bubble and sets that side's margin. For example, align 1 (TOP) with margin
     * 20 puts the arrow's top 20px below the bubble's top. A value matching none of the five adds
     * nothing.
     */
    private fun applyAlignment(
        lp: RelativeLayout.LayoutParams,
        llId: Int,
        vertical: Boolean,
        align: Int,
        margin: Int
    ) {
        // vertical is true for left and right arrows, which slide up and down the bubble's side.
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

    private fun buildContent(hasImage: Boolean, direct: Int, align: Int, margin: Int) {
        // After the first successful build, later calls keep the existing children and only
        // refresh the image and text.
        if (childCount > 0) {
            return
        }
        val llId = ViewCompat.generateViewId()
        val ll = LinearLayout(context)
        val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        ll.layoutParams = lp
        ll.orientation = LinearLayout.HORIZONTAL
        ll.gravity = Gravity.CENTER_VERTICAL
        ll.setBackgroundResource(R.drawable.bg_gray_c06)
        ll.id = llId

        if (hasImage) {
            val avatarSize = DisplayUtils.dp2px(36f)
            avatar = SimpleDraweeView(context)
            val llp = LinearLayout.LayoutParams(avatarSize, avatarSize)
            avatar?.layoutParams = llp
            ll.addView(avatar)
        }

        textView = TextView(context)
        val tvLp = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // The 6dp gap separates the text from the image only when an image is present.
        if (hasImage) {
            tvLp.leftMargin = DisplayUtils.dp2px(6f)
        }
        textView?.layoutParams = tvLp
        textView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        textView?.setTextColor(Color.WHITE)
        textView?.setLineSpacing(DisplayUtils.dp2px(2f).toFloat(), 1f)
        ll.addView(textView)

        // A direct value outside the four ordinals adds neither the arrow nor the row. The view
        // then stays empty, and the next call builds again.
        arrow = View(context)

        if (direct == WDBubbleDirect.LEFT.ordinal) {
            // The arrow needs an id because the bubble is positioned to its right by that id.
            arrow!!.id = ViewCompat.generateViewId()
            val lpArrow = RelativeLayout.LayoutParams(
                DisplayUtils.dp2px(7f),
                DisplayUtils.dp2px(14f)
            )
            // The arrow sits at the left edge, and the bubble itself is placed to the right of
            // the arrow.
            lpArrow.addRule(RelativeLayout.ALIGN_PARENT_LEFT)

            // This arrow runs along the bubble's left side, so alignment moves it up or down.
            applyAlignment(lpArrow, llId, true, align, margin)
            arrow?.layoutParams = lpArrow
            arrow?.setBackgroundResource(R.drawable.bg_arrow_left)
            this.addView(arrow)

            val lpll = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            lpll.addRule(RelativeLayout.RIGHT_OF, arrow!!.id)
            ll.layoutParams = lpll
            this.addView(ll)
        } else if (direct == WDBubbleDirect.RIGHT.ordinal) {
            // The row is added first and keeps its plain params. The arrow is then placed to its
            // right by llId.
            this.addView(ll)
            val lpArrow = RelativeLayout.LayoutParams(
                DisplayUtils.dp2px(7f),
                DisplayUtils.dp2px(14f)
            )
            lpArrow.addRule(RelativeLayout.RIGHT_OF, llId)
            applyAlignment(lpArrow, llId, true, align, margin)
            arrow?.layoutParams = lpArrow
            arrow?.setBackgroundResource(R.drawable.bg_arrow_right)
            this.addView(arrow)
        } else if (direct == WDBubbleDirect.TOP.ordinal) {
            val lpArrow =
                RelativeLayout.LayoutParams(DisplayUtils.dp2px(14f), DisplayUtils.dp2px(7f))
            // Only the arrow needs an id here, because the row is placed below it. With no
            // vertical rule of its own, the arrow sits at the top.
            arrow!!.id = ViewCompat.generateViewId()
            applyAlignment(lpArrow, llId, false, align, margin)
            arrow?.layoutParams = lpArrow
            arrow?.setBackgroundResource(R.drawable.bg_arrow_top)
            this.addView(arrow)

            val lpll = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            lpll.addRule(RelativeLayout.BELOW, arrow!!.id)
            ll.layoutParams = lpll
            addView(ll)
        } else if (direct == WDBubbleDirect.BOTTOM.ordinal) {
            // As in the RIGHT case, the row comes first and the arrow goes below it by llId.
            this.addView(ll)
            val lpArrow =
                RelativeLayout.LayoutParams(DisplayUtils.dp2px(14f), DisplayUtils.dp2px(7f))
            lpArrow.addRule(RelativeLayout.BELOW, llId)

            applyAlignment(lpArrow, llId, false, align, margin)
            arrow?.layoutParams = lpArrow
            arrow?.setBackgroundResource(R.drawable.bg_arrow_bottom)
            this.addView(arrow)
        }
    }

    /**
     * Shows a drawable resource as the image. An img of 0 means no image.
     */
    fun setBubbleRes(img: Int, text: CharSequence, direct: Int, align: Int, margin: Int) {
        val hasImage = img != 0
        buildContent(hasImage, direct, align, margin)

        if (hasImage) {
            avatar?.run {
                FrescoImageLoader.getInstance().loadResourceId(this, img)
            }
        }

        textView?.run {
            this.setText(text)
        }
    }

    /**
     * Works like setBubbleRes but loads the image from a URL. A null or empty img means no image.
     */
    fun setBubbleUrl(
        img: String?,
        text: CharSequence,
        direct: Int,
        align: Int,
        margin: Int
    ) {
        val hasImage = !TextUtils.isEmpty(img)
        buildContent(hasImage, direct, align, margin)

        if (hasImage) {
            avatar?.run {
                val imageLoader = FrescoImageLoader.getInstance()
                imageLoader.loadUrl(this, img!!, "bubble")
            }
        }

        textView?.run {
            this.setText(text)
        }
    }

}
