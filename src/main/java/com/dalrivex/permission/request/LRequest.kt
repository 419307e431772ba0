/*
 * Checks a chained set of permissions with StrictChecker only and reports to the callback without
 * ever prompting the user. setPermissions and setCallBack come first. request() then calls
 * onGranted with the full list when nothing is missing, and otherwise onDenied with just the
 * missing names.
 */
package com.dalrivex.permission.request

import android.util.Log
import com.dalrivex.permission.PermissionCallBack
import com.dalrivex.permission.checker.StrictChecker
import com.dalrivex.permission.source.Source
import com.dalrivex.permission.util.PermissionException

class LRequest(private  var source: Source):RequestInterface {
    private var callBack: PermissionCallBack?=null
    private var permissions:Array<out String>?=null
    private val checker=StrictChecker()

    override fun setCallBack(callBack: PermissionCallBack):RequestInterface {
        this.callBack=callBack
        return this
    }

    override fun setPermissions(vararg permissions: String):RequestInterface {
        this.permissions=permissions
        return this
    }

    override fun getDeniedPermissions(): List<String> {
        // An unset or empty list goes through PermissionException.emptyPermissions() and then
        // yields an empty list.
        if( null==permissions||permissions!!.isEmpty()){
            PermissionException.emptyPermissions()
            return ArrayList()
        }
        return findDeniedPermissions()
    }

    /**
     * Checks each name on its own. A name for which hasPermission returns true is skipped and any
     * other is collected, so the result keeps input order. It dereferences permissions with !!, so
     * they must be set first.
     */
    fun findDeniedPermissions():List<String>{
        val deniedPermissions=ArrayList<String>()
        for (permission in permissions!! ){
            val temp= arrayOf(permission)
            val denied= checker.hasPermission(source.context,temp)
            if(denied)continue
            deniedPermissions.add(permission)
        }
        return deniedPermissions
    }

    override fun request() {
        if( null==permissions||permissions!!.isEmpty()){
            PermissionException.emptyPermissions()
            return
        }
        val denied=findDeniedPermissions()
        if(denied.isEmpty()){
            dispatchGranted()
        }else{
            notifyDenied(denied)
        }
    }
    /**
     * If onGranted throws, the error is logged and the same full list goes to onDenied, so the
     * callback gets a failure outcome instead of the exception.
     */
    private fun dispatchGranted() {
        val perList = permissions!!.toList()
        try {
            callBack?.onGranted(perList)
        } catch (e: Exception) {
            Log.e("AndPermission", "Please check the onGranted() method body for bugs.", e)
            callBack?.onDenied(perList)
        }
    }

    private fun notifyDenied(deniedPermissions: List<String>) {
        callBack?.onDenied(deniedPermissions)
    }
}
