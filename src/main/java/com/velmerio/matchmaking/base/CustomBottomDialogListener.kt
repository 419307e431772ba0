/*
 * Callback that receives the item of a tapped dialog row.
 */
package com.velmerio.matchmaking.base

interface CustomBottomDialogListener {
    fun onItemClick(item: CustomBottomDialogItem)
}
