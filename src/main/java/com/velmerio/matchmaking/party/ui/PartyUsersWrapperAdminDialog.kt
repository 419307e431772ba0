/*
 * Shows a bottom sheet dialog with two tabbed pages for a party: the users list and the link
 * applies list, built in setupViewPager once the view exists. Both child fragments get this dialog
 * as their dismiss listener, so either can close it, and the applies page reports count changes
 * that rename the second tab. The index argument picks the starting tab, and the move button swaps
 * this dialog for the kicked-users dialog.
 */
package com.velmerio.matchmaking.party.ui

import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.FragmentPartyUserAdminWrapperBinding
import com.velmerio.matchmaking.home.ui.PagerSlidingFragment
import com.velmerio.matchmaking.message.ClickUserListener
import com.dalrivex.utils.DisplayUtils

class PartyUsersWrapperAdminDialog() : DialogFragment(), DialogDismissListener {

    // 参数放入 arguments, 系统重建时可恢复; clickUserListener 重建后为空
    constructor(liveId: String, applyCount: Int, index: Int, clickUserListener: ClickUserListener) : this() {
        this.clickUserListener = clickUserListener
        arguments = Bundle().apply {
            putString("liveId", liveId)
            putInt("applyCount", applyCount)
            putInt("index", index)
        }
    }

    /**
     * Read from arguments on each access; requireArguments and the !! throw if the dialog was
     * built without the argument constructor.
     */
    private val liveId get() = requireArguments().getString("liveId")!!
    private val applyCount get() = requireArguments().getInt("applyCount")
    private val index get() = requireArguments().getInt("index")
    private var clickUserListener: ClickUserListener? = null

    private var binding: FragmentPartyUserAdminWrapperBinding? = null
    private val titles = ArrayList<String>()

    /**
     * Child fragments receive this dialog as DialogDismissListener, so their close request
     * dismisses the whole sheet.
     */
    override fun onDismiss() {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPartyUserAdminWrapperBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the dialog holds no views after they are destroyed; every other use goes
        // through ?. and does nothing while it is null.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Sized in onStart because the dialog window exists by then: full width, 409dp tall,
        // pinned to the bottom edge.
        val window = dialog?.window
        window?.run {
            val params = attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = DisplayUtils.dp2px(409F)
            params.y = 0
            params.gravity = Gravity.BOTTOM
            dialog?.onWindowAttributesChanged(params)
        }
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewPager()
    }

    private fun setupViewPager() {
        binding?.remove?.setOnClickListener {
            dismiss()
        }
        // Cleared first so a second run on the same instance does not append duplicate titles;
        // title order must match the fragments list.
        titles.clear()
        titles.add("在线用户")
        // Starts from the passed count, e.g. applyCount 3 gives 申请3人, and is overwritten later by
        // onCountChanged.
        titles.add("申请${applyCount}人")
        val fragments = arrayListOf<Fragment>()
        fragments.add(
            PartyUsersFragment.newInstance(
                liveId,
                true,
                clickUserListener,
                this
            )
        )
        fragments.add(
            PartyLinkAppliesFragment.newInstance(
                liveId,
                clickUserListener,
                this,
                object : PartyApplyCountListener {
                    override fun onCountChanged(count: Int) {
                        // Tab 1 is the applies page, matching its position in fragments.
                        binding?.mTabStrip?.setTabText(1, "申请${count}人")
                    }
                }
            )
        )
        val viewPagerAdapter =
            PagerSlidingFragment.ViewPagerAdapter(childFragmentManager, fragments, titles)
        binding?.run {
            mViewPager.adapter = viewPagerAdapter
            // With two pages, this keeps both fragments alive while switching tabs.
            mViewPager.offscreenPageLimit = 2
            mTabStrip.run {
                // The qualified this is needed because inside mTabStrip.run the receiver is the
                // tab strip.
                setViewPager(this@PartyUsersWrapperAdminDialog.binding?.mViewPager)
                setAllCaps(true)
                setIndicatorResource(R.color.purple_pink)
                setTabPaddingLeftRight(DisplayUtils.dp2px(10F))
                setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
                setOnTabClickListener {
                    this@PartyUsersWrapperAdminDialog.binding?.mViewPager?.currentItem = it
                }
            }
            moved.setOnClickListener {
                showKickedDialog()
            }
        }

        // Only index 1 moves to the applies page; any other value keeps the users page.
        when (index) {
            1 -> {
                binding?.mViewPager?.currentItem = 1
            }
        }
    }

    private fun showKickedDialog() {
        var dialog =
            PartyKickedWrapperDialog(
                liveId,
                clickUserListener
            )
        // Uses the manager that holds this dialog and removes any earlier kicked dialog with the
        // same tag in the same transaction, which show then commits before this dialog closes. If
        // that manager is null, nothing is shown and this dialog stays open.
        val ft = fragmentManager?.beginTransaction()
        val prev = fragmentManager?.findFragmentByTag("kicked_dialog_users")
        prev?.let { ft?.remove(prev) }
        ft?.apply {
            dialog.show(this, "kicked_dialog_users")
            dismiss()
        }
    }

}
