/*
 * Callback for handing back one saved value, tagged by an integer type code.
 */
package com.velmerio.matchmaking.user.ui

interface BaseInfoSaveListener {
    fun saveInfo(type: Int, value: Any)
}
