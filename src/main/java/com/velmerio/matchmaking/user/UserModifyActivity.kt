/*
 * Shows the profile-editing screen: four gallery slots above a pager with the basic-info and
 * requirement pages. Every slot reports to one shared listener. Picking a photo stores the slot's
 * type in pendingType and opens the upload dialog; the URL that later returns through
 * onActivityResult is saved under that type. Slot contents come from introImagesLiveData, which
 * loadGallery fills once the observers are in place.
 */
package com.velmerio.matchmaking.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.databinding.ActivityUserModifyBinding
import com.velmerio.matchmaking.user.model.IntroBean
import com.velmerio.matchmaking.user.model.IntroType
import com.velmerio.matchmaking.user.model.ModifyUserViewModel
import com.velmerio.matchmaking.user.ui.DialogUploadGalleryFragment
import com.velmerio.matchmaking.user.ui.GalleryItemClickListener
import com.velmerio.matchmaking.user.ui.ModifyUserBaseInfoView
import com.velmerio.matchmaking.user.ui.ModifyUserRequireInfoView
import com.dalrivex.baseui.base.BaseActivity
import com.dalrivex.utils.UserUtils

/**
 * 编辑资料: the photo gallery above two pages, basic information and mate-selection requirements.
 * Started with mode 1 it is the guided completion of the profile, offered once.
 */
class UserModifyActivity : BaseActivity() {

    private lateinit var binding: ActivityUserModifyBinding
    private lateinit var viewModel: ModifyUserViewModel

    /** The gallery slot a picked photo goes to. */
    private var pendingType = IntroType.PHOTO_2.value

    /**
     * The primary and tertiary actions both pick a new photo for the slot, and the secondary one
     * deletes that slot's photo through the view model.
     */
    private val galleryListener = object : GalleryItemClickListener {
        override fun onPrimaryAction(type: Int) = pickPhoto(type)

        override fun onSecondaryAction(type: Int) {
            viewModel.deleteGallery(type)
        }

        override fun onTertiaryAction(type: Int) = pickPhoto(type)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserModifyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProviders.of(this).get(ModifyUserViewModel::class.java)
        binding.topBar.setTitle("编辑资料")
        binding.titleText.text = "我的相册"

        // gallery and types are parallel lists, where the view at index i shows and edits the
        // photo type at index i, so both must keep the same length and order.
        val gallery = listOf(binding.galleryItem1, binding.galleryItem2, binding.galleryItem3, binding.galleryItem4)
        val types = listOf(IntroType.PHOTO_2, IntroType.PHOTO_3, IntroType.PHOTO_4, IntroType.PHOTO_5)
        gallery.forEachIndexed { index, view -> view.configure(types[index].value, galleryListener) }
        viewModel.introImagesLiveData.observe(this, Observer { images: List<IntroBean>? ->
            gallery.forEachIndexed { index, view ->
                view.setItem(images?.lastOrNull { it.type == types[index].value })
            }
        })

        val pages = listOf(ModifyUserBaseInfoView(this, null), ModifyUserRequireInfoView(this, null))
        binding.viewPager.adapter = UserModifyPagerAdapter(pages, listOf("基本资料", "择偶要求"))
        binding.tabStrip.setViewPager(binding.viewPager)

        // In complete mode the uid is marked as soon as onCreate runs, before anything is saved.
        if (intent.getIntExtra(EXTRA_MODE, 0) == MODE_COMPLETE) {
            UserCompleteInfo.markSkipped(UserUtils.getUid())
        }
        viewModel.loadGallery()
    }

    private fun pickPhoto(type: Int) {
        pendingType = type
        DialogUploadGalleryFragment().show(supportFragmentManager, "upload_gallery")
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes, a result other than RESULT_OK, or a missing upload_url extra are
        // ignored; the empty callback means nothing more happens here once the update is sent.
        if ((requestCode == REQUEST_GALLERY || requestCode == REQUEST_CAMERA) && resultCode == RESULT_OK) {
            val url = data?.getStringExtra("upload_url") ?: return
            viewModel.updateGallery(pendingType, url) {}
        }
    }

    companion object {
        private const val EXTRA_MODE = "mode"
        /** Opened to complete the profile. */
        const val MODE_COMPLETE = 1
        /** The request codes the upload dialog starts the picture screen with. */
        private const val REQUEST_GALLERY = 31
        private const val REQUEST_CAMERA = 32

        @JvmStatic
        fun start(context: Context, mode: Int) {
            context.startActivity(Intent(context, UserModifyActivity::class.java).putExtra(EXTRA_MODE, mode))
        }
    }
}
