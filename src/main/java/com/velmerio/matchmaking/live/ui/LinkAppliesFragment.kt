/*
 * Shows pending seat applications for a live room on two pages, male and female, each a
 * RecyclerView with its own empty view, inside a ViewPager with a tab strip. onViewCreated gets
 * the view model, starts the fetch, subscribes to three LiveData results (the applies list, the
 * accept result and the reject result) and then builds the pages. Accept and reject taps from
 * either adapter go through linkApplyOptClickCallback to the view model. Their results are given
 * to both adapters and posted on the event bus. The applies result switches the loading and error
 * views and reports the total to the callback.
 */
package com.velmerio.matchmaking.live.ui

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.FragmentLinkAppliesBinding
import com.velmerio.matchmaking.live.model.LinkAppliesBean
import com.velmerio.matchmaking.live.model.LinkAppliesItemBean
import com.velmerio.matchmaking.live.model.LinkAppliesViewModel
import com.velmerio.matchmaking.live.model.LinkInviteResultBean
import com.velmerio.matchmaking.message.ClickUserListener
import com.dalrivex.baseui.views.common.ViewEmpty
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.manager.EventBusManager
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.ToastUtils

/**
 * Constructor values are kept in arguments, so the system can re-create this fragment; the
 * callback and the user listener are none after re-creation.
 */
class LinkAppliesFragment() : Fragment() {

    /**
     * Only liveId and the two flags go into the arguments bundle, because the getters below read
     * them from it; the callback and listener are held in plain fields.
     */
    constructor(isExclusive: Boolean, liveId: String, isProom: Boolean, callback: LinkAppliesFragmentCallback,
                clickUserListener: ClickUserListener?) : this() {
        this.callback = callback
        this.clickUserListener = clickUserListener
        arguments = Bundle().apply {
            putBoolean("isExclusive", isExclusive)
            putString("liveId", liveId)
            putBoolean("isProom", isProom)
        }
    }

    private val isExclusive get() = requireArguments().getBoolean("isExclusive")
    /**
     * requireArguments throws if the fragment has no arguments, and the !! throws if the bundle
     * has no liveId.
     */
    val liveId get() = requireArguments().getString("liveId")!!
    val isProom get() = requireArguments().getBoolean("isProom")
    private var callback: LinkAppliesFragmentCallback? = null
    private var clickUserListener: ClickUserListener? = null
    private lateinit var binding: FragmentLinkAppliesBinding
    private lateinit var viewModel: LinkAppliesViewModel
    private lateinit var maleAdapter: LinkAppliesAdapter
    private lateinit var femaleAdapter: LinkAppliesAdapter
    /**
     * Nullable because findViewById may find nothing; both are set only in onViewCreated.
     */
    private var maleEmptyView: ViewEmpty? = null
    private var femaleEmptyView: ViewEmpty? = null

    val logTag: String = LinkAppliesFragment::class.java.simpleName

    /**
     * Taps without an item or without a ticket_id do nothing. Accept also sends the item's
     * seat_id, while reject sends only the ticket.
     */
    private val linkApplyOptClickCallback = object:LinkApplyOptClickCallback{
        override fun onApplyOptClick(itemBean: LinkAppliesItemBean?, accept: Boolean) {
            itemBean?.let {
                it.ticket_id?.let {ticketId->
                    if(accept){
                        viewModel.inviteGuest(liveId,itemBean.seat_id,ticketId,isProom)
                    }else{
                        viewModel?.rejectApply(liveId,ticketId,isProom)
                    }
                }
            }
        }
    }

    /**
     * 订阅获取申请列表
     */
    private fun subscribeLinkApplies(liveData: LiveData<Either<Failure, LinkAppliesBean>>?){
        // A null Either is skipped. The list pages are left untouched on failure and changed only
        // on success.
        liveData?.observe(this){
            it?.either({ failure ->
                when (failure) {
                    is Failure.FailureCodeMsg -> {
                        LivingLog.logInfo(logTag,"---subscribeGetLinkApplies--- errcode:${failure.code},errmsg:${failure.message}")
                        ToastUtils.showShortToast(AppEnv.getContext(),failure.message)
                    }
                    else -> {
                        LivingLog.logInfo(logTag,"---subscribeGetLinkApplies--- errmsg:${failure}")
                        ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.base_network_error))
                    }
                }
                // On failure the loading view is hidden and the error view is shown; tapping it
                // retries the fetch.
                showContentView()
            },{ resultBean ->
                hideAllViews()
                var maleHasItem = false
                var femaleHasItem = false
                if (resultBean.males != null && resultBean.males.size > 0) {
                    maleHasItem = true
                    maleAdapter.setEndVisible(false)
                    maleAdapter.setLoadEnabled(true)
                    maleAdapter.updateApplies(resultBean.males.toMutableList())
                } else {
                    maleEmptyView?.visibility = ViewEmpty.VISIBLE
                }
                if (resultBean.females != null && resultBean.females.size > 0) {
                    femaleHasItem = true
                    femaleAdapter.setEndVisible(false)
                    femaleAdapter.setLoadEnabled(true)
                    femaleAdapter.updateApplies(resultBean.females.toMutableList())
                } else {
                    femaleEmptyView?.visibility = ViewEmpty.VISIBLE
                }
                // A missing total_num is reported as 0.
                callback?.onApplyCountChanged(resultBean.total_num ?: 0)
                // Example: males empty and three females means page 1, the female page, is
                // selected. If both lists are empty or males has items, the current page stays.
                if (!maleHasItem && femaleHasItem) {
                    binding.viewPager.currentItem = 1
                }
                LivingLog.logDebug(logTag,"---subscribeGetLinkApplies--- either:${it}")
            })
        }
    }

    /**
     * 订阅发送邀请请求
     */
   private fun subscribeLinkInvite(liveData: MutableLiveData<Either<Failure, LinkInviteResultBean>>){
        liveData.observe(this){
            it.either({ failure ->
                when (failure) {
                    is Failure.FailureCodeMsg -> {
                        LivingLog.logInfo(logTag,"---subscribeLinkInvite--- errcode:${failure.code},errmsg:${failure.message}")
                        ToastUtils.showShortToast(AppEnv.getContext(),failure.message)
                    }
                    else -> {
                        LivingLog.logInfo(logTag,"---subscribeLinkInvite--- errmsg:${failure}")
                        ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.base_network_error))
                    }
                }
            }
            ) { resultBean ->
                ToastUtils.showShortToast(AppEnv.getContext(), "已同意申请")
                // The result goes to both adapters, since the fragment does not track which page
                // holds the accepted applicant.
                maleAdapter?.markInviteAccepted(resultBean)
                femaleAdapter?.markInviteAccepted(resultBean)
                // The event is posted only on success, after both adapters are updated.
                EventBusManager.getInstance().getEventBus()
                    .post(LiveLinkApplyEvent())
            }
        }
    }

    /**
     * 订阅发送拒绝请求
     */
    private fun subscribeLinkApplyReject(liveData: MutableLiveData<Either<Failure, String>>){
        liveData.observe(this) {
            it.either({ failure ->
                when (failure) {
                    is Failure.FailureCodeMsg -> {
                        LivingLog.logInfo(logTag,"---subscribeLinkInvite--- errcode:${failure.code},errmsg:${failure.message}")
                        ToastUtils.showShortToast(AppEnv.getContext(),failure.message)
                    }
                    else -> {
                        LivingLog.logInfo(logTag,"---subscribeLinkInvite--- errmsg:${failure}")
                        ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.base_network_error))
                    }
                }
            }) { resultBean ->
                ToastUtils.showShortToast(AppEnv.getContext(), "已拒绝申请")
                // Here the success value is a String from getInviteTicket, and it is passed to
                // both adapters.
                maleAdapter?.markInviteRejected(resultBean)
                femaleAdapter?.markInviteRejected(resultBean)
                EventBusManager.getInstance().getEventBus()
                    .post(LiveLinkApplyEvent())
            }
        }
    }

    /**
     * Only starts the request; the result reaches the UI through the observer set up in
     * subscribeLinkApplies.
     */
    private fun loadLinkApplies(){
        binding.errorView.visibility = ViewEmpty.GONE
        binding.loadingView.visibility = ViewEmpty.VISIBLE
        viewModel.fetchApplies(liveId,isProom)
    }

    /**
     * Despite the name, this shows the error view, not the list.
     */
    private fun showContentView() {
        binding.loadingView.visibility = ViewEmpty.GONE
        binding.errorView.visibility = ViewEmpty.VISIBLE
    }

    private fun hideAllViews() {
        binding.loadingView.visibility = ViewEmpty.GONE
        binding.errorView.visibility = ViewEmpty.GONE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentLinkAppliesBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to this fragment.
        viewModel = ViewModelProviders.of(this).get(LinkAppliesViewModel::class.java)

        // The fetch starts before the observer is attached. LiveData keeps its latest value and
        // delivers it once the owner is started, so an early result is not lost.
        loadLinkApplies()
        subscribeLinkApplies(viewModel.getApplies())
        subscribeLinkInvite(viewModel.getInviteResult())
        subscribeLinkApplyReject(viewModel.getInviteTicket())
        // Both pages use the same action text; only isExclusive chooses which.
        val maleEmptyActionText: String
        val femaleEmptyActionText: String
        if (isExclusive) {
            maleEmptyActionText = "邀请好友"
            femaleEmptyActionText = "邀请好友"
        } else {
            maleEmptyActionText = "邀请房间嘉宾"
            femaleEmptyActionText = "邀请房间嘉宾"
        }
        val maleAppliesView = layoutInflater.inflate(R.layout.app_pager_link_applies,null)
        val maleAppliesRecyclerView:RecyclerView = maleAppliesView.findViewById(R.id.recyclerView)!!

        maleEmptyView = maleAppliesView.findViewById(R.id.emptyView)
        maleEmptyView?.let{
            it.setTitle("暂无嘉宾申请上麦 快去主动邀请吧")
            it.showActionView()
            it.setActionText(maleEmptyActionText)
            // The empty-view action calls the host's onRefresh rather than loadLinkApplies, so it
            // does nothing when callback is null.
            it.setActionListener{ _ ->
                callback?.onRefresh()
            }
        }
        // activity!! throws if the fragment is not attached. Both adapters share the same click
        // callback and user listener.
        maleAdapter = LinkAppliesAdapter(linkApplyOptClickCallback,activity!!,clickUserListener)
        maleAppliesRecyclerView.adapter = maleAdapter
        val femaleAppliesView = layoutInflater.inflate(R.layout.app_pager_link_applies,null)
        val femaleAppliesRecyclerView:RecyclerView = femaleAppliesView.findViewById(R.id.recyclerView)!!
        femaleEmptyView = femaleAppliesView.findViewById(R.id.emptyView)
        femaleEmptyView?.let {
            it.setTitle("暂无嘉宾申请上麦 快去主动邀请吧")
            it.showActionView()
            it.setActionText(femaleEmptyActionText)
            it.setActionListener{ _ ->
                callback?.onRefresh()
            }
        }
        femaleAdapter = LinkAppliesAdapter(linkApplyOptClickCallback,activity!!,clickUserListener)
        femaleAppliesRecyclerView.adapter = femaleAdapter

        // Index 0 is male and index 1 is female, in both viewList and titleList, and the page
        // switch in subscribeLinkApplies relies on this order.
        val viewList = ArrayList<View>()
        viewList.add(maleAppliesView)
        viewList.add(femaleAppliesView)
        val titleList = ArrayList<String>()
        titleList.add("男嘉宾申请")
        titleList.add("女嘉宾申请")
        val myPagerAdapter = MyPagerAdapter(viewList, titleList)
        binding.viewPager.adapter = myPagerAdapter
        // With two pages, a limit of 1 keeps both pages alive while either one is shown.
        binding.viewPager.offscreenPageLimit = 1
        binding.tabStrip.setViewPager(binding.viewPager)
        binding.tabStrip.setAllCaps(true)
        binding.tabStrip.setIndicatorResource(R.drawable.dialog_honored_tab_color_list)
        binding.tabStrip.setTabPaddingLeftRight(DisplayUtils.dp2px(20f))
        binding.tabStrip.setTypeface(Typeface.DEFAULT, 0)
        binding.tabStrip.setOnTabClickListener { position -> binding.viewPager.currentItem = position }
        // Retries the fetch by hiding the error view and showing the loading view again.
        binding.errorView.setOnClickListener {
            loadLinkApplies()
        }
    }
}
