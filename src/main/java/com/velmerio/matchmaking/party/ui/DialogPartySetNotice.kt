/*
 * Dialog for editing a party room's notice. It reads a live id and an optional current notice from
 * its arguments, prefills an input with a running character counter, and on save sends the trimmed
 * text through PartySetNoticeService. Only a successful response posts a SetNoticeBean on the
 * event bus and closes the dialog. Build it with newInstance so the argument keys match what
 * onViewCreated reads.
 */
package com.velmerio.matchmaking.party.ui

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
import com.velmerio.matchmaking.party.model.PartySetNoticeService
import com.dalrivex.env.AppEnv
import com.dalrivex.manager.EventBusManager
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.utils.ToastUtils

class DialogPartySetNotice : DialogFragment() {
    /**
     * Read from arguments in onViewCreated; an empty or missing id closes the dialog at once.
     */
    private var liveId: String? = null
    private var notice: String? = null
    private lateinit var binding: DialogMeetroomSetnoticeBinding
    private val partyService = PartySetNoticeService()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is built, or the theme would not apply.
        setStyle(STYLE_NORMAL, R.style.BaseUi_Dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = DialogMeetroomSetnoticeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        liveId = arguments?.getString("msg_live_id")
        notice = arguments?.getString("msg_notice")
        if (TextUtils.isEmpty(liveId)) {
            dismiss()
            return
        }
        // Registered before the prefill below so that setText also fires this watcher and the
        // counter starts at the notice's length, e.g. a 12-character notice shows 12/100.
        binding.noticeInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val curLength: Int = s?.length ?: 0
                binding.confirmText.text = "$curLength/100"
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        notice?.let {
            binding.noticeInput.setText(it)
            // Puts the cursor after the last character of the prefilled text.
            binding.noticeInput.setSelection(it.length)
        }
        // titleText closes without saving, while cancelText runs save.
        binding.titleText.setOnClickListener { onCancelClick(it) }
        binding.cancelText.setOnClickListener { onSaveClick(it) }
    }

    private fun onCancelClick(view: View) {
        DisplayUtils.hideKeyboard(binding.noticeInput)
        this@DialogPartySetNotice.dismiss()
    }

    private fun onSaveClick(view: View) {
        save()
    }

    private fun save() {
        // Whitespace-only input trims to empty and is rejected with a toast, so no request is
        // sent.
        val saveStr = binding.noticeInput.text.toString().trim()
        if (TextUtils.isEmpty(saveStr)) {
            ToastUtils.showShortToast(AppEnv.getContext(), "请输入你的房间公告")
            return
        }
        notice = saveStr
        liveId?.let {
            // The dialog stays open until the service reports success; on failure nothing is
            // posted and the user can try again.
            partyService.setNotice(it, saveStr) { isSuccess ->
                if (isSuccess) {
                    liveId?.let { id ->
                        EventBusManager
                            .getInstance()
                            .getEventBus()
                            .post(SetNoticeBean(id, saveStr))
                    }
                    this@DialogPartySetNotice.dismiss()
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(liveId: String, notice: String?) = DialogPartySetNotice().apply {
            arguments = Bundle().apply {
                putString("msg_live_id", liveId)
                // A null notice leaves the key out, so onViewCreated reads null and skips the
                // prefill.
                notice?.let { putString("msg_notice", it) }
            }
        }
    }
}
