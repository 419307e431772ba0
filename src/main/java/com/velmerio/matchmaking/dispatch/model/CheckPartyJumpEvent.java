package com.velmerio.matchmaking.dispatch.model;

/**
 * Posted after a fast login, so a pending jump into a party room can be checked.
 */
public class CheckPartyJumpEvent {}
