package com.velmerio.matchmaking.dispatch.model;

/**
 * Asks the party list to reload.
 */
public class PartyListRefreshEvent {}
