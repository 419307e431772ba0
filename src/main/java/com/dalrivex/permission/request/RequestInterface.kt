/*
 * Setters return the same object for chaining; request() answers through the callback, while
 * getDeniedPermissions() returns its list directly.
 */
package com.dalrivex.permission.request

import com.dalrivex.permission.PermissionCallBack

interface RequestInterface {

    fun setCallBack(callBack: PermissionCallBack):RequestInterface

    fun setPermissions(vararg permissions: String):RequestInterface

    fun request()

    fun getDeniedPermissions():List<String>
}
