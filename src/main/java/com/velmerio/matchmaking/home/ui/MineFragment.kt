/*
 * Runs the personal-center screen: it shows the user's profile, wallet balances, verification and
 * profile-completion progress, and a set of entries that open settings screens, in-app web pages
 * or deep links. The view model is created in onCreate. The view binding lives from onCreateView
 * to onDestroyView, and every access goes through a null-safe call. initViews wires all click
 * handlers to onClick, which routes by view id, and registers one binder per view-model LiveData.
 * Data reloads on every resume, on pull-to-refresh, after a matching event-bus event, and when
 * refresh() starts the refresh indicator. Two pieces of state sit in the view model: notDisturb
 * holds the last scroll white/transparent state, and userCompleteInfo is posted by
 * bindCompleteInfo and later read by openEditProfile.
 */
package com.velmerio.matchmaking.home.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import com.veltazo.matchmaking.normalizeUrl
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.avatar.UserAvatarBean
import com.velmerio.matchmaking.beauty.BeautyActivity
import com.velmerio.matchmaking.config.ConfigBannerItemBean
import com.velmerio.matchmaking.config.GlobalConfigService
import com.velmerio.matchmaking.config.UrlItemBean
import com.velmerio.matchmaking.databinding.FragmentMineBinding
import com.velmerio.matchmaking.dispatch.model.DispatchNotificationEvent
import com.velmerio.matchmaking.home.EquipmentActivity
import com.velmerio.matchmaking.home.viewmodel.MineViewModel
import com.velmerio.matchmaking.setting.ChatSettingActivity
import com.velmerio.matchmaking.setting.ContactSettingActivity
import com.velmerio.matchmaking.setting.DazhaohuSettingActivity
import com.velmerio.matchmaking.setting.FeedbackActivity
import com.velmerio.matchmaking.setting.HelpActivity
import com.velmerio.matchmaking.setting.MysterySettingActivity
import com.velmerio.matchmaking.setting.SettingActivity
import com.velmerio.matchmaking.setting.SwitchClickListener
import com.velmerio.matchmaking.setting.VerifyActivity
import com.velmerio.matchmaking.sign.SignRecordActivity
import com.velmerio.matchmaking.statistics.EventManager
import com.velmerio.matchmaking.statistics.FragmentTimeTracer
import com.velmerio.matchmaking.user.UserLevelActivity
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.user.UserModifyActivity
import com.velmerio.matchmaking.user.buildCompleteInfo
import com.velmerio.matchmaking.user.UserProfileActivity
import com.velmerio.matchmaking.user.model.UserDetailBean
import com.velmerio.matchmaking.user.ui.MineItemView
import com.velmerio.matchmaking.wallet.AccountActivity
import com.velmerio.matchmaking.wallet.RechargeActivity
import com.velmerio.matchmaking.wallet.model.WalletBalanceBean
import com.velmerio.matchmaking.watch.ui.TextureVideoViewOutlineProvider
import com.velmerio.utils.JumpUtils
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.dalrivex.baseui.base.BaseFragment
import com.dalrivex.baseui.manager.FontsManager
import com.dalrivex.baseui.permission.PermissionManager
import com.dalrivex.constants.H5UrlConstants
import com.dalrivex.env.AppEnv
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.manager.EventBusManager
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.utils.ScreenUtil
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.ToastUtils
import com.dalrivex.utils.UserUtils
import com.youth.banner.indicator.CircleIndicator

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 个人中心Fragment
 */
class MineFragment : BaseFragment(), View.OnClickListener, TapRefreshListener {

    /**
     * Non-null only between onCreateView and onDestroyView. LiveData binders, click lambdas and
     * event handlers can run outside that window, and the null-safe chains throughout the class
     * make them do nothing then.
     */
    private var binding: FragmentMineBinding? = null

    /**
     * Set in onCreate, before any observer or refresh uses it. Besides loading data, it carries
     * the notDisturb flag that onScrollWhiteChanged uses as scroll state, and the userCompleteInfo
     * value shared between bindCompleteInfo and openEditProfile.
     */
    private lateinit var viewModel: MineViewModel

    /**
     * Pixel width of the completion bar at 100%. It is read from the application context when the
     * fragment is constructed, and setProgressWidth scales it by the completion fraction.
     */
    private val maxProgressWidth = AppEnv.getContext().resources.getDimensionPixelOffset(R.dimen.complete_info_width)

    /**
     * Scroll distance in pixels after which the title area turns white. For example, on a 3x
     * density screen 42dp gives 126px, so scrollY 127 turns the title area white and scrollY 126
     * keeps it transparent.
     */
    private val scrollThreshold = DisplayUtils.dp2px(42f)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here rather than in onViewCreated so that the observers in initViews and the
        // loads in onResume always find it initialised.
        viewModel = ViewModelProviders.of(this).get(MineViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        binding = FragmentMineBinding.inflate(layoutInflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The flipper is stopped while it can still be reached through the binding. Once the
        // binding is cleared on the next line, nothing can stop it.
        binding?.completeTipsSwitcher?.stopFlipping()
        binding = null
        // Pairs with the registration in onViewCreated, so events are only received while a view
        // exists to update.
        if (EventBusManager.getInstance().getEventBus().isRegistered(this)) {
            EventBusManager.getInstance().getEventBus().unregister(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Checked first because EventBus throws if the same subscriber registers twice, which
        // could happen if the view is created again without the earlier unregister.
        if (!EventBusManager.getInstance().getEventBus().isRegistered(this)) {
            EventBusManager.getInstance().getEventBus().register(this)
        }
        // Must run after onCreateView has set the binding. Otherwise every setup call below would
        // silently do nothing.
        initViews()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The browse timer is driven only by show/hide transactions, not by resume or pause. Start
        // and end use the same key so that they pair up.
        if (hidden) {
            FragmentTimeTracer.end("mine_browse_time")
        } else {
            FragmentTimeTracer.start("mine_browse_time")
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including coming back from any screen opened by onClick, so edits
        // made elsewhere show up here.
        refreshData()
    }

    private fun refreshData() {
        // These three loads are independent, and their results come back through the LiveData
        // observed in initViews. Only the user-detail binder turns the refresh indicator off.
        viewModel.loadMyDetail()
        viewModel.loadMyBalance()
        viewModel.loadPageConfig()
    }

    override fun refresh() {
        // Scrolls to the top and turns the pull-to-refresh indicator on. bindUserDetail turns it
        // off once user detail is delivered.
        binding?.scrollView?.scrollTo(0, 0)
        binding?.swipeToLoadLayout?.setRefreshEnabled(true)
        binding?.swipeToLoadLayout?.setRefreshing(true)
    }

    private fun initViews() {
        // The placeholder view takes the real status bar height. It only does so if its layout
        // params are margin params, and otherwise it keeps its layout height.
        val statusBarHeight = QMUIStatusBarHelper.getStatusbarHeight(AppEnv.getContext())
        val layoutParams: ViewGroup.LayoutParams? = binding?.statusBarView?.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams.height = statusBarHeight
        }
        val bannerLayoutParams: ViewGroup.LayoutParams? = binding?.headerBackgroundView?.layoutParams
        if (bannerLayoutParams is ViewGroup.MarginLayoutParams) {
            // The header height is proportional to the screen width, with integer division applied
            // after the multiply. For example, a width of 1080 gives 1080 * 930 / 1125 = 892.8,
            // stored as 892.
            bannerLayoutParams.height = ScreenUtil.getScreenWidth(AppEnv.getContext()) * 930 / 1125
        }
        // One 14dp radius is used to clip both completion cards to rounded outlines.
        val radius = DisplayUtils.dp2px(14f)
        binding?.completeInfoSmallCard?.let {
            it.setOutlineProvider(TextureVideoViewOutlineProvider(radius))
            it.setClipToOutline(true)
            // Tapping the small card swaps in the large one. switchToPrimaryView, bound on the
            // large card just below, swaps back.
            it.setOnClickListener { v -> switchToSecondaryView(v) }
        }
        binding?.completeInfoLargeCard?.let {
            it.setOutlineProvider(TextureVideoViewOutlineProvider(radius))
            it.setClipToOutline(true)
            it.setOnClickListener { v -> switchToPrimaryView(v) }
        }
        binding?.completeInfoItem?.setDefaultHintColor()
        // Only the two balance numbers use the condensed bold font.
        binding?.coinText?.setTypeface(FontsManager.getCondensedBoldFont())
        binding?.roseText?.setTypeface(FontsManager.getCondensedBoldFont())
        // Every view registered with this is handled in onClick. onClick matches on the view's id,
        // which need not match the binding property name.
        binding?.rechargeButton?.setOnClickListener(this)
        binding?.balanceEntry?.setOnClickListener(this)
        binding?.cardIcon?.setOnClickListener(this)
        binding?.cardText?.setOnClickListener(this)
        binding?.profileEntry?.setOnClickListener(this)
        binding?.avatarView?.setOnClickListener(this)
        binding?.copyUidText?.setOnClickListener(this)
        binding?.manageIcon?.setOnClickListener(this)
        binding?.manageText?.setOnClickListener(this)
        binding?.completeInfoItem?.setOnClickListener(this)
        binding?.mysteryItem?.setOnClickListener(this)
        binding?.levelItem?.setOnClickListener(this)
        binding?.chatSettingItem?.setOnClickListener(this)
        binding?.greetingSettingItem?.setOnClickListener(this)
        binding?.verifyItem?.setOnClickListener(this)
        binding?.feedbackItem?.setOnClickListener(this)
        binding?.matchmakerIcon?.setOnClickListener(this)
        binding?.matchmakerEntry?.setOnClickListener(this)
        binding?.settingItem?.setOnClickListener(this)
        binding?.signRecordItem?.setOnClickListener(this)
        binding?.guardEntry?.setOnClickListener(this)
        binding?.coupleEntry?.setOnClickListener(this)
        binding?.helpItem?.setOnClickListener(this)
        binding?.contactSettingItem?.setOnClickListener(this)
        binding?.matchmakerManageEntry?.setOnClickListener(this)
        binding?.equipmentItem?.setOnClickListener(this)
        // The debug entry is clickable only during the trial period. Outside it, the entry is
        // removed from layout.
        if (AppEnv.withinTrialPeriod) {
            binding?.debugItem?.setOnClickListener(this)
        } else {
            binding?.debugItem?.visibility = View.GONE
        }
        binding?.signContractItem?.setOnClickListener(this)
        // The greeting item's title is set in code rather than in the layout.
        binding?.greetingSettingItem?.setTitle("自定义打招呼")
        // The switch state received here is negated before it goes to the view model. The switch
        // is set again from chat_setting.not_disturb whenever user detail is bound.
        binding?.notDisturbItem?.setSwitchClickListener(object : SwitchClickListener() {
            override fun onSwitchClick(view: View, isOpen: Boolean) {
                EventManager.sendEvent("my_wurao_click")
                viewModel.applyNotDisturb(!isOpen)
            }
        })

        // 滑动刷新
        binding?.swipeToLoadLayout?.setOnRefreshListener { refreshData() }
        // These cached values fill the header until bindUserDetail overwrites them with the loaded
        // detail.
        binding?.nicknameText?.text = UserUtils.getNickname()
        binding?.ageLocationText?.text = StringUtils.getString2(R.string.common_user_age_location, UserUtils.getAge(),
                UserUtils.getLocation())
        // This fires on every scroll step. onScrollWhiteChanged ignores steps that do not cross
        // scrollThreshold.
        binding?.scrollView?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            Log.i("mine_tab", "onScrollChange, scrollY:$scrollY, oldScrollY:$oldScrollY")
            onScrollWhiteChanged(scrollY > scrollThreshold)
        })
        // Both config flags are read once, when the view is set up. A later change to them only
        // shows after the view is created again.
        val showDispatchCenter = GlobalConfigService.isDefaultEnabled
        val showAccompanyCenter = GlobalConfigService.isAvailable()
        if (showDispatchCenter) {
            binding?.dispatchCenterEntry?.visibility = View.VISIBLE
            binding?.dispatchCenterEntry?.setOnClickListener(this)
        } else {
            binding?.dispatchCenterEntry?.visibility = View.GONE
        }
        if (showAccompanyCenter) {
            binding?.accompanyCenterEntry?.visibility = View.VISIBLE
            binding?.accompanyCenterEntry?.setOnClickListener(this)
        } else {
            binding?.accompanyCenterEntry?.visibility = View.GONE
        }
        // Flipping itself is started or stopped by bindCompleteInfo, depending on whether the
        // profile is complete.
        binding?.completeTipsSwitcher?.setFlipInterval(8000)

        // 绑定ViewModel
        viewModel.userDetail.observe(this) { bindUserDetail(it) }
        // Each binder below writes to its own views, except applyMatchmakerView. bindUserDetail
        // and bindMatchmakerIcon both set its visibility, so its final state depends on which
        // LiveData delivers last.
        viewModel.bannerList.observe(this){ bindBannerList(it) }
        viewModel.equipVisible.observe(this) { bindEquipmentVisibility(it) }
        viewModel.mysteryVisible.observe(this) { bindMysteryVisibility(it) }
        viewModel.walletBalance.observe(this) { updateWalletBalance(it) }
        viewModel.shareInviteText.observe(this) { bindH5Entry(it) }
        viewModel.mineEntranceUrl.observe(this) { bindMissionIcon(it) }
        viewModel.entranceEnabled.observe(this) { bindFirstEntryVisibility(it) }
        // These pairings are the only link between each LiveData and its view. For example,
        // helpUrl feeds the red-packet item and announcementUrl feeds the matchmaker recruiting
        // view.
        viewModel.helpUrl.observe(this) { bindRedPacketItem(it) }
        viewModel.vipUrl.observe(this) { bindInviteMissionItem(it) }
        viewModel.taskUrl.observe(this) { bindSubtitle(it) }
        viewModel.announcementUrl.observe(this) { bindMatchmakerIcon(it) }

        // 布局位置变化监听
        binding?.root?.addOnLayoutChangeListener { view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int ->
            onLayoutChanged(view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
        }
    }

    // 背景色变化，白色或者透明
    private fun onScrollWhiteChanged(isWhite: Boolean) {
        // viewModel.notDisturb holds the last white state applied here. Returning early when it
        // is unchanged keeps every scroll event from repainting the status bar and title bar. Only
        // a crossing of scrollThreshold gets past this check.
        if (viewModel.notDisturb == isWhite) {
            return
        }
        viewModel.notDisturb = isWhite
        if (isWhite) {
            // -0x1 is the int 0xFFFFFFFF, which is opaque white. The nickname copy in the title
            // bar is shown only in this white state.
            binding?.statusBarView?.setBackgroundColor(-0x1)
            binding?.titleBarView?.setBackgroundColor(-0x1)
            binding?.titleNicknameText?.visibility = View.VISIBLE
        } else {
            binding?.statusBarView?.setBackgroundColor(Color.TRANSPARENT)
            binding?.titleBarView?.setBackgroundColor(Color.TRANSPARENT)
            binding?.titleNicknameText?.visibility = View.GONE
        }
    }

    // 绑定用户信息
    private fun bindUserDetail(userDetail: UserDetailBean) {
        // Both pull-to-refresh and refresh() rely on this call to stop the indicator. Balance or
        // config results arriving first leave it spinning.
        binding?.swipeToLoadLayout?.setRefreshing(false)
        // 用户信息
        binding?.nicknameText?.text = userDetail.nickname
        binding?.ageLocationText?.text = StringUtils.getString2(R.string.common_user_age_location, userDetail.age,
                userDetail.location)
        binding?.uidText?.text = StringUtils.getString2(R.string.mine_id, userDetail.uid)
        binding?.titleNicknameText?.text = userDetail.nickname
        // This visibility comes from UserUtils. The manage icon further down is decided by the
        // loaded detail's isMatchmaker().
        binding?.matchmakerManageEntry?.visibility = if (UserUtils.isMatchmaker()) View.VISIBLE else View.GONE
        val matchmakerName = if (UserManager.isMale()) "月老管理" else "紅娘管理"
        binding?.matchmakerManageText?.text = matchmakerName

        // 头像相关
        val userAvatarIntro = userDetail.getAvatarIntro()
        // Only an explicit false enters the under-review branch. A missing intro or a null
        // approved flag takes the passed branch.
        if (userAvatarIntro?.approved == false) {
            binding?.avatarReviewMask?.visibility = View.VISIBLE
            binding?.avatarReviewTips?.visibility = View.VISIBLE
            binding?.avatarStatusImage?.setActualImageResource(R.drawable.icon_failed_approving)
            // 设置头像不可点击
            binding?.avatarStatusImage?.setEnabled(false)
            // While under review, avatar taps do nothing because the view is disabled. Both
            // branches load the same normalized origin URL.
            binding?.avatarView?.setEnabled(false)
            val avatarUrl = normalizeUrl(userAvatarIntro?.image?.origin)
            binding?.avatarView?.setAvatarBean(UserAvatarBean(avatarUrl, UserManager.isMale(), false, 0, false, null))
        } else {
            binding?.avatarReviewMask?.visibility = View.GONE
            binding?.avatarReviewTips?.visibility = View.GONE
            binding?.avatarStatusImage?.setActualImageResource(R.drawable.icon_passed_approving)
            val avatarUrl = normalizeUrl(userAvatarIntro?.image?.origin)
            binding?.avatarView?.setAvatarBean(UserAvatarBean(avatarUrl, UserManager.isMale(), false, 0, false, null))
        }
        // 免打扰
        if (userDetail.isAccompany()) {
            binding?.notDisturbItem?.visibility = View.VISIBLE
            val isNotDisturb = userDetail.chat_setting?.not_disturb ?: false
            binding?.notDisturbItem?.setSwitchChecked(isNotDisturb)
            binding?.chatSettingItem?.visibility = View.VISIBLE
        } else {
            binding?.notDisturbItem?.visibility = View.GONE
            binding?.chatSettingItem?.visibility = View.GONE
        }
        // A missing chat_setting counts as not fully set, so the item reads as still configurable.
        if (userDetail.chat_setting?.hasFullContact() == true) {
            binding?.contactSettingItem?.setValue("修改设置", false)
        } else {
            binding?.contactSettingItem?.setValue("可设置", false)
        }
        // 认证信息
        val faceCert = userDetail.face_certified
        val photoCert = userDetail.photo_certified
        // Progress starts at 1 and gains one point for each certification. Face certified without
        // photo shows 2/3, neither shows 1/3, and both replaces the progress with the verified
        // label.
        if (faceCert == true && photoCert == true) {
            binding?.verifyItem?.setValue("已认证", true)
        } else {
            var authProgress = 1
            if (faceCert == true) {
                authProgress++
            }
            if (photoCert == true) {
                authProgress++
            }
            binding?.verifyItem?.setValue("认证进度$authProgress/3", false)
        }
        // 经纪人信息
        if (userDetail.isMatchmaker()) {
            binding?.manageIcon?.visibility = View.VISIBLE
            binding?.manageText?.visibility = View.VISIBLE
            binding?.manageText?.text = if (UserManager.isMale()) "月老管理" else "红娘管理"
        } else if (userDetail.isAccompany()) {
            binding?.manageIcon?.visibility = View.VISIBLE
            binding?.manageText?.visibility = View.VISIBLE
            binding?.manageText?.text = "主播管理"
        } else {
            binding?.manageIcon?.visibility = View.GONE
            binding?.manageText?.visibility = View.GONE
        }
        // The matchmaker icon and entry always share one visibility.
        var isMatchMaker = View.GONE
        if (userDetail.isMatchmaker()) {
            isMatchMaker = View.VISIBLE
        }
        binding?.matchmakerIcon?.visibility = isMatchMaker
        binding?.matchmakerEntry?.visibility = isMatchMaker

        // 申请红娘入口
        if ( (!GlobalConfigService.isExclusiveRoomAllowed && !userDetail.isMatchmaker())) {
            binding?.applyMatchmakerView?.setVisibility(View.VISIBLE)
        } else {
            binding?.applyMatchmakerView?.setVisibility(View.GONE)
        }
        // Runs last, so the completion bar and level item reflect this same detail.
        bindCompleteInfo(userDetail)

    }

    /**
     * 绑定Banner列表
     */
    private fun bindBannerList(bannerList: List<ConfigBannerItemBean?>?) {
        // Only null hides the banner. An empty list still shows the container with an empty
        // adapter.
        if (bannerList == null) {
            bindBanner(null)
        } else {
            bindBanner(bannerList)
        }
    }

    /**
     * 绑定设备入口可见性
     */
    private fun bindEquipmentVisibility(visible: Boolean?) {
        // A null value counts as false, as it does in the two other visibility binders.
        binding?.equipmentItem?.setVisibility(if (visible == true) View.VISIBLE else View.GONE)
    }

    /**
     * 绑定神秘人入口可见性
     */
    private fun bindMysteryVisibility(visible: Boolean?) {
        binding?.mysteryItem?.setVisibility(if (visible == true) View.VISIBLE else View.GONE)
    }

    /**
     * 更新钱包余额
     */
    private fun updateWalletBalance(balance: WalletBalanceBean?) {
        // A null balance or a null field leaves the text shown before unchanged. The rose amount
        // is converted to Long, so it always displays as a whole number.
        balance?.let {
            it.rose?.let { balanceAmount ->
                binding?.roseText?.text = balanceAmount.toLong().toString()
            }
            it.coin?.let { coinAmount ->
                binding?.coinText?.text = coinAmount
            }
        }
    }

    /**
     * 绑定H5入口
     */
    private fun bindH5Entry(url: String?) {
        // Any non-null URL, even an empty one, shows the entry. The listener is replaced on each
        // update, so it always captures the latest URL.
        if (url != null) {
            binding?.inviteEntry?.visibility = View.VISIBLE
            binding?.inviteEntry?.setOnClickListener { v -> openH5Link(url, v) }
        } else {
            binding?.inviteEntry?.visibility = View.GONE
        }
    }

    private fun openH5Link(url: String, v: View?) {
        val uid = UserUtils.getUid()
        // Opens an in-app web page with the uid as both uid and user id, no title bar, and
        // authentication on.
        JumpUtils.H5Inner.of(url)
                .setUid(uid)
                .setUserId(uid)
                .setShowTitle(false)
                .setAuth(true)
                .jump()
    }

    /**
     * 绑定任务图标
     */
    private fun bindMissionIcon(urlItem: UrlItemBean?) {
        // A null item hides the icon, title and tips together. Otherwise all three are filled by
        // bindUrlItemViews.
        if (urlItem == null) {
            binding?.missionIcon?.visibility = View.GONE
            binding?.missionTitle?.visibility = View.GONE
            binding?.missionTips?.visibility = View.GONE
            return
        }
        // The mission click sends "mission_icon_click" with "my_mission_icon_click" as its value.
        bindUrlItemViews(urlItem, binding?.missionIcon, binding?.missionTitle, binding?.missionTips, "mission_icon_click",
                "my_mission_icon_click")
    }

    /**
     * 绑定首条入口可见性
     */
    private fun bindFirstEntryVisibility(visible: Boolean?) {
        binding?.firstEntryView?.setVisibility(if (visible == true) View.VISIBLE else View.GONE)
    }

    /**
     * 绑定红包入口
     */
    private fun bindRedPacketItem(urlItem: UrlItemBean?) {
        // The view model is asked to refresh before the null check, so the refresh runs even when
        // this item ends up hidden. bindInviteMissionItem does the same.
        viewModel.refreshEntranceEnabled()
        if (urlItem == null) {
            binding?.redPacketItem?.visibility = View.GONE
            return
        }
        binding?.redPacketItem?.let {
            bindUrlItemView(urlItem, it, "get_redpacket_click", null)
        }
    }

    /**
     * 绑定邀请任务入口
     */
    private fun bindInviteMissionItem(urlItem: UrlItemBean?) {
        viewModel.refreshEntranceEnabled()
        if (urlItem == null) {
            binding?.inviteMissionItem?.visibility = View.GONE
            return
        }
        binding?.inviteMissionItem?.let {
            bindUrlItemView(urlItem, it, "invite_mission_icon_click", null)
        }
    }

    /**
     * 绑定副标题
     */
    private fun bindSubtitle(urlItem: UrlItemBean?) {
        // The subtitle is hidden both when the item is null and when its subtitle is null or
        // empty.
        val subtitle = urlItem?.subtitle
        if (urlItem == null || TextUtils.isEmpty(subtitle)) {
            binding?.taskSubtitleText?.visibility = View.GONE
        } else {
            binding?.taskSubtitleText?.visibility = View.VISIBLE
            binding?.taskSubtitleText?.text = subtitle
        }
    }

    /**
     * 绑定红娘征集图标
     */
    private fun bindMatchmakerIcon(urlItem: UrlItemBean?) {
        // A null item hides the view. A non-null item never makes it visible, because that is
        // decided in bindUserDetail.
        if (urlItem == null) {
            binding?.applyMatchmakerView?.visibility = View.GONE
            return
        }
        // Without an icon, neither the image nor the click listener changes.
        if (urlItem.icon != null) {
            binding?.applyMatchmakerView?.let { wrappedView ->
                FrescoImageLoader.getInstance().loadUrl(
                    wrappedView,
                    urlItem.icon,
                    "mine_matchmaker"
                )
                val recruitTarget = urlItem.url
                // The listener is only attached for a non-null target, so a null URL keeps
                // whatever listener was attached earlier.
                if (recruitTarget != null) {
                    wrappedView.setOnClickListener {
                        openRecruitUrl(recruitTarget, it)
                    }
                }
            }
        }
    }

    private fun openRecruitUrl(recruitTarget: String, v: View?) {
        val uid = UserUtils.getUid()
        JumpUtils.from(recruitTarget)
                .setUid(uid)
                .setShowTitle(false)
                .setAuth(true)
                .jump(activity)
        // The analytics event is sent after the jump is requested, whatever the jump does.
        EventManager.sendEvent("hongjiang_recruit_icon_click")
    }

    /**
     * 绑定URL条目视图（带图标、标题和副标题）
     */
    private fun bindUrlItemViews(
        urlItem: UrlItemBean,
        iconView: ImageView?,
        titleView: TextView?,
        subtitleView: TextView?,
        eventNameA: String,
        eventNameB: String?
    ) {
        // The icon and title are always forced visible. The subtitle's visibility follows its
        // content.
        iconView?.visibility = View.VISIBLE
        titleView?.visibility = View.VISIBLE

        val title = urlItem.title
        // An empty or null title keeps whatever text the view already had.
        if (!TextUtils.isEmpty(title) && titleView != null) {
            titleView.text = title
        }

        val subtitle = urlItem.subtitle
        if (TextUtils.isEmpty(subtitle)) {
            subtitleView?.visibility = View.GONE
        } else {
            subtitleView?.visibility = View.VISIBLE
            subtitleView?.text = subtitle
        }

        val tapTarget = urlItem.url
        // Listeners are attached only when the URL is non-empty. Both views open the same target
        // and send the same events.
        if (!TextUtils.isEmpty(tapTarget)) {
            iconView?.setOnClickListener {
                openUrlWithEvent(tapTarget, eventNameA, eventNameB)
            }
            titleView?.setOnClickListener {
                openUrlWithEvent(tapTarget, eventNameA, eventNameB)
            }
        }
    }

    /**
     * 绑定URL条目视图
     */
    private fun bindUrlItemView(urlItem: UrlItemBean, mineItemView: MineItemView, eventNameA: String, eventNameB: String?) {
        mineItemView.visibility = View.VISIBLE
        // TextUtils.isEmpty is true for null, so the icon is non-null once this check passes.
        if (!TextUtils.isEmpty(urlItem.icon)) {
            mineItemView.setIconUrl(urlItem.icon!!)
        }
        val title = urlItem.title
        mineItemView.setTitle(title)
        val titleColor = urlItem.title_color
        // The color strings must be in a format Color.parseColor accepts, for example "#RRGGBB".
        // An empty value falls back to the default color.
        if (!TextUtils.isEmpty(titleColor)) {
            mineItemView.setTitleColor(Color.parseColor(titleColor))
        } else {
            mineItemView.setDefaultTitleColor()
        }
        mineItemView.setValue(urlItem.subtitle, false)
        val subtitleColor = urlItem.subtitle_color
        if (!TextUtils.isEmpty(subtitleColor)) {
            mineItemView.setValueColor(Color.parseColor(subtitleColor))
        } else {
            mineItemView.setDefaultValueColor()
        }
        val urlItemView = urlItem.url
        // Without a URL, no new listener is set and the row keeps any earlier one.
        if (!TextUtils.isEmpty(urlItemView)) {
            mineItemView.setOnClickListener {
                openUrlWithEvent(urlItemView, eventNameA, eventNameB)
            }
        }
    }

    // 打开URL并发送事件
    private fun openUrlWithEvent(uri: String?, eventNameA: String, eventNameB: String?) {
        val uid = UserUtils.getUid()
        JumpUtils.from(uri)
                .setUid(uid)
                .setAuth(true)
                .jump(activity)
        // With a second name, one valued event is sent. For example, ("mission_icon_click",
        // "my_mission_icon_click") sends the first name with the second as its value, and a null
        // second name sends the plain event.
        if (eventNameB != null) {
            EventManager.sendEventWithValue(eventNameA, eventNameB)
        } else {
            EventManager.sendEvent(eventNameA)

        }
    }

    override fun onClick(v: View) {
        // Only the ids listed below do anything. A registered view whose id matches none of them
        // is ignored.
        when (v.id) {
            R.id.iv_profile_arrow_mine, R.id.tv_mine_profile_setup -> openEditProfile()
            R.id.tv_mine_avatar_upload -> {
                openEditProfile()
                EventManager.sendEventWithValue("my_edit_info_click", "上传头像")
            }
            R.id.iv_avatar_mine -> openEditProfile()
            R.id.ll_profile_card_mine -> {
                UserProfileActivity.start(v.context, UserUtils.getUid())
            }
            R.id.tv_id_mine -> {
                // The uid is copied as decimal text with an empty label.
                UserUtils.copyToClipboard(UserUtils.getUid().toString(), "")
            }
            R.id.rl_settings_mine -> {
                startActivity(Intent(activity, SettingActivity::class.java))
                EventManager.sendEvent("my_install_icon_click")
            }

            // A missing user or level counts as 0. For example, with a threshold of 10, level 10
            // opens the mystery settings and level 9 shows a toast naming 10.
            R.id.tv_hint_lv_mine ->
                if ((UserManager.currentUser?.user_lv ?: 0) >= UserManager.getThreshold()) {
                    startActivity(Intent(activity, MysterySettingActivity::class.java))
                } else {
                    val threshold = UserManager.getThreshold()
                    ToastUtils.showShortToast(AppEnv.getContext(), "等级达到${threshold}可享受该特权")
                }

            // Nothing happens if the fragment is not attached to an activity.
            R.id.tv_recharge_mine ->
                activity?.let { RechargeActivity.start(it, "invest_mine") }

            R.id.ll_balance_mine -> startActivity(Intent(activity, AccountActivity::class.java))

            R.id.rl_help_mine -> {
                startActivity(Intent(activity, HelpActivity::class.java))
                EventManager.sendEvent("help_icon_click")
            }

            R.id.rl_feedback_mine -> {
                startActivity(Intent(activity, FeedbackActivity::class.java))
                EventManager.sendEventWithValue("feedback_icon_click", "my_feedback_icon")
            }

            // Only a granted request opens the beauty screen. A denial does nothing.
            R.id.rl_change_voice_mine -> PermissionManager().requestPermission(activity, object: PermissionManager.PermissionRequstCallBack() {
                override fun onDenied() {

                }
                override fun onGranted() {
                    startActivity(Intent(activity, BeautyActivity::class.java))
                }
            })

            // Nothing happens until user detail has been loaded. Matchmaker wins over accompany,
            // and only the matchmaker path sends an analytics event.
            R.id.rl_bad_review_mine, R.id.tv_manage_mine -> {
                // 红娘管理或主播管理
                viewModel.userDetail.value?.let {
                    val uid = UserUtils.getUid()
                    if (it.isMatchmaker()) {
                        JumpUtils.H5Inner.of(H5UrlConstants.MATCHMAKER_MANAGE_URL)
                                .setUid(uid)
                                .setUserId(uid)
                                .setShowTitle(false)
                                .setAuth(true)
                                .jump()
                        EventManager.sendEvent("my_hongniang_manage_click")
                    } else if (it.isAccompany()) {
                        JumpUtils.H5Inner.of(H5UrlConstants.ANCHOR_MANAGE_URL)
                                .setUid(uid)
                                .setUserId(uid)
                                .setShowTitle(false)
                                .setAuth(true)
                                .jump()
                    }
                }
            }
            R.id.rl_lev_mine -> startActivity(Intent(activity, UserLevelActivity::class.java))
            // This page opens full screen. The uid is its only identity parameter.
            R.id.iv_wegame, R.id.tv_wegame ->
                {
                    JumpUtils.H5Inner.of(H5UrlConstants.MY_CARD_URL)
                        .setFullScreen(true)
                        .setAuth(true)
                        .setUid(UserUtils.getUid())
                        .jump()
                    EventManager.sendEvent("my_card_icon_click")
                }
            R.id.rl_safe_mine -> startActivity(Intent(activity, ContactSettingActivity::class.java))
            R.id.rl_express_mine -> startActivity(Intent(activity, EquipmentActivity::class.java))
            R.id.rl_auth_mine -> {
                startActivity(Intent(activity, VerifyActivity::class.java))
                EventManager.sendEvent("my_auth_icon_click")
            }
            R.id.rl_notification_mine -> startActivity(Intent(activity, ChatSettingActivity::class.java))
            // The event is sent before the jump here. requireActivity throws if the fragment is
            // not attached at the moment of the click.
            R.id.rl_gift_store_mine -> {
                val uid = UserUtils.getUid()
                EventManager.sendEventWithValue("shouhuxi", "wode")
                JumpUtils.from("yunyikj://matchmaking.com/goto/guard")
                        .setUid(uid)
                        .setUserId(uid)
                        .setOwnerId(uid)
                        .setShowTitle(false)
                        .setAuth(true)
                        .jump(requireActivity())
            }
            R.id.rl_card_qua_mine -> startActivity(Intent(activity, DazhaohuSettingActivity::class.java))
            R.id.rl_couple ->{
                val uid = UserUtils.getUid()
                JumpUtils.from("yunyikj://matchmaking.com/goto/couple")
                    .setUid(uid)
                    .setUserId(uid)
                    .setOwnerId(uid)
                    .setShowTitle(false)
                    .setAuth(true)
                    .jump(requireActivity())
            }

            // The sign-contract row opens an in-app web page through startSignContract.
            R.id.rl_multi_opening_card_mine -> startSignContract()
            R.id.rl_store_mine -> startActivity(Intent(activity, SignRecordActivity::class.java))
        }
    }

    // 打开编辑资料
    private fun openEditProfile() {
        // The value comes from postValue in bindCompleteInfo, which is applied on the main thread
        // later. A read right after a bind can therefore still see the previous info, or null
        // before the first bind.
        val userCompleteInfo = viewModel.userCompleteInfo.value
        // Profiles that still need completion and were not skipped open the modify screen through
        // start with 1. Every other case, including null info, uses a plain intent.
        if (userCompleteInfo != null && userCompleteInfo.needComplete() && !userCompleteInfo.isSkipped()) {
            activity?.let {
                UserModifyActivity.start(it, 1)
            }
            return
        }
        startActivity(Intent(activity, UserModifyActivity::class.java))
    }

    private fun setProgressWidth(progress: Float) {
        // For example, 3 of 5 fields gives progress 0.6, a width of 0.6 * maxProgressWidth, and
        // "完成度60%" in both the hint and the progress text.
        val width = (maxProgressWidth * progress).toInt()
        val completeProgress = (100 * progress).toInt()
        binding?.completeProgressBar?.layoutParams?.width = width
        binding?.completeProgressBar?.requestLayout()
        binding?.completeProgressBarExpanded?.layoutParams?.width = width
        // Exactly 1f only arrives from bindCompleteInfo's complete branch. That branch shows the
        // value as filled text, while partial progress clears the value and uses the hint.
        if (progress == 1f) {
            binding?.completeInfoItem?.setValue("完成度100%", true)
        } else {
            binding?.completeInfoItem?.setValue("", true)
            binding?.completeInfoItem?.setValueHint("完成度${completeProgress}%")
        }
        binding?.completeProgressText?.text = "完成度${completeProgress}%"
    }

    /**
     * 更新资料完成度
     */
    private fun bindCompleteInfo(it: UserDetailBean) {
        // construct user complete info
        val userCompleteInfo = UserManager.buildCompleteInfo(it)
        viewModel.userCompleteInfo.postValue(userCompleteInfo)
        // Comparing the counts first means a total of 0 (0 == 0) takes the complete branch, so the
        // division below never runs with a zero total.
        if (userCompleteInfo.completedCount() == userCompleteInfo.totalCount()) {
            setProgressWidth(1f)
            binding?.completeTipsSwitcher?.stopFlipping()
            binding?.completeTipsSwitcher?.selectChild(0)
        } else {
            // Multiplying by 1f forces float division. Integer 3 / 5 would give 0 instead of 0.6.
            val progress = 1f * userCompleteInfo.completedCount() / userCompleteInfo.totalCount()
            setProgressWidth(progress)
            binding?.completeTipsSwitcher?.startFlipping()
        }
        binding?.levelItem?.setLevel(it.getUserLevelBean())
    }

    /**
     * 绑定Banner
     */
    private fun bindBanner(bannerList: List<ConfigBannerItemBean?>?) {
        if (bannerList == null) {
            binding?.bannerContainer?.visibility = View.GONE
            return
        }
        binding?.bannerContainer?.visibility = View.VISIBLE
        // Each non-null list builds a new adapter tagged "mine" and a new circle indicator, and
        // ties the banner to the hosting activity's lifecycle.
        binding?.banner?.addBannerLifecycleObserver(activity)
            ?.setAdapter(ConfigBannerAdapter(bannerList, "mine"))
            ?.setIndicator(CircleIndicator(activity))
    }

    /**
     * 签约
     */
    private fun startSignContract() {
        val uid = UserUtils.getUid()
        // Opens the contract page as an in-app web page with the uid, no title bar, and
        // authentication on.
        JumpUtils.H5Inner.of(H5UrlConstants.SIGN_CONTRACT_URL)
            .setUid(uid)
            .setUserId(uid)
            .setShowTitle(false)
            .setAuth(true)
            .jump()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 20 && data != null) {
            data.getStringExtra("avatar_result_path")
        }
    }

    /**
     * 切换到第二个视图
     */
    private fun switchToSecondaryView(v: View?) {
        // INVISIBLE keeps the hidden card's layout space, so switching between the two cards does
        // not shift the content around them.
        binding?.completeInfoLargeCard?.visibility = View.VISIBLE
        binding?.completeInfoSmallCard?.visibility = View.INVISIBLE
    }

    /**
     * 切换到第一个视图
     */
    private fun switchToPrimaryView(v: View?) {
        binding?.completeInfoLargeCard?.visibility = View.INVISIBLE
        binding?.completeInfoSmallCard?.visibility = View.VISIBLE
    }

    /**
     * 布局变化监听
     */
    private fun onLayoutChanged(
        v: View?, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // Zero-width layouts are skipped. The drag rect spans the root's horizontal bounds with
        // its top at 0. For example, a root laid out at 0, 0, 1080, 2000 gives Rect(0, 0, 1080,
        // 2000).
        if (right > left) {
            binding?.applyMatchmakerView?.setDragRect(Rect(left, 0, right, bottom - top))
        }
    }

    /**
     * Delivered on the main thread, so refreshData runs there. Only events whose type is 3 trigger
     * a reload, and all other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(dispatchNotificationEvent: DispatchNotificationEvent) {
        val state = dispatchNotificationEvent.getType()
        if (state == 3) {
            refreshData()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String?, param2: String?): MineFragment {
            // Both strings are stored in the argument bundle under "param1" and "param2", and null
            // values are stored as null.
            val fragment = MineFragment()
            val args = Bundle()
            args.putString("param1", param1)
            args.putString("param2", param2)
            fragment.arguments = args
            return fragment
        }
    }
}
