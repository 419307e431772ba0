/*
 * Lists four link states, in order: idle, apply, accept, connect.
 */
package com.velmerio.matchmaking.watch

enum class LinkWatchStatus {

    IDLE,
    APPLY,
    ACCEPT,
    CONNECT
}
