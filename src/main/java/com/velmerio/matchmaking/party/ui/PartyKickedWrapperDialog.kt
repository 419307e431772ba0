/*
 * Shows the party's kicked-user list in a bottom dialog by hosting PartyKickedUsersFragment as a
 * child fragment. onCreate applies the bottom style, onCreateView inflates the binding, onStart
 * sizes and pins the window, and onViewCreated sets the title and close icon and places the child
 * list. The live id travels in the arguments, so the child can be built again after recreation.
 * The dialog passes itself to the child as a DialogDismissListener, so the child can close the
 * whole sheet through onDismiss.
 */
package com.velmerio.matchmaking.party.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.FragmentPartyKickeduserWrapperBinding
import com.velmerio.matchmaking.message.ClickUserListener
import com.dalrivex.utils.DisplayUtils

/**
 * Bottom sheet with the users kicked out of the party (opened from the admin's member sheet).
 */
class PartyKickedWrapperDialog() : DialogFragment(), DialogDismissListener {

    // 参数放入 arguments, 系统重建时可恢复; clickUserListener 重建后为空
    constructor(liveId: String, clickUserListener: ClickUserListener?) : this() {
        this.clickUserListener = clickUserListener
        arguments = Bundle().apply {
            putString("liveId", liveId)
        }
    }

    /**
     * Read from the arguments on every access. requireArguments throws if none were set, and the
     * !! throws if the key is missing, so this works only once the id constructor has run or the
     * system has restored the arguments.
     */
    private val liveId get() = requireArguments().getString("liveId")!!
    private var clickUserListener: ClickUserListener? = null

    /**
     * Held only between onCreateView and onDestroyView, so the dialog does not keep a destroyed
     * view hierarchy.
     */
    private var binding: FragmentPartyKickeduserWrapperBinding? = null

    override fun onDismiss() {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentPartyKickeduserWrapperBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Same window as the member sheets: full width, 409dp high, at the bottom.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            val params = attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            // LayoutParams.height takes pixels, so the 409 dp height goes through
            // DisplayUtils.dp2px before it is assigned.
            params.height = DisplayUtils.dp2px(409F)
            params.y = 0
            params.gravity = Gravity.BOTTOM
            // The attributes object was edited in place, and this call applies those edits to the
            // window the dialog is already showing.
            dialog?.onWindowAttributesChanged(params)
        }
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.mType?.text = "已踢出用户"
        binding?.imageView7?.setOnClickListener { dismiss() }
        // This runs on every view creation, including after recreation. Because it uses replace,
        // any restored child is swapped for a new one that gets this dialog and the current
        // clickUserListener.
        childFragmentManager.beginTransaction()
            .replace(R.id.party_lpulse, PartyKickedUsersFragment.newInstance(liveId, clickUserListener, this))
            .commit()
    }
}
