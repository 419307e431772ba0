package com.velmerio.matchmaking.dispatch.model;

/**
 * Asks a playing voice message to stop.
 */
public class StopSoundEvent {}
