/*
 * Declares an empty marker class whose only content is its type.
 */
package com.velmerio.matchmaking.live.ui

class LiveLinkApplyEvent
