/*
 * Requirement categories; only their names and their order are defined here.
 */
package com.velmerio.matchmaking.user.ui

enum class RequireInfoType {
    LOCATION,
    MIN_EDUCATION,
    AGE,
    HEIGHT,
    INCOME,
    PROPERTY,
    CAR,
}
