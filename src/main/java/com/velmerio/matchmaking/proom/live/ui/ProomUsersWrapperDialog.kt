/*
 * Shows the room user list in a full-width dialog pinned to the bottom of the screen and 409dp
 * tall. The secondary constructor stores its values in the arguments bundle, and the getters read
 * them back. The click listener is kept only in a field. Once the view exists, a
 * ProomUsersFragment built from these values is placed into fl_content. The view binding lives
 * from onCreateView until onDestroyView.
 */
package com.velmerio.matchmaking.proom.live.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.FragmentProomUserWrapperBinding
import com.velmerio.matchmaking.message.ClickUserListener
import com.dalrivex.utils.DisplayUtils

class ProomUsersWrapperDialog(): DialogFragment() {

    // 参数放入 arguments, 系统重建时可恢复; clickUserListener 重建后为空
    constructor(liveId: String, isLive: Boolean, liveType: Int, clickUserListener: ClickUserListener) : this() {
        this.clickUserListener = clickUserListener
        arguments = Bundle().apply {
            putString("liveId", liveId)
            putBoolean("isLive", isLive)
            putInt("liveType", liveType)
        }
    }

    /**
     * requireArguments throws if no arguments were set, and the !! throws if liveId is absent.
     */
    private val liveId get() = requireArguments().getString("liveId")!!
    private val isLive get() = requireArguments().getBoolean("isLive")
    private val liveType get() = requireArguments().getInt("liveType")
    private var clickUserListener: ClickUserListener? = null

    private var binding: FragmentProomUserWrapperBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.TransparentBgDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentProomUserWrapperBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not hold the destroyed view hierarchy.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // The window is sized in onStart because the dialog window exists by then; bottom gravity
        // with y 0 puts it against the bottom edge.
        dialog?.window?.let { window ->
            val params: WindowManager.LayoutParams = window.attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = DisplayUtils.dp2px(409f)
            params.y = 0
            params.gravity = Gravity.BOTTOM
            dialog?.onWindowAttributesChanged(params)
        }
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initChildFragment()
    }

    private fun initChildFragment() {
        // Tapping the close image closes the dialog.
        binding?.imageView7?.setOnClickListener {
            this@ProomUsersWrapperDialog.dismiss()
        }
        // replace swaps out any child already in fl_content when the view is created again.
        childFragmentManager.beginTransaction().replace(
            R.id.fl_content,
            ProomUsersFragment.newInstance(liveId, isLive, liveType, clickUserListener)
        ).commit()
    }
}
