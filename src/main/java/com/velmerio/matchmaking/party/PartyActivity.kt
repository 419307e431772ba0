/*
 * Starts the party room: start puts the group info and the source into the intent, and the first
 * onCreate hands them to a new PartyFragment in the content frame. Without group info the activity
 * finishes.
 */
package com.velmerio.matchmaking.party

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import com.velmerio.matchmaking.party.model.ChatGroupGetInfoBean
import com.velmerio.matchmaking.party.ui.PartyFragment
import com.dalrivex.baseui.base.BaseActivity
import com.dalrivex.baseui.immerse.ImmerseConfig

/**
 * The party room screen: holds the [PartyFragment] of the party it was started with.
 */
class PartyActivity : BaseActivity() {

    override fun getImmerseConfig(): ImmerseConfig {
        return ImmerseConfig(false, false, Color.TRANSPARENT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Extras are read only on first creation; after recreation the fragment manager brings
        // back the fragment, and the extras are not read again.
        if (savedInstanceState == null) {
            val info: ChatGroupGetInfoBean? = intent.getParcelableExtra(KEY_GROUP_INFO)
            if (info == null) {
                finish()
                return
            }
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, PartyFragment.newInstance(info, intent.getStringExtra(KEY_FROM)))
                .commit()
        }
    }

    companion object {
        private const val KEY_GROUP_INFO = "key_group_info"
        private const val KEY_FROM = "key_from"

        @JvmStatic
        fun start(context: Context, info: ChatGroupGetInfoBean, from: String?) {
            val intent = Intent(context, PartyActivity::class.java)
            intent.putExtra(KEY_GROUP_INFO, info)
            intent.putExtra(KEY_FROM, from)
            // Starting an activity from a context that is not an Activity, such as an application
            // or service context, requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
