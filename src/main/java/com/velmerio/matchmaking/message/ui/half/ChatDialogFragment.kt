package com.velmerio.matchmaking.message.ui.half

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.ChatDialogBinding
import com.velmerio.matchmaking.message.model.ChatInfo2
import com.velmerio.matchmaking.message.ui.ChatFragment

/**
 * 半屏聊天：底部弹窗里的 ChatFragment（dialog 模式）。fullScreen 时弹窗占满屏高。
 */
class ChatDialogFragment : DialogFragment() {

    private var binding: ChatDialogBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val vb = ChatDialogBinding.inflate(inflater, container, false)
        binding = vb
        return vb.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val vb = binding ?: return
        if (savedInstanceState == null) {
            val chatFragment = ChatFragment()
            chatFragment.arguments = Bundle().apply {
                putParcelable("chatInfo", arguments?.getParcelable<ChatInfo2>("chatInfo"))
                putBoolean("key_is_dialog", true)
            }
            childFragmentManager.beginTransaction()
                .replace(vb.frameContainer.id, chatFragment)
                .commit()
        }
    }

    override fun onStart() {
        super.onStart()
        val fullScreen = arguments?.getBoolean(KEY_FULL_SCREEN) == true
        dialog?.window?.let { window ->
            val params = window.attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = if (fullScreen) WindowManager.LayoutParams.MATCH_PARENT
            else (resources.displayMetrics.heightPixels * HALF_HEIGHT).toInt()
            params.gravity = Gravity.BOTTOM
            window.attributes = params
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    companion object {
        private const val KEY_FULL_SCREEN = "key_full_screen"
        private const val HALF_HEIGHT = 0.6f

        @JvmStatic
        @JvmOverloads
        fun newInstance(chatInfo: ChatInfo2, fullScreen: Boolean = false): ChatDialogFragment {
            val fragment = ChatDialogFragment()
            fragment.arguments = Bundle().apply {
                putParcelable("chatInfo", chatInfo)
                putBoolean(KEY_FULL_SCREEN, fullScreen)
            }
            return fragment
        }
    }
}
