/*
 * Wraps one string, fixed at construction and passed unchanged to every web page that receives the
 * event.
 */
package com.velmerio.matchmaking.dispatch.model;

/**
 * A web page sends data every open web page is to receive.
 */
public class RefreshWebDataEvent {
    private final String data;

    public RefreshWebDataEvent(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
