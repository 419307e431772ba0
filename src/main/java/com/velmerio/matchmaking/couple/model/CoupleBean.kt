package com.velmerio.matchmaking.couple.model

/**
 * The couple page of /v1/api/couple/info: the bound couple (lovers, if any), the viewed user
 * (target_info), the viewer (mine_info) and the gifts that bind a couple in a chat (im_gifts) or
 * in a room (live_gifts).
 */
data class CoupleBean(
    val lovers: CoupleInfoBean?,
    val target_info: CoupleUserBean?,
    val mine_info: CoupleUserBean?,
    val im_gifts: List<CoupleGiftBean>?,
    val live_gifts: List<CoupleGiftBean>?
)
