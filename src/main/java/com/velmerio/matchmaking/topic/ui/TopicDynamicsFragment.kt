/*
 * A list page of posts for one topic, built on MvvmRlwFragment. The overridden create methods
 * supply the view model, adapter and layout manager. The page passes the topic in, hides the topic
 * tag on posts, and adds a VideoAutoPlayController to the list's scrolling.
 */
package com.velmerio.matchmaking.topic.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.home.ui.DynamicAdapter
import com.velmerio.matchmaking.home.ui.DynamicAdapterListener
import com.velmerio.matchmaking.home.ui.VideoAutoPlayController
import com.velmerio.matchmaking.live.model.FeedBean
import com.velmerio.matchmaking.topic.model.TopicDynamicsViewModel
import com.dalrivex.baseui.feed.RecyclerListViewWrapper
import com.dalrivex.baseui.feed.rlw.MvvmRlwFragment

/**
 * The dynamics of one topic, a page of the topic screen.
 */
class TopicDynamicsFragment :
    MvvmRlwFragment<FeedBean, DynamicAdapter, LinearLayoutManager, TopicDynamicsViewModel>(),
    DynamicAdapterListener {

    companion object {
        private const val SOURCE = "topic"

        @JvmStatic
        fun newInstance(topic: String?): TopicDynamicsFragment {
            val fragment = TopicDynamicsFragment()
            val args = Bundle()
            // This key must match the one createViewModel reads back.
            args.putString("arg_topic", topic)
            fragment.arguments = args
            return fragment
        }
    }

    override fun createViewModel(): TopicDynamicsViewModel =
        ViewModelProviders.of(this).get(TopicDynamicsViewModel::class.java).also {
            // The topic string from newInstance goes into uid before any load.
            it.uid = arguments?.getString("arg_topic")
        }

    override fun createAdapter(): DynamicAdapter =
        DynamicAdapter(wrapper, requireActivity(), SOURCE, SOURCE, SOURCE, this).also { it.showTopic = false }

    override fun createLayoutManager(): LinearLayoutManager =
        RecyclerListViewWrapper.CleverLoadingLinearLayoutManagerStatic(wrapper, requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The scroll listener is added only after the base class has created the view, when
        // wrapper and layoutManager exist.
        wrapper.recyclerView.addOnScrollListener(VideoAutoPlayController(layoutManager))
    }

    override fun onRefresh() {
        // A refresh reloads the list through the wrapper.
        wrapper.refresh()
    }
}
