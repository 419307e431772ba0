/*
 * Gives each intro kind a fixed integer code, read through value.
 */
package com.velmerio.matchmaking.user.model

enum class IntroType(val value: Int) {
    AVATAR(1), PHOTO_2(2), PHOTO_3(3), PHOTO_4(4), PHOTO_5(5), VIDEO(8), AUDIO(9), IN_AUDIT(10)
}
