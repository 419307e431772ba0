/*
 * Pairs a title and a description string as one immutable value.
 */
package com.dalrivex.baseui.permission

data class PermissionTipShowEvent(val title: String, val desc: String)
