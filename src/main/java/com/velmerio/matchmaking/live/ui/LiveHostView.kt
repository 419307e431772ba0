/*
 * A ConstraintLayout header for a three-person live room that shows the host's avatar, nickname
 * and uid, up to three guest avatars, a group head-count label and a join button. bindUserInfo
 * stores the host and room id, which later taps and the join action read. setViewModel attaches
 * lifecycle observers for the view model's liveCount and top3Result, using the owning
 * FragmentActivity. Each member result writes its total into liveCount, and that observer redraws
 * the count label. Taps on the host, the guests or the left panel are passed to the
 * LiveHostListener.
 */
package com.velmerio.matchmaking.live.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.veltazo.matchmaking.normalizeUrl
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.avatar.UserAvatarBean
import com.velmerio.matchmaking.databinding.LayoutLiveHostBinding
import com.velmerio.matchmaking.live.model.SingleUserDataBean
import com.velmerio.matchmaking.singlegroup.model.SingleGroupWrapperViewModel
import com.velmerio.matchmaking.singlegroup.model.SingleGroupWrapperWatchViewModel
import com.velmerio.matchmaking.statistics.EventManager
import com.velmerio.matchmaking.user.model.Gender
import com.velmerio.matchmaking.user.model.MatchmakerInfoBean
import com.velmerio.matchmaking.user.model.UserInfoBean
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.StringUtils

class LiveHostView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    val TAG = "LiveHostView"
    /**
     * Inflates the layout with this view as parent; the cast means construction throws
     * ClassCastException unless the context is a FragmentActivity.
     */
    private val binding: LayoutLiveHostBinding =
        LayoutLiveHostBinding.inflate(LayoutInflater.from(context as FragmentActivity), this)

    /**
     * 上级 activity
     */
    private var activity: FragmentActivity? = null

    /**
     * 直播间id
     */
    private var liveId: String? = null

    /**
     * Supplies liveCount and top3Result, and is checked for the watch subtype when joining.
     */
    private var viewModel: SingleGroupWrapperViewModel? = null

    /**
     * The count observer is attached before the member observer, so liveCount writes made while
     * handling member data are shown on the label; without an activity, nothing is observed.
     */
    fun setViewModel(viewModel: SingleGroupWrapperViewModel?) {
        this.viewModel = viewModel
        observeLiveCount()
        observeSingleUserData(viewModel?.top3Result)
    }


    /**
     * 主播信息
     */
    private var userInfo: UserInfoBean? = null

    /**
     * 消息响应者
     */
    private var listener: LiveHostListener? = null

    fun setListener(listener: LiveHostListener?) {
        this.listener = listener
    }

    /**
     * Property initializers run in declaration order, so the binding cast has already succeeded
     * here and activity is always set afterwards.
     */
    init {
        if (context is FragmentActivity) {
            this.activity = context
        }

        // The avatar, nickname and uid views all open the same host card.
        binding.hostAvatar.setOnClickListener {
            showHostCard()
        }
        binding.hostId.setOnClickListener {
            showHostCard()
        }
        binding.hostName.setOnClickListener {
            showHostCard()
        }
        binding.leftPanel.setOnClickListener {
            onLeftPanelClick()
        }
    }

    private fun hideGuestAvatars() {
        binding.guestAvatarOne.visibility = View.GONE
        binding.guestAvatarTwo.visibility = View.GONE
        binding.guestAvatarThree.visibility = View.GONE
    }

    /**
     * 显示三人房群众
     */
    private fun showMembers(members: List<MatchmakerInfoBean>) {
        val memberTotal = members.size
        // liveCount is only ever raised here: a liveCount of 1 with 3 members becomes 3, while 5
        // with 3 members stays 5, so the label never shows fewer than the visible avatars.
        val liveCount = viewModel?.liveCount?.value ?: 0
        // 如果liveCount小于实际显示人数，用memberTotal更新
        if (liveCount < memberTotal) {
            viewModel?.liveCount?.value = memberTotal
        }

        // 单独处理每个成员
        val member1 = if (memberTotal >= 1) members[0] else null
        val member2 = if (memberTotal >= 2) members[1] else null
        val member3 = if (memberTotal >= 3) members[2] else null

        // 如果总数大于2，且加团按钮可见，缩小hostId的最大宽度
        if (memberTotal >= 3) {
            if (binding.hostTitle.visibility == View.VISIBLE) {
                // 设置hostId的最大宽度
                binding.hostId.maxWidth = DisplayUtils.dp2px(60f)
            }
        } else {
            binding.hostId.maxWidth = DisplayUtils.dp2px(80f)
        }

        // 显示第一个成员头像
        if (null != member1) {
            binding.guestAvatarOne.visibility = View.VISIBLE
            // The boolean is true only when gender equals the ordinal of Gender.MALE.
            binding.guestAvatarOne.setAvatarBean(
                UserAvatarBean(
                    normalizeUrl(member1.avatar),
                    member1.gender == Gender.MALE.ordinal,
                    false,
                    0,
                    false,
                    member1.a_frame,
                    null,
                    null,
                    member1.is_mystery
                )
            )
            // 头像点击
            binding.guestAvatarOne.setOnClickListener {
                onGuestOneClick(member1)
            }
        } else {
            binding.guestAvatarOne.visibility = View.GONE
        }

        // 显示第二个成员头像
        if (null != member2) {
            binding.guestAvatarTwo.visibility = View.VISIBLE
            binding.guestAvatarTwo.setAvatarBean(
                UserAvatarBean(
                    normalizeUrl(member2.avatar),
                    member2.gender == Gender.MALE.ordinal,
                    false,
                    0,
                    false,
                    member2.a_frame,
                    null,
                    null,
                    member2.is_mystery
                )
            )
            // 头像点击
            binding.guestAvatarTwo.setOnClickListener {
                onGuestTwoClick(member2)
            }
        } else {
            binding.guestAvatarTwo.visibility = View.GONE
        }

        // 显示第三个成员头像
        if (null != member3) {
            binding.guestAvatarThree.visibility = View.VISIBLE
            binding.guestAvatarThree.setAvatarBean(
                UserAvatarBean(
                    normalizeUrl(member3.avatar),
                    member3.gender == Gender.MALE.ordinal,
                    false,
                    0,
                    false,
                    member3.a_frame,
                    null,
                    null,
                    member3.is_mystery
                )
            )
            // 头像点击
            binding.guestAvatarThree.setOnClickListener {
                onGuestThreeClick(member3)
            }
        } else {
            binding.guestAvatarThree.visibility = View.GONE
        }
    }

    /**
     * All three guest taps convert the guest to a UserInfoBean and use the same
     * onHostUserLongClick callback as the host card.
     */
    private fun onGuestThreeClick(bean: MatchmakerInfoBean) {
        notifyHostUserLongClick(bean.toUserInfoBean())
    }
    private fun onGuestOneClick(bean: MatchmakerInfoBean) {
        notifyHostUserLongClick(bean.toUserInfoBean())
    }

    private fun onGuestTwoClick(bean: MatchmakerInfoBean) {
        notifyHostUserLongClick(bean.toUserInfoBean())
    }


    /**
     * 显示主播名片
     */
    private fun showHostCard() {
        // 上报点击事件
        EventManager.sendEventWithFrom("video_anchor_minicard_click", "3人房")
        // The event is reported even when no host is bound; the callback fires only when userInfo
        // is set.
        userInfo?.let { userItem ->
            listener?.onHostUserLongClick(userItem)
        }
    }
    /**
     * 回调消息响应者的 onHostUserLongClick
     */
    private fun notifyHostUserLongClick(userItem: UserInfoBean?) {
        userItem?.let {
            listener?.onHostUserLongClick(it)
        }
    }
    /**
     * 回调消息响应者的 onHostUserClick
     */
    private fun notifyHostUserClick() {
        userInfo?.let { userItem ->
            listener?.onHostUserClick(userItem)
        }
    }

    /**
     * 监听单身团成员数据
     */
    private fun observeSingleUserData(liveData: LiveData<Either<Failure, SingleUserDataBean>>?) {
        // Updates are tied to the activity lifecycle and stop when it is destroyed; a null
        // liveData registers nothing.
        activity?.let { activity ->
            val dataObserver =
                Observer<Either<Failure, SingleUserDataBean>> { either ->
                    handleSingleUserData(either)
                }

            liveData?.observe(activity, dataObserver)
        }
    }

    /**
     * 处理单身团成员数据获取结果
     */
    private fun handleSingleUserData(either: Either<Failure, SingleUserDataBean>?) {
        // On failure the result is only logged and the view is left unchanged.
        either?.either({
            LivingLog.logDebug(TAG, "subscribeGetSingleUserData myFeeds==>$it")
        }, {
            // 使用total字段更新liveCount
            viewModel?.liveCount?.value = it.total ?: 0

            val memberList = it.list
            // A null or empty list hides all three guest slots, and liveCount keeps the total just
            // written.
            if (memberList.isNullOrEmpty()) {
                hideGuestAvatars()

            } else {
                showMembers(memberList)
            }

            LivingLog.logDebug(TAG, "---subscribeGetSingleUserData--- either:$either")
        })
    }

    /**
     * 监听单身团人数
     */
    private fun observeLiveCount() {
        activity?.let { activity ->
            viewModel?.liveCount?.observe(activity) {
                updateGroupCount(it)
            }
        }
    }
    /**
     * 更新单身团人数显示
     */
    private fun updateGroupCount(count: Int?) {
        // The label reads as follows: 0 gives "单身团0人", 1 to 999 show the exact number, and 1000
        // gives "999+". Null or a negative value leaves the number blank. The panel is made
        // visible in every case.
        if (count == 0) {
            // 显示额外布局并更新数据
            binding.leftPanel.visibility = View.VISIBLE
            binding.hostFans.text = "单身团0人"
        } else {
            // 显示额外布局并更新数据
            binding.leftPanel.visibility = View.VISIBLE
            val countText = if (count != null && count > 0) {
                if (count > 999) "999+" else count.toString()
            } else {
                ""
            }
            binding.hostFans.text = "单身团${countText}人"
        }
    }

    /**
     * 加团点击
     */
    private fun onJoinClick() {
        // Joining happens only when the host uid is known and the view model is the watch subtype;
        // the statistic is sent in every case.
        userInfo?.uid?.let { hostUid ->
            // 调用加入分组逻辑
            // 验证viewModel类型并加入分组
            if (viewModel is SingleGroupWrapperWatchViewModel) {
                (viewModel as SingleGroupWrapperWatchViewModel).joinGroup(hostUid, liveId)
            }
        }
        // 发送统计事件
        EventManager.sendEventWithValue("single_group_join", "3人房顶部加团按钮")
    }

    /**
     * 左侧面板点击
     */
    private fun onLeftPanelClick() {
        // The panel uses onHostUserClick rather than the long-click callback used by the host card
        // and guests.
        notifyHostUserClick()
        EventManager.sendEventWithValue("livingroom_single_group_click", "3人房")
    }

    /**
     * 更新加团按钮显示
     */
    fun updateJoinButton(isMember: Boolean) {
        // Members hide the join button; otherwise its text and click listener are reapplied on
        // every call.
        if (isMember) {
            binding.hostTitle.visibility = View.GONE
        } else {
            binding.hostTitle.visibility = View.VISIBLE
            binding.hostTitle.text = StringUtils.getString2(R.string.live_host_apply_title)
            binding.hostTitle.setOnClickListener {
                onJoinClick()
            }
        }
    }

    /**
     * 绑定房主信息
     */
    fun bindUserInfo(userItem: UserInfoBean, liveId: String?="") {
        this.userInfo = userItem
        this.liveId = liveId
        binding.hostAvatar.setAvatarBean(UserAvatarBean(normalizeUrl(userItem.avatar), userItem.gender == Gender.MALE.ordinal, false, 0, false, userItem.a_frame))
        binding.hostId.text = userItem.nickname
        binding.hostName.text = userItem.uid
    }
}
