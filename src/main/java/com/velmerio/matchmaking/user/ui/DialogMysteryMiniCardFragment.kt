/*
 * Shows a bottom-sheet mini card for a mystery user and loads that user's card data through
 * MiniCardViewModel. onViewCreated first checks whether the uid is the signed-in user. If so,
 * nickname and age stay hidden and nothing is loaded. Otherwise it observes the view model's
 * LiveData, starts the load, and makes the nickname open a report dialog. A successful result
 * turns the age text into a manage entry only when the manage flag is set. Failure code 100 shows
 * a toast and closes the card.
 */
package com.velmerio.matchmaking.user.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.LiveData

import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.avatar.UserAvatarBean
import com.velmerio.matchmaking.databinding.FragmentMysticMinicardBinding
import com.velmerio.matchmaking.user.model.MiniCardViewModel
import com.velmerio.matchmaking.user.model.RelatedType
import com.velmerio.matchmaking.user.model.UserMiniCardBean
import com.velmerio.matchmaking.user.model.ViolationFrom
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.ToastUtils
import com.dalrivex.utils.UserUtils

/**
 * 神秘用户的迷你卡片
 */
class DialogMysteryMiniCardFragment() : DialogFragment() {

	// 参数放入 arguments, 系统重建时可恢复
	constructor(uid: String, manage: Boolean, roomId: String?, liveType: Int?) : this() {
		arguments = Bundle().apply {
			putString("uid", uid)
			putBoolean("manage", manage)
			putString("roomId", roomId)
			putSerializable("liveType", liveType)
		}
	}

	/**
	 * Throws if arguments are missing or hold no uid, so the no-argument constructor alone cannot
	 * be used to show this card.
	 */
	private val uid get() = requireArguments().getString("uid")!!
	/**
	 * Missing arguments read as false, so management is off by default.
	 */
	private val manage get() = arguments?.getBoolean("manage") == true
	private val roomId get() = arguments?.getString("roomId")
	private val liveType get() = arguments?.getSerializable("liveType") as Int?

	val logTag: String = DialogMysteryMiniCardFragment::class.java.simpleName

	/**
	 * Set in onCreateView; it stays null before that, so every use goes through safe calls.
	 */
	private var binding: FragmentMysticMinicardBinding? = null

	// 是否为本人
	private var isSelf = false

	private var viewModel: MiniCardViewModel? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Must run in onCreate, before the dialog is built, for the style to apply.
		setStyle(STYLE_NORMAL, R.style.BottomDialog)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View? {
		binding = FragmentMysticMinicardBinding.inflate(inflater, container, false)
		return binding?.root
	}

	override fun onStart() {
		super.onStart()
		val window = dialog?.window
		if (window != null) {
			val windowAttributes = window.attributes
			windowAttributes.width = WindowManager.LayoutParams.MATCH_PARENT
			// Full width, a fixed height of 277 dp and bottom gravity make the window sit as a
			// bottom sheet; onStart is used because the dialog window exists by then.
			windowAttributes.height = DisplayUtils.dp2px(277f)
			windowAttributes.y = 0
			windowAttributes.gravity = Gravity.BOTTOM
			dialog?.onWindowAttributesChanged(windowAttributes)
		}
		dialog?.setCanceledOnTouchOutside(true)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Decided before any loading, because the user's own card skips the request entirely.
		isSelf = TextUtils.equals(uid, UserUtils.getUid())
		viewModel = ViewModelProviders.of(this)[MiniCardViewModel::class.java]
		// Placeholder avatar bean shown before any data arrives.
		binding?.avatarView?.setAvatarBean(UserAvatarBean(null, false, false, 0, false, "", null, null, true))
		if (isSelf) {
			binding?.nicknameText?.visibility = View.GONE
			binding?.ageText?.visibility = View.GONE
		} else {
			// The observer is attached before the load starts so the result is delivered here.
			subscribeMiniCardData(viewModel?.miniCard)
			viewModel?.loadMiniCard(uid, roomId)
			binding?.nicknameText?.setOnClickListener { onReportClick(it) }
		}
	}

	private fun applyMiniCard(result: UserMiniCardBean) {
		// The loaded bean is used only to supply the manage dialog's uid and silence state.
		if (!manage) {
			binding?.ageText?.visibility = View.GONE
		} else {
			binding?.ageText?.visibility = View.VISIBLE
			binding?.ageText?.setOnClickListener { showManageDialog(result) }
		}
	}

	private fun showManageDialog(result: UserMiniCardBean) {
		// Does nothing when detached; if roomId is null, the card is dismissed without opening the
		// manage dialog.
		activity?.let { activity ->
			roomId?.let { roomId ->
				DialogMiniCardManage(activity, result.uid, roomId, result.is_silence).show()
			}
			dismiss()
		}
	}

	private fun onReportClick(view: View) {
		showViolationDialog()
	}

	private fun showViolationDialog() {
		val dialogFragment = DialogViolation(uid, uid, null, RelatedType.Related_Type_Live.ordinal, ViolationFrom.Report_From_Mini_Card.ordinal)
		val fragmentManager = childFragmentManager
		val ft: FragmentTransaction = fragmentManager.beginTransaction()
		// An earlier report dialog with the same tag is removed in the same transaction, so two
		// are never stacked.
		val preFragment = fragmentManager.findFragmentByTag("dialog_violation")
		if (preFragment != null) {
			ft.remove(preFragment)
		}
		dialogFragment.show(ft, "dialog_violation")
	}

	private fun subscribeMiniCardData(result: LiveData<Either<Failure.FailureCodeMsg, UserMiniCardBean>>?) {
		result?.observe(this) { either -> onMiniCardResult(either) }
	}

	private fun onMiniCardResult(either: Either<Failure.FailureCodeMsg, UserMiniCardBean>?) {
		either?.either(
			{
				// Only code 100 is handled; any other failure leaves the card open with no
				// message.
				when (it.code) {
					100 -> {
						ToastUtils.showShortToast(AppEnv.getContext(), "对方版本过低，无法查看")
						dismiss()
					}
				}
			},
			{ result ->
				applyMiniCard(result)
				LivingLog.logDebug(logTag, "---subscribeMiniCardData--- either:$either")
			}
		)
	}
}
