package com.velmerio.matchmaking.dispatch.model;

/**
 * Posted when the IM conversation list must be sorted again.
 */
public class ConversationSortEvent {}
