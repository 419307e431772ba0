/*
 * Hosts SystemMessageFragment2 in a half-screen dialog the same way InteractMessageDialogFragment
 * hosts its page: a generated FrameLayout id is kept across recreation, the child is added only on
 * a fresh start, and the window is sized in onStart.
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
import com.velmerio.matchmaking.message2.ui.SystemMessageFragment2

/**
 * 系统通知：半屏弹窗里的 SystemMessageFragment2。
 */
class SystemMessageDialogFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val frame = FrameLayout(inflater.context)
        // The saved id is used unless it is NO_ID; otherwise a new one is generated.
        frame.id = savedInstanceState?.getInt(KEY_CONTAINER_ID, View.NO_ID)
            ?.takeIf { it != View.NO_ID } ?: View.generateViewId()
        return frame
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On recreation the child fragment manager restores SystemMessageFragment2 into the frame
        // with the saved id, so it is not added again.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(view.id, SystemMessageFragment2())
                .commit()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The id is read from the view itself; when there is no view nothing is saved, and the
        // next onCreateView generates a new id.
        view?.let { outState.putInt(KEY_CONTAINER_ID, it.id) }
    }

    private companion object {
        const val KEY_CONTAINER_ID = "system_message_container_id"
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            val params = window.attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            // 60% of the display height, e.g. 1200 px on a 2000 px screen.
            params.height = (resources.displayMetrics.heightPixels * 0.6f).toInt()
            params.gravity = Gravity.BOTTOM
            window.attributes = params
        }
    }
}
