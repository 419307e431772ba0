/*
 * Shows a user's mini card as a bottom-sheet dialog. The companion's create returns either a
 * DialogMysteryMiniCardFragment or this fragment, and this fragment keeps its inputs in the
 * arguments Bundle. onViewCreated sizes the layout from the screen width and hides the action
 * controls on the current user's own card. It then observes the view model's miniCard LiveData and
 * asks it to load the card; each result goes through onMiniCardResult to bindMiniCard, which fills
 * the views and sets the click handlers. While the view exists the fragment is registered on the
 * event bus, and a DispatchNotificationEvent of type 4 reloads the card.
 */
package com.velmerio.matchmaking.user.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LiveData
import com.veltazo.matchmaking.resolveUrl
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.avatar.UserAvatarBean
import com.velmerio.matchmaking.config.GlobalConfigService
import com.velmerio.matchmaking.databinding.FragmentMiniCardBinding
import com.velmerio.matchmaking.dispatch.model.DispatchNotificationEvent
import com.velmerio.matchmaking.live.model.LiveTypeBean
import com.velmerio.matchmaking.statistics.EventManager
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.user.UserProfileActivity
import com.velmerio.matchmaking.user.model.MiniCardViewModel
import com.velmerio.matchmaking.user.model.RelatedType
import com.velmerio.matchmaking.user.model.UserMiniCardBean
import com.velmerio.matchmaking.user.model.ViolationFrom
import com.velmerio.utils.JumpUtils
import com.dalrivex.env.AppEnv
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.manager.EventBusManager
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.utils.ScreenUtil
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.ToastUtils
import com.dalrivex.utils.UserUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The constructor's values are kept in the arguments Bundle, so a card the system re-creates gets
 * them back; the callback is not kept and is null on a re-created card.
 */
class DialogMiniCardFragment() : DialogFragment() {

    // 参数放入 arguments, 系统重建时可恢复
    constructor(
        uid: String,
        hostUid: String,
        roomId: String?,
        miniCardCallback: MiniCardCallback?,
        liveType: Int?
    ) : this() {
        // This field is the only place the callback is held, so every later use goes through a
        // safe call and does nothing when it is null.
        this.miniCardCallback = miniCardCallback
        arguments = Bundle().apply {
            putString("uid", uid)
            putString("hostUid", hostUid)
            putString("roomId", roomId)
            // The nullable Int is boxed and stored as a Serializable, and the liveType getter
            // casts it back to Int?.
            putSerializable("liveType", liveType)
        }
    }

    /**
     * uid and hostUid use requireArguments and !!, so reading them before arguments exist, or with
     * a key missing, throws; the public constructor always puts both.
     */
    private val uid get() = requireArguments().getString("uid")!!
    private val hostUid get() = requireArguments().getString("hostUid")!!
    /**
     * roomId and liveType use a safe call on arguments and are null when there are no arguments or
     * no stored value.
     */
    private val roomId get() = arguments?.getString("roomId")
    private var miniCardCallback: MiniCardCallback? = null
    private val liveType get() = arguments?.getSerializable("liveType") as Int?
    companion object {
        // JvmStatic lets Java callers call create directly on the class.
        @JvmStatic
        fun create(
            uid: String,
            hostUid: String,
            roomId: String?,
            miniCardCallback: MiniCardCallback?,
            liveType: Int?,
            mystery: Boolean?
        ): DialogFragment {
            // Only mystery == true picks the mystery card, so null and false both give this
            // fragment. The mystery card gets a flag for whether the host is the current user
            // instead of hostUid, and it gets no callback.
            return if (true == mystery) {
                DialogMysteryMiniCardFragment(
                    uid,
                    TextUtils.equals(hostUid, UserUtils.getUid()),
                    roomId,
                    liveType
                )
            } else {
                DialogMiniCardFragment(
                    uid,
                    hostUid,
                    roomId,
                    miniCardCallback,
                    liveType
                )
            }

        }
    }

    val logTag = DialogMiniCardFragment::class.java.simpleName
    /**
     * The binding is set in onCreateView and cleared in onDestroyView, so every use goes through
     * ?. and does nothing once the view is gone.
     */
    private var binding: FragmentMiniCardBinding? = null
    private var viewModel: MiniCardViewModel? = null
    /**
     * Set in onViewCreated to true when the card's uid equals the logged-in uid; it hides the
     * action controls.
     */
    private var isSelf = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle runs in onCreate, before the dialog is built, so the translucent theme applies
        // to it.
        setStyle(STYLE_NORMAL, R.style.MatchMaking_Translucent)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMiniCardBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Registration happens in onViewCreated, so the bus subscription follows the view's
        // lifecycle; the check skips unregistering a subscriber that was never registered.
        if (EventBusManager.getInstance().eventBus.isRegistered(this)) {
            EventBusManager.getInstance().eventBus.unregister(this)
        }
        binding = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(notificationEvent: DispatchNotificationEvent) {
        // Only type 4 triggers a reload, with the same uid and roomId. The result comes back
        // through the existing LiveData observer, so no new subscription is made.
        if (notificationEvent.type == 4) {
            viewModel?.loadMiniCard(uid, roomId)

        }
    }


    override fun onStart() {
        super.onStart()
        // The window exists by onStart, so its attributes are changed here: full width, 400dp
        // tall, anchored to the bottom, and applied through onWindowAttributesChanged.
        val window = dialog?.window
        if (null != window) {
            val layoutParams = window.attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = DisplayUtils.dp2px(400f)
            layoutParams.y = 0
            layoutParams.gravity = Gravity.BOTTOM
            dialog?.onWindowAttributesChanged(layoutParams)
        }
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isSelf = TextUtils.equals(uid, UserUtils.getUid())
        viewModel = ViewModelProviders.of(this).get(MiniCardViewModel::class.java)

        val coverLayoutParams = binding?.photoImage?.layoutParams
        coverLayoutParams?.let {
            val phoneDp = 375
            val coverHeightPhoneDp = 112F
            // The cover height keeps a 112:375 ratio to the screen width. For example, a 1080 px
            // wide screen gives 1080 * 112 / 375 = 322.56, which truncates to 322 px.
            it.height = (ScreenUtil.getScreenWidth(AppEnv.getContext()) * coverHeightPhoneDp / phoneDp).toInt()
            binding?.photoImage?.layoutParams = it
        }

        // Two side-by-side boxes share the screen width minus 40dp. For example, if the width is
        // 1080 px and 40dp comes to 120 px, each box gets (1080 - 120) / 2 = 480 px.
        val halfWidth = (ScreenUtil.getScreenWidth(AppEnv.getContext()) - DisplayUtils.dp2px(40F)) / 2

        binding?.contentLayout?.let { v ->
            val lp = v.layoutParams
            if (lp != null) {
                lp.width = halfWidth
                v.layoutParams = lp
            }
        }
        binding?.overlayLayout?.let { v ->
            val lp = v.layoutParams
            if (lp != null) {
                lp.width = halfWidth
                v.layoutParams = lp
            }
        }

        // Both branches set all three views, so visibility depends only on isSelf.
        if (isSelf) {
            binding?.pillLayout?.visibility = View.GONE
            binding?.actionContainer?.visibility = View.GONE
            binding?.divider?.visibility = View.GONE

        } else {
            binding?.pillLayout?.visibility = View.VISIBLE
            binding?.actionContainer?.visibility = View.VISIBLE
            binding?.divider?.visibility = View.VISIBLE
        }
        // The observer is tied to the fragment's own lifecycle, not the view's; loadMiniCard then
        // asks the view model for the card, and results reach onMiniCardResult.
        subscribeMiniCardData(viewModel?.miniCard)
        viewModel?.loadMiniCard(uid, roomId)
        binding?.divider2?.setOnClickListener { dismiss() }
        if (!EventBusManager.getInstance().eventBus.isRegistered(this)) {
            EventBusManager.getInstance().eventBus.register(this)
        }

    }

    private fun showViolationDialog() {
        val dialog = DialogViolation(
            uid,
            uid,
            null,
            RelatedType.Related_Type_Live.ordinal,
            ViolationFrom.Report_From_Mini_Card.ordinal
        )

        // Any child fragment already tagged dialog_violation is removed in the same transaction
        // that show(ft, tag) adds and commits, so only one of these dialogs stays attached.
        childFragmentManager.beginTransaction().also { ft ->
            var old = childFragmentManager.findFragmentByTag("dialog_violation");
            if (null != old) {
                ft.remove(old);
            }
            dialog.show(ft, "dialog_violation");
        }
    }

    private fun subscribeMiniCardData(reaction: LiveData<Either<Failure.FailureCodeMsg, UserMiniCardBean>>?) {
        // If the view model or its LiveData is null, nothing is observed and the card stays
        // unfilled.
        reaction?.observe(this) {
            onMiniCardResult(it)
        }
    }

    private fun onMiniCardResult(either: Either<Failure.FailureCodeMsg, UserMiniCardBean>?) {
        // On failure, only code 100 shows a toast and closes the card; any other failure leaves
        // the card open and unfilled. On success the card is bound and the result is logged.
        either?.either({
            if (it.code == 100) {
                ToastUtils.showShortToast(
                    AppEnv.getContext(),
                    "对方版本过低，无法查看"
                )
                dismiss()
            }
        }) {
            bindMiniCard(it)
            LivingLog.logDebug( logTag,"---subscribeMiniCardData--- either:$either")
        }

    }

    /**
     * This method can run again after a reload, so each branch sets both VISIBLE and GONE and
     * replaces earlier click listeners. The frame image shows only when card_frame is non-empty.
     */
    private fun bindMiniCard(bean: UserMiniCardBean) {
        binding?.let {
            it.photoImage.let {
                if (!TextUtils.isEmpty(bean.card_frame)) {
                    it.visibility = View.VISIBLE
                    FrescoImageLoader.getInstance().loadUrl(it, bean.card_frame, "card_frame")
                } else {
                    it.visibility = View.GONE
                }
            }
        }
        binding?.avatarView?.let {
            // The avatar URL goes through resolveUrl, and the living, live type and online fields
            // are fixed to false, 0 and false.
            val avatarBean = UserAvatarBean(
                resolveUrl(bean.avatar), bean.isMale(), isLiving = false, liveType = 0,
                isOnline = false, a_frame = bean.a_frame
            )
            it.setAvatarBean(avatarBean)
            it.setOnClickListener { openProfileFromAvatar(bean) }
        }
        binding?.tagLayout?.setOnClickListener { openProfileFromHeader(bean) }
        binding?.buttonLayout?.setOnClickListener { openProfileFromBody(bean) }
        binding?.footerRow?.setOnClickListener { openProfileFromFooter(bean) }
        binding?.distanceText?.setOnClickListener { openProfileFromSign(bean) }

        binding?.hobbyText?.text = bean.nickname

        binding?.sexAgeView?.setGenderAge(bean.gender, bean.age?.toString())
        binding?.verifyView?.updateVerifyState(
            true,
            bean.isNameVerified(),
            bean.isZhenrenVerified()
        )
        binding?.timeText?.text = StringUtils.getString2(R.string.minicard_id_label, bean.uid)

        if (TextUtils.isEmpty(bean.location)) {
            binding?.nicknameText?.visibility = View.GONE
        } else {
            binding?.nicknameText?.visibility = View.VISIBLE
            binding?.nicknameText?.text = bean.location
        }

        // buttonLayout is shown only if at least one of four items has content: level badge,
        // nameplate, noble image or level view. A null anchor_lv counts as 0, so the badge needs 4
        // or more.
        var hasContent = false
        // 等级徽章：anchor_lv > 3
        (bean.anchor_lv ?: 0).let { lv ->
            if (lv > 3) {
                hasContent = true
                val view = binding?.iconRight
                view?.visibility = View.VISIBLE
                view?.setImageResource(
                    UserManager.levelBadgeResByGender(bean.anchor_lv, bean.isMale())
                )
            } else {
                binding?.iconRight?.visibility = View.GONE
            }
        }
        if (bean.nameplate?.isValid() == true) {
            hasContent = true
            binding?.plateView?.let { view ->
                view.visibility = View.VISIBLE
                view.bindPlate(bean.nameplate)
            }
        } else {
            binding?.plateView?.visibility = View.GONE
        }
        // The non-short-circuit or runs loadImage and updateLevel even when hasContent is already
        // true, so both views always update. A missing view counts as false.
        hasContent = hasContent or (binding?.nobleView?.loadImage(bean.nobility_info?.badge) ?: false)
        hasContent = hasContent or (binding?.levelView?.updateLevel(bean.getUserLevelBean()) ?: false)

        binding?.buttonLayout?.visibility = if (hasContent) View.VISIBLE else View.GONE

        val isDefault = GlobalConfigService.isDefaultEnabled
        val isMiniCardAvailable = GlobalConfigService.isAvailable()
        // infoLayout is hidden only when both config flags are false. contentLayout follows
        // isDefault alone, and overlayLayout follows isMiniCardAvailable alone; for example,
        // isDefault false with available true shows infoLayout and overlayLayout but hides
        // contentLayout.
        if (!isDefault && !isMiniCardAvailable) {
            binding?.infoLayout?.visibility = View.GONE
        } else {
            binding?.infoLayout?.visibility = View.VISIBLE
        }
        binding?.contentLayout?.visibility = if (isDefault) View.VISIBLE else View.GONE
        // 配偶
        if (!TextUtils.isEmpty(bean.lovers?.uid)) {
            // A partner counts as present when lovers has a non-empty uid. A mystery partner gets
            // the fixed mystery image and text; otherwise the partner's avatar and nickname are
            // shown.
            binding?.subtitleText?.text = bean.lovers?.lv_name
            if (bean.lovers?.is_mystery == true) {
                // 神秘人
                FrescoImageLoader.getInstance()
                    .loadResourceId(binding?.avatarImage, R.drawable.ic_mystery_minicard)
                binding?.titleText?.text = "神秘人"
            } else {
                FrescoImageLoader.getInstance()
                    .loadUrl(binding?.avatarImage, bean.lovers?.avatar, "")
                binding?.titleText?.text = bean.lovers?.nickname
            }
        } else {
            // With no partner, a placeholder image and string resources are shown.
            FrescoImageLoader.getInstance()
                .loadResourceId(binding?.avatarImage, R.drawable.ic_user_profile_couple_empty)
            binding?.subtitleText?.setText(R.string.minicard_marry_lv0)
            binding?.titleText?.setText(R.string.minicard_marry_unmarried)
        }
        binding?.contentLayout?.setOnClickListener {
           openCoupleJump(bean)
        }

        binding?.overlayLayout?.visibility = if (isMiniCardAvailable) View.VISIBLE else View.GONE
        // 守护者
        if (!TextUtils.isEmpty(bean.protector?.uid)) {
            if (bean.protector?.is_mystery == true) {
                // 神秘人
                FrescoImageLoader.getInstance()
                    .loadResourceId(binding?.bannerImage, R.drawable.ic_mystery_minicard)
                binding?.bannerText?.text = "神秘人"
            } else {
                FrescoImageLoader.getInstance()
                    .loadUrl(binding?.bannerImage, bean.protector?.avatar, "")
                binding?.bannerText?.text = bean.protector?.nickname
            }
        } else {
            FrescoImageLoader.getInstance()
                .loadResourceId(binding?.bannerImage, R.drawable.ic_user_profile_guardian_empty)
            binding?.bannerText?.setText(R.string.minicard_guard_vacant)
        }
        binding?.overlayLayout?.setOnClickListener {
            openGuardJump(bean)
        }

        // The income is looked up in the rank map. A rank of 4 or less shows the option at that
        // index, for example rank 2 shows getIncomeOptions()[2]; a larger rank, or an income
        // missing from the map, shows the fixed text.
        UserManager.getIncomeRankMap()[bean.income]?.let {
            if (it <= 4) {
                binding?.heightText?.let { view ->
                    view.text = UserManager
                        .getIncomeOptions()[UserManager
                        .getIncomeRankMap()[bean.income] ?: 0]
                }
            } else {
                binding?.heightText?.text = "保密"
            }
        } ?: run {
            binding?.heightText?.text = "保密"
        }

        // 个性签名
        if (TextUtils.isEmpty(bean.sign)) {
            binding?.distanceText?.visibility = View.GONE
        } else {
            binding?.distanceText?.visibility = View.VISIBLE
            binding?.distanceText?.text = bean.sign
        }

        // The manage entry appears only when the card belongs to someone else and the current user
        // is the host.
        if (!isSelf && TextUtils.equals(hostUid, UserUtils.getUid())) {
            binding?.jobText?.visibility = View.VISIBLE
            binding?.jobText?.setOnClickListener {
                showManageDialog(bean)
            }
        } else {
            binding?.jobText?.visibility = View.GONE
        }
        // These four actions take the card's bean; sending a message is the only one of them that
        // leaves the card open.
        binding?.ribbonLayout?.setOnClickListener { sendMessage(bean) }
        binding?.signatureText?.setOnClickListener { sendGift(bean) }
        binding?.weightText?.setOnClickListener { openViolationFromMenu() }
        binding?.ageText?.setOnClickListener { insertMention(bean) }
    }

    /** Avatar 点击跳转用户资料 */
    private fun openProfileFromAvatar(bean: UserMiniCardBean) {
        // context is null after the fragment detaches, so the click then does nothing. The five
        // profile handlers all open the same profile with the card's uid and this card's roomId.
        context?.let {
            UserProfileActivity.start(it, bean.uid, roomId)
        }
    }

    /** 点击跳转用户资料 */
    private fun openProfileFromHeader(bean: UserMiniCardBean) {
        context?.let {
            UserProfileActivity.start(it, bean.uid, roomId)
        }
    }

    /** 徽章点击跳转用户资料 */
    private fun openProfileFromBody(bean: UserMiniCardBean) {
        context?.let {
            UserProfileActivity.start(it, bean.uid, roomId)
        }
    }

    /** 点击跳转用户资料 */
    private fun openProfileFromFooter(bean: UserMiniCardBean) {
        context?.let {
            UserProfileActivity.start(it, bean.uid, roomId)
        }
    }

    /** 个性签名点击跳转用户资料 */
    private fun openProfileFromSign(bean: UserMiniCardBean) {
        context?.let {
            UserProfileActivity.start(it, bean.uid, roomId)
        }
    }

    private fun openCoupleJump(bean: UserMiniCardBean) {
        // The card's uid is passed as both uid and target uid, and the current user as my uid.
        // requireActivity throws if the fragment is no longer attached.
        JumpUtils.from("yunyikj://matchmaking.com/goto/couple?half=1")
            .setMyUid(UserUtils.getUid())
            .setUid(bean.uid)
            .setTargetUid(bean.uid)
            .setRoomId(roomId)
            .setNewTask(false)
            .setOption(true)
            .jump(requireActivity())
    }

    private fun openGuardJump(bean: UserMiniCardBean) {
        // The statistics event is sent before the jump, which uses the same parameters as the
        // couple jump.
        EventManager.sendEventWithValue("shouhuxi", "mini_card")
        JumpUtils.from("yunyikj://matchmaking.com/goto/guard?half=1")
            .setMyUid(UserUtils.getUid())
            .setUid(bean.uid)
            .setTargetUid(bean.uid)
            .setRoomId(roomId)
            .setNewTask(false)
            .setOption(true)
            .jump(requireActivity())
    }

    private fun showManageDialog(bean: UserMiniCardBean) {
        activity?.let {
            // The manage dialog opens only when a roomId exists, but the card is dismissed
            // whenever an activity exists, with or without a roomId.
            roomId?.let { it1 ->
                DialogMiniCardManage(it, bean.uid, it1, bean.is_silence).show()
            }
            dismiss() // 打开权限控制弹出框，关闭用户卡片弹窗
        }
    }

    private fun insertMention(bean: UserMiniCardBean) {
        // The mention text is "@" plus the nickname plus a trailing space; without a callback the
        // click only dismisses the card.
        miniCardCallback?.onContentUpdate("@${bean.nickname} ")
        dismiss()
    }

    private fun sendMessage(bean: UserMiniCardBean) {
        miniCardCallback?.onMiniCardClick(bean)
        // The event is tagged with the room kind derived from the stored liveType.
        EventManager.sendEventWithFrom(
            "minicard_sixin_button_click",
            getLiveTypeTag(liveType)
        )
    }

    private fun sendGift(bean: UserMiniCardBean) {
        miniCardCallback?.onUserInfoClick(bean)
        // The callback runs and the card is dismissed before the click event is logged.
        dismiss()
        EventManager.sendEventWithValue("present_icon_click", "livingroom_minicard_send")
    }

    private fun openViolationFromMenu() {
        showViolationDialog()
    }

    private fun getLiveTypeTag(liveType: Int?): String {
        // The meet type maps to one tag and the three listed multi-user types share another; any
        // other liveType falls to the last branch.
        return when {
            liveType == LiveTypeBean.LIVE_TYPE_MEET.value -> "meet_livingroom"
            liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE.value || liveType == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value || liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value -> {
                "seven_livingroom"
            }

            else -> "three_livingroom"
        }
    }

}
