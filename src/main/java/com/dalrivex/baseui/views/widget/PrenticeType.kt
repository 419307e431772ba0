/*
 * Pairs each relationship kind with a background drawable and a label; PrenticeTextView matches on
 * ordinal, so constant order matters.
 */
package com.dalrivex.baseui.views.widget

import com.dalrivex.baseui.R

enum class PrenticeType(val backgroundResId: Int, val label : String) {

    PRENTICE_TYPE_UNSPECIFIED(R.drawable.di_trang, "Unspecified"),
    PRENTICE_TYPE_MASTER(R.drawable.di_trang, "师傅"),
    PRENTICE_TYPE_PRENTICE(R.drawable.di_ch_trang, "徒弟"),
    PRENTICE_TYPE_GRAND_MASTER(R.drawable.di_trang, "师祖"),
    PRENTICE_TYPE_GRAND_PRENTICE(R.drawable.di_trang, "徒孙"),

}
