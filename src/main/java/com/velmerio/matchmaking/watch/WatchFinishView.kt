/*
 * Shows an overlay on a watch page once a live stream has ended, with the host's avatar, nickname
 * and badge, plus a list of other feeds to jump into. The host page calls showFinish or show to
 * make it visible, and showFinish also records the ended stream's type. Tapping a feed runs
 * enterLive, which asks for a password for encrypted multi-person rooms, and then checkAndEnter.
 * That method loads the room's info and then opens the matching watch activity, offers an
 * exclusive-room application dialog, or closes the current page.
 */
package com.velmerio.matchmaking.watch

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.veltazo.matchmaking.normalizeUrl
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.baseui.ConfirmDialog
import com.velmerio.matchmaking.baseui.ConfirmDialogListener
import com.velmerio.matchmaking.config.GlobalConfigService
import com.velmerio.matchmaking.constants.ActivityConstants
import com.velmerio.matchmaking.databinding.BlindDateFeedItemBinding
import com.velmerio.matchmaking.databinding.LayoutWatchFinishBinding
import com.velmerio.matchmaking.databinding.YuleFeedItemBinding
import com.velmerio.matchmaking.home.model.FeedsService
import com.velmerio.matchmaking.home.ui.BlindDateFeedAdapter
import com.velmerio.matchmaking.home.ui.BlindDateItemDecoration
import com.velmerio.matchmaking.live.model.FeedBean
import com.velmerio.matchmaking.live.model.FeedType
import com.velmerio.matchmaking.live.model.LiveFeedBean
import com.velmerio.matchmaking.live.model.LiveInfoService
import com.velmerio.matchmaking.live.model.LiveTypeBean
import com.velmerio.matchmaking.live.model.YuleFeedBean
import com.velmerio.matchmaking.live.ui.DialogLivePassword
import com.velmerio.matchmaking.live.ui.DialogLivePasswordListener
import com.velmerio.matchmaking.message.msgbean.MsgLiveFinishBean
import com.velmerio.matchmaking.meetroom.watch.MeetRoomWatchActivity
import com.velmerio.matchmaking.proom.watch.ProomWatchActivity
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.utils.canEnterLiveType
import com.velmerio.matchmaking.utils.isExclusiveType
import com.velmerio.matchmaking.watch.model.WatchDetailViewModel
import com.velmerio.matchmaking.yule.watch.YuleWatchActivity
import com.dalrivex.baseui.views.adapter.BaseViewHolder
import com.dalrivex.env.AppEnv
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.ToastUtils
import java.util.ArrayList

/**
 * Only the two-argument constructor exists, which is the one Android uses when inflating this view
 * from XML.
 */
class WatchFinishView constructor(context: Context?, attrs: AttributeSet?) :
    RelativeLayout(context, attrs) {

    /**
     * Inflating with this view as parent attaches the layout at once. It is declared first, so it
     * is ready before the init block reads binding.list.
     */
    private var binding = LayoutWatchFinishBinding.inflate(LayoutInflater.from(context), this)
    private val feedsService: FeedsService = FeedsService()
    private val viewModel: WatchDetailViewModel
    /**
     * Type of the stream that just ended. It stays 0 until showFinish sets it, and checkAndEnter
     * compares it to choose between hiding this overlay and finishing the page.
     */
    private var liveType: Int? = 0
    private var adapter: FinishAdapter

    /**
     * Loads the target room's info, passing the password for encrypted rooms or null otherwise,
     * and then routes by the room's live_type. The current activity is usually finished before the
     * next one starts, so the finish page is not left on the back stack.
     */
    private fun checkAndEnter(liveId: String?, liveType: Int?, password: String?) {
        LiveInfoService().fetchLiveInfo(liveId.orEmpty(), password) { either ->
            either.either({ failure ->
                if (failure is Failure.FailureCodeMsg) {
                    ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                }
            }) { data ->
                if (context == null) {
                    return@either Unit
                }
                // Rooms of a type this user may not enter just close the current page, and nothing
                // new opens.
                if (!canEnterLiveType(data.live_type)) {
                    (context as FragmentActivity).finish()
                } else if (isExclusiveType(data.live_type)) {
                    val dialog = ConfirmDialog(
                        context,
                        object : ConfirmDialogListener {
                            override fun onCancelClicked() {
                                (context as FragmentActivity).finish()
                            }

                            override fun onSureClicked() {
                                // The page is finished before the result arrives. Both toasts use
                                // the application context, so they still appear after the activity
                                // is gone.
                                viewModel.requestLinkTicket(
                                    data.live_id
                                ) { re ->
                                    (context as FragmentActivity).finish()
                                    re.either({ failure ->
                                        ToastUtils.showShortToast(
                                            AppEnv.getContext(),
                                            failure.message
                                        )
                                    }) {
                                        ToastUtils.showShortToast(
                                            AppEnv.getContext(),
                                            "申请成功"
                                        )
                                    }
                                }
                            }
                        }
                    )
                    dialog.setTitleText("专属相亲只允许申请后上台")
                    // Male viewers see the per-minute price, with voice rooms reading
                    // exclusiveVoiceLinkPrice and other exclusive rooms reading
                    // exclusiveLinkPrice. Everyone else sees a free-of-charge text.
                    if (UserManager.isMale()) {
                        if (LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value == data.live_type) {
                            dialog.setContentText(
                                "上麦后将消耗" + GlobalConfigService.exclusiveVoiceLinkPrice + "支玫瑰/分钟"
                            )
                        } else {
                            dialog.setContentText(
                                "上麦后将消耗" + GlobalConfigService.exclusiveLinkPrice + "支玫瑰/分钟"
                            )
                        }
                    } else {
                        dialog.setContentText("本次相亲免费")
                    }
                    dialog.setSureText("立即申请")
                    dialog.show()
                } else {
                    // A normal room reuses the current page only when the ended stream was also
                    // normal. For example, normal to normal hides this overlay and starts the
                    // detail activity, while multiple to normal finishes the page first. A type
                    // that matches none of these branches leaves everything unchanged.
                    if (data.live_type == LiveTypeBean.LIVE_TYPE_NORMAL.value) {
                        if (this@WatchFinishView.liveType != LiveTypeBean.LIVE_TYPE_NORMAL.value) {
                            (context as FragmentActivity).finish()
                        } else {
                            hide()
                        }
                        WatchDetailActivity2.start(context, data, null)
                    } else if (data.live_type == LiveTypeBean.LIVE_TYPE_MULTIPLE.value ||
                        data.live_type == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value ||
                        data.live_type == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value
                    ) {
                        (context as FragmentActivity).finish()
                        // The password is stored before the room page starts so that it can be
                        // picked up there. For non-encrypted rooms it is null.
                        ActivityConstants.setPending(data.live_id, password)
                        ProomWatchActivity.start(context, data, null)
                    } else if (data.live_type == LiveTypeBean.LIVE_TYPE_MEET.value) {
                        (context as FragmentActivity).finish()
                        MeetRoomWatchActivity.start(context, data, null)
                    } else if (data.live_type == LiveTypeBean.LIVE_TYPE_YULE.value) {
                        (context as FragmentActivity).finish()
                        YuleWatchActivity.start(context, data, null)
                    }
                }
            }
        }
    }
    
    /**
     * Only changes visibility. The recorded liveType, texts and images are kept for the next show.
     */
    fun hide() {
        visibility = View.GONE
    }
    
    /**
     * Encrypted multi-person rooms need a password before any request is made. Cancelling the
     * dialog closes the page, and every other type goes straight to checkAndEnter.
     */
    private fun enterLive(liveId: String?, liveType: Int?) {
        if (liveType == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value) {
            val dialog = DialogLivePassword(context)
            dialog.listener = (object: DialogLivePasswordListener {
                override fun onCancel() {
                    (context as FragmentActivity).finish()
                }

                override fun onPasswordEntered(password: String) {
                    // The dialog is dismissed before the network call, so it does not stay on
                    // screen while the request runs.
                    dialog.dismiss()
                    checkAndEnter(liveId, liveType, password)
                }

            })
            dialog.show()
        } else {
            checkAndEnter(liveId, liveType, null)
        }
    }

    /**
     * Records the ended stream's type and picks a background per type. Meet, yule and the three
     * multiple types also set a fixed heading. Exclusive and normal types leave countText as the
     * layout or an earlier call set it.
     */
    fun showFinish(finishBean:MsgLiveFinishBean, liveType: Int?) {
        visibility = View.VISIBLE
        this.liveType = liveType
        if (liveType == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value) {
            setBackgroundResource(R.drawable.bg_exclusive_voice_finish)
        } else if (liveType == LiveTypeBean.LIVE_TYPE_EXCLUSIVE.value) {
            setBackgroundResource(R.drawable.bg_exclusive_finish)
        } else if (liveType == LiveTypeBean.LIVE_TYPE_MEET.value) {
            setBackgroundResource(R.drawable.bg_meet_finish)
            binding.countText.setText("本场直播结束")
        } else if (liveType == LiveTypeBean.LIVE_TYPE_YULE.value) {
            setBackgroundResource(R.drawable.bg_normal_finish)
            binding.countText.setText("本场直播结束")
            // Yule hides the badge image. The sender block below still sets its image, but
            // visibility stays GONE.
            binding.arrow.setVisibility(View.GONE)
        } else {
            setBackgroundResource(R.drawable.bg_normal_finish)
            if (liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE.value) {
                binding.countText.setText("本场直播结束")
            } else if (liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
                binding.countText.setText("本场直播结束")
            } else if (liveType == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value) {
                binding.countText.setText("本场直播结束")
            }
        }


        // With no sender, the avatar, badge and nickname keep whatever an earlier call set.
        finishBean.sender?.let {
            // Only gender 1 counts as male. Any other value gets the non-male placeholder and
            // badge.
            val isMale = it.gender == 1
            FrescoImageLoader.getInstance().loadUrlWithPlaceholder(binding.image, normalizeUrl(it.avatar), UserManager.getGenderIconResFor(isMale), "watch_finish")
            binding.arrow.setImageResource(UserManager.levelBadgeResByGender(it.anchor_lv, isMale))
            binding.label.setText(it.nickname)
        }
    }

    /**
     * Makes the overlay visible with the normal background. Unlike showFinish, it does not change
     * the stored liveType, the texts or the images.
     */
    fun show(liveType: Int? = null) {
        if (this.liveType == liveType) {

        }
        visibility = View.VISIBLE
        setBackgroundResource(R.drawable.bg_normal_finish)
    }
    
    /**
     * Here LayoutParams resolves to RelativeLayout.LayoutParams. Any other params type is left
     * untouched, and a matching one is edited in place.
     */
    fun setTopMargin(statusBarHeight: Int) {
        if (binding.shadow.layoutParams is LayoutParams) {
            // 获取原有的layoutParams，并设置新的上边距
            val layoutParams = binding.shadow.layoutParams as LayoutParams
            layoutParams.topMargin = statusBarHeight
        }
    }


    init {
        // The view must sit in a FragmentActivity, or this cast throws while the view is being
        // built.
        val activity = context as FragmentActivity
        // The model is scoped to the activity, so this view shares the same WatchDetailViewModel
        // instance as anything else that asks with that activity.
        viewModel = ViewModelProviders.of(activity).get(
            WatchDetailViewModel::class.java
        )
        setBackgroundResource(R.drawable.bg_normal_finish)
        // The lambda becomes an OnClickFeedListener, so every feed tap goes through enterLive.
        adapter = FinishAdapter(activity) { relateId, liveType -> // 处理点击事件
            enterLive(relateId, liveType)
        }
        binding.list.setAdapter(adapter)
        binding.list.addItemDecoration(BlindDateItemDecoration())

        // Empty listener makes this view consume clicks
        setOnClickListener { }
    }

    /**
     * Adapter for the finish page's feed list. It reports taps as a live id and type through the
     * listener instead of opening anything itself.
     */
    class FinishAdapter(private val activity: FragmentActivity, private val listener: OnClickFeedListener) :
        RecyclerView.Adapter<BaseViewHolder>() {
        /**
         * The list starts empty, and item count and view types are both read from it.
         */
        private var feeds: ArrayList<FeedBean> = ArrayList()

        /**
         * Assumes the feed is a LiveFeedBean and forwards its miai room id and type.
         */
        private fun onLiveFeedClick(adapter: FinishAdapter, feed: FeedBean, view: View) {
            adapter.listener.onFeedClick(
                (feed as LiveFeedBean).miai.live_id,
                feed.miai.live_type
            )
        }

        private fun onYuleFeedClick(adapter: FinishAdapter, feed: FeedBean, view: View) {
            adapter.listener.onFeedClick(
                (feed as YuleFeedBean).dating.live_id,
                feed.dating.live_type
            )
        }

        /**
         * View types come from FeedBean.type. Live and yule feeds reuse the home feed's row
         * bindings and holders.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val holder: BaseViewHolder
            if (viewType == FeedType.FEED_TYPE_LIVE.value) {
                val inflater = LayoutInflater.from(parent.context)
                val binding = BlindDateFeedItemBinding.inflate(inflater, parent, false)

                holder = BlindDateFeedAdapter.LiveFeedViewHolder(binding)
            } else if (viewType == FeedType.FEED_TYPE_YULE.value) {
                val inflater = LayoutInflater.from(parent.context)
                val binding = YuleFeedItemBinding.inflate(inflater, parent, false)
                holder = BlindDateFeedAdapter.YuleFeedViewHolder(binding)
            } else {
                // Unknown types get a plain holder, and onBindViewHolder leaves it empty.
                holder = BaseViewHolder(parent)
            }

            return holder
        }

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            val feed = feeds[position]
            // The list's static type allows null entries, so a null row is skipped and left
            // unbound.
            if (feed == null) {
                return
            }

            // The holder casts rely on getItemViewType returning the live or yule type exactly
            // when the bean is that class.
            if (feed is LiveFeedBean) {
                val liveFeedViewHolder = holder as BlindDateFeedAdapter.LiveFeedViewHolder
                // The click listener is set again on each bind so that a recycled row reports the
                // feed it now shows, not the one it showed before.
                liveFeedViewHolder.binding.root
                    .setOnClickListener { view: View -> onLiveFeedClick(this, feed, view) }
                liveFeedViewHolder.bind(feed as LiveFeedBean, position)
            } else if (feed is YuleFeedBean) {
                val yuleFeedViewHolder = holder as BlindDateFeedAdapter.YuleFeedViewHolder
                yuleFeedViewHolder.binding.root
                    .setOnClickListener { view: View -> onYuleFeedClick(this, feed, view) }
                yuleFeedViewHolder.bind(feed as YuleFeedBean, position)
            }
        }

        override fun getItemCount(): Int {
            return feeds.size
        }

        /**
         * Each bean's type decides which holder onCreateViewHolder builds for that row.
         */
        override fun getItemViewType(position: Int): Int {
            return feeds[position].type
        }
    }

    /**
     * Declared as a fun interface, so callers such as init can pass a lambda.
     */
    fun interface OnClickFeedListener {
        fun onFeedClick(relateId: String, liveType: Int?)
    }
}
