/*
 * Shows the recommended-user feed as a vertical list, supplying the adapter, layout manager and
 * view model that MvvmRlwFragment asks for, and pointing the view model at the user feed tab once
 * the view exists. The caller's source string travels through the "arg_from" argument: newInstance
 * stores it, onCreate reads it and createAdapter passes it on. The fragment stays registered on
 * the shared EventBus from attach to detach. A browse-time timer under one key starts on resume or
 * show and ends on pause or hide.
 */
package com.velmerio.matchmaking.home.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.config.GlobalConfigService
import com.velmerio.matchmaking.friends.model.FriendLikeResult
import com.velmerio.matchmaking.home.viewmodel.RecommendViewModel
import com.velmerio.matchmaking.live.model.FeedBean
import com.velmerio.matchmaking.live.model.FeedTab
import com.velmerio.matchmaking.statistics.FragmentTimeTracer
import com.velmerio.matchmaking.user.UserManager
import com.dalrivex.baseui.feed.rlw.MvvmRlwFragment
import com.dalrivex.manager.EventBusManager
import com.dalrivex.utils.UserUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.jvm.JvmStatic

class RecommendFragment : MvvmRlwFragment<FeedBean, RecommendAdapter, LinearLayoutManager, RecommendViewModel>(), TapRefreshListener {
    /**
     * Null until onCreate reads the argument, so an adapter built before onCreate would receive
     * null.
     */
    private var sourceFrom: String? = null
    override fun createAdapter(): RecommendAdapter {
        if (GlobalConfigService.isNormalRoomAllowed && !UserManager.isMale()) {
            UserUtils.isMatchmaker()
        }
        // activity!! throws if this runs while the fragment is not attached to an activity.
        return RecommendAdapter(wrapper, activity!!, sourceFrom, false, false, false)
    }

    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(activity)
    }

    override fun createViewModel(): RecommendViewModel {
        return ViewModelProviders.of(this).get(RecommendViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // EventBus rejects registering the same subscriber twice, so attaching again checks first.
        if (!EventBusManager.getInstance().getEventBus().isRegistered(this)) {
            EventBusManager.getInstance().getEventBus().register(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sourceFrom = arguments?.getString("arg_from")
    }

    override fun onDetach() {
        super.onDetach()
        // Mirrors onAttach, so a detached fragment receives no further events.
        if (EventBusManager.getInstance().getEventBus().isRegistered(this)) {
            EventBusManager.getInstance().getEventBus().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(friendLikeResult: FriendLikeResult) {
        // The event is not handled: it always ends in a NullPointerException
        adapter
        throw NullPointerException()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hide and show pair the end and start calls under the same key, so time spent hidden is
        // not counted.
        if (hidden) {
            FragmentTimeTracer.end("recommend_feed_browse_time")
        } else {
            FragmentTimeTracer.start("recommend_feed_browse_time")
        }
    }

    override fun onPause() {
        super.onPause()
        // Pause ends the timer as well, and onResume starts it again under the same key.
        FragmentTimeTracer.end("recommend_feed_browse_time")
    }


    override fun onResume() {
        super.onResume()
        FragmentTimeTracer.start("recommend_feed_browse_time")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tells the view model which feed tab to serve, using the value of FeedTab.FEED_TAB_USER.
        viewModel.setTabId(FeedTab.FEED_TAB_USER.value)
        // Clears the swipe layout's background so whatever lies behind the fragment shows through.
        wrapper.swipeLayout.background = null
    }

    override fun refresh() {
        // Scrolling stops first so an ongoing fling cannot carry the list away from the top after
        // the jump, and only then does the wrapper reload.
        wrapper.recyclerView?.stopScroll()
        layoutManager.scrollToPositionWithOffset(0, 0)
        wrapper.refresh()
    }

    companion object {
        @JvmStatic
        fun newInstance(sourceFrom: String?): RecommendFragment {
            // The source goes under "arg_from", the key onCreate reads back; a null source is
            // stored as null.
            val args = Bundle()
            val fragment = RecommendFragment()
            args.putString("arg_from", sourceFrom)
            fragment.setArguments(args)
            return fragment
        }
    }
}
