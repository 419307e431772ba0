/*
 * Shows a bottom-anchored dialog for a single group in a live room. Its header title follows a
 * live count, and a button joins or quits the group. onCreateView inflates the binding, then
 * onViewCreated gets the view model and calls setupContent, which wires the header and places a
 * SingleGroupFragment in the body. The child fragment gets the same view model instance, so both
 * use one shared state. The binding is cleared in onDestroyView, and every view access goes
 * through null-safe calls.
 */
package com.velmerio.matchmaking.watch.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.FragmentSingleGroupWrapperWatchBinding
import com.velmerio.matchmaking.live.model.LiveTypeBean
import com.velmerio.matchmaking.singlegroup.model.SingleGroupWrapperWatchViewModel
import com.velmerio.matchmaking.singlegroup.ui.SingleGroupFragment
import com.velmerio.matchmaking.statistics.EventManager
import com.velmerio.matchmaking.statistics.getRoomTypeName
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.utils.StringUtils

/**
 * The constructor values set the dialog's mode: joined decides whether the button quits or joins,
 * and uid and liveId go to the view model actions and the child fragment.
 */
class SingleGroupWrapperFragment(
    private val uid: String,
    private val liveId: String?,
    private val liveType: Int?,
    private val joined: Boolean?,
    private val proom: Boolean,
) : DialogFragment() {
    /**
     * Stays null when there is no parent fragment. Every use is a safe call, so join, quit and the
     * title update then do nothing.
     */
    private var viewModel: SingleGroupWrapperWatchViewModel? = null
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private var binding: FragmentSingleGroupWrapperWatchBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.KTVDialog)
    }

    private fun setupContent() {
        binding?.imageView?.setOnClickListener { dismiss() }

        // Each emitted count is formatted into the title string.
        viewModel?.liveCount?.observe(this) {
            binding?.titleText?.text = StringUtils.getString2(R.string.sg_watch_title, it)
        }

        // A null joined counts as not joined, which gives the blue join button.
        if (joined == true) {
            binding?.subtitleText?.text = StringUtils.getString2(R.string.quit)
            binding?.subtitleText?.setTextColor(AppEnv.getContext().resources.getColor(R.color.warning_orange))
            binding?.subtitleText?.background =
                AppEnv.getContext().resources.getDrawable(R.drawable.orange_corners)
        } else {
            binding?.subtitleText?.text = StringUtils.getString2(R.string.join)
            binding?.subtitleText?.setTextColor(AppEnv.getContext().resources.getColor(R.color.theme_dark_blue))
            binding?.subtitleText?.background =
                AppEnv.getContext().resources.getDrawable(R.drawable.blue_corners)
        }

        binding?.subtitleText?.setOnClickListener {
            // Re-reads the constructor's joined, so the action always matches the label chosen
            // above.
            if (joined == true) {
                viewModel?.quitGroup(uid, liveId)
                EventManager.sendEventWithValue(
                    "livingroom_single_group_quit",
                    getRoomTypeName(liveType)
                )
            } else {
                viewModel?.joinGroup(uid, liveId)
                // The event value depends on the room type. Both multiple-room types send the same
                // value, and any other or null type falls to the last branch.
                when (liveType) {
                    LiveTypeBean.LIVE_TYPE_MULTIPLE.value -> {
                        EventManager.sendEventWithValue(
                            "single_group_join",
                            "\u4ea4\u53cb\u623f\u5355\u8eab\u56e2\u534a\u5c4f\u9875\u6309\u94ae"
                        )
                    }
                    LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value -> {
                        EventManager.sendEventWithValue(
                            "single_group_join",
                            "\u4ea4\u53cb\u623f\u5355\u8eab\u56e2\u534a\u5c4f\u9875\u6309\u94ae"
                        )
                    }
                    LiveTypeBean.LIVE_TYPE_MEET.value -> {
                        EventManager.sendEventWithValue(
                            "single_group_join",
                            "\u9047\u89c1\u623f\u5355\u8eab\u56e2\u534a\u5c4f\u9875\u6309\u94ae"
                        )
                    }
                    else -> {
                        EventManager.sendEventWithValue(
                            "single_group_join",
                            "3\u4eba\u623f\u5355\u8eab\u56e2\u534a\u5c4f\u9875\u6309\u94ae"
                        )
                    }
                }
            }
            // The dialog closes after either action, so the button label is never refreshed here.
            dismiss()
        }

        // Uses replace rather than add, so only one child occupies the host container.
        childFragmentManager.beginTransaction()
            .replace(
                R.id.content_frag_host, SingleGroupFragment(
                    uid, liveId, liveType, null, false, false,
                    viewModel, null, false, null
                )
            )
            .commit()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSingleGroupWrapperWatchBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            window.attributes.let { params ->
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                // The height is fixed at 409 dp converted to pixels. With full width and bottom
                // gravity, the dialog sits as a panel at the bottom of the screen.
                params.height = DisplayUtils.dp2px(409f)
                params.y = 0
                params.gravity = Gravity.BOTTOM
                // Passes the edited attributes back so the new size and position take effect.
                dialog?.onWindowAttributesChanged(params)

            }
        }

        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Obtained with the parent fragment as owner. It must be set before setupContent, which
        // hands it to the child fragment.
        viewModel = parentFragment?.let {
            ViewModelProviders.of(it)
                .get(SingleGroupWrapperWatchViewModel::class.java)
        }

        setupContent()
    }
}
