/*
 * Order matters: ClosePlayEvent carries these as ordinals, so reordering changes what a sent
 * number means.
 */
package com.velmerio.matchmaking.dispatch.model;

/**
 * The kinds of room a ClosePlayEvent names.
 */
public enum PlayEventType {
    TYPE_NORMAL,
    TYPE_MULTI,
    TYPE_MEET,
    TYPE_YULE
}
