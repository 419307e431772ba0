/*
 * Shows a paged list of group members in a RecyclerView and lets the user invite them to a live
 * room or open their profile. onCreateView builds the binding, SingleGroupViewModel and
 * SingleGroupAdapter. onActivityCreated subscribes to the view model's LiveData and wires
 * pull-to-refresh, retry and scroll-to-bottom paging. onResume starts the first refresh once per
 * created view. The isLoading and hasMore flags, shared by the scroll listener and the page
 * observer, keep append requests from overlapping or running past the last page.
 */
package com.velmerio.matchmaking.singlegroup.ui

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
import com.velmerio.matchmaking.live.model.LinkInviteSource
import com.velmerio.matchmaking.live.model.LiveTypeBean
import com.velmerio.matchmaking.live.model.SingleUserDataBean
import com.velmerio.matchmaking.live.ui.DialogHonerListener
import com.velmerio.matchmaking.live.ui.ItemUserCallback
import com.velmerio.matchmaking.singlegroup.model.SingleGroupViewModel
import com.velmerio.matchmaking.singlegroup.model.SingleGroupWrapperViewModel
import com.velmerio.matchmaking.user.UserProfileActivity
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
 * The constructor arguments are passed unchanged to every refresh, page-load and invite call.
 * inviteGender is captured by both callbacks rather than stored as a property, and isProom selects
 * the large-room variant of those requests.
 */
class SingleGroupFragment(
        val uid: String,
        val liveId: String?,
        val liveType: Int?,
        val gender: Int?,
        val supportMultiInvite: Boolean,
        val supportInvite: Boolean,
        private val parentViewModel: SingleGroupWrapperViewModel?,
        inviteGender: Int?,
        // 是否为大房
        val isProom : Boolean,
        val honerListener : DialogHonerListener?,
        ) : Fragment(){

    // 系统重建时使用; 页面由父级按其参数重新创建
    constructor() : this("", null, null, null, false, false, null, null, false, null)

    /**
     * This is assigned in onCreateView, so the callbacks and observers that read it must not run
     * before the view exists.
     */
    private lateinit var viewModel: SingleGroupViewModel

    /**
     * This is cleared in onDestroyView along with binding, which is why every use goes through a
     * safe call.
     */
    private var adapter : SingleGroupAdapter? = null

    private var binding : FragmentSingleGroupBinding? = null

    /**
     * This is set when a page append is requested. It is cleared by any APPEND result, or by any
     * failure that is not a REFRESH.
     */
    private var isLoading = false
    /**
     * This takes the `more` flag of the last non-empty page; while it is false, scrolling never
     * requests another page.
     */
    private var hasMore = false

    val logTag = SingleGroupFragment::class.java.simpleName

    /**
     * Sends every uid collected in viewModel.invitedUids in one request, using a snapshot list.
     * When liveId is null, no request is made.
     */
    private val inviteCallback = object : InviteCallback {
        override fun onClick() {
            LivingLog.logDebug(logTag,"inviteIds:${viewModel.invitedUids.size}")
            liveId?.apply {
                viewModel.inviteUsers(this, inviteGender, viewModel.invitedUids.toList(), LinkInviteSource.LINK_INVITE_SOURCE_SINGLE_HOOD.value , isProom)
            }
        }
    }

    /**
     * This is reset in onDestroyView, so a recreated view refreshes again on its next onResume.
     */
    private var isLoaded : Boolean = false

    /**
     * Handles a tap on a single row. It does nothing in multi-invite mode or for mystery users.
     * Otherwise it invites that user as a guest when invites are supported, and opens the user's
     * profile when they are not.
     */
    private val itemUserCallback = object : ItemUserCallback {
        override fun onUserSelected(userItemBean: UserInviteBean?) {
            if (supportMultiInvite) return
            if (userItemBean?.is_mystery == true) {
                return
            }
            if (supportInvite) {
                userItemBean?.apply {
                    var gender = inviteGender
                    if (liveId == null) {
                        // This leaves only the apply block, so the debug log below still runs.
                        return@apply
                    }
                    // 普通直播间未指定性别时按用户性别邀请
                    if (liveType == LiveTypeBean.LIVE_TYPE_NORMAL.value && gender == null){
                        // For example, in a normal live room with no inviteGender, a male user is
                        // invited with gender 1 and anyone else with 2. Other live types pass
                        // inviteGender through as it is, even when it is null.
                        gender = if (userItemBean.isMale()) {
                            1
                        }else {
                            2
                        }
                    }
                    viewModel.inviteGuest(liveId, userItemBean.uid, gender, isProom)
                }
            }else {
                userItemBean?.uid?.apply {
                    if (context != null){
                        UserProfileActivity.start(context!!,this,liveId)
                    }
                }
            }

            LivingLog.logDebug(logTag, "uid:${userItemBean?.uid},title:${userItemBean?.nickname}")
        }
    }

    /**
     * A failure on REFRESH sets page 4 and stops the spinner. Any other failure only clears
     * isLoading, so the next scroll to the bottom can retry.
     */
    private fun observePageResult(liveData: LiveData<Either<PageFailure, SingleUserDataBean>>?) {
        liveData?.observe(this){
            it?.either({ pageFailure ->
                when (pageFailure.type) {
                    PageListType.REFRESH ->{
                        binding?.setPage(4)
                        binding?.swipeLayout?.setRefreshing(false)
                    }
                    PageListType.APPEND -> isLoading = false
                    else -> isLoading = false
                }
                binding?.executePendingBindings()
                LivingLog.logDebug(logTag, "subscribeGetSingleUserDataBean myFeeds==>$pageFailure")
            }, { singleUserDataBean ->
                if (!singleUserDataBean.list.isNullOrEmpty()){
                    binding?.setPage(1)
                    hasMore = singleUserDataBean.more
                    adapter?.setEndVisible(hasMore)
                    viewModel.pageOffset = NumberUtils.parseIntOrDefault(singleUserDataBean.next,0)
                    val map = singleUserDataBean.list.map { info ->
                        info?.run {
                           UserInviteBean(
                                uid = uid,
                                nickname = nickname,
                                avatar = avatar,
                                gender = gender,
                                age = age,
                                face_certified = face_certified,
                                photo_certified = photo_certified,
                                online_status = online,
                                simple = simple,
                                contribution = contribution,
                                status = 0,
                                isSelect = false,
                                is_mystery = false,
                                 a_frame = a_frame, anchor_lv = anchor_lv,
                                 prentice = prentice,
                                 nameplate =  nameplate,
                                 level_plate =  level_plate,
                                 nobility_info = nobility_info
                            )
                        }
                    }.toMutableList()
                    adapter?.setLoadEnabled(true)
                    val pageType = singleUserDataBean.pageType
                    // pageType is compared against enum ordinals. REFRESH replaces the whole list
                    // and APPEND adds to it; any other value updates the paging state but leaves
                    // the list as it is.
                    if (pageType == PageListType.REFRESH.ordinal) {
                        binding?.swipeLayout?.setRefreshing(false)
                        adapter?.replaceUsers(map)
                    }else if (pageType == PageListType.APPEND.ordinal) {
                        adapter?.appendUsers(map)
                        isLoading = false
                    }
                }else {
                    // An empty APPEND page only clears isLoading and keeps the previous hasMore.
                    // An empty refresh shows page 2.
                    if (singleUserDataBean.pageType == PageListType.APPEND.ordinal) {
                        isLoading = false
                    } else {
                        binding?.swipeLayout?.setRefreshing(false)
                        binding?.setPage(2)
                    }
                }
                binding?.executePendingBindings()
                LivingLog.logDebug(logTag, "---subscribeGetSingleUserDataBean--- either:$it")
            })
        }
    }

    /**
     * The count view is enabled only while the pending count is above zero, and initViews starts
     * it disabled.
     */
    private fun updateCountEnabled(num: Int) {
        binding?.countView?.isEnabled = num > 0
    }

    private fun initViews() {
        updateCountEnabled(0)
        binding?.setRefreshing(supportMultiInvite)
    }

    /**
     * A FailureCodeMsg shows its own message, and any other failure shows the generic connection
     * toast. On success, the guest's row gets invite status 1.
     */
    private fun subscribeLinkInviteResult() {
        viewModel.getLinkInviteResult().observe(this) {
            it.either(fnL = { failure ->
                if (failure is Failure.FailureCodeMsg) {
                    LivingLog.logInfo(logTag, "---subscribeInviteResult--- errcode:${failure.code},errmsg:${failure.message}")
                    ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                }else {
                    LivingLog.logInfo(logTag,"---subscribeInviteResult--- errmsg:$failure")
                    ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.connect_exception_toast))
                }
            },fnR = { data ->
                adapter?.updateInviteStatus(data.guest_id,1)
                Unit
            })
        }
    }

    /**
     * Each refresh path resends the same constructor arguments. Only the retry click and the first
     * load set page 3 before refreshing; a swipe refresh does not.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.pendingCount.observe(this){
            updateCountEnabled(it)
        }
        observePageResult(viewModel.getPageResult())
        subscribeLinkInviteResult()

        binding?.swipeLayout?.setOnRefreshListener {
            viewModel.refreshGroup(uid, liveId, liveType, gender, isProom)
        }
        binding?.errorView?.descriptionView?.setOnClickListener {
            binding?.setPage(3)
            viewModel.refreshGroup(uid, liveId, liveType, gender, isProom)
        }
        binding?.emptyView?.setTitle("暂无成员")
        // Runs on every scroll-state change and loads more only when the last visible position is
        // the adapter's last item. For example, with 20 items, position 19 must be visible, no
        // load may be in flight, and hasMore must be true. GridLayoutManager is checked before its
        // parent class, and other layout managers never trigger a load.
        binding?.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val lastPosition = adapter?.itemCount
                val layoutManager = binding?.recyclerView?.layoutManager
                var isLoadData = false
                when (layoutManager) {
                    is GridLayoutManager -> {
                        isLoadData = (layoutManager.findLastVisibleItemPosition() == lastPosition?.minus(1))
                    }
                    is LinearLayoutManager -> {
                        isLoadData = (layoutManager.findLastVisibleItemPosition() == lastPosition!! - 1)
                    }
                }
                if (isLoadData && !isLoading && hasMore) {
                        isLoading = true
                        viewModel.loadGroupPage(uid, liveId, liveType, gender, isProom)
                }
            }
        })
        // A failed single-guest invite shows the failure message. A successful one shows a toast
        // and dismisses the host dialog through honerListener, if there is one.
        viewModel.getInviteResult().observe(this){
                    it.either({
                        ToastUtils.showShortToast(AppEnv.getContext(), it.message)
                        Unit
                    },{
                        ToastUtils.showShortToast(AppEnv.getContext(),"邀请成功")
                        honerListener?.onDismiss()
                        Unit
                    })
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding has to exist before the invite callback is bound to it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_single_group, container, false)
        binding?.setInviteCallback(inviteCallback)
        // The view model is created before the adapter because the adapter receives it.
        viewModel = ViewModelProviders.of(this).get(SingleGroupViewModel::class.java)
        adapter = SingleGroupAdapter(itemUserCallback,activity,viewModel,supportMultiInvite,supportInvite)
        binding?.recyclerView?.adapter = adapter
        return binding?.root
    }

    override fun onDestroyView() {
        // Binding and adapter are released here, and the safe calls above turn later uses into
        // no-ops.
        binding = null
        adapter = null
        isLoaded = false
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // isLoaded makes sure the full-page refresh runs once per created view and not on every
        // resume.
        if (!isLoaded) {
            binding?.setPage(3)
            viewModel.refreshGroup(uid, liveId, liveType, gender, isProom)
            isLoaded = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after onCreateView, so the binding is set before the count view is disabled.
        initViews()
    }
}
