/*
 * Shows a refreshable, pageable list of room users and lets the user invite one of them. The
 * fragment keeps its arguments in a Bundle, inflates a data-bound layout and adapter in
 * onCreateView, and then wires the UserViewModel observers and UI listeners in onActivityCreated,
 * once the binding and view lifecycle exist. The first onResume after each view creation starts a
 * reload. Audience results switch the page state, swap or extend the adapter list and update the
 * paging flags. A tap on an item sends an invite, and a successful invite result updates that
 * user's status in the adapter.
 */
package com.velmerio.matchmaking.live.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.FragmentSingleGroupBinding
import com.velmerio.matchmaking.live.model.LinkInviteResultBean
import com.velmerio.matchmaking.live.model.LiveTypeBean
import com.velmerio.matchmaking.live.model.UserDataBean
import com.velmerio.matchmaking.live.model.UserViewModel
import com.velmerio.matchmaking.message.ClickUserListener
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

/**
 * Fragment with one recyclerView which supports refresh/load-more
 *
 * uses the user view model to load the data of the recyclerView
 */
class RoomUserFragment() : Fragment() {

    // 参数放入 arguments, 系统重建时可恢复; clickUserListener 重建后为空
    constructor(liveId: String?, liveType: Int?, seatId: Int?, proom: Boolean, clickUserListener: ClickUserListener?) : this() {
        // The listener is held only in a field, so it is lost when the system recreates the
        // fragment through the no-arg constructor.
        this.clickUserListener = clickUserListener
        // Nullable Ints are stored with putSerializable so that a null survives and reads back as
        // null rather than 0.
        arguments = Bundle().apply {
            putString("liveId", liveId)
            putSerializable("liveType", liveType)
            putSerializable("seatId", seatId)
            putBoolean("proom", proom)
        }
    }

    val liveId get() = arguments?.getString("liveId")
    /**
     * The as Int? cast gives null when the argument was absent or stored as null.
     */
    val liveType get() = arguments?.getSerializable("liveType") as Int?
    val seatId get() = arguments?.getSerializable("seatId") as Int?
    private val proom get() = arguments?.getBoolean("proom") ?: false
    /**
     * This is passed to the adapter in onCreateView, so it must be set before the view is created.
     */
    private var clickUserListener: ClickUserListener? = null

    private lateinit var viewModel: UserViewModel
    private var adapter: RoomUserAdapter? = null
    private var binding: FragmentSingleGroupBinding? = null

    /**
     * Set when a load-more request starts and cleared by any append result or non-refresh failure,
     * which stops the scroll listener from firing duplicate requests.
     */
    private var loading = false
    /**
     * Copied from the latest non-empty result, or from an empty append, and load-more only runs
     * while it is true.
     */
    private var hasMore = false
    /**
     * Reset in onDestroyView so that a recreated view reloads its data on the next onResume.
     */
    private var loaded = false
    val logTag = RoomUserFragment::class.java.simpleName

    val isProom: Boolean
        get() =
            proom

    /**
     * This runs after onCreateView, so binding and viewLifecycleOwner are already available for
     * the listeners and observers attached below.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is created here rather than in onCreateView; the observers below use the
        // fragment's view lifecycle as owner.
        viewModel = ViewModelProviders.of(this)
            .get(UserViewModel::class.java)
        subscribeOnlineUsers(viewModel.audienceResult)
        subscribeInviteResult()

        binding?.swipeLayout?.setOnRefreshListener {
            viewModel.reloadAudience(liveId, isProom)
        }
        // Tapping the error description shows page 3 and retries the same refresh that a swipe
        // would trigger.
        binding?.errorView?.descriptionView?.setOnClickListener {
            binding?.setPage(3)
            viewModel.reloadAudience(liveId, isProom)
        }
        binding?.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val itemCount = adapter?.itemCount
                val lm = binding?.recyclerView?.layoutManager
                // GridLayoutManager is tested first because it extends LinearLayoutManager and
                // would otherwise match the linear branch. With 20 items, the trigger fires only
                // when the last visible position is 19.
                val enable = when (lm) {
                    is GridLayoutManager -> {
                        itemCount != null && lm.findLastVisibleItemPosition() == itemCount - 1
                    }
                    is LinearLayoutManager -> {
                        lm.findLastVisibleItemPosition() == itemCount!! - 1
                    }
                    else -> false
                }
                // Load-more needs three things at once: the list scrolled to its end, no load in
                // flight, and the server reporting more data.
                if (enable && !loading && hasMore) {
                    loading = true
                    viewModel.loadMoreAudience(liveId, isProom)
                }
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_single_group, container, false)
        // The item callback routes taps to the invite flow, and clickUserListener may be null
        // after the fragment is recreated.
        adapter = RoomUserAdapter(itemCallback, activity, clickUserListener)
        binding?.recyclerView?.adapter = adapter
        return binding?.root
    }

    /**
     * The view references are dropped so that they do not outlive the view. The view model and its
     * observers are tied to viewLifecycleOwner and are detached along with it.
     */
    override fun onDestroyView() {
        binding = null
        adapter = null
        loaded = false
        super.onDestroyView()
    }

    /**
     * The load runs only once per view instance: page 3 is shown first, then a refresh is
     * requested.
     */
    override fun onResume() {
        super.onResume()
        if (!loaded) {
            binding?.setPage(3)
            viewModel.reloadAudience(liveId, isProom)
            loaded = true
        }
    }

    /**
     * notify every time data arrived or update
     */
    private fun subscribeOnlineUsers(liveData: LiveData<Either<PageFailure, UserDataBean>>?) {
        // Each emission is either a PageFailure tagged with the page type or a UserDataBean whose
        // pageType is compared against PageListType ordinals.
        liveData?.observe(viewLifecycleOwner, Observer { either ->
            either?.either({ failure ->
                when (failure.type) {
                    // A failed refresh shows page 4 and stops the spinner. Failures of any other
                    // type only clear the loading flag, so a later scroll can retry.
                    PageListType.REFRESH -> {
                        binding?.setPage(4)
                        binding?.swipeLayout?.setRefreshing(false)
                    }
                    PageListType.APPEND -> loading = false
                    else -> loading = false
                }
                binding?.executePendingBindings()
                LivingLog.logDebug(logTag, "subscribeGetOnlineUserDataBean myFeeds==>$failure")
            }, {
                // An empty or null refresh list stops the spinner and shows the empty page (2); an
                // empty append keeps the list shown, clears the loading flag and updates hasMore.
                // The offset is not updated in either case.
                if (it.list == null || it.list.isEmpty()) {
                    if (it.pageType == PageListType.APPEND.ordinal) {
                        hasMore = it.more
                        adapter?.setEndVisible(hasMore)
                        loading = false
                    } else {
                        binding?.swipeLayout?.setRefreshing(false)
                        binding?.setPage(2)
                    }
                } else {
                    // A non-empty result shows the list page and stores the next offset taken from
                    // it.next, with 0 as the default, for the next load-more.
                    binding?.setPage(1)
                    hasMore = it.more
                    adapter?.setEndVisible(hasMore)
                    viewModel.setPageOffset(NumberUtils.parseIntOrDefault(it.next, 0))
                    adapter?.setLoadEnabled(true)
                    when (it.pageType) {
                        PageListType.REFRESH.ordinal -> {
                            binding?.swipeLayout?.setRefreshing(false)
                            // Null beans are mapped to null and then filtered out. Each user is
                            // rebuilt as a UserInviteBean, with the two extra fields set to 0 and
                            // false.
                            adapter?.replaceUsers(it.list?.map { bean ->
                                if (bean != null)
                                    UserInviteBean(
                                        bean.uid, bean.nickname, bean.avatar, bean.gender, bean.age,
                                        bean.face_certified, bean.photo_certified, bean.online, bean.simple,
                                        bean.contribution, 0, false, bean.a_frame,
                                        bean.anchor_lv, bean.prentice,
                                        bean.nameplate, bean.level_plate, bean.nobility_info
                                    )
                                else null
                            }?.filterNotNull() ?: emptyList())
                        }
                        PageListType.APPEND.ordinal -> {
                            // The page is appended to the current list, and loading is cleared
                            // afterwards so the next end-of-list scroll can request more.
                            adapter?.addUsers(it.list?.map { bean ->
                                if (bean != null)
                                    UserInviteBean(
                                        bean.uid, bean.nickname, bean.avatar, bean.gender, bean.age,
                                        bean.face_certified, bean.photo_certified, bean.online, bean.simple,
                                        bean.contribution, 0, false, bean.a_frame,
                                        bean.anchor_lv, bean.prentice,
                                        bean.nameplate, bean.level_plate, bean.nobility_info
                                    )
                                else null
                            }?.filterNotNull() ?: emptyList())
                            loading = false
                        }
                    }
                }
                binding?.executePendingBindings()
                LivingLog.logDebug(logTag, "---subscribeGetOnlineUserDataBean--- either:$either")
            }
            )
        })
    }

    /**
     * A failure carrying a code and message shows the server's message. Any other failure shows a
     * generic string, and both cases are logged.
     */
    private fun subscribeInviteResult() {
        viewModel.inviteResult.observe(viewLifecycleOwner, Observer { either ->
            either.either({ failure ->
                if (failure is Failure.FailureCodeMsg) {
                    LivingLog.logInfo(logTag, "---subscribeInviteResult--- errcode:${failure.code},errmsg:${failure.message}")
                    ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                } else {
                    LivingLog.logInfo(logTag, "---subscribeInviteResult--- errmsg:$failure")
                    ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.app_common_note_4))
                }
            }, { resultBean: LinkInviteResultBean ->
                adapter?.updateUserStatus(resultBean.guest_id, 1)
                // The success branch ends with an explicit Unit, so the lambda returns Unit
                // instead of whatever updateUserStatus returns.
                Unit
            })
        })
    }

    /**
     * A selection is ignored when the item or liveId is null, but it is logged either way.
     */
    private val itemCallback: ItemUserCallback = object : ItemUserCallback {
        override fun onUserSelected(userItemBean: UserInviteBean?) {
            if (userItemBean != null && liveId != null) {
                // The seat id is passed to inviteUser in the gender slot. For a normal live type
                // with no seat id, the value comes from the user instead: a male user gives 1 and
                // anyone else gives 2.
                var gender = seatId
                if (liveType == LiveTypeBean.LIVE_TYPE_NORMAL.value && gender == null) {
                    gender = if (userItemBean.isMale()) 1 else 2
                }
                // liveId reads the arguments again, and it was checked for non-null just above.
                viewModel.inviteUser(liveId!!, userItemBean.uid, gender, isProom)
            }
            LivingLog.logDebug(
                logTag,
                "uid:${userItemBean?.uid},title:${userItemBean?.nickname}"
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout's refreshing binding variable is reset to false before any data arrives.
        binding?.setRefreshing(false)
    }
}
