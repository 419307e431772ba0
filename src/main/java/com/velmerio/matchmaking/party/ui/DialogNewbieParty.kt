/*
 * Shows a rounded dialog that lets a new user enter one party group. Tapping the message text logs
 * an event and asks PartyEnterHelper to enter groupId, and the dialog closes only if the helper
 * reports success. Each show logs an exposure event. The companion object wraps the newbie-party
 * network request and keeps a shown flag per type in preferences, which hasShown reads and
 * markShown sets.
 */
package com.velmerio.matchmaking.party.ui

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.DialogNewbiePartyBinding
import com.velmerio.matchmaking.party.PartyEnterHelper
import com.velmerio.matchmaking.party.model.NewbiePartyService
import com.velmerio.matchmaking.statistics.EventManager
import com.velmerio.matchmaking.watch.ui.TextureVideoViewOutlineProvider
import com.dalrivex.manager.PreferenceManager
import com.dalrivex.utils.DisplayUtils

/**
 * 新人弹窗
 */
class DialogNewbieParty(context: Activity, private val groupId: String) : Dialog(context, R.style.BasicDialog) {

    private val binding = DialogNewbiePartyBinding.inflate(LayoutInflater.from(context))

    private val enterHelper = PartyEnterHelper(context)

    init {
        setContentView(binding.root)

        binding.root.apply {
            // The outline is built from 8 dp converted to pixels, and clipToOutline makes the
            // content follow that outline.
            outlineProvider = TextureVideoViewOutlineProvider(DisplayUtils.dp2px(8F))
            clipToOutline = true
        }

        binding.messageText.setOnClickListener {
            EventManager.sendEvent("party_new_popup_enter")
            // The callback dismisses only when it gets true, so a failed enter leaves the dialog
            // open and the user can tap again.
            enterHelper.enterParty(groupId, "新人弹窗") {
                if (it) {
                    dismiss()
                }
            }
        }
    }

    override fun show() {
        super.show()
        EventManager.sendEvent("party_new_popup")
    }

    companion object {
        fun requestNewbieParty(callback: (Boolean, String) -> Unit) {
            NewbiePartyService().requestNewbieParty(callback)
        }

        // 该类型的新人弹窗是否已展示过
        fun hasShown(type: Int): Boolean {
            // The key embeds the type, so type 3 reads "key_dialog_newbie_party_3", and a type
            // never marked returns the default false.
            return PreferenceManager.getBoolean("key_dialog_newbie_party_$type", false)
        }

        // 记录该类型的新人弹窗已展示
        fun markShown(type: Int) {
            PreferenceManager.putBoolean("key_dialog_newbie_party_$type", true)
        }
    }
}
