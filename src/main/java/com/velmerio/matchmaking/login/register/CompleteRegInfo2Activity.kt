/*
 * Collects gender, nickname, birthday and an optional invite code into RegisterViewModel2's
 * LiveData. It calls updateSubmitEnabled after each change to gender, nickname or birthday.
 * Finishing first tries bindBroker. When bindBroker returns false the profile is registered at
 * once; otherwise bindSuccess decides whether registration follows or the button comes back. A
 * successful userDetailResult opens the tag screen and closes this one.
 */
package com.velmerio.matchmaking.login.register

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.databinding.ActivityCompleteRegInfo2Binding
import com.velmerio.matchmaking.login.model.RegTagActivity
import com.velmerio.matchmaking.user.model.Gender
import com.dalrivex.baseui.base.BaseActivity
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.ToastUtils

/**
 * Registration with an inviter (broker) code: gender, nickname, birthday and the code, bound
 * before the profile is saved. Then the personality tags.
 */
class CompleteRegInfo2Activity : BaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, CompleteRegInfo2Activity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityCompleteRegInfo2Binding
    private lateinit var viewModel: RegisterViewModel2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCompleteRegInfo2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProviders.of(this).get(RegisterViewModel2::class.java)

        binding.titleText.text = "完善资料"
        binding.subtitleText.text = "填写邀请人的邀请码"
        // The gender and birthday rows get their labels added in code, and the returned views are
        // kept to show the selection.
        val male = label(binding.rowLayout1, "男")
        val female = label(binding.rowLayout2, "女")
        val birthday = label(binding.rowLayout3, "生日：请选择")
        binding.nameText.text = "换一个"
        binding.inputEdit.hint = "请输入昵称"
        binding.hintText.text = "邀请码"
        binding.answerEdit.hint = "请输入邀请码（选填）"
        binding.footerText.text = "完成"

        // Gender is stored as the enum ordinal and is compared the same way in the observer.
        binding.rowLayout1.setOnClickListener { selectGender(Gender.MALE.ordinal) }
        binding.rowLayout2.setOnClickListener { selectGender(Gender.FEMALE.ordinal) }
        viewModel.gender.observe(this) {
            male.isSelected = it == Gender.MALE.ordinal
            female.isSelected = it == Gender.FEMALE.ordinal
        }
        binding.nameText.setOnClickListener { viewModel.requestRecommendedNickname() }
        // Setting the text fires the nickname watcher, so a recommended name is stored and checked
        // like a typed one.
        viewModel.recommendedNickname.observe(this) { binding.inputEdit.setText(it) }
        watch(binding.inputEdit) {
            viewModel.nickname.value = it
            viewModel.updateSubmitEnabled()
        }
        // The invite code does not call updateSubmitEnabled, so it plays no part in enabling the
        // button.
        watch(binding.answerEdit) { viewModel.inviteCode.value = it }
        binding.rowLayout3.setOnClickListener {
            // The picker opens at 1 January 1995 each time. Its month is zero-based, hence month +
            // 1, so picking 1 March 1995 stores 1995-03-01.
            DatePickerDialog(this, { _, year, month, day ->
                viewModel.birthday.value = String.format("%04d-%02d-%02d", year, month + 1, day)
                viewModel.updateSubmitEnabled()
            }, 1995, 0, 1).show()
        }
        viewModel.birthday.observe(this) { birthday.text = "生日：$it" }

        binding.footerText.isEnabled = false
        viewModel.submitEnabled.observe(this) { binding.footerText.isEnabled = it }
        binding.footerText.setOnClickListener {
            // The button is disabled at once, so a second tap cannot send again while the requests
            // run.
            binding.footerText.isEnabled = false
            // A true return leaves registration to the bindSuccess observer; false registers right
            // away.
            if (!viewModel.bindBroker()) {
                viewModel.register()
            }
        }
        viewModel.bindSuccess.observe(this) { bound ->
            if (bound) {
                viewModel.register()
            } else {
                // A failed bind re-enables the button so that the code can be changed or cleared.
                binding.footerText.isEnabled = true
            }
        }
        // A failure re-enables the button and shows the server's message or a fixed text.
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
        // Each call appends a new TextView to the end of the row.
        val view = TextView(this)
        view.text = text
        row.addView(view)
        return view
    }

    private fun watch(edit: EditText, onText: (String) -> Unit) {
        edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The callback receives the text trimmed, and an empty string when the editable is
                // null.
                onText(s?.toString()?.trim() ?: "")
            }
        })
    }

    /**
     * Stores the enum ordinal and then rechecks the finish button.
     */
    private fun selectGender(gender: Int) {
        viewModel.gender.value = gender
        viewModel.updateSubmitEnabled()
    }
}
