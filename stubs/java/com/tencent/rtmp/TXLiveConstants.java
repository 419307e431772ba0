/*
 * Stand-in for com.tencent.rtmp.TXLiveConstants (TRTC/LiteAV SDK): the constants the app's
 * wrapper passes to the player.
 */
package com.tencent.rtmp;

public class TXLiveConstants {
    public static final int RENDER_MODE_FULL_FILL_SCREEN = 0;
    public static final int RENDER_MODE_ADJUST_RESOLUTION = 1;
    public static final int PLAY_EVT_PLAY_BEGIN = 2004;
    public static final String EVT_DESCRIPTION = "EVT_MSG";
}
