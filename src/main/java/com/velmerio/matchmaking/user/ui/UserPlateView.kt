/*
 * A horizontal strip that shows a user's name plate either as a sized image or as a
 * GuardPlateView. bindPlate hides both children first. It then shows the image for a valid stable
 * plate, or else the guard view for a valid variable plate, so at most one is visible. Both
 * children are created on first need and reused afterwards.
 */
package com.velmerio.matchmaking.user.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.velmerio.matchmaking.user.model.NamePlateBean
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.utils.DisplayUtils

class UserPlateView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private var avatarView: SimpleDraweeView? = null
    private var guardView: GuardPlateView? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    private fun hideAvatar() {
        avatarView?.visibility = View.GONE
    }

    private fun hideGuard() {
        guardView?.visibility = View.GONE
    }

    private fun showAvatar(plate: NamePlateBean) {
        // Keep the 14dp height and scale the width to the plate's aspect ratio when it is known
        if (avatarView == null) {
            avatarView = SimpleDraweeView(context)
            // Without a usable size, the image defaults to 55dp by 14dp.
            val params = LayoutParams(DisplayUtils.dp2px(55f), DisplayUtils.dp2px(14f))
            if (plate.width != null && plate.width!! > 0 && plate.height != null && plate.height!! > 0) {
                // Multiplying before the integer division keeps precision: a 300 by 60 plate at
                // density 3 gives 42 * 300 / 60 = 210 px.
                params.width = DisplayUtils.dp2px(14f) * plate.width!! / plate.height!!
            }
            avatarView?.layoutParams = params
            addView(avatarView)
        } else if (avatarView != null) {
            // A reused view keeps its previous width when the new plate has no usable size.
            if (plate.width != null && plate.width!! > 0 && plate.height != null && plate.height!! > 0) {
                avatarView?.layoutParams?.width = DisplayUtils.dp2px(14f) * plate.width!! / plate.height!!
            }
        }
        FrescoImageLoader.getInstance().loadUrl(avatarView, plate.uri, "nameplate")
        avatarView?.visibility = View.VISIBLE
    }

    private fun showGuard(plate: NamePlateBean) {
        if (guardView == null) {
            guardView = GuardPlateView(context)
            addView(guardView)
        }
        guardView?.visibility = View.VISIBLE
        guardView?.setNamePlate(plate)
    }

    fun hideAll() {
        hideAvatar()
        hideGuard()
    }

    fun bindPlate(plate: NamePlateBean?) {
        hideAll()
        if (plate == null) {
            return
        }
        // Stable plates take precedence when both checks pass.
        if (plate.isValidStable()) {
            showAvatar(plate)
        } else if (plate.isValidVariable()) {
            showGuard(plate)
        }
    }

}
