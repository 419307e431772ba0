/*
 * A SimpleDraweeView that adds only the context-and-attributes constructor used when inflating
 * from layout XML.
 */
package com.velmerio.matchmaking.home.ui

import android.content.Context
import android.util.AttributeSet
import com.facebook.drawee.view.SimpleDraweeView

class VerifyIconView : SimpleDraweeView {

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

}
