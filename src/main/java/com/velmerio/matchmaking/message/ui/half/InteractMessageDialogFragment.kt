/*
 * Hosts InteractMessageFragment in a half-screen dialog whose only view is a bare FrameLayout. The
 * frame's id is generated once and carried through saved state, because after recreation the child
 * fragment is restored into a container with the id it was added to. For the same reason the child
 * is added only on a fresh start. onStart sizes the window to 60% of the screen height, at the
 * bottom.
 */
package com.velmerio.matchmaking.message.ui.half

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.message.ui.InteractMessageFragment

/**
 * 互动消息：半屏弹窗里的 InteractMessageFragment。
 */
class InteractMessageDialogFragment : DialogFragment() {

    /**
     * Stays NO_ID until onCreateView picks or restores an id.
     */
    private var containerId = View.NO_ID

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val frame = FrameLayout(inflater.context)
        // A saved id is reused; with no saved state, or a saved NO_ID, View.generateViewId()
        // supplies a new one.
        containerId = savedInstanceState?.getInt(KEY_CONTAINER_ID, View.NO_ID) ?: View.NO_ID
        if (containerId == View.NO_ID) containerId = View.generateViewId()
        frame.id = containerId
        return frame
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_CONTAINER_ID, containerId)
    }

    private companion object {
        const val KEY_CONTAINER_ID = "interact_message_container_id"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After recreation the child manager has already restored the fragment, so replacing again
        // would create a new one.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(view.id, InteractMessageFragment())
                .commit()
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            val params = window.attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = (resources.displayMetrics.heightPixels * 0.6f).toInt()
            params.gravity = Gravity.BOTTOM
            window.attributes = params
        }
    }
}
