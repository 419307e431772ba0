/*
 * Carries each anchor's combo from an earlier PK snapshot into a newer one, matching anchors only
 * by the old red anchor's uid.
 */
package com.velmerio.matchmaking.live.model

import android.text.TextUtils

fun carryOverCombo(oldInfo: PKInfoBean, newInfo: PKInfoBean) {
    val oldUid1 = oldInfo.detail?.red_anchor?.uid

    val newUid1 = newInfo.detail?.red_anchor?.uid
    val newUid2 = newInfo.detail?.blue_anchor?.uid
    // Two null uids count as equal here, so the first branch runs then; if the old red uid matches
    // neither new side, no combo is copied.
    if (TextUtils.equals(oldUid1, newUid1)) {
        newInfo.detail?.red_anchor?.combo = oldInfo.detail?.red_anchor?.combo
        newInfo.detail?.blue_anchor?.combo = oldInfo.detail?.blue_anchor?.combo
    } else if (TextUtils.equals(oldUid1, newUid2)) {
        // Sides were swapped: carry each anchor's combo over to the anchor's new side
        newInfo.detail?.blue_anchor?.combo = oldInfo.detail?.red_anchor?.combo
        newInfo.detail?.red_anchor?.combo = oldInfo.detail?.blue_anchor?.combo
    }
}
