/*
 * Carries one int, fixed at construction, which the live room reads through getType when it
 * handles the event.
 */
package com.velmerio.matchmaking.dispatch.model;

/**
 * Asks the live room to open its gift panel; type 2 opens it once the room is ready.
 */
public class OpenGiftPanelEvent {
    private final int type;

    public OpenGiftPanelEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
