/*
 * Shows a small popup of fixed gift counts centred above an anchor view and reports the tapped
 * count. The content is measured before showing so its size can place the popup. Six options are
 * then wired up, with the one equal to current marked selected. A tap calls the listener with that
 * count and then dismisses the popup.
 */
package com.velmerio.matchmaking.gift

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.annotation.IdRes
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.PopupGiftCountBinding
import com.dalrivex.utils.DisplayUtils

class GiftCountPopupMenu {

    fun show(activity : Activity,  anchorView : View, current : Int, selectListener: GiftCountSelectListener){
        val  viewBinding = PopupGiftCountBinding.inflate(LayoutInflater.from(activity), null, false)
        val rootView = viewBinding.root
        val popupWindow = PopupWindow(rootView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, false).apply {
            softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
            // An empty background, together with the outside-touchable and focusable flags, lets a
            // touch outside the popup close it.
            setBackgroundDrawable(BitmapDrawable())
            isOutsideTouchable = true
            isFocusable = true
            update()
        }
        // UNSPECIFIED lets the content report its natural size, which the measuredWidth and
        // measuredHeight below need before the popup is laid out.
        rootView.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )
        val location1 = IntArray(2)
        anchorView.getLocationInWindow(location1)
        // Centres the popup on the anchor: anchor x 100, width 80 and popup width 120 give 100 +
        // 40 - 60 = 80.
        val left = location1[0] + anchorView.width / 2 - rootView.measuredWidth / 2
        // Places the popup's bottom 15dp above the anchor's top edge.
        val top = location1[1] - rootView.measuredHeight - DisplayUtils.dp2px(15f)
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, left, top)

        bindCountOption(popupWindow, rootView,selectListener, R.id.option_10, 10, current)
        bindCountOption(popupWindow, rootView,selectListener, R.id.option_66, 66, current)
        bindCountOption(popupWindow, rootView,selectListener, R.id.option_188, 188, current)
        bindCountOption(popupWindow, rootView,selectListener, R.id.option_520, 520, current)
        bindCountOption(popupWindow, rootView,selectListener, R.id.option_1314, 1314, current)
        bindCountOption(popupWindow, rootView,selectListener, R.id.option_1, 1, current)
    }

    private fun bindCountOption(popupWindow: PopupWindow, rootView: View,
                                selectListener: GiftCountSelectListener, @IdRes id : Int, sendCount : Int, selectedCount: Int){
        // Throws if the layout has no view with this id.
        val countView = rootView.findViewById<View>(id)!!
        countView.isSelected = sendCount == selectedCount
        countView.setOnClickListener{
            onCountOptionClicked(selectListener, sendCount, popupWindow, it)
        }
    }

    private fun onCountOptionClicked(selectListener: GiftCountSelectListener, count : Int, popupWindow: PopupWindow, view: View){
        selectListener.onCountSelected(count)
        popupWindow.dismiss()
    }

}
