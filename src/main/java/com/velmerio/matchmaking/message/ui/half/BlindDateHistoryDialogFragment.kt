package com.velmerio.matchmaking.message.ui.half

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.veltazo.matchmaking.normalizeUrl
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.LayoutBlindDateHistoryItemBinding
import com.velmerio.matchmaking.message.model.BlindDateHistoryViewModel
import com.velmerio.matchmaking.message.model.BlindDateRecordBean
import com.velmerio.matchmaking.user.UserProfileActivity
import com.dalrivex.baseui.feed.AdapterLoadingView
import com.dalrivex.baseui.feed.ListAdapter
import com.dalrivex.baseui.feed.rlw.MvvmRlwFragment
import com.dalrivex.baseui.views.adapter.BaseViewHolder
import com.dalrivex.imageloader.FrescoImageLoader

/**
 * 相亲记录：半屏弹窗里的相亲记录列表（HistoryListFragment）。
 */
class BlindDateHistoryDialogFragment : DialogFragment() {

    private var containerId = View.NO_ID

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val frame = FrameLayout(inflater.context)
        containerId = savedInstanceState?.getInt("container_id", View.NO_ID)
            ?.takeIf { it != View.NO_ID } ?: View.generateViewId()
        frame.id = containerId
        return frame
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("container_id", containerId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(view.id, HistoryListFragment())
                .commit()
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            val params = window.attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = (resources.displayMetrics.heightPixels * 0.6f).toInt()
            params.gravity = Gravity.BOTTOM
            window.attributes = params
        }
    }

    /**
     * The blind-date records (/xitang/v1/blind_date/history), page by page; a record opens the
     * other person's profile.
     */
    class HistoryListFragment :
        MvvmRlwFragment<BlindDateRecordBean, HistoryAdapter, LinearLayoutManager, BlindDateHistoryViewModel>() {

        override fun createViewModel(): BlindDateHistoryViewModel {
            return ViewModelProviders.of(this).get(BlindDateHistoryViewModel::class.java)
        }

        override fun createAdapter(): HistoryAdapter {
            return HistoryAdapter(wrapper, requireActivity())
        }

        override fun createLayoutManager(): LinearLayoutManager {
            return LinearLayoutManager(activity)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            wrapper.emptyView.setTitle("暂无相亲记录")
        }
    }

    class HistoryAdapter(listener: AdapterLoadingView.Listener, context: android.content.Context) :
        ListAdapter<BlindDateRecordBean>(listener, context) {

        override fun createDataViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val binding = LayoutBlindDateHistoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return HistoryViewHolder(binding)
        }

        override fun getDataViewType(position: Int): Int = 0

        override fun bindDataViewHolder(holder: BaseViewHolder, position: Int) {
            (holder as? HistoryViewHolder)?.bind(items[position])
        }
    }

    class HistoryViewHolder(private val binding: LayoutBlindDateHistoryItemBinding) : BaseViewHolder(binding.root) {

        fun bind(record: BlindDateRecordBean) {
            val target = record.target
            binding.titleText.text = target?.nickname
            binding.contentText.text = record.matchmaker?.nickname?.let { "红娘：$it" }
            binding.timeText.text = record.link_time
            FrescoImageLoader.getInstance().loadUrl(binding.photo, normalizeUrl(target?.avatar), "blind_date_history")
            FrescoImageLoader.getInstance().loadUrl(binding.thumbnail, normalizeUrl(record.matchmaker?.avatar), "blind_date_history")
            if (target != null) {
                binding.genderAgeView.bind(target.isMale, target.age ?: 0)
            }
            binding.root.setOnClickListener { view ->
                target?.uid?.let { UserProfileActivity.start(view.context, it) }
            }
        }
    }
}
