/*
 * Shows a dialog for editing a meet room's notice. newInstance stores the live id and the optional
 * current notice in the fragment arguments. onViewCreated reads them back, fills the input and
 * attaches a length counter. save trims the text and hands it to MeetRoomSetNoticeService. The
 * save path closes the dialog only when the service callback reports success, and a missing live
 * id closes it at once.
 */
package com.velmerio.matchmaking.meetroom.live.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.DialogMeetroomSetnoticeBinding
import com.velmerio.matchmaking.meetroom.live.model.MeetRoomSetNoticeService
import com.velmerio.matchmaking.statistics.EventManager
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.utils.ToastUtils

class DialogMeetRoomSetNotice : DialogFragment() {
    private var liveId: String? = null
    /**
     * Holds the notice passed in the arguments at first. Each non-empty save attempt replaces it
     * with the trimmed text, even before the service answers.
     */
    private var notice: String? = null
    private lateinit var binding: DialogMeetroomSetnoticeBinding
    private val noticeService = MeetRoomSetNoticeService()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogMeetroomSetnoticeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        liveId = arguments?.getString("msg_live_id")
        notice = arguments?.getString("msg_notice")
        // With no live id there is nothing to save against, so the dialog dismisses itself before
        // any listener is attached.
        if (TextUtils.isEmpty(liveId)) {
            dismiss()
            return
        }

        binding.noticeInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Shows the current length against 100. For example, 12 typed characters show
                // "12/100", and null text counts as 0.
                binding.confirmText.text = "${s?.length ?: 0}/100"
            }

            override fun afterTextChanged(s: Editable?) {}

        })

        // The watcher is already attached when the text is filled in, so the counter reflects the
        // existing notice. The cursor is placed at its end.
        notice?.let {
            binding.noticeInput.setText(it)
            binding.noticeInput.setSelection(it.length)
        }

        binding.titleText.setOnClickListener {
            onCancelClick(it)
        }
        binding.cancelText.setOnClickListener {
            onSaveClick(it)
        }
    }

    private fun onCancelClick(view: View) {
        DisplayUtils.hideKeyboard(binding.noticeInput)
        dismiss()
    }

    private fun onSaveClick(view: View) {
        save()
    }

    private fun save() {
        val newNotice = binding.noticeInput.text.toString().trim()
        // Input that is only whitespace trims to empty, so a toast is shown and nothing is sent.
        if (TextUtils.isEmpty(newNotice)) {
            ToastUtils.showShortToast(AppEnv.getContext(), "请输入你的房间公告")
            return
        }

        notice = newNotice
        liveId?.apply {
            noticeService.setNotice(this, newNotice) {
                // On a false result the dialog stays open with the text kept, so the user can try
                // again.
                if (it) {
                    EventManager.sendEventWithFrom("livingroom_notice_success", "遇见房")
                    dismiss()
                }
            }
        }
    }

    companion object {
        /**
         * 创建
         */
        @JvmStatic
        fun newInstance(liveId: String, notice: String?): DialogMeetRoomSetNotice {
            val new = DialogMeetRoomSetNotice()
            val bundle = Bundle()
            bundle.putString("msg_live_id", liveId)
            // When notice is null the key is left out, so onViewCreated reads null and skips
            // filling the input.
            notice?.apply {
                bundle.putString("msg_notice", this)
            }
            new.arguments = bundle
            return new
        }
    }

}
