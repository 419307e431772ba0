/*
 * Selects which title slot TitleBarLayout.setTitle writes to.
 */
package com.velmerio.matchmaking.message.tencentim.chat;

public enum POSITION {
    LEFT,
    MIDDLE,
    RIGHT,
}
