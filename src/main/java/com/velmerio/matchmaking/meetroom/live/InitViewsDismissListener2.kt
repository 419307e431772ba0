package com.velmerio.matchmaking.meetroom.live

import com.dalrivex.baseui.dialog.CustomDialogNew

/**
 * Starts the meet game when the dialog is confirmed.
 */
class InitViewsDismissListener2(private val activity: MeetRoomLiveActivity) :
    CustomDialogNew.DismissListener {
    override fun onDismiss(data: Any?) {
    }

    /**
     * Confirm is the only button that acts; dismiss and cancel leave the game unstarted.
     */
    override fun onConfirm() {
        activity.viewModel.startMeetGame()
    }

    override fun onCancel() {
    }
}
