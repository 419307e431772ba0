/*
 * Carries one room-kind number, fixed at construction, which receivers compare against
 * PlayEventType ordinals.
 */
package com.velmerio.matchmaking.dispatch.model;

/**
 * Asks the player of one kind of room (a PlayEventType ordinal) to close before another opens.
 */
public class ClosePlayEvent {
    private final int type;

    public ClosePlayEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
