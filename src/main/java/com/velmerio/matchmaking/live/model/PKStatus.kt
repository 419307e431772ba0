package com.velmerio.matchmaking.live.model

/**
 * Ordinals 0 to 3 line up with the numeric state field values.
 */
enum class PKStatus {
    PK_STATE_UNSPECIFIED,// 0 #未知
    PK_STATE_MATCHING,// 1 #匹配中
    PK_STATE_IN_PROGRESS,// 2 #进行中
    PK_STATE_IN_END,// 3 #结束
}
