package com.velmerio.matchmaking.home.ui

/**
 * Posted on the event bus after one of my dynamics has been deleted.
 */
class DynamicDeleteResult
