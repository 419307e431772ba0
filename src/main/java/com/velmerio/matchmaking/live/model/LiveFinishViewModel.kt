/*
 * Drives sharing of a live session. doLiveShare fetches share content for liveId from
 * ShareService, dispatchShare hands it to the session or timeline share call, and the share
 * callback reports the outcome back to ShareService. liveId must be set before doLiveShare is
 * called; while it is null, both the content request and the result report are skipped.
 */
package com.velmerio.matchmaking.live.model

import android.app.Activity
import androidx.lifecycle.ViewModel
import com.velmerio.matchmaking.share.ShareContentBean
import com.velmerio.matchmaking.share.ShareService
import com.velmerio.matchmaking.share.ShareSource
import com.velmerio.matchmaking.share.ShareUtil
import com.velmerio.matchmaking.share.WDShareType
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.lib.share.base.ShareCallBackListener
import com.dalrivex.lib.share.base.ShareResult
import com.dalrivex.utils.ToastUtils
import com.dalrivex.utils.UserUtils

class LiveFinishViewModel : ViewModel() {
    var liveId: String? = null

    private val shareService = ShareService()

    /**
     * Inside this lambda, this is the view model, so each share callback reports a result for the
     * current liveId. The ShareResult value itself is not read.
     */
    private var shareListener = ShareCallBackListener { result -> onShareResult(this, result) }

    fun doLiveShare(activity: Activity, shareType: Int) {
        if (liveId == null) {
            return
        }
        // On failure, the server message shows as a short toast; on success, the content goes to
        // dispatchShare.
        shareService.requestShareContent(ShareSource.SHARE_TYPE_LIVE_STOP.ordinal, liveId!!) { it.either(::showFailure, { shareContent -> dispatchShare(activity, shareType, shareContent) }) }
    }

    private fun showFailure(failure: Failure.FailureCodeMsg) {
        ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
    }

    private fun dispatchShare(activity: Activity, shareType: Int, shareContent: ShareContentBean) {
        val uid = UserUtils.getUid()
        val params = HashMap<String, String>()
        // liveId was checked non-null in doLiveShare before the content request.
        params["liveId"] = liveId!!
        params["authorId"] = uid
        params["userId"] = uid
        // shareType is matched against WDShareType ordinals: WX shares to a session and WX_GROUP
        // to the timeline. Any other value shares nothing.
        if (shareType == WDShareType.WX.ordinal) {
            ShareUtil.shareContentToSession(activity, shareContent, shareListener)
        } else if (shareType == WDShareType.WX_GROUP.ordinal) {
            ShareUtil.shareContentToTimeline(activity, shareContent, shareListener)
        }
    }

    private fun handleShareResult(either: Either<Failure.FailureCodeMsg, Boolean>) {
        either.either(::onFailureIgnored, ::onSuccessIgnored)
    }

    private fun onFailureIgnored(failure: Failure.FailureCodeMsg) {

    }

    private fun onSuccessIgnored(success: Boolean) {

    }

    companion object {
        private fun onShareResult(model: LiveFinishViewModel, result: ShareResult) {
            if (model.liveId != null) {
                model.shareService.requestShareResult(ShareSource.SHARE_TYPE_LIVE_STOP.ordinal, model.liveId!!, model::handleShareResult)
            }
        }
    }
}
