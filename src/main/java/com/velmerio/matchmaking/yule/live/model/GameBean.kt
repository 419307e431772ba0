package com.velmerio.matchmaking.yule.live.model

import com.velmerio.matchmaking.party.model.PartyActivityItemBean

/**
 *
 * description : 游戏列表的对象
 */
data class GameBean(
    val icon : String?,
    val list : List<PartyActivityItemBean>?
)
