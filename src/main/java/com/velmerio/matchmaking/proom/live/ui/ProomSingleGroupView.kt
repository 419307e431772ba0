/*
 * Shows a tappable banner with a group member count label, the first member's avatar and an
 * optional join button. Data comes in through setViewModel, which observes the view model's
 * liveCount and top3Result using the hosting FragmentActivity as the lifecycle owner. Count
 * changes rewrite the label, and user-data results show or hide the avatar. setLiveInfo must run
 * before the join button is tapped, because joining needs the stored uid. A tap anywhere else on
 * the banner is passed to the listener.
 */
package com.velmerio.matchmaking.proom.live.ui

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import com.veltazo.matchmaking.normalizeUrl
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.avatar.UserAvatarBean
import com.velmerio.matchmaking.databinding.LayoutProomSingleGroupBinding
import com.velmerio.matchmaking.live.model.SingleUserDataBean
import com.velmerio.matchmaking.singlegroup.model.SingleGroupWrapperViewModel
import com.velmerio.matchmaking.singlegroup.model.SingleGroupWrapperWatchViewModel
import com.velmerio.matchmaking.statistics.EventManager
import com.velmerio.matchmaking.user.model.Gender
import com.velmerio.matchmaking.user.model.MatchmakerInfoBean
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.LivingLog

class ProomSingleGroupView :ConstraintLayout{
    private var viewModel:SingleGroupWrapperViewModel? = null
    private var fragmentActivity:FragmentActivity? = null
    private var listener:ProomSingleGroupListener? = null
    /**
     * This flag only gates label updates in onGroupNumChanged and never changes the view's own
     * visibility.
     */
    private var visible = true
    private var uid: String? = null
    private var liveId: String? = null
    /**
     * The layout is inflated into this view as its parent, and the inflater comes from the context
     * cast to Activity, so the view must be built with an Activity context.
     */
    private val binding: LayoutProomSingleGroupBinding = LayoutProomSingleGroupBinding.inflate(LayoutInflater.from(context as Activity),this)
    constructor(context: Context, attrs: AttributeSet?):super(context, attrs){
        visible = true
        // Only a FragmentActivity gives a lifecycle owner. Without one, both subscribe methods
        // return without observing anything.
        if (context is FragmentActivity){
            fragmentActivity = context
        }
        setBackgroundResource(R.drawable.feed_corner_red_cyan)

        setOnClickListener {
            onViewClick(it)
        }
    }

    companion object

    /**
     * The join request is sent only when setLiveInfo has stored a uid and the view model is the
     * watch variant. The analytics event is sent on every tap either way.
     */
    private fun onJoinClick(view: View){
        uid?.let {
            if (viewModel is SingleGroupWrapperWatchViewModel) {
                (viewModel as? SingleGroupWrapperWatchViewModel)?.joinGroup(it, liveId)
            }
        }

        EventManager.sendEventWithValue("single_group_join","交友房顶部加团按钮")
    }

    private fun onViewClick(view: View){
        listener?.onSingleGroupEvent()
    }

    private fun bindFirstMember(members:List<MatchmakerInfoBean>){
        // On an empty list the avatar keeps whatever visibility and image it already had.
        if (members.size <= 0){
            return
        }
        val first = members[0]
        if (first == null) {
            binding.avatarView.setVisibility(GONE)
            return
        }
        binding.avatarView.setVisibility(VISIBLE)
        // Gender is matched by comparing the member's gender value with the MALE ordinal, and the
        // avatar URL is normalized first.
        val avatarBean = UserAvatarBean(
            normalizeUrl(first.avatar),
            first.gender == Gender.MALE.ordinal,
            false,
            0,
            false,
            first.a_frame,
            null,
            null,
            first.is_mystery
        )
        binding.avatarView.setAvatarBean(avatarBean)
    }

    private fun subscribeUserData(liveData: LiveData<Either<Failure, SingleUserDataBean>>?){
        val activity = fragmentActivity
        if (activity == null || liveData == null){
            return
        }

        // Each call adds another observer to the given LiveData, which stays active for the
        // activity's lifecycle.
        liveData.observe(activity){
            onUserDataResult(it)
        }
    }

    private fun onUserDataResult(either: Either<Failure, SingleUserDataBean>?){
        val either = either?:return
        // A failure is only logged, so the avatar stays as it was.
        either.either({
            LivingLog.logDebug("proom-single", "subscribeGetSingleUserData myFeeds==>$it")
        }){
            // A null or empty list hides the avatar. Otherwise only the first member is shown.
            if (it.list == null || it.list!!.isEmpty()){
                binding.avatarView.setVisibility(GONE)
            }else{
                bindFirstMember(it.list!!)
            }

            LivingLog.logDebug("proom-single", "---subscribeGetSingleUserData--- either:$either")
        }
    }

    private fun subscribeGroupNum() {
        val fa = fragmentActivity?:return
        val vm = viewModel?:return
        vm.liveCount?.observe(fa){
            onGroupNumChanged(it)
        }
    }

    private fun onGroupNumChanged(groupNum: Int){
        if (visible) {
            val showCount: String
            // For example, 5 gives "5人", 120 gives "99+" with no suffix, and -1 gives an empty
            // string, so the label shows only its fixed prefix.
            if (groupNum >= 0) {
                showCount = if (groupNum > 99) "99+" else groupNum.toString() + "人"
            } else {
                showCount = ""
            }
            binding.textView2.setText("单身团$showCount")
        }
    }

    fun setListener(listener: ProomSingleGroupListener) {
        this.listener = listener
    }

    /**
     * Passing null skips both subscriptions. Calling this again adds new observers and does not
     * remove the earlier ones.
     */
    fun setViewModel(viewModel: SingleGroupWrapperViewModel?) {
        this.viewModel = viewModel
        subscribeGroupNum()
        subscribeUserData(viewModel?.top3Result)
    }

    fun setVisible(show: Boolean){
        this.visible = show
    }

    fun setLiveInfo(liveId:String, uid:String){
        this.liveId = liveId
        this.uid = uid
    }

    /**
     * The click handler is attached only when the button is shown. Hiding the button leaves any
     * earlier handler in place.
     */
    fun updateJoinButton(joined:Boolean){
        if (joined){
            binding.textView1.visibility = View.GONE
        }else{
            binding.textView1.visibility = View.VISIBLE
            binding.textView1.setOnClickListener{
                onJoinClick(it)
            }
        }
    }

}
