/*
 * Shows the live room's PK entry area and switches it between PKStatus states plus an extra -10
 * idle state that offers the next match. New data arrives through updatePkInfo, which maps
 * PKInfoBean.state to setStatus and then refreshes the combo text or the in-progress view.
 * setStatus toggles three sections (reward entry, matching container, in-progress view) and starts
 * or stops the wait animation, a count-up match timer and a 10-second auto-match countdown. User
 * taps are logged through EventManager and forwarded to the LivePKListener, some via a lazily
 * created PK dialog. The attached flag gates timers, and detaching stops them and drops the
 * dialog.
 */
package com.velmerio.matchmaking.live.ui

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import com.veltazo.matchmaking.normalizeUrl
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.LayoutLivePkBinding
import com.velmerio.matchmaking.live.model.PKInfoBean
import com.velmerio.matchmaking.live.model.PKStatus
import com.velmerio.matchmaking.statistics.EventManager
import com.velmerio.matchmaking.user.UserManager
import com.dalrivex.baseui.manager.FontsManager
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.utils.ThreadUtils
import com.dalrivex.utils.UserUtils
import java.util.Timer
import java.util.TimerTask

/**
 * 直播间PK
 *
 */
class LivePKView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * The context must be an Activity because it is cast before inflating.
     */
    private val binding = LayoutLivePkBinding.inflate(LayoutInflater.from(context as Activity), this)

    // 匹配计时（秒）
    private var matchSeconds = 0L
    // 匹配定时器
    private var matchTimer: Timer? = null
    // 自动匹配定时器
    private var autoMatchTimer: CountDownTimer? = null
    // pk弹窗
    private var pkDialog: DialogLivePK ?= null
    // 状态
    var status = 0
        private set
    // 等待动画
    private val waitAnimation = AnimationUtils.loadAnimation(com.dalrivex.env.AppEnv.getContext(),R.anim.pk_wait_anim)

    private var pkListener: LivePKListener ?= null

    /**
     * Gates the start of the match timer and the delayed switch to -10, so neither begins after
     * the view leaves the window.
     */
    private var attached = false

    companion object{

    }

    init {
        // -1 matches no branch in setStatus and differs from every ordinal, so the first real
        // state passed in is always applied.
        status = -1
        binding.countdownText.typeface = FontsManager.getAlternateBoldFont()
        binding.pkSubtitle.typeface = FontsManager.getAlternateBoldFont()
        binding.rewardLayout.setOnClickListener {
            EventManager.sendEvent("livingroom_pk_enter")
            // Opens the dialog in its started mode before notifying the listener.
            showPkDialog(true)

            if(pkListener!=null){
                pkListener?.onEnterRequested()
            }

        }
        binding.pkContainer.setOnClickListener {
            // Tapping the container only opens the dialog while matching. In the -10 idle state,
            // which shows the same container, the tap does nothing.
            if (status == PKStatus.PK_STATE_MATCHING.ordinal) {
                showPkDialog(false)
            }
        }
        binding.pkingView.setOnClickListener {
            EventManager.sendEventWithFromValue("livingroom_pk_list", "pk进行中面板", "房主")
            pkListener?.onListClick()
        }
        binding.scoreLeft.setOnClickListener {
            // Requests a match without changing status. The display changes only when updatePkInfo
            // later delivers a new state.
            EventManager.sendEventWithValue("livingroom_pk_continue", "直接匹配")

            pkListener?.onMatchRequested()
        }
        binding.crownLeft.setOnClickListener {
            EventManager.sendEvent("livingroom_pk_continue_close")
            // Moving to UNSPECIFIED cancels the auto-match countdown and brings back the reward
            // entry.
            setStatus(PKStatus.PK_STATE_UNSPECIFIED.ordinal, null)
        }

        // Defaults to the current user's uid; setAuthorId replaces it.
        binding.pkingView.setAuthorId(UserUtils.getUid())
    }

    /**
     * 设置状态
     * @param status 状态
     * @param pkInfo 当前PK信息
     */
    private fun setStatus(status: Int, pkInfo: PKInfoBean?) {
        // A repeated state is ignored, so periodic updates with the same state do not restart
        // timers, animations or the delayed idle switch.
        if (this.status == status) {
            return
        }
        this.status = status
        when (status) {
            PKStatus.PK_STATE_UNSPECIFIED.ordinal -> {
                binding.rewardLayout.visibility = View.VISIBLE
                binding.pkContainer.visibility = View.GONE
                binding.pkingView.visibility = View.GONE
                stopWaitAnimation()
                stopAutoMatchTimer()
            }
            PKStatus.PK_STATE_MATCHING.ordinal -> {
                binding.rewardLayout.visibility = View.GONE
                binding.pkContainer.visibility = View.VISIBLE
                binding.pkingView.visibility = View.GONE
                stopAutoMatchTimer()
                showMatchingViews()
                // While matching, the right avatar shows the current user with their gender
                // placeholder.
                FrescoImageLoader.getInstance().loadUrlWithPlaceholder(binding.avatarRight, normalizeUrl(UserUtils.getAvatar()),
                    UserManager.genderIconRes,"")
                startWaitAnimation()
                startMatchTimer()
            }
            PKStatus.PK_STATE_IN_PROGRESS.ordinal -> {
                binding.rewardLayout.visibility = View.GONE
                binding.pkContainer.visibility = View.GONE
                binding.pkingView.visibility = View.VISIBLE
                // The in-progress view receives the raw status int and the info for both the
                // running and ended states.
                binding.pkingView.setStatus(status,pkInfo)
                stopWaitAnimation()
                stopMatchTimer()
            }
            PKStatus.PK_STATE_IN_END.ordinal -> {
                binding.rewardLayout.visibility = View.GONE
                binding.pkContainer.visibility = View.GONE
                binding.pkingView.visibility = View.VISIBLE
                binding.pkingView.setStatus(status,pkInfo)
                stopWaitAnimation()
                // Five seconds after a PK ends the view moves to the -10 idle state, which runs
                // the 10-second auto-match countdown. The callback does nothing if the status has
                // changed or the view has been detached in the meantime.
                ThreadUtils.postDelayed(Runnable {
                    if (attached && this.status == PKStatus.PK_STATE_IN_END.ordinal) {
                        setStatus(-10, null)
                    }
                }, 5000)
            }
            -10 -> {
                // The idle state reuses the matching container but with the idle children shown,
                // and starts the 10-second countdown.
                binding.rewardLayout.visibility = View.GONE
                binding.pkContainer.visibility = View.VISIBLE
                binding.pkingView.visibility = View.GONE
                showIdleViews()
                startWaitAnimation()
                startAutoMatchCountdown()
            }
        }
    }

    /**
     * 展示等待中
     */
    private fun showMatchingViews() {
        binding.avatarRight.visibility = View.VISIBLE
        binding.scoreRight.visibility = View.VISIBLE
        binding.countdownText.visibility = View.VISIBLE

        binding.pkTitle.visibility = View.GONE
        binding.crownLeft.visibility = View.GONE
        binding.scoreLeft.visibility = View.GONE
        binding.pkSubtitle.visibility = View.GONE
    }

    /**
     * 展示等待状态
     */
    private fun showIdleViews() {
        binding.avatarRight.visibility = View.GONE
        binding.scoreRight.visibility = View.GONE
        binding.countdownText.visibility = View.GONE
        binding.pkTitle.visibility = View.VISIBLE
        binding.crownLeft.visibility = View.VISIBLE
        binding.scoreLeft.visibility = View.VISIBLE
        binding.pkSubtitle.visibility = View.VISIBLE

    }
    /**
     * 展示pk弹窗
     * @param pkStarted 是否开始了pk
     */
    private fun showPkDialog(pkStarted:Boolean){
        // The dialog and its listener are created once and reused. After a detach the dialog is
        // null, so the next tap builds a new one.
        if(pkDialog ==null){
            pkDialog = DialogLivePK(context)
            pkDialog?.setListener(object : DialogLivePKListener{
                override fun onPkToggled(start: Boolean) {
                    if (start) {
                        EventManager.sendEvent("livingroom_pk_start")
                        pkListener?.onMatchRequested()
                    } else {
                        // 请求结束PK
                        EventManager.sendEvent("livingroom_pk_end")
                        pkListener?.onEndRequested()
                    }
                }

                override fun onClose() {
                    EventManager.sendEventWithFromValue("livingroom_pk_list", "pk弹窗入口", "房主")
                    pkListener?.onListClick()
                }
            })
        }
        // The started flag is updated on every show, because the same dialog serves both entry
        // points.
        pkDialog?.setPkStarted(pkStarted)
        pkDialog?.show()
    }

    /**
     * 开始等待动画
     */
    private fun startWaitAnimation(){
        binding.crownRight.clearAnimation()
        binding.crownRight.startAnimation(waitAnimation)
    }

    /**
     * 停止等待动画
     */
    private fun stopWaitAnimation(){
        binding.crownRight.clearAnimation()
    }

    /**
     * 开始匹配定时器
     */
    private fun startMatchTimer(){
        // Any previous timer is cancelled even when detached, but a new one starts only while
        // attached.
        if (matchTimer!=null){
            matchTimer?.cancel()
        }
        if(!attached){
            return
        }
        matchTimer = Timer()
        matchSeconds = 0L
        showMatchTime(0L)
        // The first run comes after 1 ms and shows 0 again, then each run shows the count before
        // incrementing it. The text therefore reads 0s, 1s, 2s… about one second apart.
        matchTimer?.schedule(object : TimerTask(){
            override fun run() {
                showMatchTime(matchSeconds)
                matchSeconds++
            }
        },1, 1000)
    }

    /**
     * 显示匹配时间
     * @param matchTime
     */
    private fun showMatchTime(matchTime:Long){
        // TimerTask runs off the main thread, so the text update is posted to the main thread.
        ThreadUtils.runOnMainThread(Runnable { binding.countdownText.text = "${matchTime}s" })
    }

    /**
     * 停止匹配定时器
     */
    private fun stopMatchTimer(){
        matchTimer?.cancel()
        matchSeconds = 0L
        matchTimer = null
    }

    /**
     * 开始自动匹配倒计时
     */
    private fun startAutoMatchCountdown(){
        autoMatchTimer?.cancel()
        // Runs for 10 s with 1 s ticks, showing whole seconds left (for example, 6400 ms left
        // shows "6s").
        autoMatchTimer = object : CountDownTimer(10000L,1000L){
            override fun onTick(millisUntilFinished: Long) {
                binding.pkSubtitle.text = "${millisUntilFinished / 1000}s"
            }

            override fun onFinish() {
                // Finishing only requests a match. The status stays -10 until updatePkInfo brings
                // a different state.
                EventManager.sendEventWithValue("livingroom_pk_continue", "自动匹配")

                pkListener?.onMatchRequested()

            }

        }
        autoMatchTimer?.start()
    }

    private fun stopAutoMatchTimer() {
        autoMatchTimer?.cancel()
    }

    /**
     * 更新连胜数
     * @param pkInfo
     */
    private fun updateCombo(pkInfo: PKInfoBean){

        val state = pkInfo.state
        // The combo text is refreshed in both the unspecified and ended states, and a missing
        // combo shows as 0. The in-progress state instead forwards the info to pkingView, so
        // repeated in-progress updates still reach it even though setStatus ignores them.
        if (state!=null&&state == PKStatus.PK_STATE_UNSPECIFIED.ordinal) {
            binding.rewardText.text = "${pkInfo.combo?:0L}连胜"
        } else if (state!=null&&state == PKStatus.PK_STATE_IN_PROGRESS.ordinal) {
            binding.pkingView.updateInfo(pkInfo)
        } else if (state!=null&&state == PKStatus.PK_STATE_IN_END.ordinal) {
            binding.rewardText.text = "${pkInfo.combo?:0L}连胜"
        }
    }

    /**
     * 更新PK info
     * @param pkInfo pk信息
     */
    fun updatePkInfo(pkInfo: PKInfoBean?){
        // Null info hides the whole view but leaves status, timers and animations as they are.
        if (pkInfo == null) {
            this@LivePKView.visibility = View.GONE
            return
        }
        this@LivePKView.visibility = View.VISIBLE
        val state = pkInfo.state
        // A missing state becomes -1, which matches no branch: the status is stored but no
        // section, timer or animation changes.
        setStatus(state?:-1, pkInfo)
        updateCombo(pkInfo)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false
        // Releases everything that could keep running or keep a reference after detach: both
        // timers, the wait animation and the dialog with its listener.
        stopMatchTimer()
        stopWaitAnimation()
        stopAutoMatchTimer()
        pkDialog?.setListener(null)
        pkDialog = null
    }

    /**
     * 设置PK listener
     * @param pkListener LivePKListener
     */
    fun setAuthorId(authorId: String) {
        // Replaces the uid set on the in-progress view during init.
        binding.pkingView.setAuthorId(authorId)
    }

    fun setPkListener(pkListener:LivePKListener){
        this.pkListener = pkListener
    }
}
