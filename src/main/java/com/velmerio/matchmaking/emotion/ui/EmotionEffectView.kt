/*
 * Overlay that plays an emotion effect animation and then swaps it for up to three result images.
 * showEmotionEffect loads the effect into image one and queues delayed messages on a WeakHandler
 * that calls back into this view. After the effect duration, those messages show the results and
 * may post an EmotionChatBean; two seconds later, another may hide the view. Image one is the
 * effect slot, and images two to four hold results.
 */
package com.velmerio.matchmaking.emotion.ui

import android.content.Context
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.LayoutEmotionEffectBinding
import com.velmerio.matchmaking.message.msgbean.MsgEmotionBean
import com.velmerio.matchmaking.message.msgbean.UserOperatorPrivilegeBean
import com.dalrivex.base.WeakHandler
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.manager.EventBusManager

class EmotionEffectView : ConstraintLayout, WeakHandler.IHandler {

    private var binding: LayoutEmotionEffectBinding
    private val handler: WeakHandler

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = LayoutEmotionEffectBinding.inflate(
            LayoutInflater.from(context), this
        )
        handler = WeakHandler(this)
    }

    /**
     * Hides only the result slots; each caller sets image one itself.
     */
    private fun hideAllViews() {
        binding.effectImageTwo.visibility = GONE
        binding.effectImageThree.visibility = GONE
        binding.effectImageFour.visibility = GONE
    }

    private fun showOneResult() {
        val cs = ConstraintSet()
        // Cloning first means applyTo changes only image two's bias: 1.0 pins it to the end of its
        // vertical constraints, and 0.5 centres it.
        cs.clone(this)
        cs.setVerticalBias(R.id.effect_image_two, 1.0f)
        cs.applyTo(this)

        binding.effectImageTwo.visibility = VISIBLE
        binding.effectImageThree.visibility = GONE
        binding.effectImageFour.visibility = GONE
    }

    private fun showThreeResults() {
        val cs = ConstraintSet()
        cs.clone(this)
        cs.setVerticalBias(R.id.effect_image_two, 0.5f)
        cs.applyTo(this)

        binding.effectImageTwo.visibility = VISIBLE
        binding.effectImageThree.visibility = VISIBLE
        binding.effectImageFour.visibility = VISIBLE
    }

    private fun showTwoResults() {
        val cs = ConstraintSet()
        cs.clone(this)
        cs.setVerticalBias(R.id.effect_image_two, 0.5f)
        cs.applyTo(this)

        // Two results use slots three and four, so image two stays gone.
        binding.effectImageTwo.visibility = GONE
        binding.effectImageThree.visibility = VISIBLE
        binding.effectImageFour.visibility = VISIBLE
    }

    private fun sendChatMessage(emotionMsg: MsgEmotionBean) {
        // Null or empty text posts nothing; when text is present, a null sender makes the !!
        // throw.
        if (!TextUtils.isEmpty(emotionMsg.text)) {
            EventBusManager.getInstance().eventBus.post(EmotionChatBean(
                emotionMsg.sender!!,
                emotionMsg.text!!,
                emotionMsg.live_id
            ))
        }
    }

    override fun handleMessage(msg: Message?) {
        // A null message gives a null code, which matches no branch.
        val whatInt = msg?.what
        when (whatInt) {
            MSG_EMOTION_RESULT -> {
                val obj = msg?.obj
                if (obj is MsgEmotionBean) {
                    showResults(obj)
                }
            }
            MSG_EMOTION_CHAT -> {
                val obj = msg?.obj
                if (obj is MsgEmotionBean) {
                    sendChatMessage(obj)
                }
            }
            WHAT_EMOTION_HIDE -> {
                hideAllViews()
                // Collapses the whole view; image one keeps its VISIBLE state for the next show
                // call.
                visibility = GONE
            }
        }
    }



    /**
     * Only true enables showChat or hideResult; null behaves like false.
     */
    fun showEmotionEffect(emotionMsg: MsgEmotionBean, showChat: Boolean? = true, hideResult: Boolean? = true) {
        this@EmotionEffectView.visibility = VISIBLE
        binding.effectImageOne.visibility = VISIBLE
        hideAllViews()
        FrescoImageLoader.getInstance().loadUrl(binding.effectImageOne, emotionMsg.webp, "effect_webp")

        // The effect animation plays for at least two seconds before the result is shown
        var effectDuration = emotionMsg.duration ?: 0L
        // Example: a null duration becomes 0, then 2000; 1500 becomes 2000; 3500 stays 3500.
        if (effectDuration < 2000) {
            effectDuration = 2000
        }

        // Clearing these lets a new call restart the timeline, so an older message cannot replace
        // or hide this effect early.
        handler.removeMessages(MSG_EMOTION_RESULT)
        handler.removeMessages(WHAT_EMOTION_HIDE)

        val renderMsg = handler.obtainMessage(MSG_EMOTION_RESULT).apply {
            obj = emotionMsg
        }
        // Result and chat share one delay, so the chat message is handled right after the results
        // are drawn.
        handler.sendMessageDelayed(renderMsg, effectDuration)

        if (showChat == true) {
            val chatMsg = handler.obtainMessage(MSG_EMOTION_CHAT).apply {
                obj = emotionMsg
            }
            handler.sendMessageDelayed(chatMsg, effectDuration)
        }

        if (hideResult == true) {
            // Example: with a 3500 ms effect, results appear at 3.5 s and the view hides at 5.5 s.
            handler.sendEmptyMessageDelayed(WHAT_EMOTION_HIDE, effectDuration + 2000)
        }

    }

    /**
     * Queues no result, chat or hide message, so the effect stays until another call or an already
     * queued message changes the view.
     */
    fun showEffectOnly(emotionMsg: MsgEmotionBean) {
        this@EmotionEffectView.visibility = VISIBLE
        binding.effectImageOne.visibility = VISIBLE
        hideAllViews()
        FrescoImageLoader.getInstance().loadUrl(binding.effectImageOne, emotionMsg.webp, "effect_webp")
    }

    fun showResults(emotionMsg: MsgEmotionBean) {
        val results = emotionMsg.result
        // A null result list counts as zero.
        val size = results?.size ?: 0
        // Any count other than 1 to 3, such as 0 or 4, only hides image one and leaves slots two
        // to four as they were.
        when (size) {
            3 -> {
                binding.effectImageOne.visibility = GONE
                showThreeResults()
                FrescoImageLoader.getInstance().loadUrl(binding.effectImageTwo, results?.get(0), "effect_result")
                FrescoImageLoader.getInstance().loadUrl(binding.effectImageThree, results?.get(1), "effect_result")
                FrescoImageLoader.getInstance().loadUrl(binding.effectImageFour, results?.get(2), "effect_result")
            }
            2 -> {
                binding.effectImageOne.visibility = GONE
                showTwoResults()
                FrescoImageLoader.getInstance().loadUrl(binding.effectImageThree, results?.get(0), "effect_result")
                FrescoImageLoader.getInstance().loadUrl(binding.effectImageFour, results?.get(1), "effect_result")
            }
            1 -> {
                binding.effectImageOne.visibility = GONE
                showOneResult()
                FrescoImageLoader.getInstance().loadUrl(binding.effectImageTwo, results?.get(0), "effect_result")
            }
            else -> binding.effectImageOne.visibility = GONE
        }
    }

    /**
     * Message codes for the handler; they only need to differ from one another.
     */
    companion object {
        private const val MSG_EMOTION_RESULT = 800
        private const val MSG_EMOTION_CHAT = 801
        private const val WHAT_EMOTION_HIDE = 802
    }
}
