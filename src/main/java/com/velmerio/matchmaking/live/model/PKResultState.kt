package com.velmerio.matchmaking.live.model

/**
 * 0 #未知
 * 1 #胜利
 * 2 #失败
 * 3 #平局
 */
enum class PKResultState {
    /**
     * Declaration order gives ordinals 0 to 3, matching the numeric result codes.
     */
    PK_BATTLE_STATE_UNSPECIFIED,// 未知
    PK_BATTLE_STATE_WIN,// 胜利
    PK_BATTLE_STATE_LOS,// 失败
    PK_BATTLE_STATE_TIE// 平局
}
