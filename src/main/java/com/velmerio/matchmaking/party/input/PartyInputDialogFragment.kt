/*
 * Runs a bottom-sheet style input dialog with three modes, system keyboard, face panel and
 * quick-speak panel, tracked in inputType. Switching to either panel hides the keyboard and
 * replaces the child fragment in list_container; switching to the keyboard hides that container. A
 * layout-change listener turns root size changes into heights reported through
 * onInputHeightChange, deduplicated by lastHeight. Typed text goes through sendInputText and
 * deliverText to the listener. setDefaultFace and setPresetContent take effect in onStart's
 * delayed action, while setAtTarget is read on each send.
 */
package com.velmerio.matchmaking.party.input

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.DialogFragment
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.LayoutPartyInputDialogBinding
import com.velmerio.matchmaking.emotion.model.EmotionItemBean
import com.velmerio.matchmaking.input.QuickSpeakFragment
import com.velmerio.matchmaking.input.QuickSpeakListener
import com.velmerio.matchmaking.message.tencentim.face.Emoji
import com.velmerio.matchmaking.message.tencentim.face.FaceManager
import com.velmerio.matchmaking.party.model.BiaoqingItemBean
import com.velmerio.matchmaking.party.ui.PartyQuickClickListener
import com.velmerio.matchmaking.party.ui.PartyQuickHorizontalAdapter
import com.velmerio.matchmaking.party.ui.PartyQuickItemDecoration
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.ToastUtils

class PartyInputDialogFragment() : DialogFragment(), PartyQuickClickListener {

    // 参数放入 arguments, 系统重建时可恢复; listener 重建后为空
    constructor(
        listener: PartyInputDialogListener?,
        showBarrage: Boolean = true,
        barrageList: List<String>? = null,
        hint: String? = null
    ) : this() {
        this.listener = listener
        // putStringArrayList needs an ArrayList, so any List is copied into one; a null list stays
        // null.
        arguments = Bundle().apply {
            putBoolean("showBarrage", showBarrage)
            putStringArrayList("barrageList", barrageList?.let { ArrayList(it) })
            putString("hint", hint)
        }
    }

    private var listener: PartyInputDialogListener? = null
    /**
     * Defaults to true both when the key is absent and when there are no arguments at all.
     */
    private val showBarrage get() = arguments?.getBoolean("showBarrage", true) ?: true
    private val barrageList: List<String>? get() = arguments?.getStringArrayList("barrageList")
    private val hint get() = arguments?.getString("hint")

    companion object {
        // Pixel sizes are computed once, when the companion is first initialized.
        private val baseInputHeight = DisplayUtils.dp2px(56f)
        private val barrageInputHeight = DisplayUtils.dp2px(108f)
    }

    private var binding: LayoutPartyInputDialogBinding? = null

    private val quickAdapter = PartyQuickHorizontalAdapter(this)

    private var quickSpeakFragment: QuickSpeakFragment? = null

    private var faceFragment: FaceFragment2? = null

    /**
     * Holds an enum ordinal, and every check compares against ordinals.
     */
    private var inputType = PartyInputType.TYPE_SYSTEM.ordinal

    /**
     * Last height sent to onInputHeightChange, so an unchanged height is not reported twice; it is
     * reset to 0 on dismiss.
     */
    private var lastHeight = 0

    private var presetContent: String? = null

    /**
     * Reset in onCreateView, so the preset text is applied at most once per created view.
     */
    private var presetApplied = false

    private var atUid: String? = null

    private var atNickname: String? = null

    /**
     * Input bar height plus one pixel: it is added to the keyboard delta and is the minimum panel
     * height reported; updateQuickBarrage switches it between the two sizes.
     */
    private var inputHeight = baseInputHeight + 1

    /**
     * Chooses the mode onStart opens in: face panel when true, keyboard otherwise.
     */
    private var defaultFace = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        LayoutPartyInputDialogBinding.inflate(inflater, container, false).also {
            binding = it
        }
        presetApplied = false
        return binding?.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        LivingLog.logWarning("PartyInputDialogFragment", "-----onDismiss")
        // Clearing lastHeight makes the first height after the next opening always reach the
        // listener.
        lastHeight = 0
        listener?.onDismiss()
    }

    override fun onResume() {
        super.onResume()
        LivingLog.logWarning("PartyInputDialogFragment", "onResume")
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        if (window != null) {
            val lp = window.attributes
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            // Stretches the dialog window to the full screen width.
            dialog?.onWindowAttributesChanged(lp)
        }
        dialog?.setCanceledOnTouchOutside(true)
        // Runs 100 ms after onStart. The preset text is only applied on the keyboard path, and the
        // cursor is then moved to the end of that text.
        binding?.root?.postDelayed({
            if (defaultFace) {
                showFacePanel()
            } else {
                showSoftInput()
                if (!presetApplied && !TextUtils.isEmpty(presetContent)) {
                    presetApplied = true
                    binding?.inputEdit?.setText(presetContent)
                    val length = binding?.inputEdit?.text?.length ?: 0
                    binding?.inputEdit?.setSelection(length)
                }
            }
        }, 100)
        LivingLog.logWarning("PartyInputDialogFragment", "onStart")
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LivingLog.logWarning("PartyInputDialogFragment", "onViewCreated")
        // Interprets root layout changes according to the current mode. Example in keyboard mode:
        // oldBottom 2000, bottom 1200 and inputHeight 169 report 969; a later growth of bottom
        // reports 169.
        binding?.root?.addOnLayoutChangeListener { _, _, top, _, bottom, _, oldTop, _, oldBottom ->
            LivingLog.logWarning("PartyInputDialogFragment", "onLayoutChange, top:$top, bottom:$bottom; oldTop:$oldTop, oldBottom:$oldBottom, inputType:$inputType, dialogHeight:${binding?.emojiPanel?.height}, lastHeight:${lastHeight}, inputHeight:${inputHeight}")

            if (inputType == PartyInputType.TYPE_SYSTEM.ordinal) { // 弹出系统输入法
                // 键盘弹出
                if (oldBottom > bottom && bottom > 0) {
                    val keyboardHeight = oldBottom - bottom + inputHeight
                    if (keyboardHeight != lastHeight) {
                        listener?.onInputHeightChange(keyboardHeight)
                    }
                    lastHeight = keyboardHeight
                } else if (oldBottom < bottom && oldBottom > 0) { // 键盘收起
                    if (inputHeight != lastHeight) {
                        listener?.onInputHeightChange(inputHeight)
                    }
                    lastHeight = inputHeight
                }
            } else {
                // In panel modes the emoji panel height is reported only when it exceeds
                // inputHeight, so a collapsed panel does not overwrite the value.
                val height = binding?.emojiPanel?.height ?: 0
                if (height > inputHeight) {
                    if (height != lastHeight) {
                        listener?.onInputHeightChange(height)
                    }
                    lastHeight = height
                }
            }
        }

        // Tapping the root outside the input area closes the dialog.
        binding?.root?.setOnClickListener {
            dismiss()
        }

        // A no-op listener makes leftPanel consume taps, so they never reach the root's dismiss
        // listener.
        binding?.leftPanel?.setOnClickListener {
            // ignore
        }

        // The icon toggles between face panel and keyboard; each mode sets the icon image for the
        // other.
        binding?.sendIcon?.setOnClickListener {
            if (inputType == PartyInputType.TYPE_FACE.ordinal) {
                showSoftInput()
            } else {
                showFacePanel()
            }
        }

        binding?.labelText?.setOnClickListener {
            showQuickPanel()
        }

        // Only the keyboard's send action is consumed; other actions fall through to the default
        // handling.
        binding?.inputEdit?.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                sendInputText()

                return@setOnEditorActionListener true
            }
            false
        }

        if (hint != null) {
            binding?.inputEdit?.hint = hint
        }

        // Touching the field switches to keyboard mode; returning false still lets the EditText
        // place the cursor.
        binding?.inputEdit?.setOnTouchListener { v, _ ->
            showSoftInput()

            return@setOnTouchListener false
        }
        binding?.list?.apply {
            adapter = quickAdapter
            addItemDecoration(
                PartyQuickItemDecoration(
                    DisplayUtils.dp2px(8f), DisplayUtils.dp2px(10f), DisplayUtils.dp2px(8f)
                )
            )
        }

        // Requires showBarrage and a non-null list; an empty list hides the right panel.
        if (showBarrage && barrageList != null) {
            updateQuickBarrage(barrageList!!)
        }
    }

    fun clearListener() {
        listener = null
    }

    /**
     * Trims leading and trailing characters up to and including space, so "  hi  " becomes "hi".
     * When text is empty or longer than 140 characters, a toast is shown and the field keeps its
     * text; only a delivered message clears it.
     */
    private fun sendInputText() {
        val text = binding?.inputEdit?.text.toString().trim { it <= ' ' }

        if (TextUtils.isEmpty(text)) {
            ToastUtils.showShortToast(AppEnv.getContext(), "消息不能为空")
            return
        }

        // 最大长度140
        if (text.length > 140) {
            ToastUtils.showLongToast(
                AppEnv.getContext(), StringUtils.getString2(R.string.live_common_message_too_long)
            )
            return
        }

        deliverText(text)

        binding?.inputEdit?.setText("")
    }

    private fun showFacePanel() {
        // inputType is set before hideKeyboard, so the layout change caused by the closing
        // keyboard takes the panel branch.
        inputType = PartyInputType.TYPE_FACE.ordinal

        // 输入和face切换
        binding?.sendIcon?.setImageResource(R.drawable.ic_send)

        // Created lazily once and reused on every later switch to this panel.
        if (faceFragment == null) {
            faceFragment = FaceFragment2(object : FaceInputListener {
                override fun onSendClick() {
                    sendInputText()
                }

                override fun onEmojiSelected(emoji: Emoji) {
                    // Inserts at the cursor; -1 when the binding is gone aborts.
                    // FaceManager.handleEmojiText then re-renders the whole field text.
                    val index = binding?.inputEdit?.selectionStart ?: -1
                    if (index < 0) {
                        return
                    }

                    val text = binding?.inputEdit?.text
                    text?.insert(index, emoji.content)
                    FaceManager.handleEmojiText(
                        binding?.inputEdit, text?.toString(), true
                    )
                }

                override fun onDeleteClick() {
                    // Deletes one whole emoji key before the cursor, or one character otherwise;
                    // nothing happens at position 0.
                    var isFace = false
                    val index = binding?.inputEdit?.selectionStart ?: 0
                    val text = binding?.inputEdit?.text

                    if (index <= 0) {
                        return
                    }
                    // When the previous character matches the first code, the loop scans back to
                    // the nearest character matching the second code. That span is deleted only if
                    // FaceManager.isEmojiKey accepts it, and the scan stops there either way.
                    if (text != null && text[index - 1] == 93.toChar()) {
                        for (i in index - 2 downTo 0) {
                            if (text[i] == 91.toChar()) {
                                if (FaceManager.isEmojiKey(
                                        text.subSequence(
                                            i, index
                                        ).toString()
                                    )
                                ) {
                                    text.delete(i, index)
                                    isFace = true
                                }
                                break
                            }
                        }
                    }

                    // Fallback for plain text, or for a bracketed span that is not a known key.
                    if (!isFace) {
                        text?.delete(index - 1, index)
                    }
                }

                override fun onFaceItemClick(faceItem: BiaoqingItemBean) {
                    sendFaceItem(faceItem)
                }

                override fun onEmotionClick(emotion: EmotionItemBean) {
                    notifyEmotion(emotion)
                }
            })
        }

        // hideKeyboard also hides list_container, so it is made visible again below.
        hideKeyboard()

        faceFragment?.let {
            binding?.listContainer?.visibility = View.VISIBLE
            binding?.inputEdit?.requestFocus()
            // replace swaps out whichever panel fragment was shown before.
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(R.id.list_container, it)
            transaction.commit()
        }
    }

    private fun showQuickPanel() {
        // Unlike showFacePanel, this mode returns early when already active.
        if (inputType == PartyInputType.TYPE_QUICK.ordinal) {
            return
        }
        inputType = PartyInputType.TYPE_QUICK.ordinal

        // 输入和face切换
        binding?.sendIcon?.setImageResource(R.drawable.ic_smile)

        if (quickSpeakFragment == null) {
            quickSpeakFragment = QuickSpeakFragment(object : QuickSpeakListener {
                override fun onSpeak(msg: String) {
                    deliverText(msg)
                }
            })
        }

        // The current arguments' list is passed again on every switch to this panel.
        quickSpeakFragment?.setPendingBarrages(barrageList)

        hideKeyboard()

        quickSpeakFragment?.let {
            binding?.listContainer?.visibility = View.VISIBLE
            binding?.inputEdit?.requestFocus()
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(R.id.list_container, it)
            transaction.commit()
        }
    }

    /**
     * Switches to keyboard mode: hides the panel container, focuses the field and then asks the
     * input method to show the keyboard.
     */
    private fun showSoftInput() {
        LivingLog.logDebug("PartyInputDialogFragment", "showSoftInput")
        inputType = PartyInputType.TYPE_SYSTEM.ordinal
        hideFacePanel()

        binding?.sendIcon?.setImageResource(R.drawable.ic_smile)

        binding?.inputEdit?.requestFocus()
        val inputManager =
            AppEnv.getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        binding?.inputEdit?.let {
            inputManager.showSoftInput(it, 0)
        }

    }

    /**
     * Switches inputHeight and the right panel's visibility according to whether the list has
     * entries; an empty list leaves the adapter data unchanged.
     */
    private fun updateQuickBarrage(barrageList: List<String>) {
        val hasBarrage = barrageList.isNotEmpty()
        if (hasBarrage) {
            LivingLog.logWarning("PartyInputDialogFragment", "updateQuickBarrage, has barrage")
            inputHeight = barrageInputHeight + 1
            binding?.rightPanel?.visibility = View.VISIBLE
            quickAdapter.setData(barrageList)
        } else {
            LivingLog.logWarning("PartyInputDialogFragment", "updateQuickBarrage, no barrage")
            inputHeight = baseInputHeight + 1
            binding?.rightPanel?.visibility = View.GONE
        }
    }

    private fun deliverText(text: String) {
        // A private message needs both at fields and the text still containing "@" plus the
        // nickname. With nickname "Ann", "@Ann hi" goes to onPrivateMessageSend, while "hi" alone
        // goes to onMessageSend.
        if (atUid != null && atNickname != null && text.contains("@" + atNickname)) {
            listener?.onPrivateMessageSend(text, atUid!!, atNickname!!)
        } else {
            listener?.onMessageSend(text)
        }
    }

    /**
     * Quick items go straight to onMessageSend and skip the at-target check in deliverText.
     */
    override fun onQuickClick(text: String) {
        listener?.onMessageSend(text)
    }

    private fun notifyEmotion(emotion: EmotionItemBean) {
        listener?.onEmotionSelected(emotion)
    }

    // 隐藏表情窗口
    private fun hideFacePanel() {
        binding?.listContainer?.visibility = View.GONE
    }

    private fun hideKeyboard() {
        // 隐藏键盘
        LivingLog.logWarning("PartyInputDialogFragment", "hideSoftInput")
        val inputManager =
            AppEnv.getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The window token is null while the field is detached, and then no hide request is made.
        binding?.inputEdit?.windowToken?.let {
            inputManager.hideSoftInputFromWindow(it, 0)
        }
        binding?.inputEdit?.clearFocus()
        hideFacePanel()
    }

    /**
     * Only stored here; deliverText reads both values on each send.
     */
    fun setAtTarget(atUid: String?, nickname: String?) {
        this.atUid = atUid
        this.atNickname = nickname
    }

    /**
     * Read only by onStart's delayed action, and only when the dialog opens in keyboard mode.
     */
    fun setPresetContent(content: String?) {
        this.presetContent = content
    }

    /**
     * Must be called before onStart to affect which mode the dialog opens in.
     */
    fun setDefaultFace(defaultFace: Boolean) {
        this.defaultFace = defaultFace
    }

    private fun sendFaceItem(biaoqing: BiaoqingItemBean) {
        // A sticker tap sends nothing itself; only its uri is forwarded to the listener.
        listener?.onUrlClick(biaoqing.uri)
    }
}
