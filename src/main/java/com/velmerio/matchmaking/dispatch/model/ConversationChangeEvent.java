package com.velmerio.matchmaking.dispatch.model;

/**
 * Posted when the IM conversation list changed.
 */
public class ConversationChangeEvent {}
