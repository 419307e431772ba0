/*
 * Receives saved requirement values, either one typed value or a whole parameter map.
 */
package com.velmerio.matchmaking.user.ui

interface RequireInfoSaveListener {
    fun onValueSaved(type: Int, value: Any)
    fun onParamsSaved(params: Map<String, Any>)
}
