/*
 * Shows the room's half-screen message panel: a two-page pager of the conversation list and the
 * new-user recommendations, with a total-unread badge kept in step with
 * WDConversationUnreadManager. The view binding lives from onCreateView to onDestroyView.
 * onViewCreated fills the pager, draws the current total and subscribes; onDestroyView
 * unsubscribes before dropping the binding. onStart resizes the dialog window each time the dialog
 * starts.
 */
package com.velmerio.matchmaking.message.ui.half

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.DialogConversationBinding
import com.velmerio.matchmaking.message.tencentim.conversation2.MessageUnreadListener
import com.velmerio.matchmaking.message.tencentim.conversation2.WDConversationFragment
import com.velmerio.matchmaking.message.tencentim.conversation2.WDConversationUnreadManager

/**
 * 房间内的半屏消息列表：会话列表（dialog 模式，点开为半屏聊天）、新人推荐，以及总未读数。
 */
class ConversationDialogFragment : DialogFragment() {

    /**
     * Non-null only while the view exists; showUnread checks it, so an unread change arriving
     * after onDestroyView draws nothing.
     */
    private var binding: DialogConversationBinding? = null

    /**
     * Kept as one instance so the same object is added in onViewCreated and removed in
     * onDestroyView.
     */
    private val unreadListener = object : MessageUnreadListener {
        override fun onTotalUnreadChanged(total: Long) {
            showUnread(total)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val vb = DialogConversationBinding.inflate(inflater, container, false)
        binding = vb
        return vb.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val vb = binding ?: return
        vb.titleText.text = TITLES[0]
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen is resumed and the
        // other stays at most started. Pages live in childFragmentManager, so they belong to this
        // dialog, and getItem runs only for a position that has no fragment there yet.
        vb.viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int = TITLES.size

            override fun getItem(position: Int): Fragment =
                if (position == 0) WDConversationFragment.newInstance(true) else UserRecommendFragment.newInstance()

            override fun getPageTitle(position: Int): CharSequence = TITLES[position]
        }
        vb.tabStrip.setViewPager(vb.viewPager)
        // Draws the total held now, so the badge is right before any change is reported.
        showUnread(WDConversationUnreadManager.getTotalUnread())
        WDConversationUnreadManager.addUnreadListener(unreadListener)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            val params = window.attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            // For example, a 2000 px tall display gives a 1200 px full-width panel pinned to the
            // bottom.
            params.height = (resources.displayMetrics.heightPixels * HALF_HEIGHT).toInt()
            params.gravity = Gravity.BOTTOM
            window.attributes = params
        }
    }

    override fun onDestroyView() {
        WDConversationUnreadManager.removeUnreadListener(unreadListener)
        binding = null
        super.onDestroyView()
    }

    /**
     * A zero or negative total hides the badge, and anything above 99 shows as 99+, so 7 shows as
     * 7 and 150 as 99+.
     */
    private fun showUnread(total: Long) {
        val view = binding?.unreadCountText ?: return
        if (total > 0) {
            view.visibility = View.VISIBLE
            view.text = if (total > 99) "99+" else total.toString()
        } else {
            view.visibility = View.GONE
        }
    }

    companion object {
        private val TITLES = arrayOf("消息", "新人推荐")
        private const val HALF_HEIGHT = 0.6f
    }
}
