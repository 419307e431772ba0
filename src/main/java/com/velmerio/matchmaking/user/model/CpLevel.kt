/*
 * Lists CP levels; CP_LEVEL_UNSPECIFIED comes first with ordinal 0.
 */
package com.velmerio.matchmaking.user.model

enum class CpLevel {
    CP_LEVEL_UNSPECIFIED,
    CP_LEVEL_NORMAL,	//普通CP
    CP_LEVEL_CRYSTAL,	//水晶CP
    CP_LEVEL_DIAMOND,	//钻石CP
}
