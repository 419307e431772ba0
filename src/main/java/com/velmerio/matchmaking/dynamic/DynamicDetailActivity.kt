/*
 * Hosts one DynamicDetailFragment in a container made in code rather than from a layout. The
 * container's view id is generated once and saved with the instance state. After recreation the
 * fragment manager therefore finds its restored fragment's container under the same id.
 */
package com.velmerio.matchmaking.dynamic

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.velmerio.matchmaking.dynamic.ui.DynamicDetailFragment
import com.dalrivex.baseui.base.BaseActivity

/**
 * A dynamic with its likes and comments (DynamicDetailFragment), opened from a feed item.
 */
class DynamicDetailActivity : BaseActivity() {

    companion object {
        private const val EXTRA_RELATE_ID = "relate_id"
        private const val KEY_CONTAINER_ID = "container_id"

        @JvmStatic
        fun start(context: Context, relateId: String) {
            val intent = Intent(context, DynamicDetailActivity::class.java)
                .putExtra(EXTRA_RELATE_ID, relateId)
            // Starting an activity from a context that is not an activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Stays View.NO_ID only until onCreate picks a saved or freshly generated id.
     */
    private var containerId = View.NO_ID

    override fun onCreate(savedInstanceState: Bundle?) {
        // A saved id is reused; a missing bundle or entry falls back to NO_ID, which triggers a
        // new id below.
        containerId = savedInstanceState?.getInt(KEY_CONTAINER_ID, View.NO_ID) ?: View.NO_ID
        if (containerId == View.NO_ID) {
            containerId = View.generateViewId()
        }
        super.onCreate(savedInstanceState)
        // The container takes the same id it had before recreation, because restored fragments are
        // put back into the container with their saved id.
        val container = FrameLayout(this)
        container.id = containerId
        setContentView(container)
        // Only on a first start: after recreation the fragment manager has already restored the
        // fragment, and adding another would show it twice. A missing extra becomes an empty id.
        if (savedInstanceState == null) {
            val relateId = intent.getStringExtra(EXTRA_RELATE_ID) ?: ""
            supportFragmentManager.beginTransaction()
                .add(containerId, DynamicDetailFragment.newInstance(relateId))
                .commit()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved here so the next onCreate can give the container the same id.
        outState.putInt(KEY_CONTAINER_ID, containerId)
    }
}
