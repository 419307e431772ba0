/*
 * Shows a relationship badge from an integer code. setPrentice matches the code against
 * PrenticeType ordinals. For a matching kind it shows the view and takes the text and background
 * from that enum constant. For the unspecified kind it hides the view.
 */
package com.dalrivex.baseui.views.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

class PrenticeTextView : TextView {

    /**
     * Only the two-argument constructor exists, which is the one used when the view is inflated
     * from layout XML.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Codes follow declaration order in PrenticeType, so 0 hides the view and 2 shows
     * PRENTICE_TYPE_PRENTICE; a code outside 0..4 matches no branch and leaves the view unchanged.
     */
    fun setPrentice(prentice: Int) {
        when (prentice) {
            PrenticeType.PRENTICE_TYPE_MASTER.ordinal -> {
                visibility = View.VISIBLE
                text = PrenticeType.PRENTICE_TYPE_MASTER.label
                setBackgroundResource(PrenticeType.PRENTICE_TYPE_MASTER.backgroundResId)
            }

            PrenticeType.PRENTICE_TYPE_PRENTICE.ordinal -> {
                visibility = View.VISIBLE
                text = PrenticeType.PRENTICE_TYPE_PRENTICE.label
                setBackgroundResource(PrenticeType.PRENTICE_TYPE_PRENTICE.backgroundResId)
            }

            PrenticeType.PRENTICE_TYPE_GRAND_MASTER.ordinal -> {
                visibility = View.VISIBLE
                text = PrenticeType.PRENTICE_TYPE_GRAND_MASTER.label
                setBackgroundResource(PrenticeType.PRENTICE_TYPE_GRAND_MASTER.backgroundResId)
            }

            PrenticeType.PRENTICE_TYPE_GRAND_PRENTICE.ordinal -> {
                visibility = View.VISIBLE
                text = PrenticeType.PRENTICE_TYPE_GRAND_PRENTICE.label
                setBackgroundResource(PrenticeType.PRENTICE_TYPE_GRAND_PRENTICE.backgroundResId)
            }

            PrenticeType.PRENTICE_TYPE_UNSPECIFIED.ordinal -> {
                // Hiding keeps the text and background from any earlier call.
                visibility = View.GONE
            }
        }
    }

}
