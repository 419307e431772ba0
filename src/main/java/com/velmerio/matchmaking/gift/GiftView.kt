/*
 * Builds a gift panel that lays out backpack items and gift categories as pages of up to eight
 * entries in one ViewPager, with one tab per category, dot indicators, a banner, a coin balance, a
 * top-user strip and a repeat-count footer. setListener creates the pager adapter, and setGiftData
 * then turns backpack and gift data into categories with consecutive global page indices, passes
 * the flattened page lists to that adapter and picks the first tab and page. Page-change events
 * map a global page back to its category to keep the tab strip, indicator and banner in step.
 * currentPosition (tab) and currentItemIndex (page) are shared by all of these, with a pending
 * copy kept for restoreSelection.
 */
package com.velmerio.matchmaking.gift

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.LayoutGiftViewBinding
import com.velmerio.matchmaking.gift.model.BackpackBean
import com.velmerio.matchmaking.gift.model.BackpackItemBean
import com.velmerio.matchmaking.gift.model.GiftActivityBean
import com.velmerio.matchmaking.gift.model.GiftBean
import com.velmerio.matchmaking.gift.model.GiftCategoryItemBean
import com.velmerio.matchmaking.gift.ui.GiftTopUserAdapter
import com.velmerio.matchmaking.gift.ui.GiftTopUserBean
import com.velmerio.matchmaking.gift.ui.GiftTopUserDecoration
import com.velmerio.matchmaking.gift.ui.GiftTopUserSelectListener
import com.velmerio.matchmaking.statistics.EventManager
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.wallet.HalfRechargeActivity
import com.velmerio.matchmaking.wallet.model.BalanceService
import com.velmerio.utils.JumpUtils
import com.dalrivex.env.AppEnv
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.utils.ScreenUtil
import com.dalrivex.utils.NumberUtils
import com.dalrivex.utils.UserUtils

/**
 * Passes itself to GiftVPAdapter as the select listener, so gift and backpack taps come back
 * through onGiftSelected and onBackpackSelected.
 */
class GiftView : RelativeLayout, GiftViewSelectListener {
    /**
     * Assigned once in the constructor, so every later non-null assertion on it holds after
     * construction.
     */
    private val binding: LayoutGiftViewBinding?

    private var giftBalance: Long = 0

    /**
     * 用于恢复选中位置的字段
     */
    private var currentPosition = 0
    /**
     * Global ViewPager page index across all categories, backpack pages first; -1 means no page is
     * chosen.
     */
    private var currentItemIndex = 0
    /**
     * Tab and page saved by the first-open path of setGiftData, applied once by restoreSelection
     * and then reset to -1.
     */
    private var pendingPosition = 0
    private var pendingItemIndex = 0
    /**
     * Banner of the currently selected gift or backpack item; refreshBanner prefers it over
     * activityBanner.
     */
    private var giftBanner: GiftActivityBean? = null
    private var activityBanner: GiftActivityBean? = null
    private var pagerAdapter: GiftVPAdapter? = null
    /**
     * Categories in tab order; each one covers cateCount pages starting at global page
     * totalStartIndex.
     */
    private var cateList: List<GiftPagerCate>? = null
    /**
     * Taken from the background of rightArrow, so that background must be an AnimationDrawable or
     * the cast throws.
     */
    private var loadingAnimation: AnimationDrawable? = null
    private var listener: GiftViewListener? = null
    private var liveId: String? = null
    private var authorId: String? = null
    private var selectUid: String? = null
    private var selectedGiftId: String? = null
    private var backpackGiftId: String? = null
    private var isRepeatGift = false
    private var topUserAdapter: GiftTopUserAdapter? = null

    /**
     * Starts every index at -1, so the first setGiftData call takes the first-open path.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        currentItemIndex = -1
        pendingPosition = -1
        pendingItemIndex = -1
        currentPosition = pendingPosition

        // Passing this as the parent attaches the inflated layout as children of this view.
        binding = LayoutGiftViewBinding.inflate(LayoutInflater.from(getContext()), this)
        initViews()
    }


    private fun initViews() {
        // The banner height scales with the width returned by ScreenUtil.getScreenWidth(AppEnv.getContext()) against a 375-unit
        // base, so a 750 wide value gives 128.
        val lp = binding!!.giftPanel!!.layoutParams
        if (lp != null) {
            lp.height = (64f * ScreenUtil.getScreenWidth(AppEnv.getContext()) / 375).toInt()
        }


        binding!!.tabStrip!!.setTabBackground(R.drawable.gift_tab)
        binding!!.tabStrip!!.setTabPaddingLeftRight(DisplayUtils.dp2px(10f))
        binding!!.tabStrip!!.setDividerPosition(0)
        binding!!.tabStrip!!.setTypeface(Typeface.DEFAULT, 0)





        // Turns global page indices back into categories so the tabs and dots follow swipes and
        // programmatic scrolls.
        binding!!.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int, positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Each page change resets the adapter's selection for the new page.
            override fun onPageSelected(position: Int) {
                if (pagerAdapter != null) {
                    pagerAdapter!!.resetSelection(position)
                }
                if (pagerAdapter != null) {
                    pagerAdapter!!.refreshSelectedIds(position)
                }
                // Clearing the item banner makes the banner fall back to the activity banner, or
                // hide, until a selection callback sets a new one.
                giftBanner = null
                refreshBanner()

                if (cateList == null) {
                    return
                }

                // The listener gets onSelectedChanged for every category visited, so its final
                // call is for the matching category, or for the last category when none matches.
                for (i in cateList!!.indices) {
                    val c = cateList!![i]
                    if (listener != null) {
                        listener!!.onSelectedChanged(c.isBackpack())
                    }
                    if (c.containsIndex(position)) {
                        if (c.isSpecialCurrency()) {
                            isRepeatGift = true
                            refreshBalanceView()
                        } else {
                            isRepeatGift = false
                            refreshBalanceView()
                        }
                        // Records the tab index so the tab strip listener and scrollToCate agree
                        // on the current tab.
                        currentPosition = i

                        binding!!.tabStrip!!.selectTab(i)
                        // When the indicator already has this category's dot count, only the
                        // selected dot moves; otherwise it is rebuilt. For a category starting at
                        // page 3 with 2 pages, page 4 selects dot 1.
                        if (c.cateCount == binding!!.pageIndicator!!.getIndicatorConfig().getIndicatorSize()) {
                            binding!!.pageIndicator!!.onPageSelected(position - c.totalStartIndex)
                        } else {
                            binding!!.pageIndicator!!.onPageChanged(c.cateCount, position - c.totalStartIndex)
                        }

                        break
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        loadingAnimation = binding!!.rightArrow!!.getBackground() as AnimationDrawable

        // Both the balance text and the coin icon open the recharge screen.
        binding!!.countText!!.setOnClickListener(OnClickListener { v: View? -> openRecharge() })

        binding!!.leftArrow!!.setOnClickListener { v: View? -> openRecharge() }
        binding!!.footerLayout.setOnClickListener { showGiftCountMenu() }

        binding!!.pageIndicator!!.getIndicatorConfig().setNormalColor(AppEnv.getContext().getResources().getColor(R.color.gift_point_bg))
        binding!!.pageIndicator!!.getIndicatorConfig().setSelectedColor(AppEnv.getContext().getResources().getColor(R.color.gift_point))
        // Selected and normal dots use the same 5dp width.
        var gap = DisplayUtils.dp2px(5f)
        binding!!.pageIndicator!!.getIndicatorConfig().setNormalWidth(gap)
        binding!!.pageIndicator!!.getIndicatorConfig().setSelectedWidth(gap)

        initTopUsers()
    }

    private val count: Int
        /**
         * 获取当前输入框中的数字，输入框为空或不合法时返回 0
         */
        get() {
            // The footer's subtitle text holds the repeat count that this getter and
            // resolveSendCount parse.
            val currentNumText: CharSequence? = binding?.subtitleText?.text
            return if (currentNumText != null
            ) NumberUtils.parseIntOrDefault(currentNumText.toString(), 0)
            else 0
        }

    /**
     * 弹出连送数量选择弹窗
     */
    private fun showGiftCountMenu() {
        val menu: GiftCountPopupMenu = GiftCountPopupMenu()
        // The menu opens anchored to the footer and starts from the current count; a chosen count
        // is written back to the subtitle text.
        menu.show(context as Activity, binding!!.footerLayout, count, object : GiftCountSelectListener {
            override fun onCountSelected(count: Int) {
                binding!!.subtitleText!!.text = count.toString() + ""
            }
        })
    }

    private fun setFooterVisible(visible: Boolean) {
        binding!!.footerLayout.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * Logs an analytics event, then opens the half-screen recharge page.
     */
    private fun openRecharge() {
        EventManager.sendEventWithValue("invest_money_evnet_click", "礼物面板")
        HalfRechargeActivity.start(context, "invest_send_gifts", "")
    }

    /**
     * Re-enables the balance controls, resets their icons and shows the stored giftBalance.
     */
    private fun refreshBalanceView() {
        binding!!.countText!!.setEnabled(true)
        binding!!.leftArrow!!.setEnabled(true)

        binding!!.countText!!.setCompoundDrawablesWithIntrinsicBounds(
            0, 0,
            R.drawable.arrow_common_right_btn, 0
        )
        binding!!.leftArrow!!.setImageResource(R.drawable.global_icon_coin)
        binding!!.countText!!.setText(giftBalance.toString())
    }

    

    private fun showActivityBanner(activeBean: GiftActivityBean?) {
        // On OPPO devices for low-level users, a banner whose schema contains luckyAngel hides the
        // whole panel instead of showing.
        if (AppEnv.isOppo() && UserManager.isLowLevel()) {
            if (activeBean?.schema != null && activeBean.schema.contains("luckyAngel")) {
                binding!!.giftPanel!!.setVisibility(GONE)
                return
            }
        }
        binding!!.giftPanel!!.setVisibility(VISIBLE)

        // The image load runs even when activeBean is null, with a null URL.
        FrescoImageLoader.getInstance().loadUrl(binding!!.giftImage, activeBean?.image, "")
        if (TextUtils.isEmpty(activeBean?.text)) {
            binding!!.titleText!!.setText("")
        } else {
            binding!!.titleText!!.setText(activeBean?.text)
        }
        if (!TextUtils.isEmpty(activeBean?.schema)) {
            // liveId, authorId and selectUid are read when the banner is tapped, so later
            // setLiveInfo or setSelectedUid calls apply to it.
            binding!!.giftPanel!!.setOnClickListener { v: View? ->
                JumpUtils.from(activeBean?.schema).setUid(UserUtils.getUid()).setLiveId(liveId).setAuthorId(authorId).setTargetUid(selectUid).setFullScreen(false).setNewTask(true).jump(getContext())
            }
        } else {
            // Clearing the listener keeps a previous banner's link from staying active on a banner
            // without a schema.
            binding!!.giftPanel!!.setOnClickListener(null)
        }
    }

    fun onShowChanged(show: Boolean) {
    }

    fun startLoadingAnimation() {
        // The spinner is shown only while the adapter has no categories yet.
        if (pagerAdapter != null && pagerAdapter!!.hasCategories()) {
            return
        }
        binding!!.rightArrow!!.setVisibility(VISIBLE)
        if (loadingAnimation != null) {
            loadingAnimation!!.start()
        }
    }

    fun stopLoadingAnimation() {
        binding!!.rightArrow!!.setVisibility(GONE)
        if (loadingAnimation != null) {
            loadingAnimation!!.stop()
        }
    }

    /**
     * Each call builds a new adapter and discards the old one's data, so it must come before
     * setGiftData, which only hands data to an existing adapter.
     */
    fun setListener(listener: GiftViewListener) {
        this.listener = listener
        pagerAdapter = GiftVPAdapter(listener, this)
        binding!!.viewPager.setAdapter(pagerAdapter!!)
    }

    fun restoreSelection() {
        // Applies the saved tab and page once, then clears them so a second call does nothing.
        if (pendingPosition != -1 && pendingItemIndex != -1) {
            currentItemIndex = pendingItemIndex
            currentPosition = pendingPosition

            scrollToCate(currentPosition)

            pendingPosition = -1
            pendingItemIndex = -1
        }
        // Always ends at -1, so the next setGiftData call takes the first-open path again.
        currentPosition = -1
    }

    fun setIndicatorColor(color: Int) {
        binding!!.tabStrip!!.setIndicatorColor(color)
    }

    fun setBackpackGiftId(backpack: String?) {
        // Stored for the next setGiftData call and also forwarded to the current adapter.
        this.backpackGiftId = backpack
        if (pagerAdapter != null) {
            pagerAdapter!!.setBackpackId(backpack)
        }
    }

    fun setSelectedGiftId(giftId: String?) {
        // Stored for the next setGiftData call, where it locates the gift to select, and forwarded
        // to the adapter now.
        this.selectedGiftId = giftId
        if (pagerAdapter != null) {
            pagerAdapter!!.setSelectedGiftId(giftId)
        }
    }

    /**
     *  活动公告
     */
    fun setActivityBanner(activeBean: GiftActivityBean?) {
        // A null bean compares as not true, so it clears the activity banner like an invalid one.
        if (activeBean?.isValid() == true) {
            this.activityBanner = activeBean
        } else {
            this.activityBanner = null
        }
        refreshBanner()
    }

    /**
     * 刷新 banner：优先显示礼物 banner，其次活动 banner
     */
    private fun refreshBanner() {
        // Item banner first, then activity banner, otherwise the panel is hidden.
        when {
            giftBanner?.isValid() == true -> {
                showActivityBanner(giftBanner)
            }

            activityBanner?.isValid() == true -> {
                showActivityBanner(activityBanner)
            }

            else -> { // 都为空：礼物 tab 无 banner，活动兜底也没有
                binding?.giftPanel?.setVisibility(GONE)
            }
        }
    }

    /**
     * 更新余额（对外接口，供外部调用）
     */
    fun setBalance(balance: Long) {
        // Updates the field and the text without rendering icons or saving to BalanceService.
        this.giftBalance = balance
        binding!!.countText!!.setText(balance.toString())
    }

    fun onBalanceSpent(amount: Long) {
    }

    /**
     * 扣除余额
     */
    fun deductBalance(amount: Long): Long {
        // Clamped at zero: a balance of 50 minus 80 becomes 0.
        giftBalance -= amount
        if (giftBalance < 0) giftBalance = 0

        binding!!.countText!!.setText(giftBalance.toString())
        // 同步到 BalanceService
        BalanceService.saveBalance(giftBalance)
        return giftBalance
    }

    /**
     * 余额是否足够
     */
    fun hasEnoughBalance(amount: Long): Boolean {
        // A balance equal to the amount counts as enough.
        return giftBalance >= amount
    }

    fun setLiveInfo(liveId: String, authorId: String) {
        this.liveId = liveId
        this.authorId = authorId
    }

    fun setGiftData(backpackBean: BackpackBean, giftList: MutableList<GiftCategoryItemBean?>, shouldJumpBackpack: Boolean) {
        val allAdapterList: MutableList<BaseAdapterList> = ArrayList()
        // 本次是否定位到背包
        var jumpedToBackpack = false

        // The backpack is hidden only when failureCode is -2; a null code shows it.
        val showBackpackData = backpackBean.failureCode == null ||
                backpackBean.failureCode != -2


        // Backpack pages are built even when hidden; resetting nextIndex to 0 then makes the gift
        // pages start at page 0.
        val backpackResult = buildBackpackPages(backpackBean, backpackGiftId)
        if (!showBackpackData) {
            backpackResult.nextIndex = 0
        }

        val giftResult: GiftPagerData = buildGiftPages(backpackResult.nextIndex, giftList, selectedGiftId)

        // Local banner chosen below; it reaches the field only on the first-open path.
        var giftBanner: GiftActivityBean? = null


        val pagerList = ArrayList<GiftPagerCate>()
        if (showBackpackData) {
            pagerList.addAll(backpackResult.backpackPagerList)
        } else {
            // The same -1 value is passed to setDividerPosition() when the backpack is hidden, while initViews
            // passes 0.
            binding!!.tabStrip!!.setDividerPosition(-1)
        }
        // Backpack tabs come before gift tabs, the same order used for the adapter lists below, so
        // tab and page indices line up.
        pagerList.addAll(giftResult.giftPagerList)

        if (showBackpackData) {
            for (cate in backpackResult.backpackPagerList) {
                allAdapterList.addAll(cate!!.cateItem!!.buildAdapterLists())
            }
        }
        for (cate in giftResult.giftPagerList) {
            allAdapterList.addAll(cate!!.cateItem!!.buildAdapterLists())
        }


        // On a rebuild this stays -1, so the adapter receives no page to select.
        currentItemIndex = -1
        this.cateList = pagerList

        //只在首次打开时根据参数决定恢复位置，重建时跳过（currentPosition != -1）
        if (currentPosition == -1) {
            // With a matching backpackGiftId its page is chosen; otherwise page 0 with the first
            // backpack item's banner.
            if (shouldJumpBackpack) {
                if (backpackResult.selectBackpackItem == null) {
                    currentItemIndex = 0
                    if (backpackResult.firstBackpack != null) {
                        giftBanner = backpackResult.firstBackpack!!.gift_banner
                    }
                } else {
                    currentItemIndex = backpackResult.selectPos
                    if (backpackResult.selectBackpackItem != null) {
                        giftBanner = backpackResult.selectBackpackItem!!.gift_banner
                    }
                }
            } else {
                // Without a matching gift the first gift becomes selected and its page is
                // nextIndex; with a 10-item backpack that is page 2.
                if (giftResult.selectGiftBean == null) {
                    if (giftResult.firstGift != null) {
                        // Overwrites selectedGiftId before setCategories, so the adapter gets the
                        // first gift's id.
                        selectedGiftId = giftResult.firstGift!!.gift_id
                        giftBanner = giftResult.firstGift!!.banner
                    }
                    currentItemIndex = backpackResult.nextIndex
                } else {
                    currentItemIndex = giftResult.selectPos
                    if (giftResult.selectGiftBean != null) {
                        giftBanner = giftResult.selectGiftBean!!.banner
                    }
                }
            }
        }


        if (pagerAdapter != null) {
            pagerAdapter!!.setCategories(allAdapterList, selectedGiftId, currentItemIndex, backpackGiftId)
        }

        // The tab strip reads and writes currentPosition through this listener, and a tab tap
        // scrolls to that category.
        binding!!.tabStrip!!.setOnPagerTabListener(object : GiftPagerTabListener(cateList!!) {
            override fun onTabSelected(position: Int) {
                this@GiftView.currentPosition = position
                scrollToCate(position)
            }

            override fun getCurrentTab(): Int {
                return this@GiftView.currentPosition
            }
        })

        if (currentPosition == -1) {
            if (shouldJumpBackpack) {
                // Jumping to the backpack uses tab 0 and marks the jump so the repeat footer below
                // is not shown.
                currentPosition = 0
                onShowChanged(false)
                jumpedToBackpack = true
            } else {
                // With only one tab, currentPosition stays -1, scrollToCate finds no tab and
                // pendingPosition stays -1.
                if (pagerList.size > 1) {
                    if (giftResult.selectTab > -1) {
                        // Converts the gift-tab order to a full tab index: with the backpack
                        // shown, 3 gift tabs and selectTab 1, this gives 4 - 3 + 1 = 2.
                        currentPosition = pagerList.size - giftResult.giftPagerList.size + giftResult.selectTab
                    } else {
                        // When the backpack is shown it takes tab 0, so the gift tabs start at
                        // index 1.
                        currentPosition = if (showBackpackData) 1 else 0 //没有背包时tab从index0开始，有背包时从index1开始
                    }
                }
            }

            scrollToCate(currentPosition) //滚动后会触发 onPageSelected

            //保存位置，供 restoreSelection 恢复用
            pendingPosition = currentPosition
            pendingItemIndex = currentItemIndex
            // Copies the local banner into the field so refreshBanner can show it.
            this.giftBanner = giftBanner
            refreshBanner()
        }

        // This path can only show the footer; hiding it is left to the selection callbacks.
        val giftSelect = giftResult.selectGiftBean
        // 选中连送礼物时显示底部数量选择
        if (!jumpedToBackpack && giftSelect != null && giftSelect.isRepeatGift()) {
            setFooterVisible(true)
        }
    }

    fun setSelectedUid(selectUid: String) {
        this.selectUid = selectUid
    }

    fun setTopUsers(users: MutableList<GiftTopUserBean>, select: Int) {
        if (this.topUserAdapter != null) {
            // The adapter receives the users and the selected index; the list scrolls even when no
            // adapter exists.
            topUserAdapter!!.setUsers(select, users)
        }
        val manager: RecyclerView.LayoutManager? = binding!!.giftList.getLayoutManager()
        manager?.scrollToPosition(select)
    }

    fun clearTopUserSelection() {
        if (topUserAdapter != null) {
            topUserAdapter!!.clearUsers()
        }
    }

    private fun initTopUsers() {
        // A tap moves the highlight to that user, then reports the user's info to the listener.
        topUserAdapter = GiftTopUserAdapter(object : GiftTopUserSelectListener {
            override fun onUserSelected(pos: Int, topUserBean: GiftTopUserBean) {
                if (topUserAdapter != null) {
                    topUserAdapter!!.setSelectedPosition(pos)
                }
                if (listener != null) {
                    listener!!.onUserSelected(topUserBean.userInfo)
                }
            }
        })

        binding!!.giftList.addItemDecoration(GiftTopUserDecoration())
        // Horizontal list, so the top users scroll sideways.
        binding!!.giftList.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
        binding!!.giftList.setAdapter(topUserAdapter)
    }

    /**
     * 送礼数量的解析逻辑：连送礼物时读取底部数量，不合法时为 1
     */
    override fun resolveSendCount(isRepeat: Boolean): Int {
        // For repeat gifts, unparsable or non-positive text gives 1, so "0" and "abc" give 1 and
        // "5" gives 5; other gifts always send 1.
        if (isRepeat) {
            val sendCount = NumberUtils.parseIntOrDefault(binding!!.subtitleText!!.text.toString(), 1)
            if (sendCount > 0) {
                return sendCount
            } else {
                return 1
            }
        } else {
            return 1
        }
    }

    /**
     * 滚动到指定位置分类对应的页
     */
    private fun scrollToCate(type: Int) {
        // Type is a tab index. If currentItemIndex lies in that category the pager jumps to it,
        // otherwise to the category's first page. With start 2 and 3 pages, currentItemIndex 3
        // gives page 3 and dot 1, while 0 gives page 2 and dot 0.
        if (cateList == null) {
            return
        }
        for (i in cateList!!.indices) {
            val c = cateList!![i]
            if (i == type) {
                val inCurrentCate = c.containsIndex(currentItemIndex)
                val targetIndex = if (inCurrentCate) currentItemIndex else c.totalStartIndex
                val targetPage = if (inCurrentCate) currentItemIndex - c.totalStartIndex else 0
                // No animation, and a page change here fires onPageSelected.
                binding!!.viewPager.setCurrentItem(targetIndex, false)
                binding!!.pageIndicator!!.onPageChanged(c.cateCount, targetPage)
                break
            }
        }
    }


    /**
     * 构建背包分类的 Pager 列表数据（纯函数，不含副作用）
     *
     */
    private fun buildBackpackPages(backpackGiftBean: BackpackBean?, backpackGiftId: String?): BackpackPagerData {
        // Makes one backpack category: a single placeholder page for a null or empty list,
        // otherwise pages of eight items. The bean must not be null.
        var backpackResult: BackpackPagerData

        val backpackPagerList = ArrayList<GiftPagerCate>()

        if (backpackGiftBean!!.items == null) {
            // The placeholder takes page 0, so gift pages start at 1.
            backpackResult = BackpackPagerData(backpackPagerList, 1, -1, null, null)

            var itemHasTab = 1
            // The placeholder gets -1 instead of 1 only when failureCode is -1.
            if (backpackGiftBean.failureCode != null
                && backpackGiftBean.failureCode == -1
            ) {
                itemHasTab = -1
            }
            backpackPagerList.add(0, GiftPagerCate(1, 0, "背包", BackpackCateItem(null, itemHasTab)))
        } else if (backpackGiftBean.items!!.isEmpty()) {
            backpackResult = BackpackPagerData(backpackPagerList, 1, -1, null, null)

            backpackPagerList.add(0, GiftPagerCate(1, 0, "背包", BackpackCateItem(null, 1)))
        } else {
            backpackResult = BackpackPagerData(backpackPagerList, 0, -1, null, null)

            backpackResult.firstBackpack = backpackGiftBean.items!![0]

            val itemList = ArrayList<MutableList<BackpackItemBean>>()
            var subList: MutableList<BackpackItemBean> = ArrayList<BackpackItemBean>()
            val backpackItems: List<BackpackItemBean?>? = backpackGiftBean.items

            var backpackItemCount = 0
            var index = 0
            var noSelect = true
            // Items are split into pages of eight: 10 items give pages of 8 and 2.
            for (backpackItem in backpackItems!!) {
                if (backpackItemCount == 0) {
                    subList = ArrayList<BackpackItemBean>()
                }
                subList.add(backpackItem!!)

                // Only the first item matching backpackGiftId is recorded, with the page it sits
                // on; the ninth item lands on page 1.
                if (noSelect && TextUtils.equals(backpackItem!!.gift_id, backpackGiftId)) {
                    backpackResult.selectPos = index
                    backpackResult.selectBackpackItem = backpackItem
                    noSelect = false
                }

                backpackItemCount++
                if (backpackItemCount == 8) {
                    itemList.add(subList)
                    index++
                    backpackItemCount = 0
                }
            }
            // Adds the last partial page; when the count is a multiple of eight, subList is the
            // last full page already in the list and is skipped.
            if (!itemList.contains(subList)) {
                itemList.add(subList)
            }
            val backpackCateSize = itemList.size
            val cate = GiftPagerCate(backpackCateSize, 0, "背包", BackpackCateItem(itemList, 0))
            backpackPagerList.add(0, cate)
            // Base 0 plus the page count, so the gift pages start right after the backpack.
            backpackResult.nextIndex += backpackCateSize
        }
        return backpackResult
    }

    /**
     * 构建礼物分类的 Pager 列表数据（纯函数，不含副作用）
     *
     * @param startIndex     礼物第一个 tab 挂靠在背包的哪个全局 index，不显示背包时为 0
     * @param giftList       礼物分类数据
     * @param selectedGiftId 用于定位的选中礼物 ID
     */
    private fun buildGiftPages(startIndex: Int, giftList: MutableList<GiftCategoryItemBean?>, selectedGiftId: String?): GiftPagerData {
        // Each category's pages take consecutive global indices from startIndex. For example, with
        // startIndex 1 and categories of 10 and 3 gifts, the pages are 1–2 and 3. selectPos is
        // index plus page number, and selectTab is the 0-based order among the gift categories
        // that are added as tabs.
        var giftResult: GiftPagerData

        val giftPagerList = ArrayList<GiftPagerCate>()
        val giftIterator: MutableIterator<GiftCategoryItemBean?> = giftList.iterator()

        var index = startIndex

        giftResult = GiftPagerData(giftPagerList, -1, -1, null, null)
        var tabIdx = 1
        var noSelect = true
        while (giftIterator.hasNext()) {
            val giftCate: GiftCategoryItemBean? = giftIterator.next()
            // Only the first category in the list is checked, so firstGift stays null when that
            // category has no gifts.
            if (tabIdx == 1) {
                //默认选项是第一个分类的第一个礼物
                if (giftCate!!.gift_list != null && giftCate.gift_list!!.size > 0) {
                    giftResult.firstGift = giftCate.gift_list!!.get(0)
                }
            }
            // A category with a null gift list gets no tab and no page indices; an empty list
            // still gets one empty page.
            if (giftCate!!.gift_list != null) {
                val gifItemList = ArrayList<MutableList<GiftBean>>()
                var gifSubList: MutableList<GiftBean> = ArrayList<GiftBean>()
                val giftIterator2: Iterator<GiftBean?> = giftCate.gift_list!!.iterator()
                var gifCount = 0
                var pageIndex = 0//代表页下标, 每8个一组
                while (giftIterator2.hasNext()) {
                    val gifBean: GiftBean? = giftIterator2.next()
                    if (gifCount == 0) {
                        gifSubList = ArrayList<GiftBean>()
                    }
                    gifSubList.add(gifBean!!)
                    // Only the first matching gift across all categories is recorded.
                    if (noSelect) {
                        if (TextUtils.equals(gifBean!!.gift_id, selectedGiftId)) {
                            giftResult.selectPos = index + pageIndex
                            giftResult.selectGiftBean = gifBean
                            // The number of gift tabs already added, which is this category's
                            // order among them.
                            giftResult.selectTab = giftPagerList.size
                            noSelect = false
                        }
                    }

                    gifCount++
                    if (gifCount == 8) {
                        gifItemList.add(gifSubList)
                        pageIndex++
                        gifCount = 0
                    }
                }

                // Same rule as the backpack: the final partial page is added unless it is the last
                // full page already listed.
                if (!gifItemList.contains(gifSubList)) {
                    gifItemList.add(gifSubList)
                    pageIndex++
                }
                //长度
                val cateSize = gifItemList.size
                val cate = GiftPagerCate(
                    cateSize, index,
                    giftCate.name, GiftCateItem(gifItemList),
                    giftCate.currency
                )
                giftPagerList.add(cate)
                // The next category starts right after this one's pages.
                index += cateSize
            }
            tabIdx++
        }

        return giftResult
    }

    fun clearBackpackGiftId() {
        // Only the field is cleared; the adapter keeps its backpack id until setBackpackGiftId is
        // called.
        this.backpackGiftId = null
    }

    override fun onBackpackSelected(backpack: BackpackItemBean) {
        // The footer follows whether the tapped item is a repeat gift, and its banner replaces the
        // current one.
        val repeatGift = backpack.isRepeatGift
        setFooterVisible(repeatGift)
        this.giftBanner = backpack.gift_banner
        refreshBanner()
    }

    override fun onGiftSelected(giftBean: GiftBean) {
        // Same handling as a backpack tap, using the gift's own banner.
        val repeatGift = giftBean.isRepeatGift()
        setFooterVisible(repeatGift)
        this.giftBanner = giftBean.banner
        refreshBanner()
    }
}
