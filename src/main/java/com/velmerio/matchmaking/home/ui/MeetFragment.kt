/*
 * Builds the meet tab: a pager of child feed fragments, labelled from the titles given to
 * newInstance, under a header with a go-live button and an optional entry image driven by config.
 * onViewCreated fills the inherited fragments list before it calls super.onViewCreated, so the
 * pages are set when the base setup runs. The binding exists only between createContentView and
 * releaseViews, which is why each access is null-safe. Refresh requests and hidden-state changes
 * go to whichever child page is current.
 */
package com.velmerio.matchmaking.home.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.astuetz.PagerSlidingTabStripEx
import com.velmerio.matchmaking.baseui.NoDoubleClickListener
import com.velmerio.matchmaking.config.GlobalConfigService
import com.velmerio.matchmaking.databinding.FragmentMeetBinding
import com.velmerio.matchmaking.live.LivePrepareActivity
import com.velmerio.matchmaking.live.model.FeedTab
import com.velmerio.matchmaking.party.ui.PartyListFragment
import com.velmerio.matchmaking.setting.VerifyActivity
import com.velmerio.matchmaking.statistics.EventManager
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.utils.JumpUtils
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.dalrivex.baseui.permission.PermissionManager
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ToastUtils
import com.dalrivex.utils.UserUtils

import java.util.ArrayList

/**
 * 相遇tab
 */
class MeetFragment : PagerSlidingFragment(), TapRefreshListener {

    /**
     * Set in createContentView and cleared in releaseViews, so it is null whenever the view does
     * not exist.
     */
    private var binding: FragmentMeetBinding? = null

    override fun getIndicator(): PagerSlidingTabStripEx? {
        return binding?.tabStrip
    }

    override fun getViewPager(): ViewPager? {
        return binding?.viewPager
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMeetBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun releaseViews() {
        binding = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Child fragments do not change their own hidden state when the parent does, so the
        // current page is told directly.
        getCurrentFragment()?.onHiddenChanged(hidden)
    }

    companion object {

        /**
         * The titles are read by index in onViewCreated: 0 for the live feed, 1 for dating, and 2
         * or 3 for the exclusive feed.
         */
        fun newInstance(titles: ArrayList<String>): MeetFragment {
            val fragment = MeetFragment()
            fragment.setTitleList(titles)
            return fragment
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        fragments.add(
            BlindDateFragment.newInstance(
                FeedTab.FEED_TAB_LIVE.value,
                titles?.get(0)
            )
        )
        fragments.add(
            JiaoyouFragment.newInstance(
                FeedTab.FEED_TAB_DATING.value,
                titles?.get(1)
            )
        )
        // With config available there are four pages (live, dating, party list, exclusive), and
        // exclusive takes titles[3]; otherwise there are three, and exclusive takes titles[2]. The
        // party list gets no title argument.
        if (GlobalConfigService.isAvailable()) {
            fragments.add(PartyListFragment())
            fragments.add(
                BlindDateFragment.newInstance(
                    FeedTab.FEED_TAB_EXCLUSIVE.value,
                    titles?.get(3)
                )
            )
        } else {
            fragments.add(
                BlindDateFragment.newInstance(
                    FeedTab.FEED_TAB_EXCLUSIVE.value,
                    titles?.get(2)
                )
            )

        }
        // Runs only after the fragments list is complete.
        super.onViewCreated(view, savedInstanceState)
        setupHeader()
        setPageSelectListener { }
    }

    /**
     * pos follows the page order built in onViewCreated; for example, 2 is the party list when
     * config is available and the exclusive feed when it is not.
     */
    fun setCurrentPage(pos: Int) {
        getViewPager()?.setCurrentItem(pos)
    }

    private fun setupHeader() {
        val statusBarHeight: Int = QMUIStatusBarHelper.getStatusbarHeight(AppEnv.getContext())
        // Pushes the divider down by the status bar height, but only when its params support
        // margins.
        if (binding?.dividerView?.getLayoutParams() is ViewGroup.MarginLayoutParams) {
            val params = binding?.dividerView?.getLayoutParams() as ViewGroup.MarginLayoutParams
            params.topMargin = statusBarHeight
        }
        binding?.secondImage?.visibility = View.VISIBLE
        binding?.secondImage?.setOnClickListener(object : NoDoubleClickListener() {
            override fun onSingleClick(v: View?) {
                val centor = UserManager
                // Has three outcomes: with live permission it asks for the camera; a
                // face-certified user without permission only gets a toast; anyone else gets a
                // toast and is sent to VerifyActivity.
                if (centor.isPermittedLive()) {
                    requestPermissionAndGoLive()
                } else {
                    if (UserUtils.isFaceCertified()) {
                        ToastUtils.showShortToast(activity, "请联系管理员，申请开播权限")
                    } else {
                        ToastUtils.showShortToast(activity, "请先实名认证，并联系管理员，申请开播权限")
                        startActivity(Intent(activity, VerifyActivity::class.java))
                    }
                }
            }
        })

        val url: String = GlobalConfigService.homeBang
        // An empty homeBang URL hides the entry image and ends the setup early.
        if (TextUtils.isEmpty(url)) {
            binding?.firstImage?.visibility = View.GONE
            return
        }
        binding?.firstImage?.let { firstImage ->
            firstImage.visibility = View.VISIBLE
            firstImage.setOnClickListener { v -> jumpToConfigUrl(url, v) }

            // Sent each time setupHeader shows the entry image.
            EventManager.sendEvent("home_list")
        }
    }

    override fun refresh() {
        val fragment: Fragment? = getCurrentFragment()
        // Does nothing when there is no current page or the page does not implement
        // TapRefreshListener.
        if (fragment != null && fragment is TapRefreshListener) {
            (fragment as TapRefreshListener).refresh()
        }
    }

    private fun jumpToConfigUrl(url: String, v: View) {
        val uid: String? = UserUtils.getUid()
        // The same uid is passed as both uid and user id, and the target opens full screen in the
        // current task.
        JumpUtils.from(url)
            .setUid(uid)
            .setUserId(uid)
            .setNewTask(false)
            .setFullScreen(true)
            .jump()
    }

    private fun requestPermissionAndGoLive() {
        var permissionManager = PermissionManager()
        // The live setup screen opens only once the camera permission is granted and the fragment
        // still has an activity.
        permissionManager.requestCameraPermission(activity, object : PermissionManager.PermissionRequstCallBack() {
            override fun onDenied() {

            }

            override fun onGranted() {
                activity?.let { LivePrepareActivity.start(it) }
            }
        })
    }
}
