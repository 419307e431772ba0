package com.velmerio.matchmaking.meetroom.live.model

/**
 * Game progress is read in declaration order, so reordering entries changes any ordinal-based
 * logic.
 */
enum class MeetRoomStep {
    NORMAL, // 正常
    STEP_1, // 游戏第一步
    STEP_2, // 游戏第二步
    STEP_3, // 游戏第三步
    STEP_4, // 游戏第四步
    UNDEFINED, // 未定义
}
