/*
 * Shows quick-speak phrases as tappable tags and passes the text of a tapped tag to the listener.
 * The phrases come from one of two places: a list given through setPendingBarrages before the view
 * is created, or barrageData on the activity-scoped InputDialogViewModel. A non-empty pending list
 * wins and blocks every LiveData update. The binding exists only between onCreateView and
 * onDestroyView, so every view access goes through a null check.
 */
package com.velmerio.matchmaking.input

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.LayoutQuickSpeakBinding
import com.dalrivex.baseui.base.BaseFragment
import com.dalrivex.baseui.views.widget.tag.Tag

internal class QuickSpeakFragment(private val listener: QuickSpeakListener? = null) :
    BaseFragment() {

    private var binding: LayoutQuickSpeakBinding? = null

    private var viewModel: InputDialogViewModel? = null;
    /**
     * Must be set before onViewCreated to appear; once it is non-empty, it also blocks every later
     * barrageData update.
     */
    private var pendingBarrages: List<String>? = null

    private fun onTagClick(tag: Tag) {
        listener?.onSpeak(tag.text)
    }

    private fun onBarrageDataChanged(bean: QuickBarrageBean?) {
        // A null or empty pending list lets LiveData drive the tags.
        if (pendingBarrages.isNullOrEmpty()) {
            showBarrages(bean)
        }
    }

    /**
     * A null bean or a null list keeps the current tags, while an empty list clears them.
     */
    private fun showBarrages(bean: QuickBarrageBean?) {
        if (bean?.barrages != null) {
            val tags: MutableList<Tag> = ArrayList()
            for (text in bean.barrages) {
                val tag = Tag(text)
                tags.add(tag)
            }
            binding?.tagView?.setTags(tags)
        }
    }

    fun setPendingBarrages(barrageList: List<String>?) {
        pendingBarrages = barrageList
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LayoutQuickSpeakBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so that the destroyed view hierarchy is not held after onDestroyView.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.tagView?.apply {
            setTagClickListener {
                onTagClick(it)
            }
        binding?.tagView?.setItemBackground(R.drawable.sl_award_text_bg)
            setItemHeight(36)
            setItemPadding(12)
            setSpacing(12, 14)
            setItemTextSize(14)
        }
        // Scoped to the activity, so this reads the same barrageData as other code that gets the
        // model from that activity.
        activity?.let {
            viewModel = ViewModelProviders.of(it).get(InputDialogViewModel::class.java)
            // The view is the lifecycle owner, so updates stop once this view is
            // destroyed.
            viewModel?.barrageData?.observe(viewLifecycleOwner, Observer { bean: QuickBarrageBean? ->
                onBarrageDataChanged(bean)
            })
        }
        // LiveData delivers a stored value only once the view lifecycle starts, which is after
        // this step, and onBarrageDataChanged then ignores that value while this list is
        // non-empty.
        pendingBarrages?.let {
            val tags: MutableList<Tag> = ArrayList()
            for (text in it) {
                val tag = Tag(text)
                tags.add(tag)
            }
            binding?.tagView?.setTags(tags)
        }
    }
}
