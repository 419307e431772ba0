/*
 * Runs the angel panel of a live room on top of the activity-scoped ProomLiveViewModel.
 * Construction makes the panel views visible, wires their clicks, and observes two LiveData
 * streams. Crowning takes two round trips through the view model. A selected crown button calls
 * requestCanCrown. The angelCanCrownData result opens a confirm dialog whose confirm calls
 * requestCrown. angelCrownStatusData then switches the button to its crowned state. Separately,
 * start() and stop() drive a Timer that refreshes the elapsed-time view, and the companion keeps
 * the rule-open count in preferences across instances.
 */
package com.velmerio.matchmaking.proom.live

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.baseui.ConfirmDialog
import com.velmerio.matchmaking.baseui.ConfirmDialogListener
import com.velmerio.matchmaking.baseui.CustomAlertDialog
import com.velmerio.matchmaking.baseui.NoDoubleClickListener
import com.velmerio.matchmaking.config.GlobalConfigService
import com.velmerio.matchmaking.proom.live.model.AngelCanCrownBean
import com.velmerio.matchmaking.proom.live.model.ProomLiveViewModel
import com.velmerio.matchmaking.proom.live.ui.ProomInfoView
import com.velmerio.utils.JumpUtils
import com.dalrivex.constants.H5UrlConstants
import com.dalrivex.env.AppEnv
import com.dalrivex.manager.PreferenceManager
import com.dalrivex.utils.ThreadUtils
import com.dalrivex.utils.TimeUtils
import com.dalrivex.utils.ToastUtils
import com.dalrivex.utils.UserUtils
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask

class ProomLiveAngleManager(
    rootView: View,
    private val angleListener: ProomLiveAngleListener,
) {
    /**
     * Every lookup uses !!, so construction throws if the root view lacks any of these ids.
     */
    private val timeView = rootView.findViewById<ProomInfoView>(R.id.info_view_liveroomtime)!!
    private val ruleView = rootView.findViewById<ProomInfoView>(R.id.info_view_liveroomrules)!!
    private val ruleHintView = rootView.findViewById<View>(R.id.hint_liveroomrules)!!
    private val angleView = rootView.findViewById<ProomInfoView>(R.id.info_view_liveroomangel)!!
    private val helpView = rootView.findViewById<View>(R.id.iv_liveroom_angelhelp)!!
    private val crownButton = rootView.findViewById<TextView>(R.id.tv_liveroom_angelcrown)!!
    /**
     * rootView's context must be a FragmentActivity, or this cast and the ones below throw.
     */
    private val viewModel: ProomLiveViewModel =
        ViewModelProviders.of(rootView.context as FragmentActivity)
            .get(ProomLiveViewModel::class.java)
    private val activityRef: WeakReference<FragmentActivity> =
        WeakReference(rootView.context as FragmentActivity)
    private var timer: Timer? = null
    /**
     * Tick count since start(), written on the Timer thread and reset to 0 by start and stop.
     */
    private var time: Long = 0L
    private var isCrowned: Boolean = false
    private var dialog: CustomAlertDialog? = null
    private val maxShowTime = GlobalConfigService.isNormalRoomEnabled()

    companion object {
        // Stores how many times the rules were opened through ruleView; the click handler never
        // raises it past 3.
        private const val KEY_RULE_SHOW_TIME = "key_angle_rule_show_time"

        @JvmStatic
        fun setRuleShowTime(times: Int) {
            PreferenceManager.putInt(KEY_RULE_SHOW_TIME, times)
        }

        @JvmStatic
        fun getRuleShowTime(): Int = PreferenceManager.getInt(KEY_RULE_SHOW_TIME, 0)
    }

    init {
        timeView.setVisibility(View.VISIBLE)
        ruleView.setVisibility(View.VISIBLE)
        angleView.setVisibility(View.VISIBLE)
        helpView.setVisibility(View.VISIBLE)
        crownButton.setVisibility(View.VISIBLE)
        // The rule hint is shown until the rules have been opened three times
        if (getRuleShowTime() < 3) {
            ruleHintView.setVisibility(View.VISIBLE)
        }
        ruleView.setOnClickListener {
            openRules()
            // Only this view counts opens, not helpView. A stored 2 becomes 3, and later clicks
            // leave it at 3, so the hint stops returning on later constructions.
            var showTime = getRuleShowTime()
            if (showTime < 3) {
                setRuleShowTime(++showTime)
            }
            // The hint hides at once even while the count is below 3. It reappears on the next
            // construction until the count reaches 3.
            ruleHintView.setVisibility(View.GONE)
        }
        helpView.setOnClickListener { openRules() }
        angleView.setOnClickListener { notifyAngleClick() }
        // Selected means crowning is offered; the status observer clears it once crowned.
        crownButton.setSelected(true)
        crownButton.setOnClickListener(object : NoDoubleClickListener() {
            override fun onSingleClick(v: View?) {
                var model = viewModel
                // This runs on every click, before either branch.
                model.onLiveTypeChanged(15)
                // When not selected, a toast reports the current status instead: already crowned,
                // or not yet meeting the angel standard.
                if (v != null && v.isSelected) {
                    performCrown()
                } else {
                    model = viewModel
                    var isCrown = false
                    // A status that has not arrived yet counts as not crowned.
                    val crownStatus = model.angelCrownStatusData.value
                    if (crownStatus != null) {
                        isCrown = crownStatus.isCrowned()
                    }
                    if (isCrown) {
                        ToastUtils.showShortToast(AppEnv.getContext(), "已加冕")
                    } else {
                        ToastUtils.showShortToast(AppEnv.getContext(), "暂未达到出天使标准")
                    }
                }
            }
        })
        val activity = rootView.context as FragmentActivity
        // The activity is the lifecycle owner, so updates stop when it is destroyed.
        viewModel.angelCrownStatusData.observe(activity) { status: AngelCrownStatus ->
            if (status.isCrowned()) {
                crownButton.setSelected(false)
                crownButton.setText("已加冕")
                isCrowned = true
            } else {
                crownButton.setText("加冕")
                crownButton.setSelected(true)
            }
        }
        // Each emission builds and shows a new dialog. Cancel does nothing; confirm sends
        // requestCrown.
        viewModel.angelCanCrownData.observe(activity) { bean: AngelCanCrownBean ->
            val mDialog = ConfirmDialog(activity, object : ConfirmDialogListener {
                override fun onSureClicked() {
                    viewModel.requestCrown()
                }

                override fun onCancelClicked() {
                }
            })
            mDialog.setTitleText("确认加冕")
            // With no server text, the content falls back to the angel user's nickname in quotes.
            if (TextUtils.isEmpty(bean.text)) {
                val mAngelUser = bean.angel_user
                mDialog.setContentText("加冕麦上嘉宾\"" + mAngelUser?.nickname + "\"")
            } else {
                mDialog.setContentText(bean.text.toString())
            }
            mDialog.setSureText("确认")
            mDialog.show()
        }
    }

    private fun performCrown() {
        viewModel.requestCanCrown()
    }

    private fun notifyAngleClick() {
        angleListener.onAngleRequested()
    }

    private fun openRules() {
        // Rule and help clicks both pass through here and report 16 before jumping.
        viewModel.onLiveTypeChanged(16)
        val uid = UserUtils.getUid()
        // A null liveId is sent as an empty string.
        val anchorUid = viewModel.liveId ?: ""
        JumpUtils.H5Inner.of(H5UrlConstants.ANGEL_RULE).setUid(uid).setUserId(uid)
            .setLiveId(anchorUid)
            .setShowTitle(false)
            .setFullScreen(true).jump()
    }

    private fun updateTimeView(duration: Long) {
        // The Timer callback runs off the main thread, so the view update is posted to it.
        ThreadUtils.runOnMainThread {
            timeView.setInfoText(TimeUtils.formatDuration(duration))
        }
    }

    fun start() {
        // Cancelling first keeps repeated start() calls from stacking tickers; the view shows 0 at
        // once.
        timer?.cancel()
        timer = Timer()
        time = 0
        updateTimeView(time)
        // Ticks once per second to refresh the elapsed live time
        timer?.schedule(object : TimerTask() {
            override fun run() {
                updateTimeView(time++)
            }
        }, 1, 1000)
    }

    fun stop() {
        // Null-safe calls let stop() run before start(); the time view keeps its last text.
        dialog?.dismiss()
        timer?.cancel()
        time = 0
        timer = null
        dialog = null
    }
}
