/*
 * Shows a queue of "user entered" banners in a live room, one at a time, each sliding in, staying
 * about four seconds and sliding out. enqueue adds a UserEnterBean and posts showMsg.
 * handleMessage then cycles through showMsg, hideMsg and exitMsg to run each banner's show, hide
 * and release steps. isIdle is the gate: tryShow clears it when a banner starts, and only an
 * exitMsg sets it back and pulls the next bean. Beans that carry a gift may be handed to the
 * TuhaoEnterManager instead, which finishes them through onLoadNext.
 */
package com.velmerio.matchmaking.watch.ui

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Animatable
import android.os.Looper
import android.os.Message
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import com.veltazo.matchmaking.normalizeUrl
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.avatar.UserAvatarBean
import com.velmerio.matchmaking.databinding.LayoutUserEnterBinding
import com.velmerio.matchmaking.message.msgbean.EnterEffectFloatBean
import com.velmerio.matchmaking.message.msgbean.UserOperatorPrivilegeBean
import com.velmerio.matchmaking.user.model.Gender
import com.velmerio.matchmaking.watch.TuhaoEnterManager
import com.velmerio.matchmaking.watch.TuhaoLoadNextListener
import com.dalrivex.base.WeakHandler
import com.dalrivex.env.AppEnv
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.manager.LogManager
import com.dalrivex.utils.BitmapUtils
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.ThreadUtils
import java.util.LinkedList

class UserEnterView : FrameLayout, WeakHandler.IHandler, TuhaoLoadNextListener {
    private val tag = "UserEnterView"
    private var enterAnim: Animation
    private var exitAnim: Animation
    /**
     * Pending banners. Beans stay here until tryShow accepts them, so a bean that arrives while
     * another is showing waits for the next exitMsg.
     */
    private val queue = LinkedList<UserEnterBean>()
    /**
     * True when nothing is on screen. Only tryShow sets it false and only handleMessage(exitMsg)
     * or reset sets it back to true.
     */
    private var isIdle = true
    private var currentBean: UserEnterBean? = null
    private var binding: LayoutUserEnterBinding
    private val enabled = true
    /**
     * Delays in milliseconds: a banner stays 4000 ms before hideMsg, then exitMsg follows 1000 ms
     * after the exit animation starts.
     */
    private val shortDisplayDuration = (4 * 1000).toLong()
    private val longDisplayDuration = (6 * 1000).toLong()
    private val exitAnimDelay = (1 * 1000).toLong()
    /**
     * Message codes for the three steps of the cycle handled in handleMessage.
     */
    private val showMsg = 4001
    private val hideMsg = 4002
    private val exitMsg = 4003
    /**
     * Created on the main looper, so the messages are handled on the main thread.
     */
    private val handler: WeakHandler =
        WeakHandler(this, Looper.getMainLooper())
    private val lock = Any()
    private val nameColor = AppEnv.getContext().getResources().getColor(R.color.common_color_black)
    private val defaultTextSize = DisplayUtils.dp2px(14f)

    private var enterManager: TuhaoEnterManager? = null


    /**
     * Both animations are loaded once through the application context and reused for every banner,
     * each with an accelerate-decelerate interpolator.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = LayoutUserEnterBinding.inflate(LayoutInflater.from(context), this)
        val application: Context = AppEnv.getContext()
        enterAnim = AnimationUtils.loadAnimation(application, R.anim.user_enter_anim_1)
        exitAnim = AnimationUtils.loadAnimation(application, R.anim.user_enter_anim_2)
        enterAnim.setInterpolator(AccelerateDecelerateInterpolator())
        exitAnim.setInterpolator(AccelerateDecelerateInterpolator())
    }


    /**
     * Shows at most one bean per call. The head is removed only when tryShow accepts it, so a busy
     * view keeps the bean at the front of the queue.
     */
    @Synchronized
    private fun doEnterAnim() {
        LivingLog.logInfo(tag, "doEnterAnim")
        if (queue.size > 0) {
            val bean = queue.peek()
            if (tryShow(bean)) {
                queue.poll()
            }
        }
    }

    /**
     * Returns false only when a banner is already active. true means the bean may leave the queue,
     * either shown here or handed to the manager.
     */
    private fun tryShow(userInfoBean: UserEnterBean?): Boolean {
        LivingLog.logInfo(tag, "doAnim---1111")
        if (!isIdle) {
            return false;
        }
        if (userInfoBean == null) {
            return true
        }
        LivingLog.logInfo(tag, "doAnim---22222")
        isIdle = false
        currentBean = userInfoBean
        // A gift bean that the manager accepts is not drawn here. The view stays non-idle and
        // invisible until onLoadNext sends exitMsg.
        val isShow = userInfoBean.gift != null && enterManager?.tryShow(userInfoBean) == true
        if (!isShow) {
            visibility = View.VISIBLE
            prepareAndShow(userInfoBean)
        }
        return true
    }

    /**
     * Picks the picture for the banner and calls showEnter once it is ready, so the enter
     * animation starts only after the image load has finished or failed.
     */
    private fun prepareAndShow(userInfoBean: UserEnterBean) {
        val user = userInfoBean.userBean
        val is_mystery = user.is_mystery == true
        if (is_mystery) {
            //神秘人不显示特效动画
            FrescoImageLoader.getInstance().loadResourceId(binding.imageView, R.drawable.cp_award_enter_mystery)
            showEnter(user, userInfoBean.enter_effect_float)
        } else {
            if (!TextUtils.isEmpty(userInfoBean.enter_effect_float?.uri)) {
                FrescoImageLoader.getInstance().loadUrlWithListener(
                    binding.imageView,
                    userInfoBean.enter_effect_float?.uri,
                    object : BaseControllerListener<ImageInfo?>() {
                        // If the effect image fails, the gender placeholder is loaded instead. The
                        // view updates are posted to the main thread.
                        override fun onFailure(id: String?, throwable: Throwable?) {
                            super.onFailure(id, throwable)
                            //加载头像
                            ThreadUtils.runOnMainThread {
                                loadAvatar(user)
                                showEnter(user, userInfoBean.enter_effect_float)
                            }
                        }

                        // On success the effect image stays in the view and no placeholder is
                        // loaded.
                        override fun onFinalImageSet(
                            id: String?,
                            imageInfo: ImageInfo?,
                            animatable: Animatable?
                        ) {
                            super.onFinalImageSet(id, imageInfo, animatable)
                            ThreadUtils.runOnMainThread {
                                showEnter(
                                    user,
                                    userInfoBean.enter_effect_float
                                )
                            }
                        }
                    },
                    "cp_enter",
                )
            } else {
                //如果没有动画uri,直接显示
                loadAvatar(user)
                showEnter(user, userInfoBean.enter_effect_float)
            }
        }
    }

    /**
     * Chooses the boy or girl gift drawable from isMale().
     */
    private fun loadAvatar(bean: UserOperatorPrivilegeBean) {
        FrescoImageLoader.getInstance()
            .loadResourceId(binding.imageView, if (bean.isMale()) R.drawable.img_gift_boy else R.drawable.img_gift_girl)
    }

    /**
     * Builds the banner text, then starts the enter animation with the short duration. Mystery
     * users get a fixed text with no avatar or level, and no marquee.
     */
    fun showEnter(bean: UserOperatorPrivilegeBean, enterEffectFloatBean: EnterEffectFloatBean?) {
        val is_mystery = bean.is_mystery == true
        if (is_mystery) {
            binding.avatarView.visibility = INVISIBLE
            binding.levelView.visibility = GONE
            val spannableStringBuilder = SpannableStringBuilder("神秘人 大驾光临")
            val foregroundColorSpan =
                ForegroundColorSpan(AppEnv.getContext().getResources().getColor(R.color.common_color_black))
            // The colour span covers only the first three characters, the mystery label, at
            // indexes 0 to 3.
            spannableStringBuilder.setSpan(foregroundColorSpan, 0, "神秘人".length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            binding.nameView.text = spannableStringBuilder
        } else {
            binding.avatarView.visibility = VISIBLE
            binding.avatarView.setAvatarBean(
                UserAvatarBean(
                    normalizeUrl(bean.avatar),
                    bean.gender == Gender.MALE.ordinal,
                    false,
                    0,
                    false,
                    null,
                    null,
                    null,
                    bean.is_mystery
                )
            )


            val spannableStringBuilder = SpannableStringBuilder()
            binding.levelView.updateLevel(bean.userLevelBean)

            if (enterEffectFloatBean != null) {
                val elements = enterEffectFloatBean.text_element
                if (elements != null) {
                    // Each element is appended in turn, and startIndex tracks where its spans
                    // begin. Empty texts are skipped and add no span.
                    var startIndex = 0
                    for (element in elements) {
                        val text = element.text
                        if (!TextUtils.isEmpty(text)) {
                            spannableStringBuilder.append(text)
                            // Example: texts "Ann" then " came" give spans 0 to 3 and 3 to 8.
                            val endIndex: Int = text!!.length + startIndex
                            var size: Int = defaultTextSize
                            // element.size is taken in dp and converted to pixels. Without it, 14
                            // dp is used.
                            if (element.size != null) size = DisplayUtils.dp2px(element.size!!.toFloat())
                            spannableStringBuilder.setSpan(
                                AbsoluteSizeSpan(size),
                                startIndex,
                                endIndex,
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                            )
                            val color: Int = BitmapUtils.parseColor(element.color, Color.WHITE)
                            spannableStringBuilder.setSpan(
                                ForegroundColorSpan(color),
                                startIndex,
                                endIndex,
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                            )
                            if (element.bold == true) spannableStringBuilder.setSpan(
                                StyleSpan(
                                    Typeface.BOLD
                                ), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                            )
                            startIndex = endIndex
                        }
                    }
                }
            }

            // Default text, used when there is no effect bean, no elements, or only empty element
            // texts.
            if (spannableStringBuilder.length == 0) {
                val nickname = bean.nickname
                if (!TextUtils.isEmpty(nickname)) {
                    val tip = "$nickname 进入直播间"
                    spannableStringBuilder.append(tip)
                    // The tip starts with the nickname, so indexOf is 0. A nickname "Bo" is
                    // coloured over 0 to 2.
                    val indexOf = tip.indexOf(nickname!!)
                    spannableStringBuilder.setSpan(
                        ForegroundColorSpan(nameColor),
                        indexOf,
                        indexOf + nickname.length,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                } else {
                    spannableStringBuilder.append("进入直播间")
                }

            }
            binding.nameView.text = spannableStringBuilder
            // Ellipsize is cleared now and the marquee is switched on 500 ms later. The TextView
            // only scrolls while it is selected.
            binding.nameView.ellipsize = null
            ThreadUtils.postDelayed({ startMarquee(binding.nameView) }, 500)
        }
        // Each banner resets this to the short duration before scheduling hideMsg.
        currentDuration = shortDisplayDuration
        startEnterAnim()
    }

    private var currentDuration = shortDisplayDuration

    private fun startMarquee(textView: TextView) {
        textView.ellipsize = TextUtils.TruncateAt.MARQUEE
        textView.isSelected = true
        textView.isFocusable = true
        textView.isFocusableInTouchMode = true
        // A repeat limit of -1 makes the marquee scroll without end.
        textView.marqueeRepeatLimit = -1
    }

    /**
     * clearAnimation stops any animation still running before the enter animation starts. hideMsg
     * is then scheduled to end this banner.
     */
    private fun startEnterAnim() {
        clearAnimation()
        startAnimation(enterAnim)
        handler.sendEmptyMessageDelayed(hideMsg, currentDuration)
    }

    /**
     * Called by the manager as the registered listener. It drops any pending hide or exit and
     * releases the view at once, so the next queued bean can show.
     */
    override fun onLoadNext() {
        handler.removeMessages(hideMsg)
        handler.removeMessages(exitMsg)
        handler.sendEmptyMessage(exitMsg)
    }

    /**
     * Drops all pending beans and forces the view back to idle and invisible.
     */
    fun reset() {
        handler.removeMessages(exitMsg)
        clearAnimation()
        visibility = INVISIBLE
        isIdle = true
        queue.clear()
        currentBean = null
    }

    /**
     * showMsg acts only when idle. While busy, the waiting bean is picked up by the next exitMsg
     * instead.
     */
    override fun handleMessage(msg: Message?) {
        if (msg != null && msg.what == showMsg) {//显示
            if (isIdle) {
                doEnterAnim()
            }
        } else if (msg != null && msg.what == hideMsg) {
            // Removing both codes first leaves only one hide and one exit pending for the current
            // banner.
            handler.removeMessages(hideMsg)
            handler.removeMessages(exitMsg)
            startAnimation(exitAnim)
            // The view becomes invisible as soon as the exit animation starts, and exitMsg marks
            // it idle 1000 ms later.
            visibility = INVISIBLE
            handler.sendEmptyMessageDelayed(exitMsg, exitAnimDelay)
        } else if (msg != null && msg.what == exitMsg) {
            handler.removeMessages(hideMsg)
            handler.removeMessages(exitMsg)
            // Marks the view idle and pulls the next bean, so each banner's exit starts the next
            // one and the queue drains in a chain.
            isIdle = true
            doEnterAnim()
        }
    }

    /**
     * Registers this view as the manager's load-next listener, so gift banners the manager accepts
     * can return control through onLoadNext.
     */
    fun setEnterManager(manager: TuhaoEnterManager?) {
        enterManager = manager
        enterManager?.setLoadNextListener(this)
    }

    fun enqueue(userInfoBean: UserEnterBean) {
        LogManager.getInstance().report(tag, " show: " + enabled);
        if (!enabled) {
            return;
        }
        synchronized(lock) {
            // The user's own entry goes to the front of the queue. It does not interrupt a banner
            // already showing; it is simply shown next.
            if (userInfoBean.isMe) {
                queue.addFirst(userInfoBean)
            } else {
                queue.add(userInfoBean)
            }
            handler.sendEmptyMessage(showMsg)
        }
    }
}
