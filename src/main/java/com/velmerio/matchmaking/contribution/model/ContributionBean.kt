/*
 * Carries one page of user items, paging hints and a mutable page-type ordinal.
 */
package com.velmerio.matchmaking.contribution.model

import com.velmerio.matchmaking.user.model.UserItemBean

data class ContributionBean(
    val list:List<UserItemBean>?,
    val more:Boolean,
    val next:String,
    val total_num:String?,
    var pageType:Int
)
