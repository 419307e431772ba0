/*
 * Empty type with no fields, so only its class identifies it.
 */
package com.dalrivex.baseui.permission

class PermissionTipHideEvent
