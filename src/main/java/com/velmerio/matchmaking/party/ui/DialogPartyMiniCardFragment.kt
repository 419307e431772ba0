/*
 * Shows a bottom-anchored dialog card for one party-room user and wires its buttons to profile
 * pages, router pages, a manage dialog, a report dialog or the optional PartyMiniCardCallback.
 * onViewCreated reads uid, roomId and role from the arguments and asks PartyMiniCardViewModel for
 * the card and for the target's room role. When the card LiveData emits, bindMiniCard refills
 * every view and listener from the bean. All views are reached through the nullable binding, which
 * exists only between onCreateView and onDestroyView. EventBus registration follows that same view
 * lifecycle, so a type-4 dispatch event reloads the card only while the view exists.
 */
package com.velmerio.matchmaking.party.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import com.veltazo.matchmaking.resolveUrl
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.avatar.UserAvatarBean
import com.velmerio.matchmaking.config.GlobalConfigService
import com.velmerio.matchmaking.databinding.FragmentMiniCardBinding
import com.velmerio.matchmaking.dispatch.model.DispatchNotificationEvent
import com.velmerio.matchmaking.party.model.ChatGroupRole
import com.velmerio.matchmaking.party.viewmodel.PartyMiniCardViewModel
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.user.UserProfileActivity
import com.velmerio.matchmaking.user.model.RelatedType
import com.velmerio.matchmaking.user.model.UserMiniCardBean
import com.velmerio.matchmaking.user.model.ViolationFrom
import com.velmerio.matchmaking.user.ui.DialogMysteryMiniCardFragment
import com.velmerio.matchmaking.user.ui.DialogViolation
import com.velmerio.utils.JumpUtils
import com.dalrivex.constants.H5UrlConstants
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
import kotlin.jvm.JvmStatic

/**
 * Bottom-sheet card for one user in a party room. When the target is mystery, create() builds
 * DialogMysteryMiniCardFragment instead, so this class only handles non-mystery targets. Its
 * arguments live in the arguments Bundle; the callback does not, so a card the system re-created
 * has none.
 */
class DialogPartyMiniCardFragment() : DialogFragment() {

    // 参数放入 arguments, 系统重建时可恢复
    constructor(
        uid: String,
        roomId: String,
        liveType: Int,
        role: Int,
        miniCardCallback: PartyMiniCardCallback?,
    ) : this() {
        // The callback lives only in this field. When it is null, the safe calls in the action,
        // gift, invite and message handlers skip it, although gift, invite and message still
        // dismiss the card.
        this.miniCardCallback = miniCardCallback
        arguments = Bundle().apply {
            putString("uid", uid)
            putString("roomId", roomId)
            putInt("liveType", liveType)
            putInt("role", role)
        }
    }

    /**
     * Each getter reads the Bundle on every access. requireArguments throws if the fragment has no
     * arguments, and the !! throws if a string key is absent. The Int getters fall back to 0 for a
     * missing key.
     */
    private val uid get() = requireArguments().getString("uid")!!
    private val roomId get() = requireArguments().getString("roomId")!!
    private val liveType get() = requireArguments().getInt("liveType")
    private val role get() = requireArguments().getInt("role")
    private var miniCardCallback: PartyMiniCardCallback? = null

    /**
     * The binding is valid only between onCreateView and onDestroyView. Every access uses a safe
     * call, so LiveData or event deliveries that arrive after the view is gone change nothing.
     */
    private var binding: FragmentMiniCardBinding? = null
    private var isSelf = false

    /**
     * Set by bindMiniCard. Until a card has loaded successfully, onMessageClick does nothing.
     */
    private var targetNickname: String? = null

    /**
     * Assigned in onViewCreated. Before that, the event handler's safe call skips the reload.
     */
    private var viewModel: PartyMiniCardViewModel? = null
    val logTag: String = DialogPartyMiniCardFragment::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is built, so it is called here in onCreate
        // rather than in a later callback.
        setStyle(STYLE_NORMAL, R.style.DialogBottomStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentMiniCardBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Checked first because onViewCreated registers only when not already registered, and
        // teardown has to mirror that.
        if (EventBusManager.getInstance().eventBus.isRegistered(this)) {
            EventBusManager.getInstance().eventBus.unregister(this)
        }
        binding = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(notificationEvent: DispatchNotificationEvent) {
        val type = notificationEvent.type
        // Event type 4 asks for the card data to be reloaded.
        if (type == 4) {
            // The reload reuses the argument uid and roomId. Its result comes back through the
            // same LiveData, and bindMiniCard then rebuilds the whole card.
            viewModel?.loadUserMiniCard(uid, roomId)
        }
    }

    override fun onStart() {
        super.onStart()
        val params: WindowManager.LayoutParams?
        params = dialog?.window?.attributes
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = DisplayUtils.dp2px(CARD_HEIGHT.toFloat())
        params?.y = 0
        params?.gravity = Gravity.BOTTOM
        params?.let { dialog?.onWindowAttributesChanged(it) }
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the argument uid is the logged-in user's own uid, the action row, divider and pill
        // are hidden below.
        isSelf = uid == UserUtils.getUid()

        viewModel = ViewModelProviders.of(this).get(PartyMiniCardViewModel::class.java)

        // The card frame keeps a 375:112 ratio to the screen width.
        binding?.photoImage?.layoutParams?.let {
            // For example, a 1080 px wide screen gives 1080 * 112 / 375 = 322.56, which is
            // truncated to 322 px.
            it.height = (ScreenUtil.getScreenWidth(AppEnv.getContext()) * 112.0f / 375).toInt()
            binding?.photoImage?.layoutParams = it
        }
        // Two side-by-side panels share the screen width minus 20 dp of margin on each side. At
        // density 3 on a 1080 px screen, that is (1080 - 120) / 2 = 480 px for each panel.
        val width = (ScreenUtil.getScreenWidth(AppEnv.getContext()) - DisplayUtils.dp2px(20 * 2f)) / 2
        binding?.contentLayout?.layoutParams?.let {
            it.width = width
            binding?.contentLayout?.layoutParams = it
        }
        binding?.overlayLayout?.layoutParams?.let {
            it.width = width
            binding?.overlayLayout?.layoutParams = it
        }

        if (isSelf) {
            binding?.actionContainer?.visibility = View.GONE
            binding?.divider?.visibility = View.GONE
            binding?.pillLayout?.visibility = View.GONE
        } else {
            binding?.actionContainer?.visibility = View.VISIBLE
            binding?.divider?.visibility = View.VISIBLE
            binding?.pillLayout?.visibility = View.VISIBLE
        }

        // Both observers use the fragment itself as lifecycle owner, not the view, so they stay
        // attached until the fragment is destroyed. The load request is sent only after they are
        // attached.
        observeMiniCard(viewModel?.miniCardLiveData)
        observeRole()

        viewModel?.loadUserMiniCard(uid, roomId)

        // The first visibility of the manage button depends only on the caller's role: it is shown
        // for master and hidden otherwise. observeRole can reveal it later for an admin.
        if (role == ChatGroupRole.CHAT_GROUP_ROLE_MASTER.ordinal) {
            binding?.jobText?.visibility = View.VISIBLE
        } else if (role == ChatGroupRole.CHAT_GROUP_ROLE_ADMIN.ordinal) {
            binding?.jobText?.visibility = View.GONE
        } else {
            binding?.jobText?.visibility = View.GONE
        }

        // The target's role loads separately into roleLiveData. Both observeRole and the gift and
        // invite handlers read it.
        viewModel?.getUserRole(uid, roomId)

        binding?.divider2?.setOnClickListener { v -> onCloseClick(v) }

        // Guarded because greenrobot EventBus throws when the same subscriber registers twice.
        if (!EventBusManager.getInstance().eventBus.isRegistered(this)) {
            EventBusManager.getInstance().eventBus.register(this)
        }
    }

    /**
     * The banner, name, id and sign handlers all open the same profile screen. After the fragment
     * detaches, context is null and the click does nothing.
     */
    private fun onBannerClick(v: View, bean: UserMiniCardBean) {
        context?.let {
            UserProfileActivity.start(it, bean.uid, roomId)
        }
    }

    private fun onNameClick(v: View, bean: UserMiniCardBean) {
        context?.let {
            UserProfileActivity.start(it, bean.uid, roomId)
        }
    }

    private fun onIdClick(v: View, bean: UserMiniCardBean) {
        context?.let {
            UserProfileActivity.start(it, bean.uid, roomId)
        }
    }

    private fun onSignClick(v: View, bean: UserMiniCardBean) {
        context?.let {
            UserProfileActivity.start(it, bean.uid, roomId)
        }
    }

    private fun onHelpClick(bean: UserMiniCardBean, v: View) {
        // Opens the help page half-screen. The viewer's uid is passed as my uid, and the target's
        // uid is passed as both uid and target uid.
        JumpUtils.H5Inner.of(H5UrlConstants.MINI_CARD_HELP)
                .setMyUid(UserUtils.getUid())
                .setUid(bean.uid)
                .setTargetUid(bean.uid)
                .setFullScreen(false)
                .setHalfScreen(true)
                .jump()
    }

    private fun onCoupleClick(bean: UserMiniCardBean, v: View) {
        // Opens the couple page half-screen with the room id. requireActivity throws if the
        // fragment has already detached.
        JumpUtils.from("demoapp://router.example/goto/couple?half=1")
                .setMyUid(UserUtils.getUid())
                .setUid(bean.uid)
                .setTargetUid(bean.uid)
                .setRoomId(roomId)
                .setFullScreen(false)
                .setHalfScreen(true)
                .jump(requireActivity())
    }

    private fun onGuardClick(bean: UserMiniCardBean, v: View) {
        // Opens the guard page the same way as the couple page: half-screen, with room id, on the
        // host activity.
        JumpUtils.from("demoapp://router.example/goto/guard?half=1")
                .setMyUid(UserUtils.getUid())
                .setUid(bean.uid)
                .setTargetUid(bean.uid)
                .setRoomId(roomId)
                .setFullScreen(false)
                .setHalfScreen(true)
                .jump(requireActivity())
    }

    private fun observeMiniCard(liveData: LiveData<Either<Failure.FailureCodeMsg, UserMiniCardBean>>?) {
        // A failure with code 100 shows a toast and closes the card. Any other failure leaves the
        // card unfilled. A success rebinds the whole card.
        liveData?.observe(this) { either: Either<Failure.FailureCodeMsg, UserMiniCardBean>? ->
            if (either != null) {
                either.either(
                    fun(it: Failure.FailureCodeMsg) {
                        if (it.code == 100) {
                            ToastUtils.showShortToast(AppEnv.getContext(), "对方版本过低，无法查看")
                            dismiss()
                        }
                    },
                    fun(it: UserMiniCardBean) {
                        bindMiniCard(it)
                        LivingLog.logDebug(logTag, "---subscribeMiniCardData--- either:$either")
                    }
                )
            }
        }
    }

    private fun observeRole() {
        // The manage button is revealed only when the caller is an admin and the loaded target
        // role is NORMAL. For example, an admin viewing another admin keeps the button hidden from
        // onViewCreated.
        viewModel?.roleLiveData?.observe(this) { integer ->
            if (role == ChatGroupRole.CHAT_GROUP_ROLE_ADMIN.ordinal
                && integer == ChatGroupRole.CHAT_GROUP_ROLE_NORMAL.ordinal
            ) {
                binding?.jobText?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Rewrites every view and click listener from this bean, so a later emission fully replaces
     * the earlier state. Each listener captures the bean it was set with.
     */
    private fun bindMiniCard(bean: UserMiniCardBean) {
        targetNickname = bean.nickname
        binding?.photoImage?.also {
            // The frame image is shown only when card_frame is non-empty. Otherwise the view is
            // hidden.
            if (!TextUtils.isEmpty(bean.card_frame)) {
                it.visibility = View.VISIBLE
                FrescoImageLoader.getInstance().loadUrl(it, bean.card_frame, "card_frame")
            } else {
                it.visibility = View.GONE
            }
        }
        binding?.avatarView?.setAvatarBean(UserAvatarBean(resolveUrl(bean.avatar), bean.isMale(), false, 0, false, bean.a_frame))
        binding?.avatarView?.setOnClickListener { v -> onProfileClick(v, bean) }
        binding?.tagLayout?.setOnClickListener { v -> onBannerClick(v, bean) }
        binding?.buttonLayout?.setOnClickListener { v -> onNameClick(v, bean) }
        binding?.footerRow?.setOnClickListener { v -> onIdClick(v, bean) }
        binding?.distanceText?.setOnClickListener { v -> onSignClick(v, bean) }
        binding?.iconLeft?.also {
            // The help icon is hidden whenever GlobalConfigService.isAvailable() is true. The same
            // flag turns on the guard panel further down.
            it.visibility = if (GlobalConfigService.isAvailable()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            it.setOnClickListener { v -> bean.let { onHelpClick(it, v) } }
        }

        binding?.hobbyText?.text = bean.nickname
        binding?.sexAgeView?.setGenderAge(bean.gender, bean.age?.toString())
        binding?.verifyView?.updateVerifyState(true, bean.isNameVerified(), bean.isZhenrenVerified())
        binding?.timeText?.text = StringUtils.getString2(R.string.format_live_room_mini_card_id, bean.uid)

        if (TextUtils.isEmpty(bean.location)) {
            binding?.nicknameText?.visibility = View.GONE
        } else {
            binding?.nicknameText?.visibility = View.VISIBLE
            binding?.nicknameText?.text = bean.location
        }

        // hasTag becomes true if any badge shows: level badge, nameplate, nobility badge or level
        // plate. buttonLayout is hidden when none of them shows.
        var hasTag = false
        // A null anchor_lv counts as 0, and the badge appears only above 3. For example, level 3
        // hides it and level 4 shows it.
        if ((if (bean.anchor_lv != null) bean.anchor_lv!! else 0) > 3) {
            binding?.iconRight?.visibility = View.VISIBLE
            binding?.iconRight?.also {
                it.setImageResource(UserManager.levelBadgeResByGender(bean.anchor_lv, bean.isMale()))
            }
            hasTag = true
        } else {
            binding?.iconRight?.visibility = View.GONE
        }

        if (bean.nameplate != null && bean.nameplate!!.isValid()) {
            binding?.plateView?.visibility = View.VISIBLE
            binding?.plateView?.bindPlate(bean.nameplate)
            hasTag = true
        } else {
            binding?.plateView?.visibility = View.GONE
        }

        // The boolean returned by loadImage or updateLevel counts as "shown". A false result, or a
        // null from a missing binding, adds nothing to hasTag.
        var hasLv: Boolean = (binding?.nobleView?.loadImage(bean.nobility_info?.badge) == true)
        if (hasLv) {
            hasTag = true
        }
        hasLv = (binding?.levelView?.updateLevel(bean.level_plate) == true)
        if (hasLv) {
            hasTag = true
        }
        binding?.buttonLayout?.visibility = if (hasTag) View.VISIBLE else View.GONE

        // supportCP drives the couple panel and supportGuard drives the guard panel. infoLayout,
        // which holds both, is hidden only when both flags are off.
        val supportCP: Boolean = GlobalConfigService.isDefaultEnabled
        val supportGuard: Boolean = GlobalConfigService.isAvailable()

        binding?.infoLayout?.also {
            if (supportCP || supportGuard) {
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }
        binding?.contentLayout?.visibility = if (supportCP) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // A partner counts as present when lovers.uid is non-empty. With no partner, a stock icon
        // and the couple prompt strings are shown instead. The couple click listener is set in
        // both cases.
        if (!TextUtils.isEmpty(bean.lovers?.uid)) {
            binding?.subtitleText?.also {
                it.text = if (bean.lovers?.nobility_info?.mystery == true) "神秘人" else bean.lovers?.nickname
            }
            // A mystery partner gets a stock avatar and a fixed label in place of real data. The
            // subtitle above shows the same fixed label.
            val mystery: Boolean = bean.lovers?.nobility_info?.mystery == true
            if (mystery) {
                FrescoImageLoader.getInstance().loadResourceId(binding?.avatarImage, R.drawable.icon_mystical_avatar_default)
                binding?.titleText?.text = "神秘人"
            } else {
                FrescoImageLoader.getInstance().loadUrl(binding?.avatarImage, bean.lovers?.avatar, "")
                binding?.titleText?.also {
                    it.text = bean.lovers?.nickname
                }
            }
        } else {
            FrescoImageLoader.getInstance().loadResourceId(binding?.avatarImage, R.drawable.icon_mini_card_couple)
            binding?.subtitleText?.setText(R.string.mini_card_btn_couple)
            binding?.titleText?.setText(R.string.cp_subtitle)
        }
        binding?.contentLayout?.setOnClickListener { v -> onCoupleClick(bean, v) }

        binding?.overlayLayout?.visibility = if (supportGuard) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // The protector panel follows the couple panel: the protector's own avatar and nickname, a
        // stock image and fixed text when the protector is mystery, or a stock icon and title when
        // there is no protector.
        if (!TextUtils.isEmpty(bean.protector?.uid)) {
            val mystery: Boolean = bean.protector?.nobility_info?.mystery == true
            if (mystery) {
                FrescoImageLoader.getInstance().loadResourceId(binding?.bannerImage, R.drawable.icon_mystical_avatar_default)
                binding?.bannerText?.text = "神秘人"
            } else {
                FrescoImageLoader.getInstance().loadUrl(binding?.bannerImage, bean.protector?.avatar, "")
                binding?.bannerText?.also {
                    it.text = bean.protector?.nickname
                }
            }
        } else {
            FrescoImageLoader.getInstance().loadResourceId(binding?.bannerImage, R.drawable.icon_live_room_protector)
            binding?.bannerText?.setText(R.string.live_room_protector_title)
        }
        binding?.overlayLayout?.setOnClickListener { v -> onGuardClick(bean, v) }
        run {
            val manager: UserManager = UserManager
            // Income is mapped to a rank, and only ranks up to 4 index the options list. For
            // example, rank 2 shows option 2, while rank 5 or an unknown income shows the fixed
            // fallback text.
            if (manager.getIncomeRankMap().get(bean.income) != null && manager.getIncomeRankMap().get(bean.income)!! <= 4) {
                binding?.heightText?.text = manager.getIncomeOptions()[manager.getIncomeRankMap().get(bean.income) ?: 0]
            } else {
                binding?.heightText?.text = "保密"
            }
        }

        // The sign text doubles as a profile link through the listener set earlier in this method.
        if (TextUtils.isEmpty(bean.sign)) {
            binding?.distanceText?.visibility = View.GONE
        } else {
            binding?.distanceText?.visibility = View.VISIBLE
            binding?.distanceText?.text = bean.sign
        }

        binding?.jobText?.setOnClickListener { v -> onManageClick(bean, v) }

        // signatureText is the button that triggers onGift. It is hidden when is_friend is true;
        // false or null both show it.
        if (bean.is_friend == true) {
            binding?.signatureText?.visibility = View.GONE
        } else {
            binding?.signatureText?.visibility = View.VISIBLE
            binding?.signatureText?.let {
                it.visibility = View.VISIBLE
                it.setOnClickListener { v -> onGiftClick(bean, v) }
            }
        }
        // ageText fires onAction and leaves the card open. badgeText is always shown and fires
        // onInvite.
        binding?.ageText?.setOnClickListener { v -> onActionClick(bean, v) }
        binding?.badgeText?.visibility = View.VISIBLE
        binding?.badgeText?.setOnClickListener { v -> onInviteClick(bean, v) }

        binding?.weightText?.setOnClickListener { v -> onReportClick(v) }
        binding?.ribbonLayout?.setOnClickListener { v -> onMessageClick(v) }
    }

    private fun onActionClick(bean: UserMiniCardBean, v: View) {
        // Unlike the gift and invite handlers, this one does not dismiss the card.
        miniCardCallback?.onAction(bean)
    }

    private fun onGiftClick(bean: UserMiniCardBean, v: View) {
        // The target role comes from roleLiveData. If the role has not loaded yet, the NORMAL
        // ordinal is passed instead.
        miniCardCallback?.onGift(bean,
            viewModel?.roleLiveData?.value ?: ChatGroupRole.CHAT_GROUP_ROLE_NORMAL.ordinal)
        dismiss()
    }

    private fun onInviteClick(bean: UserMiniCardBean, v: View) {
        miniCardCallback?.onInvite(bean,
            viewModel?.roleLiveData?.value ?: ChatGroupRole.CHAT_GROUP_ROLE_NORMAL.ordinal)
        dismiss()
    }

    private fun onProfileClick(v: View, bean: UserMiniCardBean) {
        context?.let { UserProfileActivity.start(it, bean.uid, roomId) }
    }

    private fun onCloseClick(v: View) {
        dismiss()
    }

    private fun onManageClick(bean: UserMiniCardBean, v: View) {
        // Needs both a host activity and the view model. If either is missing, nothing happens and
        // the card stays open. Otherwise the manage dialog opens, with a null is_silence treated
        // as false, and this card closes.
        activity?.let { act ->
            val viewModel = viewModel
            if (viewModel != null) {
                DialogPartyMiniCardManage(act, viewModel, bean.uid, roomId, bean.is_silence == true).show()
            } else return@let
            dismiss()
        }
    }

    private fun onReportClick(v: View) {
        showViolationDialog()
    }

    private fun onMessageClick(v: View) {
        // Passes the argument uid, not bean.uid. Before the first successful load the nickname is
        // null, so the click neither calls back nor dismisses.
        targetNickname?.let { nickname ->
            miniCardCallback?.onMessage(uid, nickname)
            dismiss()
        }
    }

    private fun showViolationDialog() {
        // The report dialog is hosted in childFragmentManager. Any earlier instance under the same
        // tag is removed in the same transaction, so only one is shown at a time.
        val frg = DialogViolation(uid, uid, null, RelatedType.Related_Type_Live.ordinal,
            ViolationFrom.Report_From_Mini_Card.ordinal)
        val ft = childFragmentManager.beginTransaction()
        val prev: Fragment? = childFragmentManager.findFragmentByTag("dialog_violation")
        if (prev != null) {
            ft.remove(prev)
        }
        frg.show(ft, "dialog_violation")
    }

    companion object {
        /**
         * Only mystery == true picks the mystery card; null counts as false. The mystery card gets
         * a boolean for whether the caller is master and receives no callback.
         */
        @JvmStatic
        fun create(uid: String,
                   roomId: String,
                   liveType: Int, role: Int,
                   miniCardCallback: PartyMiniCardCallback?,
                   mystery: Boolean?
        ): DialogFragment {
            return if (mystery == true) {
                DialogMysteryMiniCardFragment(uid,
                    (role == ChatGroupRole.CHAT_GROUP_ROLE_MASTER.ordinal), roomId, liveType)
            } else {
                DialogPartyMiniCardFragment(uid, roomId, liveType, role, miniCardCallback)
            }
        }

        /**
         * Height of the card window in dp. onStart converts it to pixels.
         */
        private val CARD_HEIGHT = 400
    }
}
