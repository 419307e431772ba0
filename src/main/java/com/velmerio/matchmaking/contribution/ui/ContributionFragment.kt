/*
 * Shows a paged, pull-to-refresh list of contribution entries for one uid and liveId, fed by a
 * LiveData of Either results from ContributionViewModel. The first load starts in onResume, the
 * swipe gesture and the error view's retry start later refreshes, and a scroll listener asks for
 * the next page when the last row is visible. Every result goes through onUserDataChanged, which
 * sets the binding status, the adapter rows and the hasMore and loadingMore flags that gate the
 * next page request. binding and adapter exist only between onCreateView and onDestroyView, so
 * every use goes through a safe call.
 */
package com.velmerio.matchmaking.contribution.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.contribution.model.ContributionBean
import com.velmerio.matchmaking.contribution.model.ContributionViewModel
import com.velmerio.matchmaking.databinding.FragmentContributionBinding
import com.velmerio.matchmaking.live.model.LiveTypeBean
import com.velmerio.matchmaking.user.UserProfileActivity
import com.velmerio.matchmaking.user.model.UserItemBean
import com.dalrivex.baseui.feed.rlw.PageFailure
import com.dalrivex.baseui.feed.rlw.PageListType
import com.dalrivex.baseui.manager.FontsManager
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Either
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.NumberUtils
import com.dalrivex.utils.ToastUtils

/**
 * Hosts one page of the gift contribution list. A null uid or liveId is passed through to the view
 * model as is. The defaults serve the system's re-creation; the wrapper dialog then puts a new page
 * in its place.
 */
class ContributionFragment(val uid: String? = null, val liveId: String? = null, private val liveType: Int? = null) :
    Fragment() {

    // 日志TAG
    val logTag = ContributionFragment::class.java.simpleName

    // 布局
    private var binding: FragmentContributionBinding? = null

    // 集合适配器
    private var adapter: ContributionAdapter? = null

    // 视图模型
    private lateinit var viewModel: ContributionViewModel

    // 本场礼物名称
    private var giftName = "玫瑰"

    // 是否正在加载更多
    private var loadingMore = false

    // 是否有更多
    private var hasMore = false

    // 条目点击
    private val userCallback = object : ItemUserCallback {
        // Mystery users only get a toast; the profile opens only when both the item's uid and
        // liveId are known, and the debug log runs for every other click, including a null item.
        override fun onUserClick(userItemBean: UserItemBean?) {
            if (userItemBean?.is_mystery == true) {
                ToastUtils.showShortToastRes(AppEnv.getContext(), R.string.tip_no_view_info)
                return
            }
            if (userItemBean?.uid != null && liveId != null) {
                UserProfileActivity.start(activity as FragmentActivity, userItemBean?.uid, liveId)
            }
            LivingLog.logDebug(
                logTag,
                "uid:" + userItemBean?.uid + ",title:" + userItemBean?.nickname
            )
        }
    }

    // 刷新
    private fun refreshData() {
        // Unlike doRefresh, this leaves the status as it is; it serves the swipe gesture, whose
        // spinner onUserDataChanged stops.
        viewModel.refresh(uid, liveId)
    }

    /**
     * Apply the custom font to the total value text
     */
    private fun applyTypeface() {
        binding?.textView?.typeface = FontsManager.getAlternateBoldFont()
    }

    /**
     * Show loading state and refresh
     */
    private fun doRefresh() {
        // 加载中
        binding?.setStatus(3)
        viewModel.refresh(uid, liveId)
    }

    /**
     * Retry when load error
     */
    private fun onRetryClick(view: View?) {
        doRefresh()
    }

    // 关注更新
    private fun subscribeUserData(liveData: LiveData<Either<PageFailure, ContributionBean>>?) {
        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed and a
        // re-created view gets a fresh observer.
        liveData?.observe(viewLifecycleOwner) {
            onUserDataChanged(it)
        }
    }

    // 监听结果
    private fun onUserDataChanged(either: Either<PageFailure, ContributionBean>?) {
        either?.either({
            // Failures carry a PageListType value in type, while successes carry its ordinal in
            // pageType. A failed refresh shows the error status (4) and stops the spinner; a
            // failed append only clears loadingMore, so the next scroll to the bottom can try
            // again.
            when (it.type) {
                PageListType.REFRESH -> {
                    // 加载失败
                    binding?.setStatus(4)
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
            LivingLog.logDebug(logTag, "subscribeGetUserDataBean myFeeds==>$it")
        }, {
            // A null or empty refresh shows the empty state (status 2) and stops the swipe spinner;
            // an empty append keeps the list shown, clears loadingMore and takes hasMore as sent.
            // Neither changes the page index.
            if (it.list != null && it.list.isNotEmpty()) {
                // 加载成功
                binding?.setStatus(1)

                hasMore = it.more
                adapter?.setEndVisible(hasMore)
                // The next page index comes from it.next with 0 as the fallback; for example, next
                // "3" makes pageIndex 3. hasMore feeds both the end marker and the scroll guard.
                viewModel.pageIndex = NumberUtils.parseIntOrDefault(it.next, 0)
                adapter?.setLoadEnabled(true)

                // Only the REFRESH and APPEND ordinals change the list: a refresh replaces every
                // row, while an append adds rows and frees the scroll guard.
                when (it.pageType) {
                    PageListType.REFRESH.ordinal -> {
                        binding?.swipeLayout?.setRefreshing(false)
                        adapter?.replaceItems(it.list)
                    }
                    PageListType.APPEND.ordinal -> {
                        adapter?.appendItems(it.list)
                        loadingMore = false
                    }
                }
            } else if (it.pageType == PageListType.APPEND.ordinal) {
                hasMore = it.more
                adapter?.setEndVisible(hasMore)
                loadingMore = false
            } else {
                // 无数据
                binding?.swipeLayout?.setRefreshing(false)
                binding?.setStatus(2)
            }

            binding?.executePendingBindings()
            // This runs for every success, empty ones included, so the total shows the latest
            // response's total_num; giftName was fixed in onCreate.
            binding?.textView?.text = "本场送礼" + giftName + "值：" + it.total_num

            LivingLog.logDebug(logTag, "---subscribeGetUserDataBean--- either:$either")
        })
    }

    /**
     * Relies on viewModel, which onCreateView sets earlier in the lifecycle.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // observe contribution data
        subscribeUserData(viewModel.getContributions())

        // Refresh
        binding?.swipeLayout?.setOnRefreshListener {
            refreshData()
        }

        // retry handle
        binding?.errorView?.descriptionView?.setOnClickListener {
            onRetryClick(it)
        }

        // load more handle
        binding?.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val itemCount = adapter?.itemCount

                var isBottom = false
                val layoutManager = binding?.recyclerView?.layoutManager
                // GridLayoutManager extends LinearLayoutManager, so it has to be checked first.
                // The bottom is reached when the last visible position is the final index; for
                // example, 20 items with position 19 visible.
                if (layoutManager is GridLayoutManager) {
                    val lastPosition = layoutManager.findLastVisibleItemPosition()
                    if (itemCount != null) {
                        isBottom = lastPosition == itemCount - 1
                    }
                } else if (layoutManager is LinearLayoutManager) {
                    val lastPosition = layoutManager.findLastVisibleItemPosition()
                    isBottom = lastPosition == itemCount!! - 1
                }
                // loadingMore blocks a second request while one is pending, and hasMore stops
                // requests after the last page; onUserDataChanged clears loadingMore when the
                // append result or failure arrives.
                if (isBottom && !loadingMore && hasMore) {
                    // load more data here
                    loadingMore = true
                    viewModel.loadNextPage(uid, liveId)
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onCreateView, which hands giftName to the adapter, so the name has to be
        // chosen here.
        if (liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
            // 天字房间显示钻石值
            giftName = "钻石"
        }
    }

    /**
     * viewModel is assigned here, before onActivityCreated and onResume read the lateinit field.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_contribution, container, false
        )

        // viewModel init
        viewModel = ViewModelProviders.of(this)[ContributionViewModel::class.java]

        // adapters
        adapter = ContributionAdapter(userCallback, activity, viewModel, giftName)
        binding?.recyclerView?.adapter = adapter
        return binding?.root
    }

    override fun onDestroyView() {
        // Clearing initialLoaded makes onResume load again when a new view is created for this
        // fragment instance.
        binding = null
        adapter = null
        initialLoaded = false
        super.onDestroyView()
    }

    // 是否已加载首页
    private var initialLoaded = false

    override fun onResume() {
        super.onResume()
        // The first page loads once per view; later resumes keep the current list.
        if (!initialLoaded) {
            doRefresh()
            initialLoaded = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyTypeface()
    }
}
