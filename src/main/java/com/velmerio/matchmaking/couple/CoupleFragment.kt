/*
 * Shows and manages a couple (lover) binding screen for one target user: it reads the target uid
 * and room id from the fragment arguments, loads couple info through CoupleViewModel and redraws
 * the avatars, level cover, gift choices and action texts from each CoupleBean it observes.
 * Binding works in three steps: a gift is selected (preselected or tapped), bindCouple runs a
 * server check, then the selected gift is sent. Unbinding goes through a confirm dialog before
 * calling the view model. After a successful send or unbind, the screen reloads after a delay and
 * posts a DispatchNotificationEvent. A separate rules panel can replace the main content.
 */
package com.velmerio.matchmaking.couple

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.baseui.ConfirmDialog
import com.velmerio.matchmaking.baseui.ConfirmDialogListener
import com.velmerio.matchmaking.couple.model.CoupleBean
import com.velmerio.matchmaking.couple.model.CoupleGiftBean
import com.velmerio.matchmaking.couple.model.CoupleLevelType
import com.velmerio.matchmaking.couple.model.CoupleViewModel
import com.velmerio.matchmaking.databinding.FragmentCoupleBinding
import com.velmerio.matchmaking.dispatch.model.DispatchNotificationEvent
import com.velmerio.matchmaking.gift.model.GiftSendResultBean
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.wallet.HalfRechargeActivity
import com.dalrivex.baseui.base.BaseFragment
import com.dalrivex.baseui.dialog.LoadingDialog
import com.dalrivex.env.AppEnv
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.manager.EventBusManager
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.utils.ScreenUtil
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.ThreadUtils
import com.dalrivex.utils.ToastUtils

/**
 * Fragment whose UI state lives in the view model; binding, viewModel and loadingDialog are all
 * nullable, so every access is a safe call that does nothing before onCreate or onCreateView has
 * run.
 */
class CoupleFragment : BaseFragment() {

    companion object {
        /**
         * Builds the fragment with the caller's Bundle; onViewCreated expects "key_couple_uid" and
         * optionally "key_live_id" in it.
         */
        fun newInstance(args: Bundle): CoupleFragment {
            val fragment = CoupleFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var binding: FragmentCoupleBinding? = null
    private var viewModel: CoupleViewModel? = null
    private var loadingDialog: LoadingDialog? = null
    /**
     * Placeholder height for the rules background; onCreate replaces it with a value scaled from
     * the screen width.
     */
    private var ruleHeight = DisplayUtils.dp2px(710f)

    /**
     * Shared by all three gift items; a tap only selects a gift, and sending happens later in
     * bindCouple.
     */
    private val giftClickListener = object : OnGiftCoupleClickListener {
        override fun onGiftClick(index: Int, item: CoupleGiftBean?) {
            // Taps are ignored when a valid couple exists and the current user is the target; a
            // target with no valid couple also falls through without any effect, because the block
            // below only runs for non-targets.
            if (viewModel?.coupleValid == true && viewModel?.isSelfTarget == true) {
                return
            }
            if (viewModel?.isSelfTarget != true) {
                // A gift at the current level is accepted here (only a strictly lower level is
                // rejected), unlike the preselection in bindCoupleData, which needs a strictly
                // higher level; a null item counts as level 0.
                if ((item?.level ?: 0) < (viewModel?.loveLevel ?: 0)) {
                    ToastUtils.showShortToast(AppEnv.getContext(), "需要赠送更高级礼物才能绑定情侣")
                    return
                }
                // Every item receives the same index so all three can update their selected state
                // together.
                binding?.firstGiftItem?.selectIndex(index)
                binding?.secondGiftItem?.selectIndex(index)
                binding?.thirdGiftItem?.selectIndex(index)
                item?.let { viewModel?.selectedGift?.postValue(it) }
            }
        }
    }

    private fun onBindTextClick(view: View) {
        bindCouple()
    }

    private fun onUnbindTextClick(view: View) {
        showUnbindDialog()
    }

    private fun onUnbindButtonClick(view: View) {
        showUnbindDialog()
    }

    private fun onBindButtonClick(view: View) {
        bindCouple()
    }

    private fun onShowRuleClick(view: View) {
        setRuleVisible(true)
    }

    private fun hideRuleOnClick(view: View) {
        setRuleVisible(false)
    }

    /**
     * Returns true only when the rules panel was visible and has now been hidden; it returns false
     * when the panel is already hidden or the binding is gone.
     */
    fun hideRuleIfShown(): Boolean {
        binding?.contentScrollView?.let {
            if (it.visibility == View.VISIBLE) {
                setRuleVisible(false)
                return true
            }
        }
        return false
    }

    private fun loadCoupleInfo() {
        viewModel?.loadCoupleInfo()
    }

    /**
     * On failure code 27 it shows a message and opens HalfRechargeActivity; any other failure just
     * shows its message.
     */
    private fun handleGiftSendResult(either: Either<Failure.FailureCodeMsg, GiftSendResultBean>) {
        either.either({ failure ->
            if (failure.code == 27) {
                ToastUtils.showShortToast(AppEnv.getContext(), "绑定情侣需消费玫瑰，您当前余额不足")
                HalfRechargeActivity.start(requireActivity(), "bind_couple", "绑定情侣")
            } else {
                ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
            }
        }, {
            ToastUtils.showShortToast(AppEnv.getContext(), "赠送成功")
            // The reload and the event post run 2000 ms after the success toast rather than
            // straight away.
            ThreadUtils.postDelayed({
                loadCoupleInfo()
                EventBusManager.getInstance().getEventBus().post(DispatchNotificationEvent(4))
            }, 2000L)
        })
    }

    /**
     * Same handling as handleGiftSendResult, with unbind-specific texts for code 27 and for
     * success.
     */
    private fun handleUnbindResult(either: Either<Failure.FailureCodeMsg, Boolean>) {
        either.either({ failure ->
            if (failure.code == 27) {
                ToastUtils.showShortToast(AppEnv.getContext(), "解绑情侣需消费玫瑰，您当前余额不足")
                HalfRechargeActivity.start(requireActivity(), "bind_couple", "解绑情侣")
            } else {
                ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
            }
        }, {
            ToastUtils.showShortToast(AppEnv.getContext(), "解绑成功")
            ThreadUtils.postDelayed({
                loadCoupleInfo()
                EventBusManager.getInstance().getEventBus().post(DispatchNotificationEvent(4))
            }, 2000L)
        })
    }

    private fun showLoading() {
        // The dialog is created once and reused, so later calls only show it again.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(requireActivity())
            loadingDialog?.setMessage(StringUtils.getString2(R.string.loading_hint))
        }
        loadingDialog?.show()
    }

    private fun hideLoading() {
        // Uses hide rather than dismiss, so the same instance can be shown by the next showLoading
        // call.
        loadingDialog?.takeIf { it.isShowing }?.hide()
    }

    private fun setRuleVisible(show: Boolean) {
        if (show) {
            // INVISIBLE keeps the swipe layout's space while the scroll view with the rules covers
            // it.
            binding?.swipeRefreshLayout?.visibility = View.INVISIBLE
            binding?.contentScrollView?.visibility = View.VISIBLE
            // The background height is changed only when the panel is shown; hiding the panel does
            // not restore it.
            val params = binding?.backgroundImage?.layoutParams
            params?.height = ruleHeight
            FrescoImageLoader.getInstance().loadUrl(
                binding?.backgroundImage,
                "https://resource.example/img/qinglvbangding_guize_bg.png",
                ""
            )
        } else {
            binding?.swipeRefreshLayout?.visibility = View.VISIBLE
            binding?.contentScrollView?.visibility = View.GONE
        }
    }

    private fun showUnbindDialog() {
        // Type 1 needs both isSender and isParticipant; every other combination, nulls included,
        // gets type 2, whose text also names the break fee.
        val dialogType = if (viewModel?.isSender == true && viewModel?.isParticipant == true) {
            1
        } else {
            2
        }
        val title: String
        val content: String
        val cancel: String
        val confirm: String
        when (dialogType) {
            1 -> {
                // The partner's name comes from lovers when the current user is the target and
                // from target_info otherwise; a null nickname or fee appears as the text null in
                // the template.
                val name = if (viewModel?.isSelfTarget == true) {
                    viewModel?.coupleInfo?.value?.lovers?.nickname
                } else {
                    viewModel?.coupleInfo?.value?.target_info?.nickname
                }
                title = "解绑情侣"
                content = "即将解除与 $name 的情侣关系，确认解除吗？"
                cancel = "再想想"
                confirm = "确认"
                val dialog = ConfirmDialog(requireActivity(), object : ConfirmDialogListener {
                    override fun onSureClicked() {
                        // Both dialog types call the same unbind; they differ only in the content
                        // text.
                        viewModel?.unbind { result ->
                            handleUnbindResult(result)
                        }
                    }

                    override fun onCancelClicked() {}
                })
                dialog.setTitleText(title)
                dialog.setContentText(content)
                dialog.setCancelText(cancel)
                dialog.setSureText(confirm)
                dialog.show()
            }
            2 -> {
                val name = if (viewModel?.isSelfTarget == true) {
                    viewModel?.coupleInfo?.value?.lovers?.nickname
                } else {
                    viewModel?.coupleInfo?.value?.target_info?.nickname
                }
                val breakFee = viewModel?.coupleInfo?.value?.lovers?.break_fee
                title = "解绑情侣"
                content = "即将解除与 $name 的情侣关系，需要支付分手费 ${breakFee}玫瑰, 确认解除吗？"
                cancel = "再想想"
                confirm = "确认"
                val dialog = ConfirmDialog(requireActivity(), object : ConfirmDialogListener {
                    override fun onSureClicked() {
                        viewModel?.unbind { result ->
                            handleUnbindResult(result)
                        }
                    }

                    override fun onCancelClicked() {}
                })
                dialog.setTitleText(title)
                dialog.setContentText(content)
                dialog.setCancelText(cancel)
                dialog.setSureText(confirm)
                dialog.show()
            }
        }
    }

    private fun bindCouple() {
        // Both checkBind outcomes call hideLoading before anything else, so the loading dialog
        // never stays open after the check.
        showLoading()
        viewModel?.checkBind { either ->
            either.either({ failure ->
                hideLoading()
                ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
            }, { checkBean ->
                hideLoading()
                // Empty check content means nothing to tell the user, and the gift is sent at
                // once.
                if (TextUtils.isEmpty(checkBean.content)) {
                    viewModel?.sendGift { result ->
                        handleGiftSendResult(result)
                    }
                } else {
                    // Type 1 only shows the content and never sends; type 2 sends only after
                    // confirmation; any other type sends straight away, with the content left
                    // unshown.
                    when (checkBean.type) {
                        1 -> { // Toast
                            ToastUtils.showShortToast(AppEnv.getContext(), checkBean.content)
                        }
                        2 -> { // ConfirmDialog
                            val dialog = ConfirmDialog(requireActivity(), object : ConfirmDialogListener {
                                override fun onSureClicked() {
                                    viewModel?.sendGift { result ->
                                        handleGiftSendResult(result)
                                    }
                                }

                                override fun onCancelClicked() {}
                            })
                            dialog.setTitleText("绑定情侣")
                            dialog.setContentText(checkBean.content ?: "")
                            dialog.setCancelText("再想想")
                            dialog.setSureText("确认")
                            dialog.show()
                        }
                        else -> {
                            viewModel?.sendGift { result ->
                                handleGiftSendResult(result)
                            }
                        }
                    }
                }
                // Makes the success lambda return Unit rather than the value of the if expression
                // before it.
                Unit
            })
        }
    }

    private fun observeViewModel() {
        // Both observers are tied to the fragment's lifecycle, and they are registered before
        // loadCoupleInfo so the first result reaches bindCoupleData.
        viewModel?.coupleInfo?.observe(this, Observer { bindCoupleData(it) })
        viewModel?.selectedGift?.observe(this, Observer { updateGiftBindText(it) })
        loadCoupleInfo()
    }

    private fun bindCoupleData(param: CoupleBean?) {
        // Refreshing stops even when the bean is null, so a failed pull-to-refresh does not leave
        // the spinner running.
        binding?.swipeRefreshLayout?.setRefreshing(false)
        if (param == null) return

        // Runs before coupleValid, loveLevel, gifts and the role flags are read below.
        viewModel?.updateCoupleInfo(param)
        param.target_info?.let { target ->
            FrescoImageLoader.getInstance().loadUrlWithPlaceholder(
                binding?.secondGiftImage,
                target.avatar,
                UserManager.getGenderIconResFor(target.isMale()),
                ""
            )
            binding?.secondGiftText?.text = target.nickname
        }

        // The empty cover stays when the couple is not valid or the level is not 1, 2 or 3; for
        // example, loveLevel 2 picks the second cover.
        var coverUrl = "https://resource.example/img/qinglvbangding_chengjiu_empty.png"
        if (viewModel?.coupleValid == true) {
            binding?.firstGiftText?.visibility = View.VISIBLE
            binding?.firstGiftText?.text = "第${param.lovers?.duration}天"
            when (viewModel?.loveLevel) {
                1 -> coverUrl = "https://resource.example/img/qinglvbangding_chengjiu_xindong.png"
                2 -> coverUrl = "https://resource.example/img/qinglvbangding_chengjiu_shuijing.png"
                3 -> coverUrl = "https://resource.example/img/qinglvbangding_chengjiu_zuanshi.png"
            }
            binding?.coverImage?.visibility = View.GONE
            binding?.thirdGiftImage?.visibility = View.VISIBLE
            FrescoImageLoader.getInstance().loadUrl(binding?.thirdGiftImage, param.lovers?.avatar, "")
            binding?.emptyText?.text = param.lovers?.nickname
        } else {
            binding?.firstGiftText?.visibility = View.GONE
            binding?.coverImage?.visibility = View.VISIBLE
            binding?.thirdGiftImage?.visibility = View.GONE
            binding?.emptyText?.text = "虚位以待"
            FrescoImageLoader.getInstance().loadUrl(
                binding?.coverImage,
                "https://resource.example/img/qinglvbangding_kongzuowei.png",
                ""
            )
        }
        FrescoImageLoader.getInstance().loadUrl(binding?.firstGiftImage, coverUrl, "")

        val gifts = viewModel?.gifts
        // At least three gifts are needed, and only the first three are shown; with fewer, the
        // gift items keep whatever they showed before.
        if (gifts != null && gifts.size > 2) {
            val subList = gifts.subList(0, 3)
            binding?.firstGiftItem?.bindGift(subList[0], 0, giftClickListener)
            binding?.secondGiftItem?.bindGift(subList[1], 1, giftClickListener)
            binding?.thirdGiftItem?.bindGift(subList[2], 2, giftClickListener)

            if (viewModel?.isSelfTarget != true) {
                // Preselect the first gift above the current couple level
                var selectedIndex = -1
                // Picks the first gift whose level is strictly above loveLevel; with levels 1, 2,
                // 3 and loveLevel 1 the index is 1, and with loveLevel 3 none qualifies and the
                // index stays -1.
                for (i in 0..2) {
                    if ((subList[i].level ?: 0) > (viewModel?.loveLevel ?: 0)) {
                        selectedIndex = i
                        break
                    }
                }
                if (selectedIndex != -1) {
                    // Set synchronously so the null check below sees this choice at once.
                    viewModel?.selectedGift?.value = subList[selectedIndex]
                    binding?.firstGiftItem?.selectIndex(selectedIndex)
                    binding?.secondGiftItem?.selectIndex(selectedIndex)
                    binding?.thirdGiftItem?.selectIndex(selectedIndex)
                }

                // Fallback for a couple already at the diamond level: when nothing above it
                // exists, the last gift is selected; a selection kept from an earlier bind also
                // skips this.
                if (viewModel?.selectedGift?.value == null &&
                    (viewModel?.loveLevel ?: 0) == CoupleLevelType.LEVEL_DIAMOND.value
                ) {
                    viewModel?.selectedGift?.postValue(subList[2])
                    binding?.firstGiftItem?.selectIndex(2)
                    binding?.secondGiftItem?.selectIndex(2)
                    binding?.thirdGiftItem?.selectIndex(2)
                }
            }
        }

        // The target user never gets the bind controls; a target who is also a participant sees
        // the title turned into the unbind entry, and others see only the date.
        if (viewModel?.isSelfTarget == true) {
            binding?.footerText?.visibility = View.GONE
            binding?.subtitleText?.visibility = View.GONE
            binding?.nameText?.visibility = View.GONE

            if (viewModel?.isParticipant == true) {
                binding?.dateText?.visibility = View.GONE
                binding?.titleText?.apply {
                    visibility = View.VISIBLE
                    text = "解除情侣绑定"
                    setOnClickListener { onUnbindTextClick(it) }
                }
            } else {
                binding?.titleText?.visibility = View.GONE
                binding?.dateText?.visibility = View.VISIBLE
            }
        } else {
            binding?.dateText?.visibility = View.GONE
            binding?.nameText?.visibility = View.VISIBLE
            // Listeners are set whatever the visibility, so hidden views keep their handlers for
            // later binds.
            binding?.footerText?.setOnClickListener { onUnbindButtonClick(it) }
            binding?.subtitleText?.setOnClickListener { onBindButtonClick(it) }
            binding?.titleText?.setOnClickListener { onBindTextClick(it) }

            when {
                // A participant sender gets both unbind (footer) and rebind (subtitle); a
                // non-participant, non-sender gets only the bind title; a sender who is not a
                // participant matches no branch and keeps the current visibilities.
                viewModel?.isParticipant == true -> {
                    binding?.footerText?.visibility = View.VISIBLE
                    binding?.subtitleText?.visibility = View.VISIBLE
                    binding?.titleText?.visibility = View.GONE
                }
                viewModel?.isSender != true -> {
                    binding?.footerText?.visibility = View.GONE
                    binding?.subtitleText?.visibility = View.GONE
                    binding?.titleText?.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun updateGiftBindText(data: CoupleGiftBean?) {
        // A null selection leaves the texts unchanged; otherwise title and subtitle share the same
        // text built from levelStr.
        if (data != null) {
            val text = "赠送并绑定${data.levelStr}"
            binding?.titleText?.text = text
            binding?.subtitleText?.text = text
        }
    }

    private fun setupViews() {
        // Heights scale with the screen width; at a width of 1080 px the badge is 720 px, and at
        // density 3 the avatar is (1080 - 72) * 1.1709402 ≈ 1180 px.
        binding?.badgeImage?.layoutParams?.height = (ScreenUtil.getScreenWidth(AppEnv.getContext()) * 0.6666667f).toInt()
        binding?.avatarImage?.layoutParams?.height =
            ((ScreenUtil.getScreenWidth(AppEnv.getContext()) - DisplayUtils.dp2px(24f)) * 1.1709402f).toInt()

        FrescoImageLoader.getInstance().loadUrl(
            binding?.badgeImage,
            "https://resource.example/img/qinglvbangding_bg.png",
            ""
        )
        FrescoImageLoader.getInstance().loadUrl(
            binding?.avatarImage,
            "https://resource.example/img/qinglvbangding_tequan.png",
            ""
        )

        binding?.leftIcon?.setOnClickListener { onShowRuleClick(it) }
        binding?.rightIcon?.setOnClickListener { hideRuleOnClick(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to this fragment, so it survives view recreation but is not
        // shared with the activity.
        viewModel = ViewModelProviders.of(this).get(CoupleViewModel::class.java)
        // For example, a screen 1080 px wide gives a rules height of 2044 px.
        ruleHeight = (ScreenUtil.getScreenWidth(AppEnv.getContext()) * 1.8933333f).toInt()
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentCoupleBinding.inflate(layoutInflater, viewGroup, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments leave targetUid unset, which the check below then treats as invalid.
        arguments?.let {
            viewModel?.targetUid = it.getString("key_couple_uid")
            viewModel?.setRoomId(it.getString("key_live_id"))
        }

        // Without a target uid the screen cannot load anything, so it shows a toast, closes the
        // host activity and returns before any view setup or loading.
        if (TextUtils.isEmpty(viewModel?.targetUid)) {
            ToastUtils.showShortToast(AppEnv.getContext(), "用户信息无效")
            activity?.finish()
            return
        }

        setupViews()
        observeViewModel()
        // Pull-to-refresh reloads through the same path, and bindCoupleData ends the refresh
        // indicator.
        binding?.swipeRefreshLayout?.setOnRefreshListener { loadCoupleInfo() }
    }
}
