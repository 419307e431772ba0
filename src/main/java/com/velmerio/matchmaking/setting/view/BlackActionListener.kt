package com.velmerio.matchmaking.setting.view

/**
 * Receives the profile and remove-block choices from BlackActionDialog.
 */
interface BlackActionListener {
    fun onViewProfile();
    fun onRemoveBlock();
}
