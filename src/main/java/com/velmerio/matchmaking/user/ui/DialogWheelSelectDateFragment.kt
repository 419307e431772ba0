/*
 * Adds a day wheel beside the base dialog's year and month wheels and reports the chosen date
 * through okClickListener. onCreate works out the year range and the start date from the arguments
 * before onViewCreated builds the wheels. year, month and day are the shared state that every
 * wheel listener updates and that fillDays keeps valid. OK formats them, hands them on and
 * dismisses, and newInstance is how the title and start date are passed in.
 */
package com.velmerio.matchmaking.user.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.velmerio.matchmaking.R
import com.dalrivex.baseui.dialog.DialogWheelSelectFragment
import com.dalrivex.baseui.views.widget.wheel.age.Wheel3DView
import com.dalrivex.baseui.views.widget.wheel.age.WheelView
import java.util.Calendar

/**
 * 滚轮选择日期（年、月、日），选中的日期以 "yyyy-MM-dd" 交给 okClickListener。
 * The years run from 80 years ago to 18 years ago; the starting date comes from the "date_values"
 * argument in the same form.
 */
class DialogWheelSelectDateFragment : DialogWheelSelectFragment() {

    /**
     * While null, OK only dismisses the dialog.
     */
    var okClickListener: ((String) -> Unit)? = null

    /**
     * These defaults stay when date_values is missing, malformed or partly unparsable.
     */
    private var year = 1990
    private var month = 1
    private var day = 1
    private var lastYear = 0
    private var firstYear = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lastYear = Calendar.getInstance().get(Calendar.YEAR) - 18
        // With current year Y, the range is Y-80 to Y-18, which gives the year wheel 63 entries.
        firstYear = lastYear - 62
        val parts = arguments?.getString("date_values")?.split("-")
        // Anything other than exactly three dash-separated parts is ignored, and a part that fails
        // to parse keeps its default while the others still apply.
        if (parts != null && parts.size == 3) {
            year = parts[0].toIntOrNull() ?: year
            month = parts[1].toIntOrNull() ?: month
            day = parts[2].toIntOrNull() ?: day
        }
        // Year and month are clamped so their wheels can select them; the day is left to fillDays,
        // which clamps it to the month's length.
        year = year.coerceIn(firstYear, lastYear)
        month = month.coerceIn(1, 12)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val yearWheel = view.findViewById<WheelView>(R.id.wheel_year)!!
        val monthWheel = view.findViewById<WheelView>(R.id.wheel_month)!!
        monthWheel.visibility = View.VISIBLE
        // The day wheel sits beside the year and month wheels the base dialog holds.
        val dayWheel = Wheel3DView(view.context)
        (monthWheel.parent as ViewGroup).addView(
            dayWheel, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
        )

        yearWheel.setItems((firstYear..lastYear).map { "${it}年" }.toTypedArray())
        monthWheel.setItems((1..12).map { String.format("%02d月", it) }.toTypedArray())
        // Wheel positions are offsets, so index 0 is firstYear and month 1.
        yearWheel.setCurrentItem(year - firstYear)
        monthWheel.setCurrentItem(month - 1)
        fillDays(dayWheel)

        yearWheel.setOnWheelChangedListener { _, _, newValue ->
            year = firstYear + newValue
            // Year and month changes refill the days, since the month length can change, as
            // February has 29 days in a leap year.
            fillDays(dayWheel)
        }
        monthWheel.setOnWheelChangedListener { _, _, newValue ->
            month = newValue + 1
            fillDays(dayWheel)
        }
        // day is 1-based while the wheel index is 0-based.
        dayWheel.setOnWheelChangedListener { _, _, newValue -> day = newValue + 1 }

        view.findViewById<TextView>(R.id.ok)!!.setOnClickListener {
            // Every part is zero-padded, so month 3 and day 7 become 03 and 07.
            okClickListener?.invoke(String.format("%04d-%02d-%02d", year, month, day))
            dismiss()
        }
    }

    /** Fills the day wheel with the days of the chosen month, keeping the day within it. */
    private fun fillDays(dayWheel: WheelView) {
        val cal = Calendar.getInstance()
        // clear drops the current time fields so the maximum depends only on the chosen year and
        // month; February of a leap year gives 29, and a day of 31 becomes 29.
        cal.clear()
        cal.set(year, month - 1, 1)
        val days = cal.getActualMaximum(Calendar.DAY_OF_MONTH)
        day = day.coerceIn(1, days)
        dayWheel.setItems((1..days).map { String.format("%02d日", it) }.toTypedArray())
        dayWheel.setCurrentItem(day - 1)
    }

    companion object {
        fun newInstance(title: String?, date: String?): DialogWheelSelectDateFragment {
            val args = Bundle()
            args.putString("DIALOG_TITLE", title)
            // date_values takes the same dash-separated form that okClickListener receives, and a
            // null date leaves the defaults.
            args.putString("date_values", date)
            val fragment = DialogWheelSelectDateFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
