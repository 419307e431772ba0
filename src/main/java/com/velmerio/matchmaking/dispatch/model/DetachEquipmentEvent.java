package com.velmerio.matchmaking.dispatch.model;

/**
 * Posted when the user takes off a worn decoration (avatar frame, entry effect).
 */
public class DetachEquipmentEvent {}
