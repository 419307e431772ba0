package com.velmerio.matchmaking.dispatch.model;

/**
 * Posted after a purchase changed the user's balance.
 */
public class UpdateAmountEvent {}
