package com.velmerio.matchmaking.live.model

/**
 * @param rank_change  等级变化
 * @param combo_score  连杀加分
 * @param win_score  胜利加分
 * @param break_combo  中断加分
 * @param play_daily  每日加分
 * @param attach  加成
 * */
data class PKRankDetailBean(
    val rank_change: Long?,
    val combo_score: Long?,
    val win_score: Long?,
    val break_combo: Long?,
    val play_daily: Long?,
    val attach: Long?
)
