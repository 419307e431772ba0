/*
 * Runs the pre-broadcast screen, where the host picks a room type, sees a local camera preview and
 * starts going live. The tab strip and the type cards only write `viewModel.liveType`. One
 * observer on that value then sets the panels, the preview, the avatar and the start button's
 * selected state. The start button goes through a mystery-user check and, for the encrypted type,
 * a password dialog. Then `requestLive` calls `viewModel.prepare()`, and the `prepareResult`
 * observer stores the bean and opens the matching live activity. The `liveEngine` preview is
 * started on create and released on finish, back press and a successful prepare.
 */
package com.velmerio.matchmaking.live

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Bundle
import android.os.Message
import android.view.View
import android.view.WindowManager
import cn.tillusory.sdk.TiSDKManager
import com.astuetz.PagerSlidingTabStripEx2
import com.veltazo.matchmaking.resolveUrl
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.avatar.UserAvatarBean
import com.velmerio.matchmaking.baseui.NoDoubleClickListener
import com.velmerio.matchmaking.beauty.BeautyDialog
import com.velmerio.matchmaking.databinding.ActivityLivePrepareBinding
import com.velmerio.matchmaking.live.model.LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE
import com.velmerio.matchmaking.live.model.LiveTypeBean.LIVE_TYPE_EXCLUSIVE
import com.velmerio.matchmaking.live.model.LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE
import com.velmerio.matchmaking.live.model.LiveTypeBean.LIVE_TYPE_MEET
import com.velmerio.matchmaking.live.model.LiveTypeBean.LIVE_TYPE_MULTIPLE
import com.velmerio.matchmaking.live.model.LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL
import com.velmerio.matchmaking.live.model.LiveTypeBean.LIVE_TYPE_NORMAL
import com.velmerio.matchmaking.live.model.LiveTypeBean.LIVE_TYPE_YULE
import com.velmerio.matchmaking.live.ui.DialogLivePassword
import com.velmerio.matchmaking.live.ui.DialogLivePasswordListener
import com.velmerio.matchmaking.meetroom.live.MeetRoomLiveActivity
import com.velmerio.matchmaking.proom.live.ProomLiveActivity
import com.velmerio.matchmaking.tencent.TXLiveCloudEngine
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.user.model.UserService
import com.velmerio.matchmaking.watch.ui.TextureVideoViewOutlineProvider
import com.velmerio.matchmaking.yule.live.YuleLiveActivity
import com.dalrivex.base.WeakHandler
import com.dalrivex.baseui.base.BaseActivity
import com.dalrivex.baseui.dialog.CustomDialogNew
import com.dalrivex.baseui.dialog.LoadingDialog
import com.dalrivex.baseui.immerse.ImmerseConfig
import com.dalrivex.baseui.immerse.attachMarginWindowInsets
import com.dalrivex.env.AppEnv
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.CloseCameraActivityBroadCastReceiver
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.utils.HomeKeyEventBroadCastReceiverLite
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.ToastUtils
import com.dalrivex.utils.UserUtils

class LivePrepareActivity : BaseActivity(), WeakHandler.IHandler {
    /**
     * Tab callback holding only the list of titles and the last selected index, which starts at 0;
     * `getPageTitle` indexes `tabs` directly, so a position outside the list throws.
     */
    open class PrepareTabListener(private val tabs: List<String>) :
        PagerSlidingTabStripEx2.OnPagerTabListener {
        private var selectedPosition = 0

        override fun getCount(): Int {
            return tabs.size
        }

        override fun onTabSelected(position: Int) {
            selectedPosition = position
        }

        override fun getPageTitle(position: Int): String {
            return tabs[position]
        }

        override fun getCurrentTab(): Int {
            return selectedPosition
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, LivePrepareActivity::class.java))
        }
    }

    private lateinit var binding: ActivityLivePrepareBinding

    private lateinit var viewModel: LivePrepareViewModel

    private var loadingDialog: LoadingDialog? = null

    private var multiTabSelected = false
    /**
     * Owns the local camera preview shown in `cloudVideoView`; every path that leaves the screen
     * calls `releaseEngine` to stop it.
     */
    private val liveEngine = TXLiveCloudEngine()
    /**
     * Used only to post the delayed finish runnable; no messages are sent to it.
     */
    private val handler = WeakHandler(this)
    /**
     * Type cards in selection order, so `switchTabContent(pos)` selects `tabViews[pos]`;
     * `typeView3` is not in the list.
     */
    private val tabViews = arrayListOf<View>()

    /**
     * 主播级别
     */
    private val userLevel = UserUtils.getAnchorLevel()

    /**
     * Registered in `onCreate` for the close-system-dialogs broadcast and unregistered in
     * `onDestroy`; its callback only schedules `finishDelayed`.
     */
    private val homeKeyReceiver = HomeKeyEventBroadCastReceiverLite(object :
        HomeKeyEventBroadCastReceiverLite.Listener {
        override fun a() {
            finishDelayed()
        }
    })

    /**
     * Finishes after 600 ms with a fade-out, and skips the call when the activity is already
     * finishing or destroyed, so it cannot run `finish()` a second time after another exit path.
     */
    private fun finishDelayed() {
        handler.postDelayed({
            if (!isFinishing && !isDestroyed) {
                finish()
                overridePendingTransition(0, R.anim.activity_fade_out)
            }
        }, 600)
    }

    /**
     * The encrypted multi-person type needs a password before `prepare`; every other type, or a
     * null value, requests the room at once.
     */
    private fun startLive() {
        if (viewModel.liveType.value == LIVE_TYPE_ENCRYPT_MULTIPLE) {
            showPasswordDialog()
        } else {
            requestLive()
        }
    }

    /**
     * Hides rather than dismisses, so the same `LoadingDialog` instance is reused by
     * `showLoading`.
     */
    private fun dismissLoading() {
        loadingDialog?.let {
            if (it.isShowing) {
                it.hide()
            }
        }
    }

    /**
     * 重置直播类型
     */
    private fun resetLiveType() {
        viewModel.liveType.value = LIVE_TYPE_NORMAL
    }

    /**
     * Must run after `binding` and `viewModel` are assigned, because it wires listeners and
     * observers against both.
     */
    private fun initViews() {
        binding.divider.attachMarginWindowInsets()

        binding.tabStrip.apply {
            setTabBackground(R.drawable.text_tab_color_live_prepare)
            setTabPaddingLeftRight(DisplayUtils.dp2px(17f))
            setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
            setShouldExpand(true)
            // Tab positions map to types: 0 is normal video, 1 is exclusive voice and 2 is
            // multi-person; any other position leaves the type unchanged but still selects the
            // tab.
            setOnPagerTabListener(
                object : PrepareTabListener(listOf("视频房", "语音房", "七人房")) {
                    override fun onTabSelected(position: Int) {
                        super.onTabSelected(position)
                        when (position) {
                            0 -> viewModel.liveType.value = LIVE_TYPE_NORMAL
                            1 -> viewModel.liveType.value = LIVE_TYPE_EXCLUSIVE_VOICE
                            2 -> viewModel.liveType.value = LIVE_TYPE_MULTIPLE
                            else -> {}
                        }
                        binding.tabStrip.selectTab(position)
                    }
                }
            )
        }

        // One 8 dp corner radius is shared by every type card through an outline provider with
        // clipping enabled.
        val radius = DisplayUtils.dp2px(8f)

        binding.typeView7.outlineProvider = TextureVideoViewOutlineProvider(radius)
        binding.typeView7.clipToOutline = true

        binding.typeView1.outlineProvider = TextureVideoViewOutlineProvider(radius)
        binding.typeView1.clipToOutline = true

        // 渔乐房
        binding.typeView8.outlineProvider = TextureVideoViewOutlineProvider(radius)
        binding.typeView8.clipToOutline = true

        binding.typeView4.outlineProvider = TextureVideoViewOutlineProvider(radius)
        binding.typeView4.clipToOutline = true

        // 天使房
        binding.typeView5.outlineProvider = TextureVideoViewOutlineProvider(radius)
        binding.typeView5.clipToOutline = true

        // 面基房
        binding.typeView2.outlineProvider = TextureVideoViewOutlineProvider(radius)
        binding.typeView2.clipToOutline = true

        // 加密房
        binding.typeView6.outlineProvider = TextureVideoViewOutlineProvider(radius)
        binding.typeView6.clipToOutline = true

        binding.typeView3.outlineProvider = TextureVideoViewOutlineProvider(radius)
        binding.typeView3.clipToOutline = true

        tabViews.add(binding.typeView7)
        tabViews.add(binding.typeView1)
        tabViews.add(binding.typeView8)
        tabViews.add(binding.typeView4)
        tabViews.add(binding.typeView5)
        tabViews.add(binding.typeView2)
        tabViews.add(binding.typeView6)

        // Each card click only sets the type; the `liveType` observer below does all visual
        // updates, so selection logic lives in one place.
        binding.typeView7.setOnClickListener {
            viewModel.liveType.value = LIVE_TYPE_NORMAL
        }

        binding.typeView1.setOnClickListener {
            viewModel.liveType.value = LIVE_TYPE_EXCLUSIVE
        }

        // 渔乐房
        binding.typeView8.setOnClickListener {
            viewModel.liveType.value = LIVE_TYPE_YULE
        }

        binding.typeView4.setOnClickListener {
            viewModel.liveType.value = LIVE_TYPE_MULTIPLE
        }

        // 天使房
        binding.typeView5.setOnClickListener {
            viewModel.liveType.value = LIVE_TYPE_MULTIPLE_ANGEL
        }

        // 面基房
        binding.typeView2.setOnClickListener {
            viewModel.liveType.value = LIVE_TYPE_MEET
        }

        // 加密房
        binding.typeView6.setOnClickListener {
            viewModel.liveType.value = LIVE_TYPE_ENCRYPT_MULTIPLE
        }

        binding.typeView3.setOnClickListener {
            viewModel.liveType.value = LIVE_TYPE_MEET
        }

        binding.coverImage.setOnClickListener {
            finish()
        }

        // Avatar
        val user = UserManager.createSelfDetail()
        // Builds the avatar from the current user's detail; the fixed arguments `false, 0, false`
        // are passed through as given.
        binding.userAvatar.setAvatarBean(
            UserAvatarBean(
                resolveUrl(user.avatar), user.isMale(), false, 0, false, user.a_frame
            )
        )

        // Outside the trial period the video frame, and with it the beauty entry, stays hidden.
        if (!AppEnv.withinTrialPeriod) {
            binding.videoFrame.visibility = View.GONE
        }

        // 美颜
        binding.videoFrame.setOnClickListener {
            showBeautyDialog()
        }

        // Start
        binding.titleText.setOnClickListener(object : NoDoubleClickListener() {
            override fun onSingleClick(v: View?) {
                val me = UserManager.currentUser
                // A mystery user must first confirm in a dialog; only a true result from the
                // hidden-state update then continues to `startLive`.
                if (me?.is_mystery == true) {
                    showMysteryDialog()
                } else {
                    startLive()
                }
            }
        })

        // LiveData delivers this only while the activity is at least started, so the value set in
        // `onCreate` is applied on start. Each branch picks a `switchTabContent` index, preview
        // visibility, the avatar image and the button width: 0 for match-constraint, -1 for
        // match-parent.
        viewModel.liveType.observe(this) {
            when (it) {
                LIVE_TYPE_NORMAL -> {
                    switchTabContent(0)
                    setPreviewVisible(true)
                    binding.avatarImage.visibility = View.GONE
                    binding.titleText.layoutParams.width = 0
                    startPreview()
                    binding.titleText.isSelected = true
                }

                LIVE_TYPE_ENCRYPT_MULTIPLE -> {
                    switchTabContent(6)
                    setPreviewVisible(true)
                    binding.avatarImage.visibility = View.GONE
                    binding.titleText.layoutParams.width = 0
                    startPreview()
                    binding.titleText.isSelected = true
                }

                LIVE_TYPE_MEET -> {
                    switchTabContent(5)
                    setPreviewVisible(false)
                    binding.avatarImage.visibility = View.VISIBLE
                    FrescoImageLoader.getInstance()
                        .loadResourceId(binding.avatarImage, R.drawable.bg_level10)
                    binding.titleText.layoutParams.width = -1
                    // The start button is selected only above anchor level 10; level 10 leaves it
                    // unselected and level 11 selects it.
                    binding.titleText.isSelected = userLevel > 10
                    if (multiTabSelected) {
                        binding.typeView3.isSelected = true
                    }
                }

                LIVE_TYPE_MULTIPLE_ANGEL -> {
                    switchTabContent(4)
                    setPreviewVisible(true)
                    binding.avatarImage.visibility = View.GONE
                    binding.titleText.layoutParams.width = 0
                    startPreview()
                    // The same level check with a threshold of 20 applies to the angel room; level
                    // 21 is the lowest that selects the button.
                    binding.titleText.isSelected = userLevel > 20
                }

                LIVE_TYPE_EXCLUSIVE -> {
                    switchTabContent(1)
                    setPreviewVisible(true)
                    binding.avatarImage.visibility = View.GONE
                    binding.titleText.layoutParams.width = 0
                    startPreview()
                    binding.titleText.isSelected = true
                }

                LIVE_TYPE_MULTIPLE -> {
                    switchTabContent(3)
                    if (multiTabSelected) {
                        binding.typeView3.isSelected = false
                    }
                    setPreviewVisible(true)
                    binding.avatarImage.visibility = View.GONE
                    binding.titleText.layoutParams.width = 0
                    startPreview()
                    binding.titleText.isSelected = true
                }

                LIVE_TYPE_YULE -> {
                    switchTabContent(2)
                    setPreviewVisible(true)
                    binding.avatarImage.visibility = View.GONE
                    binding.titleText.layoutParams.width = 0
                    startPreview()
                    binding.titleText.isSelected = true
                }

                LIVE_TYPE_EXCLUSIVE_VOICE -> {
                    // Index 7 has no entry in `tabViews`, so every type card ends up unselected,
                    // and the bottom panel is shown instead.
                    switchTabContent(7)
                    setPreviewVisible(false)
                    binding.avatarImage.visibility = View.VISIBLE
                    FrescoImageLoader.getInstance()
                        .loadResourceId(binding.avatarImage, R.drawable.ic_live_type_voice_tag)
                    binding.titleText.layoutParams.width = -1
                    binding.titleText.isSelected = true
                }

                else -> {}
            }
        }

        // Subscribe Server Data
        subscribePrepare()
    }

    /**
     * The result comes back asynchronously through `prepareResult`, which is observed in
     * `subscribePrepare` and dismisses this loading dialog on both outcomes.
     */
    private fun requestLive() {
        showLoading()
        viewModel.prepare()
    }

    /**
     * The preview frame needs both a request to show it and the trial period; for example the meet
     * and voice types pass false, so it is hidden in every case.
     */
    private fun setPreviewVisible(show: Boolean) {
        if (show && AppEnv.withinTrialPeriod) {
            binding.videoFrame.visibility = View.VISIBLE
        } else {
            binding.videoFrame.visibility = View.GONE
        }
    }

    /**
     * Creates the dialog lazily on the first call and reuses it afterwards.
     */
    private fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this).apply {
                setMessage(StringUtils.getString2(R.string.loading))
            }
        }
        loadingDialog?.show()
    }

    private fun showBeautyDialog() {
        BeautyDialog.showIfDebug(supportFragmentManager)
    }

    private fun showMysteryDialog() {
        val dialog = CustomDialogNew(this)
        dialog.setTitleText(StringUtils.getString2(R.string.mystery_live_update_confirm_title))
        dialog.setContentText(StringUtils.getString2(R.string.mystery_live_update_confirm_content))
        dialog.setDismissListener(object : CustomDialogNew.DismissListener {
            override fun onDismiss(o: Any?) {}
            override fun onCancel() {}
            // Only confirmation triggers the update; cancel and dismiss do nothing, so the host
            // stays on this screen.
            override fun onConfirm() {
                val service = UserService()
                service.updateMysteryHidden {
                    if (it) {
                        startLive()
                    }
                }
            }
        })
        dialog.show()
    }

    /**
     * 显示密码Dialog
     */
    private fun showPasswordDialog() {
        val dialog = DialogLivePassword(this)
        dialog.showSettingMode()
        dialog.listener = (object : DialogLivePasswordListener {
            // The code is stored in the view model before requesting, because `openLiveRoom` later
            // reads `viewModel.password` for the encrypted room.
            override fun onPasswordEntered(code: String) {
                dialog.dismiss()
                viewModel.password.value = code
                requestLive()
            }

            override fun onCancel() {}
        })
        dialog.show()
    }

    /**
     * Does nothing if no prepare bean is stored. Otherwise it finishes this screen, which also
     * releases the engine, and then routes on the type's `value`, falling back to normal when the
     * type is null. `shareType` is passed as its ordinal, or -1 when unset.
     */
    private fun openLiveRoom() {
        val livePrepare = viewModel.livePrepare.value
        if (livePrepare != null) {
            finish()
            val liveType = viewModel.liveType.value ?: LIVE_TYPE_NORMAL
            val shareType = viewModel.shareType.value?.ordinal ?: -1
            when (liveType.value) {
                LIVE_TYPE_EXCLUSIVE_VOICE.value,
                LIVE_TYPE_NORMAL.value,
                LIVE_TYPE_EXCLUSIVE.value,
                -> {
                    LiveActivity.start(
                        this,
                        livePrepare,
                        liveType.value,
                        viewModel.pushSingle.value ?: false,
                        shareType
                    )
                }

                LIVE_TYPE_YULE.value -> {
                    YuleLiveActivity.start(this, livePrepare, liveType.value)
                }
                //七人房
                LIVE_TYPE_MULTIPLE_ANGEL.value,
                LIVE_TYPE_MULTIPLE.value,
                -> {
                    ProomLiveActivity.start(
                        this,
                        livePrepare,
                        liveType.value
                    )
                }

                // Only the encrypted type forwards the password entered in `showPasswordDialog`.
                LIVE_TYPE_ENCRYPT_MULTIPLE.value -> {
                    ProomLiveActivity.start(
                        this,
                        livePrepare,
                        liveType.value,
                        viewModel.password.value
                    )
                }

                LIVE_TYPE_MEET.value -> {
                    MeetRoomLiveActivity.start(this, livePrepare)
                }

                else -> {
                    ToastUtils.showShortToast(AppEnv.getContext(), "不支持的开播类型")
                }
            }
        }
    }

    private fun startPreview() {
        liveEngine.startLocalPreview(true, binding.cloudVideoView)
    }

    /**
     * Stops the preview, leaves the cloud room and, only in the trial period, destroys the beauty
     * SDK instance, matching the only case where the video frame is shown.
     */
    private fun releaseEngine() {
        liveEngine.stopLocalPreview()
        liveEngine.exitRoom()
        if (AppEnv.withinTrialPeriod) {
            TiSDKManager.getInstance().destroy()
        }
    }

    /**
     * Each result is an either value: on failure the loading dialog is dismissed and a toast is
     * shown, on success the bean is stored and the room opens.
     */
    private fun subscribePrepare() {
        viewModel.prepareResult.observe(this) {
            it?.either(
                failed@{ failure ->
                    dismissLoading()
                    // A failure with a code carries a server message that is shown directly; any
                    // other failure is logged and gets the generic request-error text.
                    if (failure is Failure.FailureCodeMsg) {
                        LivingLog.logInfo(
                            "live-prepare",
                            "---subscribePrepare--- errcode:${failure.code},errmsg:${failure.message}"
                        )
                        ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                    } else {
                        LivingLog.logInfo(
                            "live-prepare",
                            "---subscribePrepare--- errmsg:${failure}"
                        )
                        ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.request_error))
                    }
                },
                success@{ bean ->
                    viewModel.livePrepare.value = bean
                    releaseEngine()
                    dismissLoading()
                    openLiveRoom()
                }
            )

        }
    }

    /**
     * Chooses which panel is visible: 0 to 2 show the overlay, 3 to 6 the middle panel and 7 the
     * bottom layout. Then only the card at `pos` is marked selected. For example
     * `LIVE_TYPE_MULTIPLE` maps to 3, which shows the middle panel and selects `typeView4`.
     */
    private fun switchTabContent(pos: Int) {
        when (pos) {
            0, 1, 2 -> {
                binding.overlayLayout.visibility = View.VISIBLE
                binding.bottomLayout.visibility = View.GONE
                binding.middlePanel.visibility = View.GONE
            }

            3, 4, 5, 6 -> {
                binding.overlayLayout.visibility = View.GONE
                binding.bottomLayout.visibility = View.GONE
                binding.middlePanel.visibility = View.VISIBLE
            }

            7 -> {
                binding.overlayLayout.visibility = View.GONE
                binding.bottomLayout.visibility = View.VISIBLE
                binding.middlePanel.visibility = View.GONE
            }
        }
        tabViews.forEachIndexed { i, view ->
            view.isSelected = i == pos
        }
    }

    /**
     * Releasing after `super.finish()` ties engine cleanup to every finish path, including
     * `openLiveRoom` and `finishDelayed`.
     */
    override fun finish() {
        super.finish()
        releaseEngine()
    }

    override fun getImmerseConfig(): ImmerseConfig {
        return ImmerseConfig(true, true, 0)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        releaseEngine()
    }

    /**
     * The close-camera receiver is bound before `super.onCreate`, with a key made unique by this
     * instance's hash code.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        CloseCameraActivityBroadCastReceiver.bindTo(this, "live-prepare${hashCode()}")
        super.onCreate(savedInstanceState)
        binding = ActivityLivePrepareBinding.inflate(layoutInflater)
        viewModel = ViewModelProviders.of(this)
            .get(LivePrepareViewModel::class.java)
        // Keeps the screen on while the camera preview is running.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(binding.root)
        initViews()
        //有直播间权限，默认显示多人房
        if (UserManager.isPermittedLive()) {
            viewModel.liveType.value = LIVE_TYPE_MULTIPLE
            binding.typeView5.visibility = View.INVISIBLE
            binding.typeView2.visibility = View.INVISIBLE
            binding.typeView6.visibility = View.INVISIBLE
            binding.tabStrip.visibility = View.INVISIBLE
        } else {
            resetLiveType()
        }
        // The preview starts here as well as in the observer branches, because the observer first
        // runs only once the activity starts.
        startPreview()
        registerReceiver(homeKeyReceiver, IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS"))
    }

    /**
     * Pairs with the `registerReceiver` call in `onCreate`.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(homeKeyReceiver)
    }

    /**
     * No messages are handled; the handler is used only for the runnable posted by
     * `finishDelayed`.
     */
    override fun handleMessage(msg: Message?) {

    }
}
