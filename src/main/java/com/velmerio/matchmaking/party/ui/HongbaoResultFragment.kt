/*
 * Shows the outcome of one red packet as a refresh-only list. newInstance packs the group id,
 * packet id, title, status and sender into the arguments. onCreate copies them into the view
 * model, which is what lets its refresh fetch data at all: with a null id it posts an empty page.
 * The base fragment obtains the view model, adapter, layout manager and layout through the
 * create/get overrides. Once the view exists, the refresh indicator and loading row are switched
 * off.
 */
package com.velmerio.matchmaking.party.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.party.model.HongbaoBaseBean
import com.velmerio.matchmaking.user.model.UserItemBean
import com.dalrivex.baseui.feed.rlw.MvvmRlwFragment
import com.dalrivex.baseui.views.widget.TopBar

class HongbaoResultFragment :
    MvvmRlwFragment<HongbaoBaseBean, HongbaoResultAdapter, LinearLayoutManager, HongbaoResultViewModel>() {

    override fun createViewModel(): HongbaoResultViewModel = ViewModelProviders.of(this)
        .get(HongbaoResultViewModel::class.java)

    /**
     * wrapper is passed as the adapter's loading-click listener; activity!! throws if the fragment
     * has no activity when this runs.
     */
    override fun createAdapter(): HongbaoResultAdapter = HongbaoResultAdapter(wrapper, activity!!)

    override fun getLayoutResId(): Int = R.layout.fragment_party_hongbao_result

    override fun createLayoutManager(): LinearLayoutManager = LinearLayoutManager(activity)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing key yields null, which makes the view model post an empty page instead of
            // fetching.
            viewModel.groupId = it.getString(ARG_GROUP_ID)
            viewModel.packetId = it.getString(ARG_PACKET_ID)
            viewModel.title = it.getString(ARG_TITLE)
            // A missing status reads as 0, the Bundle default.
            viewModel.status = it.getInt(ARG_STATUS)
            viewModel.sender = it.getParcelable(ARG_SENDER)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The safe call skips the icon change when the layout has no top_bar.
        view.findViewById<TopBar>(R.id.top_bar)?.setBackButtonIcon(R.drawable.ic_back_white)
        // The page has no paging (the view model's loadMore is empty), so the refresh spinner and
        // the adapter's loading row are turned off.
        wrapper.stopRefresh()
        adapter.setLoadingVisible(false)
    }

    companion object {
        private const val ARG_GROUP_ID = "key_group_id"
        private const val ARG_PACKET_ID = "key_packet_id"
        private const val ARG_TITLE = "key_title"
        private const val ARG_STATUS = "key_status"
        private const val ARG_SENDER = "key_sender"

        /**
         * All five values are non-null here, so a fragment built this way always has both ids for
         * its refresh.
         */
        fun newInstance(groupId: String, packetId: String, title: String, status: Int, sender: UserItemBean): HongbaoResultFragment {
            val f = HongbaoResultFragment()
            val args = Bundle()
            args.putString(ARG_GROUP_ID, groupId)
            args.putString(ARG_PACKET_ID, packetId)
            args.putString(ARG_TITLE, title)
            args.putInt(ARG_STATUS, status)
            args.putParcelable(ARG_SENDER, sender)
            f.arguments = args
            return f
        }
    }
}
