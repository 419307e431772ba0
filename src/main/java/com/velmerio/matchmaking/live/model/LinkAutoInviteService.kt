/*
 * Declares a class with no members, state or behaviour.
 */
package com.velmerio.matchmaking.live.model

class LinkAutoInviteService
