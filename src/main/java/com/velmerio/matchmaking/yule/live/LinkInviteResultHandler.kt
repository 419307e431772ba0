/*
 * On any link-invite result string, refreshes the activity's link-apply count.
 */
package com.velmerio.matchmaking.yule.live

class LinkInviteResultHandler(private val activity: YuleLiveActivity) {
    fun onLinkInviteResult(resultBean: String) {
        activity.refreshLinkApplyCount()
    }
}
