/*
 * Four relation states, with ordinals zero (None) to three (Friends).
 */
package com.velmerio.matchmaking.user.model

enum class RelationStatus {
    None,Follow,Fans,Friends
}
