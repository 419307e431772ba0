/*
 * Carries a duration, any payload and a totalShow flag (false by default).
 */
package com.velmerio.matchmaking.base

class SnackBean constructor(val duration: Int, val data: Any, val totalShow: Boolean = false)
