/*
 * Reads the host id, uid and gender flag back from the arguments, then in onViewCreated creates a
 * LiveFeedbackViewModel, wires the views to it and asks it to fetch the feedback config for uid.
 * The view model's feedbackItems fill the tag adapter, and its score drives which of three views
 * shows as selected. Tag clicks toggle the FeedbackItem itself and redraw that row. Submitting
 * needs a score, collects the adapter's selected titles and the trimmed text, and hands
 * submitFeedback a callback that dismisses the dialog.
 */
package com.velmerio.matchmaking.watch.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.baseui.NoDoubleClickListener
import com.velmerio.matchmaking.databinding.DialogLiveFeedbackBinding
import com.velmerio.matchmaking.layoutmanager.AutoLayoutManager
import com.velmerio.matchmaking.user.ui.TagItemDecoration
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.utils.ToastUtils

/**
 * Bottom sheet for rating a host with a score of 1 to 3 plus optional tag feedback and free text;
 * the constructor arguments are kept in the arguments bundle.
 */
class DialogLiveFeedback() : DialogFragment(),
    LiveFeedbackClickListener {

    // 参数放入 arguments, 系统重建时可恢复
    constructor(liveId: String, uid: String, isMale: Boolean) : this() {
        arguments = Bundle().apply {
            putString("liveId", liveId)
            putString("uid", uid)
            putBoolean("isMale", isMale)
        }
    }

    /**
     * Each getter reads the arguments on every access; requireArguments throws if the dialog was
     * built with the no-arg constructor and no bundle was set.
     */
    private val liveId get() = requireArguments().getString("liveId")!!
    private val uid get() = requireArguments().getString("uid")!!
    private val isMale get() = requireArguments().getBoolean("isMale")

    private var binding: DialogLiveFeedbackBinding? = null
    /**
     * Created with the fragment, not the view, and given this fragment as its click listener.
     */
    private var adapter = LiveFeedbackAdapter(this)
    /**
     * Null until onViewCreated, so every use is a safe call.
     */
    private var viewModel: LiveFeedbackViewModel? = null

    // Only updates the score when it differs from the current selection
    private fun selectScore(score: Int) {
        // LiveData notifies observers even when the same value is set again, so tapping an already
        // chosen score would otherwise redo the selection update.
        if (viewModel?.score?.value != score) {
            viewModel?.score?.value = score
        }
    }

    override fun onFeedbackItemClick(position: Int, item: FeedbackItem) {
        // The item is changed in place in the adapter's list, and only that row is rebound.
        item.setSelected(!item.isSelected)
        adapter?.notifyItemChanged(position)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, which is why it is in onCreate and not
        // later.
        setStyle(STYLE_NORMAL, R.style.UserMiniDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogLiveFeedbackBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onStart() {
        super.onStart()
        // The window exists only once the dialog is shown, so full width, content height and a
        // bottom position with no vertical offset are applied here.
        dialog?.window?.let {
            val params = it.attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                y = 0
                gravity = Gravity.BOTTOM
            }
            dialog?.onWindowAttributesChanged(params)
        }
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to this fragment, so a chosen score and loaded items outlive a
        // configuration change.
        viewModel = ViewModelProviders.of(this)
            .get(LiveFeedbackViewModel::class.java)

        // Both labels switch on isMale.
        if (isMale) {
            binding?.submitButton?.text = "月老评分（必填）"
            binding?.countText?.text = "请选择对该月老的反馈（可多选）"
        } else {
            binding?.submitButton?.text = "红娘评分（必填）"
            binding?.countText?.text = "请选择对该红娘的反馈（可多选）"
        }

        // 4dp and 8dp are converted to pixels and used for both sides of each axis.
        val horizontalSpacing = DisplayUtils.dp2px(4f)
        val verticalSpacing = DisplayUtils.dp2px(8f)
        binding?.optionList?.let {
            it.addItemDecoration(
                TagItemDecoration(
                    horizontalSpacing,
                    verticalSpacing,
                    horizontalSpacing,
                    verticalSpacing
                )
            )
            it.adapter = adapter
            it.layoutManager = AutoLayoutManager()
        }

        binding?.inputEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(input: CharSequence?, start: Int, before: Int, count: Int) {
                // The counter shows the current length over 50, for example 12 characters gives
                // "12/50"; a null input counts as 0.
                binding?.categoryText?.text = "${input?.length ?: 0}/50"
            }

            override fun afterTextChanged(s: Editable?) = Unit
        })

        binding?.iconImage?.setOnClickListener {
            dismiss()
        }
        binding?.hintText?.setOnClickListener(object : NoDoubleClickListener() {
            override fun onSingleClick(v: View?) {
                val score = viewModel?.score?.value
                // No score chosen yet: show a toast and send nothing.
                if (score == null) {
                    ToastUtils.showShortToast(AppEnv.getContext(), "请选择对红娘的评分")
                    return
                }
                val feedbacks = this@DialogLiveFeedback.adapter.selectedTitles
                // Empty string when the field or its text is absent.
                val extraText = binding?.inputEdit?.text?.toString()?.trim() ?: ""
                // The dialog stays open until the view model invokes the callback.
                viewModel?.submitFeedback(uid, feedbacks, extraText, score) {
                    dismiss()
                }
            }
        })
        // These three views stand for scores 1, 2 and 3.
        binding?.titleText?.setOnClickListener {
            selectScore(1)
        }
        binding?.closeText?.setOnClickListener {
            selectScore(2)
        }
        binding?.tipText?.setOnClickListener {
            selectScore(3)
        }

        viewModel?.feedbackItems?.observe(this) {
            // A null list is ignored and the adapter keeps its current items.
            it?.let {
                adapter?.setItems(it)
            }
        }
        viewModel?.score?.observe(this) {
            // At most one view is selected; the initial null score selects none.
            binding?.titleText?.isSelected = it == 1
            binding?.closeText?.isSelected = it == 2
            binding?.tipText?.isSelected = it == 3
        }

        // Started only after both observers are registered.
        viewModel?.fetchFeedbackConfig(uid)
    }
}
