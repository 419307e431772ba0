/*
 * Builds the message tab: a pager with a conversation list and, when more than one title is given,
 * a contacts page, above an activity banner fed by ActivityBannerViewModel. onCreate creates the
 * view model and sets its source. onViewCreated then builds the pages, observes the banner data
 * and starts the first load, and onHiddenChanged reloads each time the tab is shown again. The
 * observer decides whether the banner is shown, hidden or left as it is.
 */
package com.velmerio.matchmaking.home.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.astuetz.PagerSlidingTabStripEx
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.config.GlobalConfigService
import com.velmerio.matchmaking.contact.ContactFragment
import com.velmerio.matchmaking.databinding.FragmentMessageBinding
import com.velmerio.matchmaking.home.model.ActivityBannerSource
import com.velmerio.matchmaking.home.model.ActivityBannerViewModel
import com.velmerio.matchmaking.message.tencentim.conversation2.WDConversationFragment
import com.velmerio.matchmaking.statistics.EventManager
import com.velmerio.matchmaking.watch.bean.LiveBannerBean
import com.velmerio.matchmaking.watch.bean.LiveBannerItemBean
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.dalrivex.env.AppEnv
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator

import java.util.ArrayList

/**
 * 一级页面：消息
 *
 * 二级页面：消息列表/通讯录
 */
class MessageFragment : PagerSlidingFragment(), TapRefreshListener {

    /**
     * Set in createContentView and cleared in releaseViews, so it is null whenever the view does
     * not exist.
     */
    private var binding: FragmentMessageBinding? = null
    /**
     * Set in onCreate, which runs before onViewCreated and onHiddenChanged read it.
     */
    private lateinit var bannerViewModel: ActivityBannerViewModel

    override fun getIndicator(): PagerSlidingTabStripEx? {
        return binding?.strip
    }

    override fun getViewPager(): ViewPager? {
        return binding?.viewPager
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMessageBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun releaseViews() {
        binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bannerViewModel =
            ViewModelProviders.of(this).get(ActivityBannerViewModel::class.java)
        // The source is the enum constant's ordinal as decimal text, so reordering
        // ActivityBannerSource changes the value sent.
        bannerViewModel.setSource(ActivityBannerSource.ACTIVITY_BANNER_SOURCE_IM_LI.ordinal.toString())
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // 刷新banner数据
        if (!hidden) {
            // This reload ignores the hidden-banner flag; the observer drops the result when the
            // flag is set.
            bannerViewModel.loadBanners()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(titles: ArrayList<String>): MessageFragment {
            val fragment = MessageFragment()
            fragment.setTitleList(titles)
            return fragment
        }

        /**
         * Sends an event only for positions 0 and 1; any other position is ignored.
         */
        private fun onTabChanged(position: Int) {
            if (position == 0) {
                EventManager.sendEvent("xiaoxi_tab_click")
            } else if (position == 1) {
                EventManager.sendEvent("tongxunlu_tab_click")
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Three labels handed to ContactFragment.newInstance.
        val list = arrayListOf(
            "我关注",
            "被关注",
            "好友"
        )
        fragments.add(WDConversationFragment.newInstance(false))
        // With null titles or a single title, only the conversation page is created.
        if ((titles?.size
                ?: 0) > 1
        ) {
            fragments.add(
                ContactFragment.newInstance(
                    list
                )
            )
        }
        // Runs only after the fragments list is complete.
        super.onViewCreated(view, savedInstanceState)
        val statusBarHeight: Int = QMUIStatusBarHelper.getStatusbarHeight(AppEnv.getContext())
        // Pushes the status bar view down by the system status bar height, but only when its
        // params support margins.
        if ((binding?.statusBar?.getLayoutParams()) is ViewGroup.MarginLayoutParams) {
            val params = binding?.statusBar?.getLayoutParams() as ViewGroup.MarginLayoutParams
            params.topMargin = statusBarHeight
        }

        initBanner()

        setPageSelectListener { position -> onTabChanged(position) }
        // Ties the banner's own lifecycle handling to this fragment.
        binding?.adBanner?.addBannerLifecycleObserver(this)
        binding?.adBanner?.setIndicator(CircleIndicator(activity))
        // Each non-empty emission shows the banner and gives it a new adapter. A null or empty
        // list stops and hides it. While the hidden-banner flag is set, the banner is left as it
        // is.
        bannerViewModel.getBannerLiveData().observe(this) { liveBannerBean: LiveBannerBean? ->
            if (GlobalConfigService.isBannerHidden()) {
                return@observe
            }
            val bannerView = binding?.adBanner ?: return@observe
            val list = liveBannerBean?.list
            if (list == null || list.isEmpty()) {
                bannerView.stop()
                bannerView.visibility = View.GONE
                return@observe
            }
            bannerView.visibility = View.VISIBLE
            // The cast gives the banner the item and adapter types that setAdapter expects; it is
            // not checked at runtime.
            @Suppress("UNCHECKED_CAST")
            (bannerView as Banner<LiveBannerItemBean?, ActivityBannerAdapter>).setAdapter(ActivityBannerAdapter(list, "消息列表"))
        }

        // The first load is skipped when banners are hidden.
        if (!GlobalConfigService.isBannerHidden()) {
            bannerViewModel.loadBanners()
        }
    }

    private fun initBanner() {

    }

    override fun refresh() {
        // Does nothing when there is no current page or the page does not implement
        // TapRefreshListener.
        val fragment: Fragment? = getCurrentFragment()
        if (fragment != null && fragment is TapRefreshListener) {
            (fragment as TapRefreshListener).refresh()
        }
    }
}
