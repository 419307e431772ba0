/*
 * Shows a paged panel for sending gifts and backpack items to one chat user, and keeps a local
 * copy of the sender's rose and diamond balances. Gift categories and backpack data arrive as
 * LiveData from ImGiftViewModel. Once both are present, buildPagers cuts them into pages of eight:
 * one backpack tab first, then one tab per gift category. It hands the flat page list to
 * ImGiftVPAdapter. Page swipes and tab taps stay in step through categoryPagers, which maps global
 * pager indexes to tabs. Clicks come back through ImGiftViewListener, are checked against the
 * local balance and sent through the view model; the result lowers the balance and records the
 * last choice in GiftDataSource.
 */
package com.velmerio.matchmaking.message.im.ui

import android.graphics.Typeface
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.baseui.ConfirmDialog
import com.velmerio.matchmaking.baseui.ConfirmDialogListener
import com.velmerio.matchmaking.databinding.FragmentImGiftBinding
import com.velmerio.matchmaking.gift.GiftDataSource
import com.velmerio.matchmaking.gift.model.BackpackBean
import com.velmerio.matchmaking.gift.model.BackpackItemBean
import com.velmerio.matchmaking.gift.model.BackpackItemType
import com.velmerio.matchmaking.gift.model.BackpackSendResultBean
import com.velmerio.matchmaking.gift.model.GiftBean
import com.velmerio.matchmaking.gift.model.GiftCategoryItemBean
import com.velmerio.matchmaking.gift.model.GiftSendResultBean
import com.velmerio.matchmaking.gift.model.TWO
import com.velmerio.matchmaking.gift.model.ONE
import com.velmerio.matchmaking.message.im.model.ImGiftViewModel
import com.velmerio.matchmaking.setting.model.PrivacyViewModel
import com.velmerio.matchmaking.user.model.UserInfoBean
import com.velmerio.matchmaking.wallet.HalfRechargeActivity
import com.velmerio.matchmaking.watch.DialogSendFreeGift
import com.dalrivex.baseui.base.BaseFragment
import com.dalrivex.env.AppEnv
import com.dalrivex.manager.LogManager
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.utils.NumberUtils
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.ToastUtils
import kotlin.jvm.JvmStatic

class ImGiftFragment : BaseFragment(), ImGiftViewListener {
    private lateinit var binding: FragmentImGiftBinding
    private lateinit var viewModel: ImGiftViewModel
    /**
     * Created in initAdapter on every onViewCreated; while it is null, the adapter calls below are
     * skipped.
     */
    private var adapter: ImGiftVPAdapter? = null
    /**
     * One entry per tab in tab order, backpack first. Rebuilt by buildPagers and read by the page
     * and tab listeners to find which tab owns a global page index.
     */
    private var categoryPagers: MutableList<ImGiftPagerCate>? = null
    private var userInfo: UserInfoBean? = null
    /**
     * Local balance copies. They are set from the view model's LiveData, with null becoming 0, and
     * lowered right after a successful send, so the shown number changes before the next
     * loadMyBalance.
     */
    private var roseBalance: Long = 0
    private var diamondBalance: Long = 0
    private var selectedGiftId: String? = null
    private var selectedBackpackId: String? = null
    private var isViewCreated: Boolean = false
    /**
     * True while the current page belongs to a category for which isTargetCurrency holds; it
     * decides which balance the title text shows.
     */
    private var isDiamondSelected: Boolean = false
    private var animation: AnimationDrawable? = null

    /**
     * -1 means no tab has been chosen yet, which makes buildPagers pick a default tab and page;
     * restoreSelection sets it back to -1.
     */
    private var tabIndex: Int = -1
    private var pageIndex: Int = -1

    /**
     * The default tab and page of a first build, kept so restoreSelection can apply them again; -1
     * when nothing is waiting.
     */
    private var pendingTab: Int = -1
    private var pendingPage: Int = -1


    companion object {
        @JvmStatic
        fun newInstance(userInfo: UserInfoBean): ImGiftFragment {
            return ImGiftFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("key_user_info", userInfo)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Without this argument userInfo stays null, and gift and backpack clicks then send
            // nothing.
            userInfo = it.getParcelable("key_user_info")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentImGiftBinding.inflate(inflater, container, false)
        viewModel = ViewModelProviders.of(this).get(ImGiftViewModel::class.java)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so refreshData starts no loads while no view exists.
        isViewCreated = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewCreated = true

        // initViews creates the adapter, so clearBackpackId and the observers below must run after
        // it; otherwise the first panel build would find adapter still null.
        initViews()
        adapter?.clearBackpackId()
        observeViewModel()
    }

    private fun observeViewModel() {
        // The panel needs both category and backpack data, and the two loads can finish in either
        // order. So each observer builds only when the other LiveData already holds a value. Later
        // updates of either one, such as the backpack reload after a send, rebuild all pages.
        viewModel.giftCategoryData.observe(viewLifecycleOwner) { categoryData ->
            categoryData?.category_list?.let { categoryList ->
                viewModel.backpackData.value?.let { backpackData ->
                    showGiftPanel(backpackData, categoryList)
                }
            }
        }
        viewModel.backpackData.observe(viewLifecycleOwner) { backpack ->
            backpack?.let {
                viewModel.giftCategoryData.value?.category_list?.let { categoryList ->
                    showGiftPanel(it, categoryList)
                }
            }
        }
        // The title shows only the active currency's balance, so a rose update while a diamond tab
        // is showing is stored but not displayed.
        viewModel.roseBalance.observe(viewLifecycleOwner) { rose ->
            roseBalance = rose ?: 0
            if (!isDiamondSelected) {
                binding.titleText.text = rose.toString()
            }
        }
        viewModel.diamondBalance.observe(viewLifecycleOwner) { diamond ->
            diamondBalance = diamond ?: 0
            if (isDiamondSelected) {
                binding.titleText.text = diamond.toString()
            }
        }

        // Loads start only after the observers are attached, and run again on every view creation.
        viewModel.loadGiftCategories()
        viewModel.loadBackpackData()
        viewModel.loadMyBalance()
    }

    private fun initViews() {
        binding.tabStrip.setTabBackground(R.mipmap.gift_tab_divider_img)
        binding.tabStrip.setTabPaddingLeftRight(DisplayUtils.dp2px(10F))
        binding.tabStrip.setDividerPosition(0)
        binding.tabStrip.setTypeface(Typeface.DEFAULT, 0)

        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
            }

            override fun onPageSelected(position: Int) {
                adapter?.selectPosition(position)
                adapter?.refreshSelection(position)

                // Finds the tab whose page range holds the global position. With a 2-page backpack
                // and a 3-page category starting at 2, position 3 falls in that category, and the
                // indicator gets dot 3 - 2 = 1.
                categoryPagers?.forEachIndexed { index, cate ->
                    if (cate.containsIndex(position)) {
                        // Tabs for which isTargetCurrency holds show the diamond balance, and the
                        // balance area stops reacting to taps. Other tabs bring back the rose
                        // balance and its recharge taps.
                        if (cate.isTargetCurrency()) {
                            isDiamondSelected = true
                            disableSendButton()
                        } else {
                            isDiamondSelected = false
                            enableSendButton()
                        }

                        tabIndex = index
                        binding.tabStrip.selectTab(tabIndex)

                        val pageSizeCurrent: Int = cate.cateCount
                        val pageSizeIndicator = binding.circleIndicator.getIndicatorConfig()
                            .getIndicatorSize()
                        // If the indicator already has as many dots as this tab has pages, only
                        // the dot moves. Otherwise the indicator is rebuilt with the new count, as
                        // when a swipe crosses into another tab.
                        if (pageSizeCurrent == pageSizeIndicator) {
                            binding.circleIndicator.onPageSelected(position - cate.totalStartIndex)
                        } else {
                            binding.circleIndicator.onPageChanged(
                                cate.cateCount,
                                position - cate.totalStartIndex
                            )
                        }

                        // Leaves onPageSelected at the first matching tab, so later tabs are not
                        // checked.
                        return
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        binding.titleText.setOnClickListener {
            openRecharge()
        }
        binding.firstIcon.setOnClickListener {
            openRecharge()
        }
        val config = binding.circleIndicator.getIndicatorConfig()
        config.setNormalColor(
            AppEnv.getContext().getResources().getColor(R.color.py_dot_normal_color)
        )
        config.setSelectedColor(
            AppEnv.getContext().getResources().getColor(R.color.py_dot_selected_color)
        )
        // Normal and selected dots share the same 5dp width, so only the colour marks the current
        // page.
        val indicatorSize: Int = DisplayUtils.dp2px(5F)
        config.setNormalWidth(indicatorSize)
        config.setSelectedWidth(indicatorSize)
        initAdapter()
    }


    /**
     * Picks the send path by backpack type. Free-gift and system-consume items go through
     * sendFreeBackpack, which may ask first. User-consume items need enough roses for their
     * amount. Any other type is sent at once. Nothing happens while the fragment has no activity.
     */
    private fun sendBackpackItem(userInfo: UserInfoBean, backpack: BackpackItemBean) {
        activity ?: return

        val backpackType = backpack.type

        if (backpackType == BackpackItemType.BACKPACK_ITEM_FREE_GIFT.value) {
            sendFreeBackpack(backpack, userInfo.uid)
            return
        }
        if (backpackType == BackpackItemType.BACKPACK_ITEM_USER_CONSUME.value) {
            val backpackAmount = backpack.amount ?: 0L
            // A missing amount counts as 0 here. With too few roses, the user gets a toast and the
            // recharge screen instead of a send.
            if (roseBalance < backpackAmount) {
                ToastUtils.showShortToastRes(AppEnv.getContext(), R.string.balance_insufficient)
                activity?.let { act ->
                    HalfRechargeActivity.start(
                        act, "invest_private_send_gifts", StringUtils.getString2(R.string.recharge_title_gift)
                    )
                }
                return
            }
            viewModel.sendBackpack(
                userInfo.uid, backpack.config_id, backpack.amount
            ) { result -> onBackpackSent(result, backpack) }
            return
        }
        if (backpackType == BackpackItemType.BACKPACK_ITEM_SYSTEM_CONSUME.value) {
            sendFreeBackpack(backpack, userInfo.uid)
            return
        }
        viewModel.sendBackpack(
            userInfo.uid, backpack.config_id, backpack.amount
        ) { result -> onBackpackSent(result, backpack) }
    }

    private fun onBackpackSent(result: BackpackSendResultBean, backpack: BackpackItemBean) {
        // Only a positive amount in the result lowers the rose balance. The id saved here lets
        // buildBackpackPager select the same item after the reload below rebuilds the pages
        // through the backpackData observer.
        val amount = result.amount ?: 0L

        if (amount > 0) {
            deductRose(amount)
        }
        selectedBackpackId = backpack.gift_id
        GiftDataSource.saveLastSelectedImBackpack(backpack.gift_id)

        viewModel.loadBackpackData()
    }

    private fun sendFreeBackpack(backpack: BackpackItemBean, uid: String) {
        // With the prompt setting on, the send waits for the confirm button in DialogSendFreeGift,
        // and cancel drops it; with the setting off, the item goes out at once.
        if (PrivacyViewModel.isFreeGiftPromptEnabled()) {
            val dialog = DialogSendFreeGift(
                activity!!, object : ConfirmDialogListener {
                    override fun onSureClicked() {
                        viewModel.sendBackpack(
                            uid, backpack.config_id, backpack.amount
                        ) { result -> onBackpackSent(result, backpack) }
                    }

                    override fun onCancelClicked() {

                    }
                })
            dialog.setConfirmText("所赠" + backpack.name + "为免费礼物")
            dialog.show()
        } else {
            viewModel.sendBackpack(
                uid, backpack.config_id, backpack.amount
            ) { result -> onBackpackSent(result, backpack) }
        }
    }

    private fun onGiftSent(result: GiftSendResultBean, giftBean: GiftBean) {
        // The server's deducted amount goes to the balance matching the gift's currency. Only rose
        // gifts are remembered as the last chosen gift for the next panel build.
        if (giftBean.isDiamond()) {
            deductDiamond(result.deducted)
        } else {
            deductRose(result.deducted)
            selectedGiftId = giftBean.gift_id
            GiftDataSource.saveLastSelectedImGift(giftBean.gift_id)
        }
    }

    /**
     * Used on diamond tabs. Makes the balance text and icon ignore taps, removes the rose drawable
     * from the text and shows the diamond balance.
     */
    private fun disableSendButton() {
        binding.titleText.isEnabled = false
        binding.firstIcon.isEnabled = false
        binding.titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        binding.firstIcon.setImageResource(R.mipmap.icon_recharge)
        binding.titleText.text = diamondBalance.toString()
    }

    private fun openRecharge() {
        context?.let { ctx ->
            HalfRechargeActivity.start(
                ctx, "invest_private_send_gifts", ""
            )
        }
    }

    /**
     * Used on non-diamond tabs. Turns taps back on, restores the rose drawables and shows the rose
     * balance.
     */
    private fun enableSendButton() {
        binding.titleText.isEnabled = true
        binding.firstIcon.isEnabled = true
        binding.titleText.setCompoundDrawablesWithIntrinsicBounds(
            0, 0, R.drawable.icon_indicator_rose, 0
        )
        binding.firstIcon.setImageResource(R.drawable.icon_recharge_rose)
        binding.titleText.text = roseBalance.toString()
    }

    private fun showGiftPanel(
        backpackBean: BackpackBean,
        giftList: List<GiftCategoryItemBean>,
    ) {
        // Read again on each build, so a rose gift saved by onGiftSent in the meantime becomes the
        // preferred selection.
        selectedGiftId = GiftDataSource.getLastSelectedImGift()
        hideLoading()
        buildPagers(backpackBean, giftList)
    }

    private fun buildPagers(
        backpackBean: BackpackBean,
        giftList: List<GiftCategoryItemBean>,
    ) {
        // Flat page list for the adapter, in pager order: backpack pages, then each gift
        // category's pages. This order matches the start indexes stored in each ImGiftPagerCate.
        val pagerList: MutableList<ImBaseAdapterList> = mutableListOf()

        val backpackPagerData: ImBackpackPagerData =
            buildBackpackPager(backpackBean, selectedBackpackId)

        // Gift pages start right after the backpack pages, so the gift builder gets the backpack
        // page count as its first global index.
        val giftPagerData: ImGiftPagerData = buildGiftPager(
            backpackPagerData.nextIndex, giftList, selectedGiftId
        )

        val cateList: MutableList<ImGiftPagerCate> = mutableListOf()
        cateList.addAll(backpackPagerData.backpackPagerList)
        cateList.addAll(giftPagerData.giftPagerList)

        for (pager in backpackPagerData.backpackPagerList) {
            pagerList.addAll(pager.cateItem.buildAdapterLists())
        }
        for (pagerAdapter in giftPagerData.giftPagerList) {
            pagerList.addAll(pagerAdapter.cateItem.buildAdapterLists())
        }
        this.categoryPagers = cateList
        // pageIndex is reset on every build. A default page is computed only while tabIndex is -1;
        // otherwise -1 goes to the adapter and the current tab is kept.
        pageIndex = -1
        if (tabIndex == -1) {
            // More than one tab means at least one gift category, because the backpack adds
            // exactly one tab. Then the remembered gift's page is used. If there is none, the
            // first page after the backpack is used and the first category's first gift is
            // selected. With only the backpack tab, the remembered item's page or else page 0 is
            // used.
            if (cateList.size > 1) {
                if (giftPagerData.selectGiftBean == null) {
                    val first = giftPagerData.firstGift
                    if (first != null) {
                        selectedGiftId = first.gift_id
                    }
                    pageIndex = backpackPagerData.nextIndex
                } else {
                    pageIndex = giftPagerData.selectPos
                }
            } else {

                if (backpackPagerData.selectBackpackItem == null) {
                    backpackPagerData.firstBackpack
                    pageIndex = 0
                } else {
                    pageIndex = backpackPagerData.selectPos
                }

            }
        }
        adapter?.setCategories(pagerList, selectedGiftId, pageIndex, selectedBackpackId)

        // The listener is replaced on every build with one bound to the new categoryPagers. It
        // shares tabIndex with the page change listener.
        binding.tabStrip
            .setOnPagerTabListener(object : ImGiftPagerTabListener(categoryPagers!!) {
                override fun onTabSelected(position: Int) {
                    tabIndex = position
                    selectTab(tabIndex)
                }

                override fun getCurrentTab(): Int {
                    return tabIndex
                }
            })


        // Default tab on a first build: the remembered gift's tab, or else tab 1, the first gift
        // category. The choice is also kept as pending for restoreSelection.
        if (tabIndex == -1) {
            if (cateList.size > 1) {
                tabIndex = if (giftPagerData.selectTab > -1) giftPagerData.selectTab else 1
            } else {
                tabIndex = 0
            }
            pendingTab = tabIndex
            pendingPage = pageIndex
            selectTab(tabIndex)
        }
    }

    /**
     * Builds the single backpack tab. A null item list gives one placeholder page, whose second
     * argument is -1 when failureCode is -1 and 1 otherwise. An empty list gives a placeholder
     * with 1. Otherwise the items are cut into pages of eight. selectPos counts pages from 0,
     * which is also the global index, because this tab starts at 0.
     */
    private fun buildBackpackPager(
        backpackBean: BackpackBean,
        selectGiftId: String?,
    ): ImBackpackPagerData {
        val backpackPagerList: MutableList<ImGiftPagerCate> = mutableListOf()
        var nextIndexCount = 0
        var needSetSelectBackpack = true
        var selectBackpack: BackpackItemBean? = null
        var firstBackpack: BackpackItemBean? = null
        var selectPos = -1


        val backpackItems = backpackBean.items

        if (backpackItems == null) {
            var localVersion: Int = 1
            val errorCode = backpackBean.failureCode

            if (errorCode != null && errorCode == -1) {
                localVersion = -1
            }
            val backpackPager = ImGiftPagerCate(
                1, 0, "背包", ImBackpackCateItem(null, localVersion)
            )
            backpackPagerList.add(backpackPager)
            nextIndexCount++
        } else {
            if (backpackItems.isEmpty()) {
                val backpackPager =
                    ImGiftPagerCate(1, 0, "背包", ImBackpackCateItem(null, 1))
                backpackPagerList.add(backpackPager)
                nextIndexCount++
            } else {
                firstBackpack = backpackItems[0]
                val pages: MutableList<MutableList<BackpackItemBean>> = mutableListOf()
                var pagerList: MutableList<BackpackItemBean> = mutableListOf()
                var pagerChildSize: Int = 0

                var pagerIndex = 0
                for (backpackItem in backpackItems) {
                    if (pagerChildSize == 0) {
                        pagerList = mutableListOf()
                    }
                    pagerList.add(backpackItem)

                    // Only the first item with a matching gift_id is selected; later duplicates
                    // are ignored.
                    if (needSetSelectBackpack && TextUtils.equals(
                            backpackItem.gift_id, selectGiftId
                        )
                    ) {
                        selectBackpack = backpackItem
                        selectPos = pagerIndex
                        needSetSelectBackpack = false
                    }
                    //每页8个
                    pagerChildSize++
                    if (pagerChildSize == 8) {
                        pages.add(pagerList)
                        pagerIndex++
                        pagerChildSize = 0
                    }
                }
                // A full last page was already added inside the loop, so only a partial page is
                // added here. Ten items give pages of 8 and 2; sixteen give two pages of 8 and no
                // third.
                if (!pages.contains(pagerList)) {
                    pages.add(pagerList)
                }
                val giftCateItem = ImBackpackCateItem(pages, 0)
                val pageSize: Int = pages.size
                val pager = ImGiftPagerCate(pageSize, 0, "背包", giftCateItem)
                backpackPagerList.add(pager)
                nextIndexCount += pageSize
            }
        }
        return ImBackpackPagerData(
            backpackPagerList, nextIndexCount, selectPos, selectBackpack, firstBackpack
        )
    }

    /**
     * Builds one tab per category with a non-null gift_list, each cut into pages of eight, with
     * pages numbered from nextIndex. A null gift_list adds no tab but still advances tabPosition,
     * so firstGift comes only from the list's first category.
     */
    private fun buildGiftPager(
        nextIndex: Int,
        giftList: List<GiftCategoryItemBean>,
        selectGiftId: String?,
    ): ImGiftPagerData {
        val giftPagerList: MutableList<ImGiftPagerCate> = ArrayList()
        var needSetSelectGift = true
        var firstGiftBean: GiftBean? = null
        var selectGiftBean: GiftBean? = null
        var selectGiftTab = -1

        var nextIndexCount = nextIndex

        var selectGiftPos = -1
        var tabPosition = 1


        var pos = 0
        for (categoryItemBean in giftList) {
            //如果是第一个标签
            if (tabPosition == 1) {
                val giftBeans = categoryItemBean.gift_list
                if (giftBeans != null && giftBeans.size > 0) {
                    firstGiftBean = giftBeans[0]
                }
            }
            val giftBeans = categoryItemBean.gift_list
            if (giftBeans != null) {
                val pagers: MutableList<MutableList<GiftBean>> = mutableListOf()

                var pagerChildSize = 0
                var pagerList: MutableList<GiftBean> = mutableListOf()

                val iterator: Iterator<GiftBean> = giftBeans.iterator()
                // The outer loop runs once per page. A full page breaks out of the inner loop, and
                // continue starts the next page on the same iterator. When the iterator runs dry,
                // the outer pass adds any partial page and then the tab. Seventeen gifts give
                // pages of 8, 8 and 1; an empty list gives one empty page.
                var isContinue = true

                while (isContinue) {
                    pagerChildSize = 0
                    while (iterator.hasNext()) {
                        val giftBean = iterator.next()
                        if (pagerChildSize == 0) {
                            pagerList = mutableListOf()
                        }
                        pagerList.add(giftBean)

                        if (needSetSelectGift && TextUtils.equals(
                                giftBean.gift_id, selectGiftId
                            )
                        ) {
                            selectGiftBean = giftBean
                            // pos counts the pages already finished across all categories, so
                            // nextIndex + pos is the global index of the page being filled. The
                            // tab is giftPagerList.size + 1 because the backpack holds tab 0.
                            selectGiftPos = nextIndex + pos
                            selectGiftTab = giftPagerList.size + 1
                            needSetSelectGift = false
                        }
                        //每页8个，满页后开始新的一页
                        pagerChildSize++
                        if (pagerChildSize == 8) {
                            pagers.add(pagerList)
                            pos++
                            break
                        }
                    }
                    if (pagerChildSize == 8) continue
                    if (!pagers.contains(pagerList)) {
                        pagers.add(pagerList)
                        pos++
                    }
                    val pagerSize: Int = pagers.size
                    giftPagerList.add(
                        ImGiftPagerCate(
                            pagerSize,
                            nextIndexCount,
                            categoryItemBean.name,
                            ImGiftCateItem(pagers),
                            categoryItemBean.currency
                        )
                    )
                    // The next category's pages start right after this one's.
                    nextIndexCount += pagerSize
                    isContinue = false

                }

            }
            tabPosition++
        }
        return ImGiftPagerData(
            giftPagerList,
            selectGiftTab,
            selectGiftPos,
            selectGiftBean,
            firstGiftBean
        )
    }

    /**
     * Subtracts and clamps at zero; for example, 50 roses minus 80 leaves 0. The title changes
     * only while a rose tab is showing.
     */
    private fun deductRose(amount: Long) {
        roseBalance -= amount
        if (roseBalance < 0) roseBalance = 0
        if (!isDiamondSelected) binding.titleText.text = roseBalance.toString()
    }

    /**
     * Same clamping for diamonds; the title changes only while a diamond tab is showing.
     */
    fun deductDiamond(amount: Long) {
        diamondBalance -= amount
        if (diamondBalance < 0) diamondBalance = 0
        if (isDiamondSelected) binding.titleText.text = diamondBalance.toString()
    }

    fun hideLoading() {
        binding.secondIcon.visibility = View.GONE
        animation?.stop()
    }

    /**
     * Moves the pager to the tab at position: to pageIndex if that page lies in the tab, otherwise
     * to the tab's first page, without animation. It then resets the indicator to the tab's page
     * count. A position with no matching tab changes nothing.
     */
    private fun selectTab(position: Int) {
        categoryPagers?.forEachIndexed { index, cate ->
            if (index == position) {
                val isCotainsIndex = cate.containsIndex(pageIndex)
                val itemPosition: Int =
                    if (isCotainsIndex) pageIndex else cate.totalStartIndex

                val indicatorPosition: Int
                if (isCotainsIndex) {
                    indicatorPosition = pageIndex - cate.totalStartIndex
                } else {
                    indicatorPosition = 0
                }
                binding.viewPager.setCurrentItem(itemPosition, false)
                binding.circleIndicator.onPageChanged(cate.cateCount, indicatorPosition)
                return
            }
        }
    }

    private fun initAdapter() {
        // The selection callbacks do nothing here; gift and backpack clicks reach this fragment,
        // passed first, through its ImGiftViewListener methods.
        adapter = ImGiftVPAdapter(this, object : ImGiftViewSelectListener {
            override fun onGiftSelected(giftBean: GiftBean) {
            }

            override fun onBackpackSelected(backpack: BackpackItemBean) {
            }
        })
        binding.viewPager.adapter = adapter
    }

    override fun onGiftClick(giftBean: GiftBean) {
        // An amount NumberUtils cannot parse counts as 0. Only rose gifts are checked against the
        // local balance; diamond gifts skip this check.
        val amount: Long = NumberUtils.parseLongOrDefault(giftBean.amount, 0L)
        if (!giftBean.isDiamond() && roseBalance < amount) {
            ToastUtils.showShortToastRes(AppEnv.getContext(), R.string.balance_insufficient)
            activity?.let { act ->
                HalfRechargeActivity.start(
                    act, "invest_private_send_gifts", StringUtils.getString2(R.string.recharge_title_gift)
                )
            }
            return
        }
        val targetUser = userInfo ?: return

        val isBindCheck = giftBean.shouldBindCheck()

        //礼物是否进行绑定检查
        if (isBindCheck) {
            viewModel.checkBindStatus(targetUser.uid, giftBean.gift_id) { result ->
                result.either({
                    ToastUtils.showShortToast(
                        AppEnv.getContext(), it.message
                    )
                }, {
                    val type = it.type

                    if (type != null && type == ONE) {
                        if (!TextUtils.isEmpty(it.content)) {
                            ToastUtils.showShortToast(AppEnv.getContext(), it.content)
                        }
                    } else if (type != null && type == TWO) {

                        if (!TextUtils.isEmpty(it.content)) {
                            // A non-empty gift_id in the check result replaces the clicked gift's
                            // id for the send.
                            val giftId =
                                if (TextUtils.isEmpty(it.gift_id)) giftBean.gift_id else it.gift_id!!

                            val dialog =
                                ConfirmDialog(
                                    activity!!, object : ConfirmDialogListener {
                                        override fun onSureClicked() {
                                            viewModel.checkSendGift(
                                                giftId, targetUser, giftBean
                                            ) { resultBean, giftBean ->
                                                onGiftSent(resultBean, giftBean)
                                            }
                                        }

                                        override fun onCancelClicked() {

                                        }

                                    })
                            dialog.setTitleText("确认赠送")
                            dialog.setCancelText("再想想")
                            dialog.setSureText("确认")
                            dialog.setContentText(it.content!!)
                            dialog.show()
                        } else {
                            val giftId =
                                if (TextUtils.isEmpty(it.gift_id)) giftBean.gift_id else it.gift_id!!
                            viewModel.checkSendGift(
                                giftId, targetUser, giftBean
                            ) { resultBean, giftBean ->
                                onGiftSent(resultBean, giftBean)
                            }
                        }
                    } else {
                        LogManager.getInstance()
                            .report("gift-send", "im check failed, type: ${it.type}")
                    }
                })
            }

        } else {
            // Gifts without a bind check are sent straight away.
            viewModel.sendGift(targetUser, giftBean) { result, giftBean ->
                onGiftSent(result, giftBean)
            }
        }

    }

    override fun onBackpackClick(backpack: BackpackItemBean) {
        // With no user from the arguments, the click is ignored.
        userInfo?.let { sendBackpackItem(it, backpack) }

    }


    /**
     * Reloads the backpack and balance only while a view exists; gift categories are not fetched
     * again. The backpack reload rebuilds the pages through its observer.
     */
    fun refreshData() {
        if (!isViewCreated) {
            return
        }
        viewModel.loadBackpackData()
        viewModel.loadMyBalance()
    }

    /**
     * Applies the saved default tab and page once, then clears them. tabIndex becomes -1 in every
     * case, so the next buildPagers picks a default selection again.
     */
    fun restoreSelection() {
        if (pendingTab != -1 && pendingPage != -1) {
            pageIndex = pendingPage
            tabIndex = pendingTab
            selectTab(pendingTab)

            pendingTab = -1
            pendingPage = -1
        }
        tabIndex = -1
    }
}
