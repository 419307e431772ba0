/*
 * Shows a list of recommended users under a subtitle banner, and opens a chat dialog when a row's
 * action button is tapped. The overrides give the base list fragment its view model, adapter,
 * layout manager and layout. The adapter's listener turns the tapped UserOperatorBean into a
 * ChatInfo2 and shows ChatDialogFragment under the tag dialog_im_chat. Once the view exists, the
 * view model's textLiveData drives updateSubtitle, which shows or hides tipView and writes the
 * subtitle into titleView as a scrolling marquee.
 */
package com.velmerio.matchmaking.message.ui.half

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.message.model.ChatInfo2
import com.velmerio.matchmaking.message.model.UserRecommendViewModel
import com.velmerio.matchmaking.message.msgbean.UserOperatorBean
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.user.model.UserItemBean
import com.dalrivex.baseui.feed.rlw.MvvmRlwFragment

class UserRecommendFragment : MvvmRlwFragment<UserItemBean, UserRecommendAdapter, LinearLayoutManager, UserRecommendViewModel>() {
    companion object {

        @JvmStatic
        fun newInstance() = UserRecommendFragment().apply {

        }
    }

    private var tipView: View?=null
    private var titleView: TextView? =null
    override fun createViewModel(): UserRecommendViewModel {
        return ViewModelProviders.of(this)[UserRecommendViewModel::class.java]
    }

    override fun createAdapter(): UserRecommendAdapter {
        // activity!! throws if the fragment has no host activity at the moment the adapter is
        // built.
        return UserRecommendAdapter(wrapper, activity!!,"recommend_user_list", object : UserRecommendAdapterListener {
            override fun onUserAction(userTarget: UserOperatorBean) {

                // 1. 获取 FragmentManager（注意 Fragment 要在 Activity 中使用）
                val activity = activity
                // If the fragment has been detached by the time of the tap, the tap is silently
                // ignored.
                val fragmentManager = activity?.supportFragmentManager ?: return

                // 2. 开启事务
                val transaction: FragmentTransaction = fragmentManager.beginTransaction()

                // 3. 如果已经存在弹窗实例，先移除它，避免重复叠加
                val prev = fragmentManager.findFragmentByTag("dialog_im_chat")
                // The old dialog is removed in the same transaction that adds the new one, so at
                // most one dialog with this tag stays attached even after repeated taps.
                if (prev != null) {
                    transaction.remove(prev)
                }

                val info = ChatInfo2()
                info.userTarget = userTarget
                // The chat info holds both sides: the tapped user as the target, and the current
                // user built from UserManager as mySelf.
                info.mySelf = UserManager.createSelfDetail().toOperatorBean()
                info.setType(1)
                info.id = userTarget.uid

                val nick = userTarget.nickname
                // A null nickname becomes an empty chat name rather than null.
                info.chatName = nick ?: ""

                // 4. 创建弹窗并展示
                val dialog = ChatDialogFragment.newInstance(info)
                // The transaction is passed to show, so the removal above and the new dialog are
                // applied together under the same tag.
                dialog.show(transaction, "dialog_im_chat")
            }


        })
    }


    override fun getLayoutResId(): Int {
        return R.layout.user_recommend_list_frag
    }

    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(getActivity())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        wrapper.getSwipeLayout().setBackground(null)
        adapter.setLoadMoreEnabled(false)
        tipView = view.findViewById(R.id.tipView)
        titleView = view.findViewById(R.id.titleView)
        // Each subtitle emitted while this fragment is active is handed to updateSubtitle.
        viewModel.textLiveData.observe(this) { subtitle:String->
            updateSubtitle(this,subtitle)
        }
    }



    /**
     * A null or empty subtitle hides the banner and changes nothing else. Any other value makes
     * the banner visible, and titleView is updated only when its text differs. For example,
     * emitting the same text twice posts the update once, so a running marquee is not restarted.
     */
    private fun updateSubtitle(fragment: UserRecommendFragment, subtitle: String?) {
        if (TextUtils.isEmpty(subtitle)) {
            fragment.tipView?.visibility = android.view.View.GONE
            return
        }

        if (fragment.tipView?.visibility != android.view.View.VISIBLE) {
            fragment.tipView?.visibility = android.view.View.VISIBLE
        }

        if (!android.text.TextUtils.equals(subtitle, fragment.titleView?.text?.toString())) {
            // The text is applied after a 200 ms delay. The view is looked up again inside the
            // runnable, and it is skipped if titleView is null by then.
            fragment.titleView?.postDelayed({
                val view = fragment.titleView ?: return@postDelayed
                view.text = subtitle
                view.ellipsize = TextUtils.TruncateAt.MARQUEE
                // Marquee text only scrolls while the TextView is selected, and a repeat limit of
                // -1 makes it scroll without end.
                view.isSelected = true
                view.isFocusable = true
                view.isFocusableInTouchMode = true
                view.marqueeRepeatLimit = -1
            }, 200)
        }
    }
}
