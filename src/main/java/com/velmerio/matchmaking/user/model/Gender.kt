/*
 * Lists gender values, with GENDER_UNSPECIFIED first at ordinal 0.
 */
package com.velmerio.matchmaking.user.model

public enum class Gender {
    GENDER_UNSPECIFIED,
    MALE,
    FEMALE;
}
