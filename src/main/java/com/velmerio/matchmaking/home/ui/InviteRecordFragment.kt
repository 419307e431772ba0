/*
 * A screen listing invite records on the list-fragment base, fed by InviteRecordViewModel and
 * shown by InviteRecordAdapter. The view model's manager listener is registered in onViewCreated
 * and removed in onDestroyView, so updates arrive only while the view exists. When the list is
 * empty, the action button fetches a recommended live room and enters it through the adapter.
 */
package com.velmerio.matchmaking.home.ui

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.drawable.RoundedColorDrawable
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.home.model.RecommendLiveService
import com.velmerio.matchmaking.message.msgbean.MsgLinkInviteBean
import com.velmerio.matchmaking.statistics.EventManager
import com.dalrivex.baseui.feed.rlw.MvvmRlwFragment
import com.dalrivex.utils.DisplayUtils

/**
 * 邀请记录页
 */
class InviteRecordFragment :
    MvvmRlwFragment<MsgLinkInviteBean, InviteRecordAdapter, LinearLayoutManager, InviteRecordViewModel>() {

    private val liveService = RecommendLiveService()

    companion object {
        // Three shared rounded 8 dp color drawables, held statically and returned as the same
        // mutable list to every caller, so changes made by one caller are seen by all.
        private val roundedColorDrawables: ArrayList<RoundedColorDrawable> = arrayListOf(
            RoundedColorDrawable(DisplayUtils.dp2px(8F).toFloat(), Color.parseColor("#FF84C9")),
            RoundedColorDrawable(DisplayUtils.dp2px(8F).toFloat(), Color.parseColor("#FF6262")),
            RoundedColorDrawable(DisplayUtils.dp2px(8F).toFloat(), Color.parseColor("#4497F7")),
        )

        fun getColorDrawables(): ArrayList<RoundedColorDrawable> {
            return roundedColorDrawables
        }

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment InviteRecordFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String): InviteRecordFragment {
            // The two strings are stored as "param1" and "param2" arguments, which this class
            // never reads back.
            val fragment = InviteRecordFragment()
            val args = Bundle()
            args.putString("param1", param1)
            args.putString("param2", param2)
            fragment.arguments = args
            return fragment
        }
    }

    override fun createViewModel(): InviteRecordViewModel {
        return ViewModelProviders.of(this).get(InviteRecordViewModel::class.java)
    }

    override fun createAdapter(): InviteRecordAdapter {
        // Needs the fragment to be attached, since `activity!!` throws otherwise. The activity
        // also satisfies the adapter's Activity cast.
        val adapter = InviteRecordAdapter(wrapper, activity!!)
        adapter.setLoadingVisible(false)
        return adapter
    }

    override fun getLayoutResId(): Int {
        return R.layout.call_record_item_layout
    }

    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.unregisterListener()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The swipe layout's background is cleared.
        wrapper.swipeLayout.background = null
        wrapper.recyclerView.addItemDecoration(BlindDateItemDecoration())
        val emptyView = wrapper.emptyView
        if (emptyView != null) {
            emptyView.setTitle("暂无邀请记录，快速匹配一个房间玩吧～")
            emptyView.showActionView()
            emptyView.setActionText("快速进入房间")
            emptyView.setActionListener { _:View ->
                EventManager.sendEventWithValue("home_suit_match_click", "invite")
                // Loading is asynchronous. The callback asserts a non-null live_id, so a
                // recommendation without an id throws there.
                liveService.loadRecommendLive { liveBean ->
                    (adapter as InviteRecordAdapter).enterLive(liveBean.live_id!!,liveBean.live_type)
                }
            }
        }
        // Paired with unregisterListener in onDestroyView. Registering without that call would
        // keep a manager reference to this view model.
        viewModel.registerListener()
    }
}
