/*
 * Shows a paged list of a live room's online users and sends an invite when one is picked.
 * onCreateView builds the binding, the UserViewModel and the adapter. onActivityCreated attaches
 * observers and listeners, and the first onResume of each view starts the first load. Each page
 * result passes through onOnlineUsersResult, which maps entries to UserInviteBean and either
 * replaces or extends the adapter's list. The flags loadingMore, hasMore and initialLoaded are
 * shared between the scroll listener, the result handler and the lifecycle callbacks, and
 * onDestroyView clears them along with binding and adapter.
 */
package com.velmerio.matchmaking.live.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.FragmentSingleGroupBinding
import com.velmerio.matchmaking.live.model.LinkInviteResultBean
import com.velmerio.matchmaking.live.model.LinkInviteSource
import com.velmerio.matchmaking.live.model.LiveTypeBean
import com.velmerio.matchmaking.live.model.UserDataBean
import com.velmerio.matchmaking.live.model.UserViewModel
import com.velmerio.matchmaking.singlegroup.ui.InviteCallback
import com.velmerio.matchmaking.user.model.UserInviteBean
import com.dalrivex.baseui.feed.rlw.PageFailure
import com.dalrivex.baseui.feed.rlw.PageListType
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.NumberUtils
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.ToastUtils
import com.dalrivex.utils.UserUtils

/**
 * Lists the online users of a live room who can be invited to a seat.
 */
class OnlineUserFragmentNew() : Fragment() {

    // 参数放入 arguments, 系统重建时可恢复; honerListener 重建后为空
    constructor(liveId: String?, liveType: Int?, seatId: Int?, proom: Boolean, honerListener: DialogHonerListener?) : this() {
        this.honerListener = honerListener
        // liveType and seatId go in with putSerializable, so a null value is kept as null and read
        // back as null, not turned into 0 as an int getter would.
        arguments = Bundle().apply {
            putString("liveId", liveId)
            putSerializable("liveType", liveType)
            putSerializable("seatId", seatId)
            putBoolean("proom", proom)
        }
    }

    /**
     * These getters read the arguments Bundle on every access, so they return the values restored
     * after recreation and are null (proom false) when no arguments were set.
     */
    val liveId get() = arguments?.getString("liveId")
    val liveType get() = arguments?.getSerializable("liveType") as Int?
    val seatId get() = arguments?.getSerializable("seatId") as Int?
    val proom get() = arguments?.getBoolean("proom") ?: false
    private var honerListener: DialogHonerListener? = null

    /**
     * Assigned in onCreateView; onActivityCreated, onResume and both callbacks use it, so any of
     * them running before onCreateView would throw.
     */
    private lateinit var viewModel: UserViewModel
    val TAG: String = OnlineUserFragmentNew::class.java.simpleName
    private val currentUserId: String = UserUtils.getUid()

    /**
     * Nullable because onDestroyView clears it while the fragment lives on, so every view access
     * goes through a safe call.
     */
    private var binding: FragmentSingleGroupBinding? = null
    private var adapter: OnlineUserAdapterNew? = null
    /**
     * Set true just before a load-more request and cleared when an append result or a non-refresh
     * failure arrives, so a second scroll to the end cannot queue a duplicate request.
     */
    private var loadingMore: Boolean = false
    /**
     * Copied from the last non-empty page or empty append result; the scroll listener asks for
     * another page only while it is true.
     */
    private var hasMore: Boolean = false
    /**
     * Makes onResume load only once per view; onDestroyView resets it so a recreated view loads
     * again.
     */
    private var initialLoaded: Boolean = false

    /**
     * Sends nothing if the user or liveId is null. An explicit seatId is passed as the invite type
     * unchanged; without one, in a normal live room the type comes from the user's gender. For
     * example, seatId null, normal room, male user gives 1, any other user gives 2. Other room
     * types pass null.
     */
    private val ITEM_CALLBACK = object : ItemUserCallback {
        override fun onUserSelected(userItemBean: UserInviteBean?) {
            userItemBean?.let { user ->
                liveId?.let { live_id ->
                    var invtype: Int? = seatId
                    if (liveType != null && liveType == LiveTypeBean.LIVE_TYPE_NORMAL.value && invtype == null) {
                        invtype = if (user.isMale()) 1 else 2
                    }
                    viewModel.inviteUser(live_id, user.uid, invtype, proom)
                }
            }
        }
    }

    /**
     * Sends every uid currently selected in the view model, copied with toList, in a single
     * applyForSeat request marked with the friend invite source.
     */
    private val INVITE_CALLBACK = object : InviteCallback {
        override fun onClick() {
            LivingLog.logDebug(TAG, "inviteIds:" + viewModel.selectedUids.size)
            liveId?.let { live_id ->
                viewModel.applyForSeat(live_id, seatId, viewModel.selectedUids.toList(), LinkInviteSource.LINK_INVITE_SOURCE_FRIEND.value, proom = proom)
            }
        }
    }

    /**
     * The selected count is treated as 0 here, so the invite control starts disabled until the
     * count observer reports a selection.
     */
    private fun resetView() {
        binding?.setRefreshing(false)
        setInviteEnabled(0)
    }

    private fun onSelectedCountChanged(count: Int) {
        setInviteEnabled(count)
    }

    private fun onRefresh() {
        viewModel.reloadOnlineUsers(proom, liveId,liveType)
    }

    private fun onRetryClick(view: View) {
        // Shows the same page state as the first load in onResume before asking again.
        binding?.setPage(3)
        viewModel.reloadOnlineUsers(proom, liveId,liveType)
    }

    /**
     * A null LiveData means no observer is attached, and no list result will ever arrive.
     */
    private fun subscribeOnlineUsers(onlineUsersResult: LiveData<Either<PageFailure, UserDataBean>>?) {
        onlineUsersResult?.observe(viewLifecycleOwner) {
            onOnlineUsersResult(it)
        }
    }

    /**
     * A failed refresh switches the page state and stops the spinner. Append and other failures
     * only clear loadingMore, so the next scroll to the end can retry.
     */
    private fun onOnlineUsersResult(either: Either<PageFailure, UserDataBean>?) {
        either?.either({ error ->
            when (error.type) {
                PageListType.REFRESH -> {
                    binding?.setPage(4)
                    binding?.swipeLayout?.setRefreshing(false)
                }
                PageListType.APPEND -> {
                    loadingMore = false
                }
                else -> {
                    loadingMore = false
                }
            }
            binding?.executePendingBindings()
            LivingLog.logDebug(TAG, "subscribeGetOnlineUserDataBean myFeeds==>" + error)
        }, { success ->
            if (success.list.isNullOrEmpty()) {
                // An empty or null refresh list stops the spinner and shows the empty page; an empty
                // append keeps the list shown, clears the loading flag and updates hasMore.
                if (success.pageType == PageListType.APPEND.ordinal) {
                    hasMore = success.more
                    adapter?.setEndVisible(hasMore)
                    loadingMore = false
                } else {
                    binding?.swipeLayout?.setRefreshing(false)
                    binding?.setPage(2)
                }
            } else {
                // A non-empty page stores the next offset, parsed with a fallback of 0: next "40"
                // gives 40, while null or "abc" gives 0. A pageType that matches neither branch
                // below updates these fields but adds no users.
                binding?.setPage(1)
                hasMore = success.more
                adapter?.setEndVisible(hasMore)
                viewModel?.setPageOffset(NumberUtils.parseIntOrDefault(success.next, 0))
                adapter?.setLoadEnabled(true)
                when (success.pageType) {
                    PageListType.REFRESH.ordinal -> {
                        binding?.swipeLayout?.setRefreshing(false)
                        // The refresh mapping fills nobility_info and leaves anchor_lv and
                        // prentice null. Entries that are null stay in the list handed to
                        // replaceUsers.
                        val applyUsers = success.list.map { applyUserBean ->
                            applyUserBean?.let { applyUser ->
                                UserInviteBean(
                                    uid = applyUser.uid,
                                    nickname = applyUser.nickname,
                                    avatar = applyUser.avatar,
                                    gender = applyUser.gender,
                                    age = applyUser.age,
                                    face_certified = applyUser.face_certified,
                                    photo_certified = applyUser.photo_certified,
                                    online_status = applyUser.online,
                                    simple = applyUser.simple,
                                    0,
                                    0,
                                    false,
                                    nameplate = applyUser.nameplate,
                                    level_plate = applyUser.level_plate,
                                    a_frame = applyUser.a_frame,
                                    anchor_lv = null,
                                    prentice = null,
                                    nobility_info = applyUser.nobility_info
                                )
                            }
                        }.toMutableList()
                        adapter?.replaceUsers(applyUsers)
                    }
                    PageListType.APPEND.ordinal -> {
                        // Unlike the refresh mapping, this one fills anchor_lv and prentice but
                        // not nobility_info. Null entries are dropped before the new users are
                        // appended.
                        val applyUsers = success.list.map { applyUserBean ->
                            applyUserBean?.let { applyUser ->
                                UserInviteBean(
                                    uid = applyUser.uid,
                                    nickname = applyUser.nickname,
                                    avatar = applyUser.avatar,
                                    gender = applyUser.gender,
                                    age = applyUser.age,
                                    face_certified = applyUser.face_certified,
                                    photo_certified = applyUser.photo_certified,
                                    online_status = applyUser.online,
                                    simple = applyUser.simple,
                                    0,
                                    0,
                                    false,
                                    a_frame = applyUser.a_frame,
                                    anchor_lv = applyUser.anchor_lv,
                                    prentice = applyUser.prentice,
                                    nameplate = applyUser.nameplate,
                                    level_plate = applyUser.level_plate
                                )
                            }
                        }.toMutableList()
                        adapter?.addUsers(applyUsers.filterNotNull())
                        loadingMore = false
                    }
                }
            }
            // Applies the page and refresh changes to the layout now rather than at the next
            // frame.
            binding?.executePendingBindings()
            LivingLog.logDebug(TAG, "---subscribeGetOnlineUserDataBean--- either:" + either)
        })
    }

    private fun subscribeInvites() {
        viewModel.inviteResult.observe(viewLifecycleOwner) {
            onInviteResult(it)
        }
    }

    /**
     * A failure with a code and message shows the server's message. Any other failure shows a
     * generic error string. On success, the invited guest's row is updated through the adapter
     * with status 1.
     */
    private fun onInviteResult(either: Either<Failure, LinkInviteResultBean>) {
        either.either({ error ->
            if (error is Failure.FailureCodeMsg) {
                LivingLog.logInfo(TAG, "---subscribeInviteResult--- errcode:" + error.code + ",errmsg:" + error.message)
                ToastUtils.showShortToast(AppEnv.getContext(), error.message)
            } else {
                LivingLog.logInfo(TAG, "---subscribeInviteResult--- errmsg:" + error)
                ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.http_error_data_fail))
            }
        }, { success ->
            adapter?.updateStatus(success.guest_id, 1)
            // The success lambda must return a value, so Unit is returned explicitly after the
            // update.
            Unit
        })
    }

    /**
     * The count view is enabled only for a positive selection count, so 0 or a negative count
     * disables it.
     */
    private fun setInviteEnabled(num: Int) {
        binding?.countView?.setEnabled(num > 0)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // These observers use the view lifecycle as owner, so they stop with a destroyed view.
        // Every view access inside them goes through the nullable binding.
        viewModel.countLiveData?.observe(viewLifecycleOwner) { onSelectedCountChanged(it) }
        subscribeOnlineUsers(viewModel.onlineUsersResult)
        subscribeInvites()
        binding?.swipeLayout?.setOnRefreshListener { onRefresh() }
        binding?.errorView?.descriptionView?.setOnClickListener { view ->
            onRetryClick(view)
        }
        // On each scroll state change the list counts as at its end when the last visible position
        // equals itemCount - 1; for example, with 20 items, position 19 visible triggers the
        // check. Grid is tested first because GridLayoutManager is a LinearLayoutManager subclass,
        // and any other layout manager never loads more.
        binding?.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val totalItemCount = adapter?.itemCount
                val isLast = if (binding?.recyclerView?.layoutManager is GridLayoutManager) {
                    val gridLayoutManager = binding?.recyclerView?.layoutManager as GridLayoutManager
                    val lastCompletelyVisibleItemPosition = gridLayoutManager?.findLastVisibleItemPosition()
                    lastCompletelyVisibleItemPosition?.let {
                        it == totalItemCount?.minus(1)
                    } ?: false
                } else if (binding?.recyclerView?.layoutManager is LinearLayoutManager) {
                    val layoutManager = binding?.recyclerView?.layoutManager as LinearLayoutManager
                    val lastCompletelyVisibleItemPosition = layoutManager?.findLastVisibleItemPosition()
                    lastCompletelyVisibleItemPosition == totalItemCount!!.minus(1)
                } else {
                    false
                }
                // A new page is requested only at the end, with no load in flight, and when the
                // last page reported more.
                if (isLast) {
                    if (!loadingMore) {
                        if (hasMore) {
                            loadingMore = true
                            viewModel.loadMoreOnlineUsers(proom, liveId,liveType)
                        }
                    }
                }
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view model has to exist before the adapter, which receives it in its constructor.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_single_group, container, false)
        binding?.setInviteCallback(INVITE_CALLBACK)
        viewModel = ViewModelProviders.of(this).get(UserViewModel::class.java)
        adapter = OnlineUserAdapterNew(ITEM_CALLBACK, activity, viewModel, supportMultiInvite = false)
        binding?.recyclerView?.adapter = adapter
        return binding?.root
    }

    /**
     * The adapter is dropped with the view, so results arriving before a new view exists update
     * nothing.
     */
    override fun onDestroyView() {
        binding = null
        adapter = null
        initialLoaded = false
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Later resumes of the same view keep the loaded list; only a fresh view reloads.
        if (initialLoaded.not()) {
            binding?.setPage(3)
            viewModel.reloadOnlineUsers(proom, liveId,liveType)
            initialLoaded = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs once per created view, before any result can arrive, leaving the spinner stopped
        // and invite disabled.
        resetView()
    }

}
