package com.velmerio.matchmaking.message.tencentim.face;

import android.graphics.Bitmap;

/**
 * One emoji of the input panel: its text form in a message ("[微笑]") and the picture shown for it.
 */
public class Emoji {

    private final String content;
    private final Bitmap icon;

    public Emoji(String content, Bitmap icon) {
        this.content = content;
        this.icon = icon;
    }

    public String getContent() {
        return content;
    }

    public Bitmap getIcon() {
        return icon;
    }
}
