package com.velmerio.matchmaking.dispatch.model;

/**
 * Posted when a web page applied for the mic in the current room.
 */
public class LinkApplyEvent {}
