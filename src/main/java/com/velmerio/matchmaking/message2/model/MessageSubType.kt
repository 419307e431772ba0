/*
 * Negative msgType codes, such as TIME for time divider rows.
 */
package com.velmerio.matchmaking.message2.model

enum class MessageSubType(val value: Int) {
    RICH_TEXT(-1),
    TEXT_MINI_PIC(-2),
    TEXT_PIC(-3),
    TIME(-100),
    TIPS(-101),
    UPGRADE(-102),
    USER_INFO_CARD(-105),
}
