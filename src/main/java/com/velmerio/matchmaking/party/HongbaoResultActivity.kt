/*
 * Opens the red packet result page. start packs the group, packet, title, status and sender into
 * the intent, and onCreate reads them back and puts a HongbaoResultFragment into the activity's
 * content frame. Without a group id, packet id or sender, the activity closes at once.
 */
package com.velmerio.matchmaking.party

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.velmerio.matchmaking.party.ui.HongbaoResultFragment
import com.velmerio.matchmaking.user.model.UserItemBean
import com.dalrivex.baseui.base.BaseActivity

/**
 * Who got how much of one red packet: holds the [HongbaoResultFragment] of the packet.
 */
class HongbaoResultActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val groupId = intent.getStringExtra(KEY_GROUP_ID)
        val packetId = intent.getStringExtra(KEY_PACKET_ID)
        val sender: UserItemBean? = intent.getParcelableExtra(KEY_SENDER)
        // This check runs on every creation, recreation included, so a start call with a null
        // packetId ends here.
        if (groupId == null || packetId == null || sender == null) {
            finish()
            return
        }
        // On recreation the fragment manager restores the fragment, so it is created only the
        // first time.
        if (savedInstanceState == null) {
            val fragment = HongbaoResultFragment.newInstance(
                groupId,
                packetId,
                intent.getStringExtra(KEY_TITLE) ?: "",
                intent.getIntExtra(KEY_STATUS, 0),
                sender,
            )
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, fragment)
                .commit()
        }
    }

    companion object {
        private const val KEY_GROUP_ID = "key_group_id"
        private const val KEY_PACKET_ID = "key_packet_id"
        private const val KEY_TITLE = "key_title"
        private const val KEY_STATUS = "key_status"
        private const val KEY_SENDER = "key_sender"

        @JvmStatic
        fun start(context: Context, groupId: String, packetId: String?, title: String, status: Int?, sender: UserItemBean) {
            val intent = Intent(context, HongbaoResultActivity::class.java)
            intent.putExtra(KEY_GROUP_ID, groupId)
            intent.putExtra(KEY_PACKET_ID, packetId)
            intent.putExtra(KEY_TITLE, title)
            // A null status is stored as 0, the same value onCreate falls back to when the extra
            // is missing.
            intent.putExtra(KEY_STATUS, status ?: 0)
            intent.putExtra(KEY_SENDER, sender)
            context.startActivity(intent)
        }
    }
}
