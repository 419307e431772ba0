/*
 * Lets the user report another user by picking one of a fixed list of reasons and optionally
 * typing a description, then sends it through ViolationService. The report ids and flags travel in
 * the fragment arguments and are read back on each access by the private getters. onViewCreated
 * builds the reason list and wires the adapter, which calls back into onItemSelected. The submit
 * button reads the adapter's selection and the input, and handleResult toasts the outcome and
 * closes the dialog.
 */
package com.velmerio.matchmaking.user.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velmerio.matchmaking.databinding.DialogViolationBinding
import com.velmerio.matchmaking.user.model.ViolationBean
import com.velmerio.matchmaking.user.model.ViolationService
import com.velmerio.matchmaking.user.model.ViolationType
import com.dalrivex.baseui.base.BaseDialogFragment
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.ToastUtils

/**
 * 举报弹出框
 */
class DialogViolation() : BaseDialogFragment(520F), SelectItemListener {

    // 参数放入 arguments, 系统重建时可恢复
    constructor(
        uid: String?, target_id: String, relate_id: String?, relatedType: Int, from: Int
    ) : this() {
        // Kept in arguments so that the no-argument constructor used when the system recreates the
        // fragment still finds them.
        arguments = Bundle().apply {
            putString("uid", uid)
            putString("target_id", target_id)
            putString("relate_id", relate_id)
            putInt("relatedType", relatedType)
            putInt("from", from)
        }
    }

    private val uid get() = arguments?.getString("uid")
    /**
     * Throws if the arguments are missing or hold no target_id, while uid and relate_id may come
     * back null.
     */
    private val target_id get() = requireArguments().getString("target_id")!!
    private val relate_id get() = arguments?.getString("relate_id")
    private val relatedType get() = requireArguments().getInt("relatedType")
    private val from get() = requireArguments().getInt("from")
    private lateinit var binding: DialogViolationBinding
    private var adapter: ViolationAdapter? = null
    /**
     * This position switches the dialog to the free-text layout; with the list built in
     * onViewCreated, position 7 is the eighth entry.
     */
    private var selectedIndex = 7
    private var violationService = ViolationService()

    /**
     * 切换分类原因窗口
     */
    override fun onItemSelected(position: Int, bean: ViolationType) {
        // Picking that position hides the list (INVISIBLE keeps its space) and leaves the submit
        // button as it was, so it becomes enabled only once text is typed; any other position
        // enables it at once.
        adapter?.setSelectedIndex(position)
        if (selectedIndex == position) {
            binding.list.visibility = View.INVISIBLE
            binding.layout.visibility = View.VISIBLE
        } else {
            binding.text.isEnabled = true
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogViolationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        // Only tapping outside is blocked; the close button bound to binding.image still
        // dismisses.
        dialog?.setCanceledOnTouchOutside(false)
    }

    private fun handleResult(either: Either<Failure.FailureCodeMsg, Boolean>) {
        // Either way a toast is shown and the dialog dismissed: a failure shows its message, and a
        // success shows the thank-you text and ignores the Boolean.
        either.either({ ToastUtils.showShortToast(AppEnv.getContext(), it.message) },
            {
                ToastUtils.showShortToast(AppEnv.getContext(), "感谢您的举报，我们会尽快核实处理，示例交友有您更精彩")
            })
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dataList = ArrayList<ViolationType>()
        dataList.add(ViolationType.REASON_POLITICS)
        dataList.add(ViolationType.REASON_VIOLENCE)
        dataList.add(ViolationType.REASON_FRAUD)
        dataList.add(ViolationType.REASON_ILLEGAL)
        dataList.add(ViolationType.REASON_VULGAR)
        dataList.add(ViolationType.REASON_HARASS)
        dataList.add(ViolationType.REASON_VITUPERATE)
        dataList.add(ViolationType.REASON_PORN)
        dataList.add(ViolationType.REASON_AVATAR)
        dataList.add(ViolationType.REASON_GENDER)
        dataList.add(ViolationType.REASON_AD)
        adapter = ViolationAdapter(dataList, this)
        binding.list.addItemDecoration(ViolationItemDecoration())
        binding.list.adapter = adapter
        binding.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val length = s?.length ?: 0
                binding.title.text = "$length/300"
                // Submit follows the text length and overrides what onItemSelected set: selecting
                // a reason enables it, but typing a character and deleting it leaves it disabled.
                binding.text.isEnabled = length > 0
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        // Does nothing when the adapter is null or no reason is selected.
        binding.text.setOnClickListener {
            val adapter = adapter
            if (adapter != null) {
                val selectedItem = adapter.getSelectedItem()
                if (selectedItem != null) {
                    // Whitespace-only input trims to empty, so the selected reason's title is sent
                    // as the reason instead.
                    var reason: String? = (binding.input.text?.toString() ?: "").trim()
                    if (TextUtils.isEmpty(reason)) {
                        reason = selectedItem.title
                    }
                    // handleResult is passed as the callback that receives the outcome.
                    violationService.reportViolation(
                        ViolationBean(
                            selectedItem.value, uid, target_id, relate_id, reason
                        ), relatedType, from, ::handleResult
                    )
                }
            }
        }
        binding.image.setOnClickListener {
            dismiss()
        }
    }
}
