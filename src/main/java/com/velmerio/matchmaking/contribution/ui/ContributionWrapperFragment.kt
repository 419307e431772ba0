/*
 * Shows the contribution list as a dialog anchored to the bottom of the screen. The secondary
 * constructor stores its values in arguments, and the getters read them back. onViewCreated builds
 * the title from those values and places a ContributionFragment built from uid, liveId and
 * liveType into the container. Because the values live in arguments, a dialog re-created by the
 * system keeps them, and each onViewCreated puts a fresh list page in place.
 */
package com.velmerio.matchmaking.contribution.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.FragmentContributeWrapperBinding
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.user.model.Gender
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.utils.StringUtils

// 贡献榜
class ContributionWrapperFragment() : DialogFragment() {

    // 参数放入 arguments, 系统重建时可恢复
    constructor(
        uid: String?,
        nickname: String?,
        gender: Int?,
        liveId: String?,
        liveType: Int?,
        matchMaker: Boolean
    ) : this() {
        arguments = Bundle().apply {
            putString("uid", uid)
            putString("nickname", nickname)
            // gender and liveType are stored as Serializable, so a null value reads back as null
            // rather than as a default int.
            putSerializable("gender", gender)
            putString("liveId", liveId)
            putSerializable("liveType", liveType)
            putBoolean("matchMaker", matchMaker)
        }
    }

    private val uid get() = arguments?.getString("uid")
    private val nickname get() = arguments?.getString("nickname")
    private val gender get() = arguments?.getSerializable("gender") as Int?
    private val liveId get() = arguments?.getString("liveId")
    private val liveType get() = arguments?.getSerializable("liveType") as Int?
    private val matchMaker get() = arguments?.getBoolean("matchMaker") == true

    // 布局适配
    private var binding: FragmentContributeWrapperBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.MyFullScreenDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentContributeWrapperBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            val attrs = it.attributes
            // -1 is MATCH_PARENT in WindowManager.LayoutParams, so the dialog spans the screen
            // width at a fixed 409dp height, pinned to the bottom with no vertical offset.
            attrs.width = -1
            attrs.height = DisplayUtils.dp2px(409.0f)
            attrs.y = 0
            attrs.gravity = Gravity.BOTTOM
            dialog?.onWindowAttributesChanged(attrs)
        }
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 标题
        if (TextUtils.isEmpty(uid)) {
            // A null or empty uid gets the generic session title, whatever the gender or
            // matchMaker values.
            binding?.text?.text = "本场榜单"
        } else if (matchMaker) {
            // For a matchmaker, the title only depends on whether gender equals the male ordinal,
            // so female, unknown and null are treated alike.
            binding?.text?.text = StringUtils.getString2(R.string.tip_contribution, UserManager.matchmakerTitle(gender==Gender.MALE.ordinal), nickname)
        } else {
            // Only the female ordinal picks the girl title; male, any other value and null all get
            // the men's title.
            if (gender ==  Gender.FEMALE.ordinal) {
                // 女生
                binding?.text?.text = StringUtils.getString2(R.string.tip_contribution_girl, nickname)
            }
            else {
                // 男或者未知
                binding?.text?.text = StringUtils.getString2(R.string.tip_contribution_men, nickname)
            }
        }

        // 关闭按钮
        binding?.image?.setOnClickListener{
            onCloseClick(it)
        }

        // 加载布局
        childFragmentManager.beginTransaction()
            .replace(R.id.fragment_container_view, ContributionFragment(uid, liveId, liveType))
            .commit()
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }
}
