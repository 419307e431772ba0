/*
 * First-charge check result, holding an introduce picture and a result picture.
 */
package com.velmerio.matchmaking.wallet.model

import android.text.TextUtils

data class FirstChargeCheckBean(
    val is_first_charge: Boolean?,
    val introduce_pic: IntroducePicBean?,
    val result_pic: ResultPicBean?
) {

    /**
     * True only when both pictures exist and each has a non-empty tap_pic_six and tap_pic_thirty.
     * A null picture makes the safe call yield null, and TextUtils.isEmpty treats null as empty.
     */
    fun isPicValid(): Boolean {

        return !TextUtils.isEmpty(
            introduce_pic?.tap_pic_six
        ) &&
                !TextUtils.isEmpty(
                    introduce_pic?.tap_pic_thirty
                ) && !TextUtils.isEmpty(
            result_pic?.tap_pic_six
        ) &&
                !TextUtils.isEmpty(
                    result_pic?.tap_pic_thirty
                )


    }
}
