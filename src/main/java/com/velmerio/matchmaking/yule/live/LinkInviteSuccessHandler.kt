/*
 * After a successful link invite, refreshes the activity's link-apply count; the bean is not read.
 */
package com.velmerio.matchmaking.yule.live

import com.velmerio.matchmaking.live.model.LinkInviteResultBean

class LinkInviteSuccessHandler(private val activity: YuleLiveActivity) {
    fun onLinkInviteSuccess(resultBean: LinkInviteResultBean) {
        activity.refreshLinkApplyCount()
    }
}
