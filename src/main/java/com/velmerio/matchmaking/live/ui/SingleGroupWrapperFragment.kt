/*
 * Shows a full-width dialog anchored to the bottom of the screen, with two tabbed pages of
 * SingleGroupFragment for one user and live session: female first, then male. The constructor
 * stores its inputs in arguments, and onCreate uses them to decide whether the group belongs to
 * the current user. onViewCreated gets an activity-scoped view model, builds both pages around it,
 * then calls setupViewPager. setupViewPager wires the tabs and observes liveCount to keep the
 * title current. The binding is cleared in onDestroyView, so every view handler goes through
 * binding?.apply and does nothing once the view is gone.
 */
package com.velmerio.matchmaking.live.ui

import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.FragmentSingleGroupWrapperBinding
import com.velmerio.matchmaking.singlegroup.model.SingleGroupWrapperViewModel
import com.velmerio.matchmaking.singlegroup.ui.SingleGroupFragment
import com.velmerio.matchmaking.user.model.Gender
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.UserUtils

/**
 * The no-arg constructor is what the framework calls when it recreates the fragment, so every
 * value must be read back from arguments.
 */
class SingleGroupWrapperFragment() : DialogFragment() {

    // 参数放入 arguments, 系统重建时可恢复
    constructor(uid: String, liveId: String?, liveType: Int?) : this() {
        arguments = Bundle().apply {
            putString("uid", uid)
            putString("liveId", liveId)
            // putSerializable lets a null liveType survive the round trip as null, where getInt
            // would turn it into 0.
            putSerializable("liveType", liveType)
        }
    }

    /**
     * The !! throws if arguments are missing or lack a uid, so any instance created without the
     * secondary constructor must have arguments set first.
     */
    private val uid get() = requireArguments().getString("uid")!!
    private val liveId get() = arguments?.getString("liveId")
    /**
     * The cast yields null both when the key is absent and when null was stored.
     */
    private val liveType get() = arguments?.getSerializable("liveType") as Int?

    private var viewModel: SingleGroupWrapperViewModel? = null
    private var binding: FragmentSingleGroupWrapperBinding? = null
    private var isSelfGroup = false
    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()

    /**
     * Title order must match the page order built in onViewCreated: index 0 is female and index 1
     * is male.
     */
    init {
        titles.add(StringUtils.getString2(R.string.word_female))
        titles.add(StringUtils.getString2(R.string.word_male))
    }

    private fun setupViewPager() {
        binding?.apply {
            val adapter = ViewPagerAdapter(childFragmentManager, fragments, titles)
            viewPager.adapter = adapter
            // With only two pages, a limit of 1 keeps both pages alive while either one is shown.
            viewPager.offscreenPageLimit = 1
            tabStrip.setViewPager(viewPager)
            tabStrip.setAllCaps(true)
            tabStrip.setIndicatorResource(R.color.color_ACEF60)
            tabStrip.setShouldExpand(false)
            tabStrip.setTabPaddingLeftRight(DisplayUtils.dp2px(20f))
            tabStrip.setTypeface(Typeface.DEFAULT, 0)
            tabStrip.setOnTabClickListener {
                selectPage(it)
            }

            imageView.setOnClickListener(this@SingleGroupWrapperFragment::dismissOnClick)

            // The observer is tied to the fragment's own lifecycle, and updateMemberCount works
            // through binding, so a value that arrives without a view changes nothing.
            viewModel?.liveCount?.observe(this@SingleGroupWrapperFragment, this@SingleGroupWrapperFragment::updateMemberCount)
        }
    }

    private fun selectPage(position: Int){
        binding?.apply {
            viewPager.currentItem = position
        }
    }

    private fun dismissOnClick(view: View) {
        dismiss()
    }

    /**
     * isSelfGroup picks between the own-group and the other-group wording. A null or 0 count gives
     * a fixed title with no number, while a count of 5 is formatted into the matching string
     * resource.
     */
    private fun updateMemberCount(count: Int?) {
        binding?.apply {
            val text: String
            if (isSelfGroup) {
                text = if (count == null || count == 0) {
                    "我的单身团"
                } else {
                    StringUtils.getString2(R.string.text_live_self_group, count)
                }
            } else {
                text = if (count == null || count == 0) {
                    "单身团"
                } else {
                    StringUtils.getString2(R.string.text_live_single_group, count)
                }
            }
            titleText.text = text
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Dialog_FullScreen)

        // Runs before onViewCreated starts the observer, so the title wording is settled before
        // the first count arrives.
        isSelfGroup = TextUtils.equals(uid, UserUtils.getUid())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentSingleGroupWrapperBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            val lp = window.attributes
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            // 409 dp is converted to pixels for the current screen density, and together with
            // BOTTOM gravity and y = 0 the dialog sits flush against the bottom edge.
            lp.height = DisplayUtils.dp2px(409f)
            // 和 gravity 共同使用，表明Dialog与屏幕底部的距离
            lp.y = 0
            lp.gravity = Gravity.BOTTOM
            dialog?.onWindowAttributesChanged(lp)
        }

        // 触摸外部可关闭
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Scoping the view model to the activity lets both pages share the same instance; it stays
        // null if the fragment is not attached.
        viewModel = activity?.let { ViewModelProviders.of(it).get(SingleGroupWrapperViewModel::class.java) }

        fragments.add(SingleGroupFragment(uid, liveId, liveType, Gender.FEMALE.ordinal, false, false, viewModel, null, false, null))
        fragments.add(SingleGroupFragment(uid, liveId, liveType, Gender.MALE.ordinal, false, false, viewModel, null, false, null))

        // setupViewPager must run after both pages are added, because the adapter reads the
        // fragments list at that point.
        super.onViewCreated(view, savedInstanceState)
        setupViewPager()
    }
}
