/*
 * Wires the shared MvvmRlwFragment list to DynamicFragViewModel and DynamicAdapter, then keeps the
 * shown posts in sync from two sources. LiveDataBus channels carry like, comment-count and delete
 * changes, and the app event bus carries newly published posts. Event bus registration follows
 * attach and detach, while the LiveDataBus observers follow the view's lifecycle. refresh, on a
 * tab tap, scrolls to the top before reloading; onRefresh, from the adapter, only reloads.
 */
package com.velmerio.matchmaking.home.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.base.LiveDataBus
import com.velmerio.matchmaking.comment.model.CommentNumChangedBean
import com.velmerio.matchmaking.dynamic.model.DynamicDetailDeleteBean
import com.velmerio.matchmaking.dynamic.model.DynamicPraiseChangeBean
import com.velmerio.matchmaking.dynamic.model.DynamicPublishActivity
import com.velmerio.matchmaking.dynamic.model.DynamicPublishResult
import com.velmerio.matchmaking.dynamic.ui.DynamicActionDialog
import com.velmerio.matchmaking.dynamic.ui.DynamicActionListener
import com.velmerio.matchmaking.dynamic.ui.PublishContentType
import com.velmerio.matchmaking.home.model.DynamicFragViewModel
import com.velmerio.matchmaking.live.model.FeedBean
import com.dalrivex.baseui.feed.RecyclerListViewWrapper
import com.dalrivex.baseui.feed.rlw.MvvmRlwFragment
import com.dalrivex.manager.EventBusManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The 动态 tab's feed: pictures and video posts with topics; the title button offers publishing a
 * post, which joins the top of the feed once sent. Likes, comments and deletes made elsewhere
 * update the shown posts.
 */
class DynamicFragment :
    MvvmRlwFragment<FeedBean, DynamicAdapter, LinearLayoutManager, DynamicFragViewModel>(),
    TapRefreshListener, DynamicAdapterListener {

    companion object {
        /**
         * Source tag passed to the adapter in all three of its source slots.
         */
        private const val SOURCE = "dongtai"

        @JvmStatic
        fun newInstance(title: String?): DynamicFragment {
            val fragment = DynamicFragment()
            val args = Bundle()
            args.putString("arg_title", title)
            fragment.arguments = args
            return fragment
        }
    }

    override fun createViewModel(): DynamicFragViewModel =
        ViewModelProviders.of(this).get(DynamicFragViewModel::class.java)

    /**
     * The fragment itself serves as the adapter's DynamicAdapterListener.
     */
    override fun createAdapter(): DynamicAdapter =
        DynamicAdapter(wrapper, requireActivity(), SOURCE, SOURCE, SOURCE, this)

    override fun createLayoutManager(): LinearLayoutManager =
        RecyclerListViewWrapper.CleverLoadingLinearLayoutManagerStatic(wrapper, requireContext())

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The check keeps a repeated attach from registering twice, which EventBus refuses with an
        // exception.
        if (!EventBusManager.getInstance().eventBus.isRegistered(this)) {
            EventBusManager.getInstance().eventBus.register(this)
        }
    }

    override fun onDetach() {
        super.onDetach()
        EventBusManager.getInstance().eventBus.unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Video playback in the list follows scrolling through VideoAutoPlayController.
        wrapper.recyclerView.addOnScrollListener(VideoAutoPlayController(layoutManager))
        val bus = LiveDataBus.getInstance()
        // The observers are tied to viewLifecycleOwner, so a recreated view gets fresh ones and no
        // old observer touches a destroyed view. Each one applies its change to the matching post
        // by relateId.
        bus.getChannel("praise_num_changed", DynamicPraiseChangeBean::class.java)
            .observe(viewLifecycleOwner) { adapter.updatePraise(it.relateId, it.num, it.praised) }
        bus.getChannel("comment_num_changed", CommentNumChangedBean::class.java)
            .observe(viewLifecycleOwner) { adapter.updateCommentCount(it.relateId, it.size) }
        bus.getChannel("dynamic_detail_delete", DynamicDetailDeleteBean::class.java)
            .observe(viewLifecycleOwner) { adapter.removeFeed(it.relateId) }
    }

    /** The publish choice: pictures from the album, or one video. */
    fun showActionDialog(activity: Activity) {
        DynamicActionDialog(activity, object : DynamicActionListener {
            override fun onVideoSelected() {
                // The content type travels as the enum's ordinal, so reordering PublishContentType
                // changes which type each value means.
                DynamicPublishActivity.start(activity, PublishContentType.TYPE_VIDEO.ordinal)
            }

            override fun onAlbumSelected() {
                DynamicPublishActivity.start(activity, PublishContentType.TYPE_IMAGE.ordinal)
            }
        }).show()
    }

    /** A post sent from the publish screen goes to the top of the feed. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(result: DynamicPublishResult) {
        // The image feed is used if both are set. With neither set the event is ignored, and a
        // failed result adds nothing.
        val feed: FeedBean = result.imageFeed ?: result.videoFeed ?: return
        if (result.success) {
            viewModel.addFeed(feed)
        }
    }

    override fun onRefresh() {
        // Reloads in place, with no scroll to the top.
        wrapper.refresh()
    }

    override fun refresh() {
        // Stopping any fling first keeps it from scrolling away after the jump to position 0.
        wrapper.recyclerView.stopScroll()
        layoutManager.scrollToPositionWithOffset(0, 0)
        wrapper.refresh()
    }
}
