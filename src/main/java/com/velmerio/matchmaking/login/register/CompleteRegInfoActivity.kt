/*
 * Collects gender, nickname, age and an optional avatar into RegisterViewModel's LiveData after
 * calling init(this). It calls updateSubmitEnabled whenever gender, nickname or age changes. The
 * avatar comes back from the photo picker through onActivityResult as a local file path stored in
 * avatarKey. The finish button disables itself and calls submit, and userDetailResult then
 * re-enables it with a message or opens the tag screen. The invite-code row opens
 * CompleteRegInfo2Activity and closes this screen.
 */
package com.velmerio.matchmaking.login.register

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.widget.TextView
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.databinding.ActivityCompleteRegInfoBinding
import com.velmerio.matchmaking.dynamic.Uri2PathUtil
import com.velmerio.matchmaking.login.model.RegTagActivity
import com.velmerio.matchmaking.user.model.Gender
import com.dalrivex.album.PhotoPickActivity
import com.dalrivex.album.beans.PhotoItem
import com.dalrivex.baseui.base.BaseActivity
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.ToastUtils

/**
 * Registration after the first login: gender, nickname (or a recommended one), age and an optional
 * avatar (uploaded first). Then the personality tags. An inviter code is entered on the other form
 * (CompleteRegInfo2Activity).
 */
class CompleteRegInfoActivity : BaseActivity() {

    companion object {
        /**
         * This request code is matched in onActivityResult to recognise the picker's reply.
         */
        private const val REQUEST_AVATAR = 20

        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, CompleteRegInfoActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityCompleteRegInfoBinding
    private lateinit var viewModel: RegisterViewModel
    private lateinit var ageLabel: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCompleteRegInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProviders.of(this).get(RegisterViewModel::class.java)
        viewModel.init(this)

        binding.titleText.text = "完善资料"
        val male = label(binding.rowLayout1, "男")
        val female = label(binding.rowLayout2, "女")
        ageLabel = label(binding.rowLayout3, "年龄：请选择")
        // The invite-code row only gets a label here; its tap handler is set further down.
        label(binding.rowLayout7, "有邀请码？")
        binding.nameText.text = "换一个"
        binding.inputEdit.hint = "请输入昵称"
        binding.footerText.text = "完成"

        binding.rowLayout1.setOnClickListener { selectGender(Gender.MALE.ordinal) }
        binding.rowLayout2.setOnClickListener { selectGender(Gender.FEMALE.ordinal) }
        viewModel.gender.observe(this) {
            male.isSelected = it == Gender.MALE.ordinal
            female.isSelected = it == Gender.FEMALE.ordinal
        }
        binding.nameText.setOnClickListener { viewModel.requestRecommendedNickname() }
        // Setting the text triggers the watcher below, so the recommended name goes through the
        // same nickname path as typing.
        viewModel.recommendedNickname.observe(this) { binding.inputEdit.setText(it) }
        binding.inputEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A null editable stores null rather than an empty string.
                viewModel.nickname.value = s?.toString()?.trim()
                viewModel.updateSubmitEnabled()
            }
        })
        binding.rowLayout3.setOnClickListener { pickAge() }
        viewModel.age.observe(this) { ageLabel.text = "年龄：${it}岁" }
        binding.avatarLayout.setOnClickListener {
            // Opens the picker with 1 and REQUEST_AVATAR as arguments; onActivityResult checks
            // that request code.
            PhotoPickActivity.launchPhotoPick(this, "INTENT_SHOW_PIC", 1, REQUEST_AVATAR)
        }
        binding.rowLayout7.setOnClickListener {
            // The other form gets its own view model, so values entered on this screen do not
            // appear there.
            CompleteRegInfo2Activity.start(this)
            finish()
        }

        binding.footerText.isEnabled = false
        viewModel.submitEnabled.observe(this) { binding.footerText.isEnabled = it }
        binding.footerText.setOnClickListener {
            // The button is disabled at once, so a second tap cannot submit again before the
            // result arrives.
            binding.footerText.isEnabled = false
            viewModel.submit()
        }
        viewModel.userDetailResult.observe(this) { result ->
            result.either({ failure ->
                binding.footerText.isEnabled = true
                ToastUtils.showShortToast(this, (failure as? Failure.FailureCodeMsg)?.message ?: "提交失败")
            }, {
                RegTagActivity.start(this)
                finish()
            })
        }
    }

    private fun label(row: ViewGroup, text: String): TextView {
        val view = TextView(this)
        view.text = text
        row.addView(view)
        return view
    }

    private fun selectGender(gender: Int) {
        viewModel.gender.value = gender
        viewModel.updateSubmitEnabled()
    }

    private fun pickAge() {
        // Offers 43 ages from 18 through 60. which is the list index, so which 0 stores "18" and
        // which 42 stores "60".
        val ages = (18..60).map { it.toString() }.toTypedArray()
        AlertDialog.Builder(this)
            .setTitle("选择年龄")
            .setItems(ages) { _, which ->
                viewModel.age.value = ages[which]
                // Rechecks the finish button once the age is stored.
                viewModel.updateSubmitEnabled()
            }
            .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes, a cancelled picker and a missing result are all ignored.
        if (requestCode != REQUEST_AVATAR || resultCode != Activity.RESULT_OK || data == null) return
        // Only the first picked photo is used; an absent or empty list ends here.
        val item = data.getParcelableArrayListExtra<PhotoItem>("pending_publish")?.firstOrNull() ?: return
        // A uri with no file path leaves the avatar unchanged.
        val path = Uri2PathUtil.getPathFromUri(this, item.imageUri) ?: return
        // avatarKey receives the local file path of the picked photo.
        viewModel.avatarKey.value = path
        // The preview is loaded from the photo's uri, and only after a path was found.
        FrescoImageLoader.getInstance().loadUriSimple(binding.avatarImage, item.imageUri, "avatar")
    }
}
