/*
 * Charges a viewer for a link in a live room. It observes the view model's live info and link id,
 * derives a deduct type and amount from the live type, and calls the deduct service, but only for
 * male users. A charge needs both values, so whichever arrives second starts it. Failures show a
 * toast and either dismiss, retry up to three times a second apart while active, or cancel through
 * the listener. Success lowers the cached balance, never below zero, and refreshes free cards when
 * one was used.
 */
package com.velmerio.matchmaking.yule.watch

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.config.GlobalConfigService
import com.velmerio.matchmaking.constants.createLiveRequestId
import com.velmerio.matchmaking.live.model.LiveInfoBean
import com.velmerio.matchmaking.live.model.LiveTypeBean
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.wallet.model.BalanceService
import com.velmerio.matchmaking.wallet.model.DeductBean
import com.velmerio.matchmaking.wallet.model.DeductService
import com.velmerio.matchmaking.wallet.model.DeductType
import com.velmerio.matchmaking.watch.DeductListener
import com.velmerio.matchmaking.yule.watch.model.YuleWatchViewModel
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.manager.LogManager
import com.dalrivex.utils.ThreadUtils
import com.dalrivex.utils.ToastUtils
import java.lang.ref.WeakReference

class YuleWatchDeductManager(
    private val rootView: View,
    val deductListener: DeductListener,
    private var fragment: YuleWatchFragment?
) {
    /**
     * Holds a DeductType ordinal set by updateDeductType; it stays 0 until live info or a link id
     * arrives.
     */
    private var deductType = 0

    private val deductService = DeductService()

    private var linkId: String? = null

    private var deductAmount = 0L

    private var liveInfo: LiveInfoBean? = null

    private var total = 0L

    /**
     * Counts retries after consecutive failures; reset on success, on code 104, or once retries
     * run out.
     */
    private var retryCount = 0

    private lateinit var activityRef: WeakReference<FragmentActivity>

    /**
     * Checked when a delayed retry fires, so deactivate stops pending retries; a new link id sets
     * it again.
     */
    private var active = false

    private var viewModel: YuleWatchViewModel? = null

    init {
        // The view model is scoped to the fragment when one is given, otherwise to the activity
        // below.
        if (null != fragment) {
            viewModel =
                ViewModelProviders.of(fragment!!).get(YuleWatchViewModel::class.java)
        }
        activityRef = WeakReference(rootView.getContext() as FragmentActivity)
        active = true
        val activity = rootView.getContext() as FragmentActivity
        // Observers follow the fragment's lifecycle if present, else the activity's.
        val owner: LifecycleOwner = fragment ?: activity
        if (null == fragment) {
            viewModel =
                ViewModelProviders.of(rootView.getContext() as FragmentActivity)
                    .get(YuleWatchViewModel::class.java)
        }
        active = true
        deductAmount = 0L
        viewModel?.liveInfoData?.observe(owner) { liveInfoBean -> liveInfoBean?.let { setLiveInfo(it) } }
        viewModel?.getLinkIdData()?.observe(owner) { linkIdBean ->
            if (null == linkIdBean) {
                return@observe
            }
            LogManager.getInstance().report("watch_deduct", "linkIdBean:" + linkIdBean);
            linkId = linkIdBean.link_id
            // A new link, also in the next room after releaseWatch, lets failed deductions retry again.
            active = true
            val liveInfoBean = viewModel?.liveInfoData?.value;
            updateDeductType(liveInfoBean?.live_type)
            if (UserManager.isMale()) {
                deduct()
            }
        };
    }

    private fun setLiveInfo(liveInfoBean: LiveInfoBean) {
        // Only the first live info can start a charge here, so later live info updates do not
        // charge again; later links are charged by the link id observer.
        val wasMissing = null == liveInfo
        liveInfo = liveInfoBean
        updateDeductType(liveInfoBean.live_type)
        if (wasMissing && null != linkId && UserManager.isMale()) {
            deduct()
        }
    }

    private fun deduct() {
        val liveInfo = liveInfo
        if (null == liveInfo || null == linkId) {
            return
        }
        // For a link charge, a free link card is spent first when the count is above zero, with
        // amount 0.
        if (deductType == DeductType.DEDUCT_TYPE_LINK.ordinal) {
            val freecardNumber = viewModel?.giftCountData?.value ?: 0
            if (freecardNumber > 0) {
                val type: Int = DeductType.DEDUCT_TYPE_FREE_LINK_CARD.ordinal
                deductService.deduct(type, liveInfo.live_id, linkId!!, 0L,
                    createLiveRequestId(liveInfo.live_id, linkId!!)
                ) { either -> onDeductResult(either, type) };
                return
            }
        }
        val type = deductType
        deductService.deduct(type, liveInfo.live_id, linkId!!, deductAmount,
            createLiveRequestId(liveInfo.live_id, linkId!!)
        ) { deductBeanFailureCodeMsgEither ->
            onDeductResult(
                deductBeanFailureCodeMsgEither,
                deductType
            )
        }
    }

    private fun onDeductResult(
        codeMessageEither: Either<Failure.FailureCodeMsg, DeductBean>,
        deductType: Int
    ) {
        codeMessageEither.either(
            { failureCodeMsg ->
                ToastUtils.showShortToast(AppEnv.getContext(), failureCodeMsg.message)
                // Code 104 ends retrying at once and dismisses instead of cancelling.
                if (failureCodeMsg.code == 104) {
                    retryCount = 0;
                    deductListener.onDismiss()
                } else {
                    // Example: failures leave retryCount at 1, 2, 3 with a retry after each; a
                    // fourth failure sees 3, resets it and cancels, so there are at most four
                    // attempts in a row.
                    if (retryCount < 3) {
                        retryCount++;
                        ThreadUtils.postDelayed(Runnable {
                            if (active) {
                                deduct()
                            }
                        }, 1000);
                    } else {
                        retryCount = 0
                        deductListener.onCancel()
                    }
                }
                // The free card count is refreshed whether a card charge fails or succeeds.
                if (deductType == DeductType.DEDUCT_TYPE_FREE_LINK_CARD.ordinal) {
                    viewModel?.refreshFreeCard()
                }
            },
            { deductBean ->
                retryCount = 0;
                total = deductBean.total ?: 0L
                val balance = BalanceService.getCachedBalance();
                // Example: cached balance 50 and deducted 80 give -30, so 0 is saved.
                val balance2 = balance - (deductBean.deducted ?: 0L)
                BalanceService.saveBalance(if (balance2 >= 0) balance2 else 0L)
                if (deductType == DeductType.DEDUCT_TYPE_FREE_LINK_CARD.ordinal) {
                    viewModel?.refreshFreeCard()
                }
            }
        )
    }

    private fun updateDeductType(liveType: Int?) {
        // Only the yule live type charges the configured link price; any other type, or null,
        // gives the unspecified type with amount 0.
        if (liveType == LiveTypeBean.LIVE_TYPE_YULE.value) {
            deductType = DeductType.DEDUCT_TYPE_LINK.ordinal
            deductAmount = GlobalConfigService.normalLinkPrice
        } else {
            deductType = DeductType.DEDUCT_TYPE_UNSPECIFIED.ordinal;
            deductAmount = 0;
        }
    }

    /**
     * Stops pending retries only; a later link id sets active again and charges.
     */
    fun deactivate() {
        active = false
    }

    companion object
}
