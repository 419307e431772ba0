/*
 * Receives request outcomes as lists of permission names; the answer from shouldShowRationale
 * decides whether a prompt is skipped.
 */
package com.dalrivex.permission

interface PermissionCallBack {
    fun onGranted(permissions:List<String>)
    fun shouldShowRationale(permissions:List<String>):Boolean
    fun onDenied(permissions:List<String>)
}
