/*
 * Shows one user's profile, loaded by the view model for the uid and source passed as extras.
 * onCreate configures the view model, wires the views, registers observers on its LiveData and
 * only then calls loadProfileData, so every result reaches a bound view. Block, unblock and like
 * results come as either values handed to failure and success handler objects built with this
 * activity. showLoading runs before block and unblock requests, and the public hideLoading closes
 * that dialog. The companion builds every launch intent through one helper that adds the uid.
 */
package com.velmerio.matchmaking.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.databinding.ActivityUserProfileBinding
import com.velmerio.matchmaking.user.model.AccountOnlineStatus
import com.velmerio.matchmaking.user.model.IntroType
import com.velmerio.matchmaking.user.model.RelatedType
import com.velmerio.matchmaking.user.model.UserDetailBean
import com.velmerio.matchmaking.user.model.UserProfileViewModel
import com.velmerio.matchmaking.user.model.ViolationFrom
import com.velmerio.matchmaking.user.ui.DialogViolation
import com.velmerio.matchmaking.user.ui.UserGalleryAdapter
import com.velmerio.matchmaking.user.ui.UserGalleryItem
import com.velmerio.matchmaking.user.ui.UserMoreDialog
import com.velmerio.matchmaking.user.ui.UserMoreListener
import com.velmerio.matchmaking.user.ui.UserProfileInfoFragment
import com.velmerio.matchmaking.message.im.openChat
import com.veltazo.matchmaking.resolveUrl
import com.dalrivex.baseui.base.BaseActivity
import com.dalrivex.baseui.dialog.LoadingDialog
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.utils.UserUtils

/**
 * A user's profile: photos, name, badges and the info page, with follow, chat and the more menu
 * (report, block). The signed-in user's own profile has no actions.
 */
class UserProfileActivity : BaseActivity() {

    private lateinit var binding: ActivityUserProfileBinding
    lateinit var viewModel: UserProfileViewModel
    private var loadingDialog: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProviders.of(this).get(UserProfileViewModel::class.java)
        // The uid and source are set first; isSelf and loadProfileData are only called after them.
        viewModel.setUserId(intent.getStringExtra(EXTRA_UID))
        viewModel.setSourceTag(intent.getStringExtra(EXTRA_SOURCE))

        binding.giftContainer.visibility = View.GONE
        binding.bubbleView.visibility = View.GONE
        binding.viewPager.adapter = UserProfileViewPagerAdapter(
            supportFragmentManager, listOf(UserProfileInfoFragment()), listOf("资料")
        )
        binding.slidingTabs.setViewPager(binding.viewPager)

        // On one's own profile the footer is hidden, and the follow, chat and more actions are
        // never wired.
        if (viewModel.isSelf()) {
            binding.footerLayout.visibility = View.GONE
        } else {
            binding.topBar.setRightText("更多")
            binding.topBar.setRightTextClickListener { showMoreDialog() }
            binding.followText.setOnClickListener {
                // The same button unfollows or follows depending on the current relation.
                if (viewModel.isFollowing()) viewModel.unfollowUser() else viewModel.followUser()
            }
            binding.messageText.setOnClickListener { openChatWith() }
        }

        viewModel.userDetailLiveData.observe(this, Observer { bindUser(it) })
        viewModel.getRelationStatus().observe(this, Observer {
            // The emitted value is not used; the label is rebuilt from isFollowing on each
            // relation change.
            binding.followText.text = if (viewModel.isFollowing()) "已关注" else "关注"
        })
        viewModel.profileErrorLiveData.observe(this, Observer {
            // Only true shows the empty text; false never hides it again.
            if (it) binding.emptyText.visibility = View.VISIBLE
        })
        viewModel.getBlockResult().observe(this, Observer {
            // Each emission pairs a failure handler with a success handler, both created anew with
            // this activity.
            it.either(BlockFailureHandler(this), BlockSuccessHandler(this))
        })
        viewModel.getUnblockResult().observe(this, Observer {
            it.either(UnblockFailureHandler(this), UnblockSuccessHandler(this))
        })
        viewModel.getBlockStatusMap().observe(this, Observer {
            // A failure to read block states goes to IgnoreBlockStateFailure, one shared object
            // rather than a new handler.
            it.either(IgnoreBlockStateFailure, ApplyBlockStatesHandler(this))
        })
        viewModel.getFriendLikeResult().observe(this, Observer {
            it.either(LikeFailureHandler(this), LikeSuccessHandler(this))
        })
        viewModel.getFriendLikeStatus().observe(this, Observer {
            it.either(UnlikeFailureHandler(this), UnlikeSuccessHandler(this))
        })
        viewModel.loadProfileData()
    }

    private fun bindUser(user: UserDetailBean) {
        // A null nickname leaves the title empty.
        binding.topBar.setTitle(user.nickname ?: "")
        binding.nameText.text = user.nickname
        // For example, uid 12345 shows as "ID:12345".
        binding.subtitleText.text = "ID:${user.uid}"
        binding.ageText.text = UserManager.buildAgeLocation(user.age, user.location)
        binding.locationText.text = user.location
        binding.signText.text = user.sign
        // A missing age is bound as 0.
        binding.genderAgeView.bind(user.isMale(), user.age ?: 0)
        // The icon shows only when online equals ONLINE's ordinal, 1; unknown, offline, unlogined
        // or null hide it.
        binding.onlineIcon.visibility =
            if (user.online == AccountOnlineStatus.ONLINE_STATUS_ONLINE.ordinal) View.VISIBLE else View.GONE
        FrescoImageLoader.getInstance().loadUrlWithPlaceholder(
            binding.avatarImage, resolveUrl(user.avatar), UserManager.getGenderIconResFor(user.isMale()), "profile"
        )
        binding.levelView.updateLevel(user.getUserLevelBean())
        binding.plateView.bindPlate(user.nameplate)
        binding.nobleView.loadImage(user.nobility_info?.badge)
        // Null certification flags count as not certified, while the first argument is always true
        // here.
        binding.verifyView.updateVerifyState(true, user.face_certified == true, user.photo_certified == true)
        // The label is refreshed on every user update as well as on relation changes.
        binding.followText.text = if (viewModel.isFollowing()) "已关注" else "关注"

        // The gallery shows the avatar first, then the approved photos.
        val gallery = ArrayList<UserGalleryItem>()
        // The avatar is always the first item, even when it is null, so the count is at least 1;
        // an avatar plus two approved photos gives 3.
        gallery.add(UserGalleryItem(user.avatar, null))
        // Photos that are unapproved, have a null approved flag or are of the avatar type are left
        // out, so the avatar is not shown twice; a null list adds nothing.
        user.intro_images?.filter { it.approved == true && it.type != IntroType.AVATAR.value }?.forEach {
            gallery.add(UserGalleryItem(it.image?.origin, null))
        }
        binding.photoCountText.text = "${gallery.size}"
        binding.bannerView.setAdapter(UserGalleryAdapter(gallery))
    }

    private fun openChatWith() {
        // Does nothing until the user data has loaded.
        viewModel.userDetailLiveData.value?.let {
            openChat(it.uid, it.nickname ?: "", it.toOperatorBean())
        }
    }

    private fun showMoreDialog() {
        val dialog = UserMoreDialog(this)
        // The dialog gets the follow and block state as it is when the menu opens.
        dialog.updateState(viewModel.isFollowing(), viewModel.isBlocked)
        dialog.setListener(object : UserMoreListener {
            override fun onFollow(isFollow: Boolean) {
                if (isFollow) viewModel.unfollowUser() else viewModel.followUser()
            }

            override fun onReport() {
                // Without a uid the report dialog is not shown.
                val uid = viewModel.getUserId() ?: return
                // The reporter is the signed-in uid and the target is this profile; the related
                // type and source go as enum ordinals.
                DialogViolation(
                    UserUtils.getUid(), uid, null, RelatedType.Related_Type_Account.ordinal,
                    ViolationFrom.Report_From_Personal_Center.ordinal
                ).show(supportFragmentManager, "violation")
            }

            override fun onBlock(isBlock: Boolean) {
                showLoading()
                if (isBlock) viewModel.unblockUser() else viewModel.blockUser()
            }
        })
        dialog.show()
    }

    private fun showLoading() {
        // One LoadingDialog is created on first use and reused for later requests.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }
        loadingDialog?.show()
    }

    fun hideLoading() {
        // Dismisses only a dialog that is showing, and does nothing if none was created.
        loadingDialog?.takeIf { it.isShowing }?.dismiss()
    }

    companion object {
        private const val EXTRA_UID = "uid"
        private const val EXTRA_LIVE_ID = "live_id"
        private const val EXTRA_SOURCE = "source"
        private const val EXTRA_SLIDING = "sliding"

        /** Opens uid's profile, from the room liveId when one is given. */
        @JvmStatic
        @JvmOverloads
        fun start(context: Context, uid: String?, liveId: String? = null) {
            context.startActivity(intent(context, uid).putExtra(EXTRA_LIVE_ID, liveId))
        }

        /** Opens uid's profile from a list (whose profiles ProfileListManager keeps) when sliding. */
        @JvmStatic
        fun start(context: Context, uid: String?, sliding: Boolean) {
            context.startActivity(intent(context, uid).putExtra(EXTRA_SLIDING, sliding))
        }

        /** Opens uid's profile, noting where it was opened from. */
        @JvmStatic
        fun startWithSource(context: Context, uid: String?, source: String?) {
            context.startActivity(intent(context, uid).putExtra(EXTRA_SOURCE, source))
        }

        private fun intent(context: Context, uid: String?): Intent {
            val intent = Intent(context, UserProfileActivity::class.java).putExtra(EXTRA_UID, uid)
            // Starting from a non-Activity context, such as the application, needs
            // FLAG_ACTIVITY_NEW_TASK; from an Activity the profile joins that task.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }
    }
}
