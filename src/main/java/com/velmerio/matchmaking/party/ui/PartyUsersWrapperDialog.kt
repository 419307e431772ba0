/*
 * Shows a bottom sheet dialog holding a single party users fragment for the live id, created with
 * the flag set to false. The fragment goes into the dialog's container after the view is created
 * and gets this dialog as its dismiss listener, so it can close the sheet.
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
import com.velmerio.matchmaking.databinding.FragmentPartyUserWrapperBinding
import com.velmerio.matchmaking.message.ClickUserListener
import com.dalrivex.utils.DisplayUtils

class PartyUsersWrapperDialog() : DialogFragment(), DialogDismissListener {

    // 参数放入 arguments, 系统重建时可恢复; clickUserListener 重建后为空
    constructor(liveId: String, clickUserListener: ClickUserListener) : this() {
        this.clickUserListener = clickUserListener
        arguments = Bundle().apply {
            putString("liveId", liveId)
        }
    }

    /**
     * requireArguments and the !! throw if the dialog was created without the argument
     * constructor.
     */
    private val liveId get() = requireArguments().getString("liveId")!!
    private var clickUserListener: ClickUserListener? = null

    private var binding: FragmentPartyUserWrapperBinding? = null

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
        binding = FragmentPartyUserWrapperBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped with the view; later uses through ?. do nothing while it is null.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Window attributes are set in onStart, when the dialog window exists: full width, 409dp
        // high, at the bottom.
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
        setupChildFragment()
    }

    private fun setupChildFragment() {
        binding?.imageView7?.setOnClickListener {
            dismiss()
        }
        // Uses replace rather than add so the container ends up with one users fragment even if
        // one was restored into it; after such a restore, the new fragment gets a null listener.
        childFragmentManager.beginTransaction()
            .replace(R.id.party_lpulse, PartyUsersFragment.newInstance(liveId, false, clickUserListener, this))
            .commit()
    }
}
