package com.velmerio.matchmaking.friends

/**
 * Friend-relation service of the watch screens' view models.
 */
class IsFriendsService
