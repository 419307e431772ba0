/*
 * Dialog listener that kicks the linked user through the fragment's view model on confirm. Dismiss
 * and cancel do nothing.
 */
package com.velmerio.matchmaking.party.ui

import com.velmerio.matchmaking.party.model.ChatVipBean
import com.dalrivex.baseui.dialog.CustomDialogNew

class KickLinkDialogListener(
    private val bean: ChatVipBean,
    private val fragment: PartyFragment,
) : CustomDialogNew.DismissListener {
    override fun onDismiss(data: Any?) {}

    override fun onConfirm() {
        // Without a link id, confirm has no effect.
        if (bean.link_id != null) {
            fragment.getViewModel()?.kickLinkUser(bean.link_id!!)
        }
    }

    override fun onCancel() {}
}
