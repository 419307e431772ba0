/*
 * Bottom-sheet dialog that loads topics through DynamicTopicSelectViewModel, lists them with
 * TopicSelectAdapter and hands the chosen topic to an optional listener. The dialog registers
 * itself as the adapter's listener, so a tap flows from the adapter to onTopicSelected, then to
 * selectListener, and the dialog then closes. onDismiss clears both listener references.
 */
package com.velmerio.matchmaking.dynamic.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.DialogTopicSelectBinding
import com.velmerio.matchmaking.dynamic.model.DynamicTopicSelectViewModel
import com.velmerio.matchmaking.live.model.DynamicTopicElementBean
import com.dalrivex.utils.DisplayUtils

class DynamicTopicSelectDialog() : DialogFragment(), TopicSelectListener {

    // 系统重建时用无参构造; selectListener 重建后为空
    constructor(selectListener: TopicSelectListener?) : this() {
        this.selectListener = selectListener
    }

    private var selectListener: TopicSelectListener? = null

    private var binding: DialogTopicSelectBinding? = null
    private var viewModel: DynamicTopicSelectViewModel? = null
    /**
     * Created along with the fragment, so it outlives any single view created in onCreateView.
     */
    private val adapter = TopicSelectAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_Friend_BottomSheet)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogTopicSelectBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        adapter.setListener(null)
        selectListener = null
    }

    override fun onStart() {
        super.onStart()
        // Window size is set in onStart, when the dialog's window exists: full width, 434dp tall
        // and pinned to the bottom edge.
        dialog?.window?.let {
            val attr = it.attributes
            attr.width = WindowManager.LayoutParams.MATCH_PARENT
            attr.height = DisplayUtils.dp2px(434f)
            attr.y = 0
            attr.gravity = Gravity.BOTTOM
            dialog?.onWindowAttributesChanged(attr)
        }
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to this fragment, so a view recreated within the same fragment
        // reuses it.
        viewModel = ViewModelProviders.of(this).get(DynamicTopicSelectViewModel::class.java)
        binding?.titleText?.setOnClickListener {
            dismiss()  // 直接关闭弹窗
        }
        binding?.topicList?.let {
            it.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            it.adapter = adapter
        }
        adapter.setListener(this)
        // The fragment is the lifecycle owner. Null emissions are skipped, which leaves the
        // current items on screen.
        viewModel?.topics?.observe(this) {
            if (it != null) {
                adapter.setTopicItems(it)
            }
        }
        // Topics are requested again each time the view is created.
        viewModel?.loadTopics()
    }

    /**
     * When selectListener is null, for example after the dialog is rebuilt, a tap only closes the
     * dialog.
     */
    override fun onTopicSelected(topicItem: DynamicTopicElementBean) {
        selectListener?.onTopicSelected(topicItem)
        dismiss()
    }
}
