/*
 * Three nobility ranks, with Int values 10, 20 and 30.
 */
package com.velmerio.matchmaking.user.model

enum class NobilityLevel(val value: Int) {
    NOBILITY_LEVEL_KNIGHT(10),
    NOBILITY_LEVEL_KING(20),
    NOBILITY_LEVEL_EMPEROR(30)
}
