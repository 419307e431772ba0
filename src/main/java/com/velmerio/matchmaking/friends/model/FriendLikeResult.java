package com.velmerio.matchmaking.friends.model;

/**
 * 好友关注反馈
 */
public class FriendLikeResult {
}
