/*
 * Hosts the kicked-user list and passes the live id from its arguments to both the view model and
 * the adapter. The fragment is the adapter's PartyKickedListener, so remove taps reach the view
 * model's unkickUser. Un-kick results return through an observer: a Failure goes to
 * UnkickFailureHandler and a successful uid goes to RemoveKickedUserHandler, which removes that
 * row. Create it with newInstance so the live id is in the arguments before onCreate reads it.
 */
package com.velmerio.matchmaking.party.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.message.ClickUserListener
import com.velmerio.matchmaking.user.model.UserItemBean
import com.dalrivex.baseui.feed.rlw.MvvmRlwFragment

/**
 * Party kicked users fragment.
 */
class PartyKickedUsersFragment(
    private val clickUserListener: ClickUserListener? = null,
    private val dismissListener: DialogDismissListener? = null,
) : MvvmRlwFragment<UserItemBean,
        PartyKickedUsersAdapter,
        LinearLayoutManager,
        PartyKickedUsersViewModel>(),
    PartyKickedListener {

    private var liveId: String? = null

    /**
     * Observes with the fragment as lifecycle owner and is called from onViewCreated, after the
     * view model has its live id.
     */
    private fun subscribeUnkickResult() {
        viewModel.getUnkickResult().observe(this) {
            it.either(UnkickFailureHandler, RemoveKickedUserHandler(this))
        }
    }

    override fun createViewModel(): PartyKickedUsersViewModel {
        return ViewModelProviders.of(this).get(PartyKickedUsersViewModel::class.java)
    }

    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(activity)
    }

    override fun createAdapter(): PartyKickedUsersAdapter {
        // The fragment passes itself as the kick listener; activity!! throws if the fragment is
        // not attached when the adapter is created.
        return PartyKickedUsersAdapter(
            wrapper,
            activity!!,
            clickUserListener,
            this,
            dismissListener,
        )
    }

    /**
     * Whatever the method name says, the remove-button tap ends here and un-kicks the user through
     * the view model.
     */
    override fun kickUser(uid: String) {
        viewModel.unkickUser(uid)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        // Reads the id in onCreate, before the view exists; it stays null when the fragment was
        // built without arguments.
        liveId = arguments?.getString("live_id")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both receive the live id before the result subscription starts.
        viewModel.setLiveId(liveId)
        adapter.setLiveId(liveId)
        subscribeUnkickResult()
    }

    companion object {
        @JvmStatic
        fun newInstance(
            liveId: String,
            clickUserListener: ClickUserListener?,
            dismissListener: DialogDismissListener,
        ): PartyKickedUsersFragment {
            val fragment = PartyKickedUsersFragment(clickUserListener, dismissListener)
            // Only the live id goes into the arguments bundle; the listeners are held in
            // constructor fields.
            val bundle = Bundle()
            bundle.putString("live_id", liveId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
