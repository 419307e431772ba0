package com.velmerio.matchmaking.live.model

/**
 * @param state 0=未知 1=匹配中 2=进行中 3=结束
 * @param combo 连杀
 * @param rank_plate 身份
 * @param rank_point 当前积分
 * */
data class PKInfoBean(
    var state: Int?,
    var combo: Long?,
    val rank_point: Long?,
    val detail: PKDetailBean?,
    val end_time: Long?,
    var timestamp: Long?,
    var rank_plate: String?
) {
    /**
     * Null when detail is absent or the uid belongs to neither anchor.
     */
    fun getAuthorPKUser(uid: String?): PKUserBean? {
        return detail?.getAuthorPKUser(uid)
    }
}
