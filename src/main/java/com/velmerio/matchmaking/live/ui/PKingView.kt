/*
 * Shows a live PK battle between the viewer's anchor and an opponent, with avatars, names, win
 * streaks, a running score, a countdown and, once the battle ends, a result badge with a breakdown
 * of ranking points. Callers call setAuthorId first, so that every binding step can swap the
 * server's red and blue sides and always show the viewer's anchor on the "red" widgets. setStatus
 * drives the visible mode and runs only when the status changes, while updateInfo refreshes the
 * countdown and scores during the battle. Shared fields such as redLeft and opponent carry state
 * from the in-progress binding into the end state and click handling, and reset clears them all.
 */
package com.velmerio.matchmaking.live.ui

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.veltazo.matchmaking.normalizeUrl
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.LayoutPkingBinding
import com.velmerio.matchmaking.live.model.PKInfoBean
import com.velmerio.matchmaking.live.model.PKResultState
import com.velmerio.matchmaking.live.model.PKStatus
import com.velmerio.matchmaking.live.model.PKUserBean
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.watch.ui.TextureVideoViewOutlineProvider
import com.dalrivex.baseui.manager.FontsManager
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.manager.LogManager
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.utils.NumberUtils
import com.dalrivex.utils.TimeUtils

class PKingView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private val binding: LayoutPkingBinding
    /**
     * Only one timer lives at a time: startCountdown cancels the old one before it replaces it.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Seconds left on the running timer. onTick updates it, and startCountdown compares it against
     * new values to decide whether to restart.
     */
    private var remainingSeconds: Long = 0
    private var authorId: String? = null
    /**
     * -1 is not a PKStatus ordinal, so after construction or reset the first setStatus call is
     * never skipped.
     */
    private var status = -1
    /**
     * Taken from the uid comparison in bindPlayers and read later in setStatus to pick the
     * end-state image for imageTwo.
     */
    private var redLeft = true
    private var opponent: PKUserBean? = null
    private var listener: WatchPkListener? = null

    init {
        // The context must be an Activity, because the cast throws for any other Context.
        binding = LayoutPkingBinding.inflate(LayoutInflater.from(context as Activity), this)
        // The root gets an outline provider built from 4dp converted to pixels, and clipToOutline
        // makes children clip to that outline.
        binding.root.outlineProvider = TextureVideoViewOutlineProvider(DisplayUtils.dp2px(4.0f))
        binding.root.clipToOutline = true
        binding.textTen.typeface = FontsManager.getAlternateBoldFont()
    }

    private fun updateResultView(pkInfo: PKInfoBean?) {
        if (pkInfo == null) return
        val isDraw = pkInfo.detail?.state == PKResultState.PK_BATTLE_STATE_TIE.ordinal
        var redAnchor = pkInfo.detail?.red_anchor
        // firstWin is true when the viewer's anchor is the server's blue anchor, and redAnchor is
        // then swapped to it. The name does not track who won: the win or loss branch below keys
        // on the final scores of the viewer's anchor and the opponent.
        val firstWin = TextUtils.equals(authorId, pkInfo.detail?.blue_anchor?.uid)
        if (firstWin) redAnchor = pkInfo.detail?.blue_anchor
        val otherAnchor = if (firstWin) pkInfo.detail?.red_anchor else pkInfo.detail?.blue_anchor
        // A missing score counts as 0, so if both anchors lack a score neither one has won and the
        // lose badge is shown unless the state is a tie.
        val viewerWon = (redAnchor?.score ?: 0L) > (otherAnchor?.score ?: 0L)
        
        // A tie is decided by the server state, not by the scores, so equal scores without that
        // state still fall through to the lose branch.
        if (isDraw) {
            binding.textThirteen.visibility = GONE
            binding.imageSeven.setActualImageResource(R.drawable.common_icon_live_pk_draw)
        } else {
            if (!viewerWon) {
                binding.textThirteen.visibility = GONE
                binding.imageSeven.setActualImageResource(R.drawable.common_icon_live_pk_lose)
            } else {
                binding.imageSeven.setActualImageResource(R.drawable.common_icon_live_pk_win)
                val combo = redAnchor?.combo
                if (combo == null || combo == 0L) {
                    binding.textThirteen.visibility = GONE
                } else {
                    binding.textThirteen.visibility = VISIBLE
                    binding.textThirteen.text = combo.toString() + "连胜"
                }
            }
        }
        
        // The point breakdown is shown for the viewer's anchor only, whatever the result.
        val builder = redAnchor?.rank_detail
        if (builder != null) {
            bindScore(binding.layoutFour, binding.textThree, builder.win_score ?: 0L, true)
            bindScore(binding.layoutFive, binding.textSix, builder.combo_score ?: 0L, false)
            // The remainder of the ranking change is what is left after the win and combo bonuses.
            // Example: rank_change 30, win_score 20, combo_score 5 gives 5, shown as "+5".
            val normal = (builder.rank_change ?: 0L) - (builder.win_score ?: 0L) - (builder.combo_score ?: 0L)
            bindScore(binding.layoutThree, binding.textFour, normal, false)
        }
    }

    private fun bindPlayers(pkInfo: PKInfoBean?) {
        if (pkInfo == null) return
        var redAnchor = pkInfo.detail?.red_anchor
        var blueAnchor = pkInfo.detail?.blue_anchor
        // Same swap as in updateResultView and updateInfo: when the viewer's anchor is the
        // server's blue side, the two sides trade places so "red" always means the viewer.
        if (TextUtils.equals(authorId, blueAnchor?.uid)) {
            redAnchor = pkInfo.detail?.blue_anchor
            blueAnchor = pkInfo.detail?.red_anchor
        }
        
        // Stored for onOpponentClick, and cleared again on the end state and on reset.
        this.opponent = blueAnchor
        
        // 设置红蓝方指示器
        val isRedAnchor = redAnchor?.uid?.compareTo(blueAnchor?.uid ?: "") ?: 0 > 0
        redLeft = isRedAnchor
        if (isRedAnchor) {
            binding.imageFive.setActualImageResource(R.drawable.common_icon_live_pk_faqibg)
            binding.imageTwo.setActualImageResource(R.drawable.common_icon_live_pk_jieshoubg)
        } else {
            binding.imageFive.setActualImageResource(R.drawable.common_icon_live_pk_jieshoubg)
            binding.imageTwo.setActualImageResource(R.drawable.common_icon_live_pk_faqibg)
        }
        
        // 设置红方（自己）信息
        FrescoImageLoader.getInstance().loadUrlWithPlaceholder(binding.imageFour,
                normalizeUrl(redAnchor?.avatar), UserManager.getGenderIconResFor(redAnchor?.isMale ?: false), "")
        binding.textTwelve.text = redAnchor?.nickname
        
        // 设置蓝方（对手）信息
        FrescoImageLoader.getInstance().loadUrlWithPlaceholder(binding.imageOne,
                normalizeUrl(blueAnchor?.avatar), UserManager.getGenderIconResFor(blueAnchor?.isMale ?: false), "")
        binding.textTwo.text = blueAnchor?.nickname
        
        // 设置连胜显示
        val redCombo = redAnchor?.combo
        if (redCombo != null && redCombo != 0L) {
            binding.textEleven.visibility = VISIBLE
            binding.textEleven.text = "${redCombo}连胜"
        } else {
            binding.textEleven.visibility = GONE
        }
        
        val blueCombo = blueAnchor?.combo
        if (blueCombo != null && blueCombo != 0L) {
            binding.textOne.visibility = VISIBLE
            binding.textOne.text = "${blueCombo}连胜"
        } else {
            binding.textOne.visibility = GONE
        }
        
        // 设置比分
        val redScore = redAnchor?.score ?: 0L
        val blueScore = blueAnchor?.score ?: 0L
        updateScores(redScore, blueScore)
    }

    /**
     * Scores are always passed from the viewer's side first, so imageSix marks the viewer leading
     * and imageThree marks the opponent leading. On a tie both are hidden.
     */
    private fun updateScores(redScore: Long, blueScore: Long) {
        // 更新比分显示
        binding.textFourteen.text = NumberUtils.formatCountDefault(redScore)
        binding.textNine.text = NumberUtils.formatCountDefault(blueScore)
        
        // 更新胜负指示
        when {
            redScore > blueScore -> {
                binding.imageSix.visibility = VISIBLE
                binding.imageThree.visibility = GONE
            }
            redScore < blueScore -> {
                binding.imageSix.visibility = GONE
                binding.imageThree.visibility = VISIBLE
            }
            else -> {
                binding.imageSix.visibility = GONE
                binding.imageThree.visibility = GONE
            }
        }
    }

    /**
     * Used for the end state: the opponent's avatar and name are hidden and layoutOne replaces
     * layoutTwo. imageThree is hidden here even though updateScores may have shown it.
     */
    private fun showIdleState() {
        binding.layoutSix.visibility = GONE
        binding.layoutSeven.visibility = VISIBLE
    
        binding.imageOne.visibility = GONE
        binding.textTwo.visibility = GONE
    
        binding.imageThree.visibility = GONE
        binding.layoutTwo.visibility = GONE
        binding.layoutOne.visibility = VISIBLE
    }

    private fun showInProgressState() {
        binding.layoutSix.visibility = VISIBLE
        binding.layoutSeven.visibility = GONE
    
        binding.imageOne.visibility = VISIBLE
        binding.textTwo.visibility = VISIBLE
        binding.layoutTwo.visibility = VISIBLE
        binding.layoutOne.visibility = GONE
    }

    private fun startCountdown(countTime: Long) {
        // The timer restarts only for a positive value that differs from the seconds left.
        // Repeated updates that agree with the ticking value leave the timer running, and zero or
        // negative values change nothing.
        if (countTime > 0 && countTime != remainingSeconds) {
            countDownTimer?.cancel()
            remainingSeconds = countTime
            // The value is treated as seconds: 60 becomes a 60000 ms timer ticking every 1000 ms.
            countDownTimer = object : CountDownTimer(remainingSeconds * 1000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Integer division rounds down, so a tick at 59500 ms shows 59 seconds.
                    remainingSeconds = millisUntilFinished / 1000
                    binding.textTen.text = TimeUtils.formatClock(false, remainingSeconds)
                }

                override fun onFinish() {
                    remainingSeconds = 0
                    binding.textTen.text = "00:00"
                }
            }
            countDownTimer?.start()
        }
    }

    private fun cancelCountdown() {
        countDownTimer?.cancel()
    }

    /**
     * A zero value is shown as "0" only when alwaysShow is set, otherwise its container is hidden.
     * Positive values get a "+" sign and the count formatter, while negative values keep their own
     * minus sign and are not formatted.
     */
    private fun bindScore(scoreContainer: View, textView: TextView, score: Long, alwaysShow: Boolean) {
        if (score == 0L) {
            if (alwaysShow) {
                scoreContainer.visibility = VISIBLE
                textView.text = "0"
            } else {
                scoreContainer.visibility = GONE
            }
        } else {
            scoreContainer.visibility = VISIBLE
            if (score > 0) {
                textView.text = "+" + NumberUtils.formatCountDefault(score)
            } else {
                textView.text = score.toString()
            }
        }
    }

    /**
     * Handles repeated updates during a battle. Player avatars and names are bound only by
     * setStatus on entering the in-progress state.
     */
    fun updateInfo(pkInfo: PKInfoBean?) {
        if (pkInfo == null) return
        
        // 启动倒计时
        if (pkInfo.end_time != null && pkInfo.timestamp != null) {
            LogManager.getInstance().report("PKingView", "end_time:${pkInfo.end_time}, timestamp:${pkInfo.timestamp}")
            // Example: end_time 1000 and timestamp 940 start a 60-second countdown.
            startCountdown(pkInfo.end_time!! - (pkInfo.timestamp ?: 0L))
        }
        
        // 更新比分
        var redAnchor = pkInfo.detail?.red_anchor
        var blueAnchor = pkInfo.detail?.blue_anchor
        if (TextUtils.equals(authorId, blueAnchor?.uid)) {
            redAnchor = pkInfo.detail?.blue_anchor
            blueAnchor = pkInfo.detail?.red_anchor
        }
        
        val redScore = redAnchor?.score ?: 0L
        val blueScore = blueAnchor?.score ?: 0L
        updateScores(redScore, blueScore)
    }

    fun setStatus(status: Int, pkInfo: PKInfoBean?) {
        // A repeated status is ignored, so bindPlayers and updateResultView run once for each
        // transition.
        if (this.status == status) return
        this.status = status
        
        when (status) {
            PKStatus.PK_STATE_UNSPECIFIED.ordinal, PKStatus.PK_STATE_MATCHING.ordinal -> {
                // The whole view is hidden while there is no battle or while matching. No other
                // field is touched here.
                visibility = GONE
            }
            PKStatus.PK_STATE_IN_PROGRESS.ordinal -> {
                visibility = VISIBLE
                showInProgressState()
                bindPlayers(pkInfo)
            }
            PKStatus.PK_STATE_IN_END.ordinal -> {
                visibility = VISIBLE
                showIdleState()
                cancelCountdown()
                remainingSeconds = 0
                // Clearing the opponent makes taps on imageTwo do nothing after the battle ends.
                opponent = null
                binding.textTen.text = "00:00"
                // redLeft still holds the value from the last bindPlayers call. If this view never
                // went through the in-progress state, it is the default true.
                if (redLeft) {
                    binding.imageTwo.setActualImageResource(R.drawable.common_icon_live_pk_faqijieguobg)
                } else {
                    binding.imageTwo.setActualImageResource(R.drawable.common_icon_live_pk_jieshoujieguobg)
                }
                updateResultView(pkInfo)
            }
        }
    }

    fun isInProgress(): Boolean {
        return status == PKStatus.PK_STATE_IN_PROGRESS.ordinal
    }

    /**
     * Puts every field back to its constructed value and clears authorId, so callers must call
     * setAuthorId again before the next battle. With status at -1, the next setStatus call always
     * applies.
     */
    fun reset() {
        cancelCountdown()
        remainingSeconds = 0
        binding.imageFive.setActualImageResource(R.drawable.common_icon_live_pk_faqibg)
        binding.imageTwo.setActualImageResource(R.drawable.common_icon_live_pk_jieshoubg)
        binding.textTen.text = "00:00"
        status = -1
        visibility = GONE
        redLeft = true
        opponent = null
        authorId = null
    }

    fun setAuthorId(authorId: String) {
        this.authorId = authorId
    }

    /**
     * The listener is stored before the click handlers are attached. imageFive stops watching, and
     * imageTwo reports the opponent only while one is stored.
     */
    fun setListener(listener: WatchPkListener) {
        this.listener = listener
        this.binding.imageFive.setOnClickListener { v: View? -> this.onWatchClick(v) }
        this.binding.imageTwo.setOnClickListener { v: View? -> this.onOpponentClick(v) }
    }

    private fun onWatchClick(v: View?) {
        listener?.onWatchStopped()
    }

    private fun onOpponentClick(v: View?) {
        if (opponent != null) listener?.onWatchPkUser(opponent!!)
    }

    companion object
}
