/*
 * Holds one refresh code, fixed at construction, which handlers read through getType to pick the
 * native page to reload.
 */
package com.velmerio.matchmaking.dispatch.model;

/**
 * A web page asks native pages to refresh: 1 free mic cards, 2 wallet, 3 mine page, 4 profile.
 */
public class DispatchNotificationEvent {
    private final int type;

    public DispatchNotificationEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
