/*
 * Builds a popup list of price options at runtime, one row per EquipmentPriceBean, and shows it
 * centred above an anchor view. Each row is tagged with its position in options. A tap reports
 * that index to the EquipmentSelectListener and dismisses the window. The class keeps no state
 * between calls, and each showPopup call creates a new PopupWindow.
 */
package com.velmerio.matchmaking.home.ui

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.home.model.EquipmentPriceBean
import com.dalrivex.utils.DisplayUtils

class EquipmentPopupMenu {

    private fun onItemClicked(
        selectListener: EquipmentSelectListener,
        mPopupWindow: PopupWindow,
        view: View
    ) {
        // The tag holds the row's index in the options list, so the listener gets a position
        // rather than the bean itself.
        selectListener.onSelect(view.tag as Int)
        mPopupWindow.dismiss()
    }

    fun showPopup(
        activity: Activity,
        anchorView: View,
        options: List<EquipmentPriceBean>,
        selectListener: EquipmentSelectListener
    ) {
        val container = LinearLayout(activity)
        container.orientation = LinearLayout.VERTICAL
        container.setBackgroundResource(R.mipmap.equipmentbgicon)
        val textColor: Int = Color.parseColor("#ff5856")
        val separateColor: Int = Color.parseColor("#e2e2e2")
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        // A 100dp wide, 1px tall divider pinned to the bottom centre of every row, the last row
        // included.
        val itemSeparate = RelativeLayout.LayoutParams(DisplayUtils.dp2px(100f),
            1)
        itemSeparate.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        itemSeparate.addRule(RelativeLayout.CENTER_HORIZONTAL)
        //创建PopupWindow
        val mPopupWindow = PopupWindow(
            container, LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT, false
        )
        // Counts rows, so the first option gets tag 0, the second gets 1, and so on.
        var index = 0
        options.forEach { bean ->
            val rl = RelativeLayout(activity)
            val textView = TextView(activity)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            textView.setTextColor(textColor)
            textView.layoutParams = layoutParams
            textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.rmb,0,0,0)
            // Shows the amount and the result of getTime joined by a slash.
            val str = "${bean.amount}/${bean.getTime()}"
            textView.text  = str
            val separateView = View(activity)
            separateView.setBackgroundColor(separateColor)
            rl.addView(textView,layoutParams)
            rl.addView(separateView,itemSeparate)
            val itemLayoutParams = LinearLayout.LayoutParams(
                DisplayUtils.dp2px(122f),
                DisplayUtils.dp2px(46f)
            )
            container.addView(rl, itemLayoutParams)
            rl.tag = index++ //设置tag
            rl.setOnClickListener { onItemClicked(selectListener, mPopupWindow, it) }
        }

        //设置window的布局模式
        mPopupWindow.softInputMode = android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
        // Setting a background drawable together with outside-touchable and focusable lets touches
        // outside the popup dismiss it.
        mPopupWindow.setBackgroundDrawable(BitmapDrawable())
        mPopupWindow.isOutsideTouchable = true //外部可触摸
        mPopupWindow.isFocusable = true //设置获取焦点
        mPopupWindow.update() //刷新状态

        //设置PopupWindow显示位置（@param 依赖于哪个activity,父Activity,可依赖于任意属于此Window的view ，显示位置，偏移X量，偏移Y量）
        //popupWindow的宽度和高度是他包含的所有内容的宽高,所以需要在外部调一下
        container.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val location = IntArray(2)
        anchorView.getLocationInWindow(location)
        // x centres the popup on the anchor. For an anchor at x 100 that is 200 wide, and a popup
        // measured 122 wide, x is 100 + 100 - 61 = 139. y places the popup's bottom 15dp above the
        // anchor's top.
        mPopupWindow.showAtLocation(
            anchorView, Gravity.NO_GRAVITY,
            location[0]+ anchorView.getWidth()/ 2 - container.measuredWidth/2,
            location[1] - container.measuredHeight - DisplayUtils.dp2px(15f)
        )
    }
}
