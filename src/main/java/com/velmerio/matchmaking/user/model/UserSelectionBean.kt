/*
 * Immutable holder for nullable selection criteria: location, age and height ranges, and
 * single-value thresholds.
 */
package com.velmerio.matchmaking.user.model

data class UserSelectionBean (
    val location:String?,
    val mini_edu:Int?,
    val min_age:Int?,
    val max_age:Int?,
    val min_height:Int?,
    val max_height:Int?,
    /**
     * 最低年收入
     */
    val income:Int?,
    val house:Int?,
    val car:Int?)
