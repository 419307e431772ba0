/*
 * Shows a bottom-anchored tabbed dialog whose pages list link applications, room users, online
 * users and the single group, chosen by flags given at construction. The flags are kept in
 * arguments and read again through getters, while clickUserListener lives only in a field.
 * onViewCreated builds the page fragments in a fixed order, and setupViewPager then pairs them
 * with titles and picks the start page from index. Child pages report back through a
 * LinkAppliesFragmentCallback or through this fragment's DialogHonerListener.onDismiss, which
 * closes the dialog.
 */
package com.velmerio.matchmaking.live.ui

import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.FragmentHonoredGusetWrapperBinding
import com.velmerio.matchmaking.message.ClickUserListener
import com.velmerio.matchmaking.singlegroup.ui.SingleGroupFragment
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.utils.StringUtils

class HonoredGuestWrapperFragment() : DialogFragment(), DialogHonerListener {

    // 参数放入 arguments, 系统重建时可恢复; clickUserListener 重建后为空
    constructor(
        isExclusive: Boolean, uid: String, liveId: String, liveType: Int?, index: Int, seatId: Int?,
        proom: Boolean, online: Boolean, singlehood: Boolean, clickUserListener: ClickUserListener
    ) : this() {
        this.clickUserListener = clickUserListener
        arguments = Bundle().apply {
            putBoolean("isExclusive", isExclusive)
            putString("uid", uid)
            putString("liveId", liveId)
            putSerializable("liveType", liveType)
            putInt("index", index)
            putSerializable("seatId", seatId)
            putBoolean("proom", proom)
            putBoolean("online", online)
            putBoolean("singlehood", singlehood)
        }
    }

    /**
     * Each getter reads the bundle on every access; requireArguments throws if no arguments were
     * set, and uid and liveId throw if their keys are missing.
     */
    private val isExclusive get() = requireArguments().getBoolean("isExclusive")
    private val uid get() = requireArguments().getString("uid")!!
    private val liveId get() = requireArguments().getString("liveId")!!
    /**
     * liveType and seatId are nullable Ints stored with putSerializable, so a null value survives;
     * getInt would return 0 for a missing key instead.
     */
    private val liveType get() = requireArguments().getSerializable("liveType") as Int?
    private val index get() = requireArguments().getInt("index")
    private val seatId get() = requireArguments().getSerializable("seatId") as Int?
    private val proom get() = requireArguments().getBoolean("proom")
    private val online get() = requireArguments().getBoolean("online")
    private val singlehood get() = requireArguments().getBoolean("singlehood")
    private var clickUserListener: ClickUserListener? = null

    /**
     * Page fragments in tab order; position 0 is always the LinkAppliesFragment.
     */
    protected val fragments: ArrayList<Fragment> = ArrayList<Fragment>()

    /**
     * Titles must be added under the same conditions and in the same order as the fragments in
     * onViewCreated. The adapter pairs them by position. Built on first use, once the arguments
     * are set.
     */
    private val titles: ArrayList<String> by lazy {
        val titles = ArrayList<String>()
        // Placeholder for tab 0; onApplyCountChanged rewrites it with the live count, e.g. 3 gives
        // "申请3人".
        titles.add("申请0人")
        if (!isExclusive) {
            titles.add(StringUtils.getString2(R.string.room_number))
        }
        if (online) {
            titles.add("在线用户")
        }
        if (singlehood) {
            titles.add(StringUtils.getString2(R.string.single_group))
        }
        titles
    }

    private var binding: FragmentHonoredGusetWrapperBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.delDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentHonoredGusetWrapperBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        fragments.add(
            LinkAppliesFragment(
                isExclusive, liveId, proom,
                object : LinkAppliesFragmentCallback {
                    // Does nothing once onDestroyView has nulled binding.
                    override fun onApplyCountChanged(num: Int) {
                        if (binding != null && binding!!.tabStrip != null) {
                            binding!!.tabStrip.setTabText(0, "申请" + num + "人")
                        }
                    }

                    // Jumps to the second page, which is RoomUserFragment when not exclusive and
                    // otherwise whichever page was added next.
                    override fun onRefresh() {
                        if (fragments.size > 0 && binding != null) {
                            binding!!.viewPager.currentItem = 1
                        }
                    }
                },
                clickUserListener
            )
        )
        // Added under the same flags and in the same order as titles: room users only when not
        // exclusive, then online users, then the single group.
        if (!isExclusive) {
            fragments.add(RoomUserFragment(liveId, liveType, seatId, proom, clickUserListener))
        }
        if (online) {
            fragments.add(OnlineUserFragmentNew(liveId, liveType, seatId, proom, this))
        }
        if (singlehood) {
            fragments.add(SingleGroupFragment(uid, liveId, liveType, null, false, true, null, seatId, proom, this))
        }
        super.onViewCreated(view, savedInstanceState)
        setupViewPager()
    }

    private fun setupViewPager() {
        // The child fragment manager ties the pages to this dialog's own lifecycle.
        val adapter: ViewPagerAdapter = ViewPagerAdapter(getChildFragmentManager(), fragments, titles)
        binding?.viewPager?.adapter = adapter
        // Keeps up to two pages on each side of the current one alive instead of recreating them.
        binding?.viewPager?.offscreenPageLimit = 2
        binding?.tabStrip?.setIndicatorHeight(0)
        binding?.tabStrip?.setIndicatorPadding(0, DisplayUtils.dp2px(20f))
        binding?.tabStrip?.setViewPager(binding?.viewPager)
        binding?.tabStrip?.setAllCaps(true)
        binding?.tabStrip?.setIndicatorResource(R.drawable.pk_honor_tab_indicator_bg)
        binding?.tabStrip?.setTabPaddingLeftRight(DisplayUtils.dp2px(10f))
        binding?.tabStrip?.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
        // A tab click moves the pager through onPageSelected.
        binding?.tabStrip?.setOnTabClickListener { i: Int -> this.onPageSelected(i) }
        binding?.iconImage?.setOnClickListener(View.OnClickListener { v: View -> this.onCloseClick(v) })
        // index is used only when it names an existing page; e.g. exclusive with only singlehood
        // set gives two pages, so index 2 is ignored and page 0 stays.
        if (index > -1 && index < fragments.size) {
            binding?.viewPager?.currentItem = index
        }
    }

    private fun onPageSelected(i: Int) {
        binding?.viewPager?.currentItem = i
    }

    private fun onCloseClick(v: View) {
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so child callbacks that arrive after the view is gone see null and skip their
        // updates.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        val dialog: Dialog? = getDialog()
        val window: Window? = dialog?.window
        if (window != null) {
            val params = window.attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            // Full width, 409 dp tall and anchored to the bottom, with no vertical offset from the
            // bottom edge.
            params.height = DisplayUtils.dp2px(409f)
            params.y = 0
            params.gravity = Gravity.BOTTOM
            getDialog()?.onWindowAttributesChanged(params)
        }
        getDialog()?.setCanceledOnTouchOutside(true)
    }

    /**
     * DialogHonerListener callback, given as this to OnlineUserFragmentNew and
     * SingleGroupFragment, and it closes the whole dialog; this is not DialogFragment's
     * onDismiss(DialogInterface).
     */
    override fun onDismiss() {
        dismiss()
    }
}
