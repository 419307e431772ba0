/*
 * A bottom chat-input dialog that switches among three modes: the system keyboard, an emoji panel
 * and a quick-speak panel, the last two placed as child fragments in bottomLayout. inputType
 * records the active mode, and onLayoutChanged reads it to work out the height taken by the
 * keyboard or panel plus the input bar, reporting each new value to the listener. Typed text
 * leaves through sendMessage, triggered by the editor send action or the emoji panel's send.
 * Barrage buttons, quick-speak items and emoji item clicks pass their text straight to
 * onMessageSend. Barrage texts come from an activity-scoped view model and, when valid, enlarge
 * inputHeight so reported heights include the reply row.
 */
package com.velmerio.matchmaking.input

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer

import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.LayoutInputDialogBinding
import com.velmerio.matchmaking.message.tencentim.face.Emoji
import com.velmerio.matchmaking.message.tencentim.face.FaceFragment
import com.velmerio.matchmaking.message.tencentim.face.FaceManager
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.ToastUtils

/**
 * listener may be cleared later, so every callback goes through a null-safe call; showBarrage
 * decides whether barrage buttons are bound and barrageData is observed.
 */
class InputDialogFragment(
    private var listener: InputDialogListener? = null,
    private val showBarrage: Boolean = true,
    private val hint: String? = null
) : DialogFragment() {
    /**
     * Set in onCreateView; every access is null-safe, so calls made before the view exists do
     * nothing.
     */
    private var binding: LayoutInputDialogBinding? = null
    /**
     * Last height sent to the listener, used to skip repeats; onDismiss resets it to 0 so the
     * first change after reopening is always reported.
     */
    private var lastHeight: Int = 0
    private var faceFragment: FaceFragment? = null
    private var quickSpeakFragment: QuickSpeakFragment? = null
    /**
     * Stored as an InputType ordinal and compared only against ordinals.
     */
    private var inputType: Int = InputType.TYPE_SYSTEM.ordinal
    private var initialText: String? = null
    /**
     * Makes the delayed initial-text post run once per view; onViewCreated resets it.
     */
    private var initialTextShown = false
    private var viewModel: InputDialogViewModel? = null
    /**
     * Input bar height in pixels plus one. With dp2px(48f) giving 144 px, this starts at 145.
     * updateBarrageViews switches it between the base and barrage heights.
     */
    private var inputHeight = baseInputHeight + 1

    /**
     * After this, no callbacks fire, including onDismiss.
     */
    fun clearListener() {
        this.listener = null
    }

    fun setInitialText(text: String?) {
        initialText = text
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.InputDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LayoutInputDialogBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        LivingLog.logWarning(TAG, "-----onDismiss")
        lastHeight = 0
        listener?.onDismiss()
    }

    override fun onResume() {
        super.onResume()
        LivingLog.logWarning(TAG, "onResume")
    }

    override fun onStart() {
        super.onStart()
        // Widens the dialog window to the full screen width.
        val w = dialog?.window
        if (w != null) {
            val attributes = w.attributes
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            dialog?.onWindowAttributesChanged(attributes)
        }
        dialog?.setCanceledOnTouchOutside(true)
        if (!initialTextShown) {
            initialTextShown = true
            // Posted on the root view with a 100 ms delay, so the keyboard request and text
            // setting run after onStart returns.
            binding?.root?.postDelayed({
                showInitialText()
            }, 100)
        }
        LivingLog.logWarning(TAG, "onStart")
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LivingLog.logWarning(TAG, "onViewCreated")
        // Lets a recreated view show the initial text again on its next onStart.
        initialTextShown = false
        // Shared with the hosting activity; stays null when the fragment has no activity, and then
        // barrages are never observed.
        viewModel = activity?.let { ViewModelProviders.of(it).get(InputDialogViewModel::class.java) }
        binding?.root?.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            onLayoutChanged(
                v,
                left,
                top,
                right,
                bottom,
                oldLeft,
                oldTop,
                oldRight,
                oldBottom
            )
        }
        binding?.root?.setOnClickListener {
            onCancelClick(it)
        }
        // sendButton toggles between the emoji panel and the keyboard; its icon is swapped in each
        // show method.
        binding?.sendButton?.setOnClickListener {
            onFaceButtonClick(it)
        }
        binding?.firstText?.setOnClickListener {
            onQuickButtonClick(it)
        }
        binding?.inputEditText?.setOnEditorActionListener { v, actionId, event ->
            onEditorAction(v, actionId, event)
        }
        hint?.let {
            binding?.inputEditText?.hint = it
        }
        // Any touch on the field switches back to the keyboard; returning false lets the EditText
        // still handle the touch.
        binding?.inputEditText?.setOnTouchListener { v, event ->
            onEditTouch(v, event)
        }
        // Without barrage, the reply buttons get no click handlers and inputHeight stays at the
        // base value.
        if (showBarrage) {
            binding?.secondText?.let {
                bindBarrageClick(it)
            }
            binding?.thirdText?.let {
                bindBarrageClick(it)
            }
            binding?.fourthText?.let {
                bindBarrageClick(it)
            }
            subscribeQuickBarrage()
        }
    }

    private fun showFaceInput() {
        inputType = InputType.TYPE_FACE.ordinal
        binding?.sendButton?.setImageResource(R.drawable.ic_qav_msg_keyboard)
        if (faceFragment == null) {
            faceFragment = FaceFragment()
        }
        // hideSoftInput also hides bottomLayout, which is made visible again below before the
        // fragment is placed. A new listener is set on each call.
        hideSoftInput()
        faceFragment?.let {
            it.setOnEmojiClickListener(object : FaceFragment.OnEmojiClickListener {
                override fun onSend() {
                    sendMessage()
                }

                override fun onEmojiSelected(emoji: Emoji) {
                    // selectionStart is -1 when the field has no selection, and then nothing is
                    // inserted.
                    val cursor = binding?.inputEditText?.selectionStart ?: -1
                    if (cursor < 0) {
                        return
                    }
                    val text = binding?.inputEditText?.text
                    text?.insert(cursor, emoji.content)
                    // The raw emoji content is inserted first, then the whole text is passed to
                    // FaceManager.handleEmojiText.
                    FaceManager.handleEmojiText(binding?.inputEditText, text?.toString(), true)
                }

                override fun onDelete() {
                    val cursor = binding?.inputEditText?.selectionStart ?: 0
                    val text = binding?.inputEditText?.text
                    if (cursor <= 0) {
                        return
                    }
                    // Delete a whole "[...]" face token before the cursor, otherwise a single char
                    var done = false
                    // Example: "hi[smile]" with the cursor at 9 scans back to '[' at 2; if
                    // "[smile]" is an emoji key, 2 to 9 is removed, leaving "hi". The scan stops
                    // at the nearest '[', so a non-key bracket run loses only its ']'.
                    if (text?.get(cursor - 1) == ']') {
                        var i = cursor - 2
                        while (i >= 0) {
                            if (text[i] == '[') {
                                val s = text.subSequence(i, cursor).toString()
                                if (FaceManager.isEmojiKey(s)) {
                                    text.delete(i, cursor)
                                    done = true
                                }
                                break
                            }
                            i--
                        }
                    }
                    if (!done) {
                        text?.delete(cursor - 1, cursor)
                    }
                }

                // Sends the emoji content directly without touching the edit text.
                override fun onEmojiItemClick(groupIndex: Int, emoji: Emoji) {
                    LivingLog.logWarning(TAG, "onEmojiItemClick, ${emoji.content}")
                    listener?.onMessageSend(emoji.content)
                }
            })
            binding?.bottomLayout?.visibility = View.VISIBLE
            binding?.inputEditText?.requestFocus()
            childFragmentManager
                .beginTransaction()
                .replace(R.id.bottom_layout, it)
                .commit()
        }
    }

    /**
     * Returns early if already in quick mode; unlike the face button, this does not toggle back to
     * the keyboard.
     */
    private fun showQuickSpeak() {
        if (inputType == InputType.TYPE_QUICK.ordinal) {
            return
        }
        inputType = InputType.TYPE_QUICK.ordinal
        binding?.sendButton?.setImageResource(R.drawable.ic_face)
        if (quickSpeakFragment == null) {
            // Created once; its callback reads the listener field at send time, so clearListener
            // also silences it.
            quickSpeakFragment = QuickSpeakFragment(object : QuickSpeakListener {
                override fun onSpeak(msg: String) {
                    listener?.onMessageSend(msg)
                }
            })
        }
        hideSoftInput()
        quickSpeakFragment?.let {
            binding?.bottomLayout?.visibility = View.VISIBLE
            binding?.inputEditText?.requestFocus()
            childFragmentManager
                .beginTransaction()
                .replace(R.id.bottom_layout, it)
                .commit()
        }
    }

    private fun showSoftInput() {
        LivingLog.logDebug(TAG, "showSoftInput")
        // Mode is set before the keyboard opens, so the next layout change takes the keyboard
        // branch of onLayoutChanged.
        inputType = InputType.TYPE_SYSTEM.ordinal
        hideInputPanel()
        binding?.sendButton?.setImageResource(R.drawable.ic_face)
        binding?.inputEditText?.requestFocus()
        val imm = AppEnv.getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        binding?.inputEditText?.let {
            imm.showSoftInput(it, 0)
        }
    }

    private fun hideInputPanel() {
        binding?.bottomLayout?.visibility = View.GONE
    }

    private fun hideSoftInput() {
        LivingLog.logWarning(TAG, "hideSoftInput")
        val imm = AppEnv.getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // windowToken is null when the field is not attached, and then no hide request is made.
        binding?.inputEditText?.windowToken?.let {
            imm.hideSoftInputFromWindow(it, 0)
        }
        binding?.inputEditText?.clearFocus()
        hideInputPanel()
    }

    private fun showInitialText() {
        showSoftInput()
        // The cursor is moved to the end of the text so typing continues after it.
        if (!TextUtils.isEmpty(initialText)) {
            binding?.inputEditText?.setText(initialText)
            binding?.inputEditText?.let {
                val length = it.text?.length ?: 0
                it.setSelection(length)
            }
        }
    }

    // Reports the height taken by the keyboard or the bottom panel plus the input bar
    private fun onLayoutChanged(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        LivingLog.logWarning(TAG, "onLayoutChange, top:$top, bottom:$bottom; oldTop:$oldTop, oleBottom:$oldBottom, inputType:$inputType, dialogHeight:${binding?.emojiLayout?.height}, lastHeight:$lastHeight, inputHeight:$inputHeight")
        // Keyboard mode: a root whose bottom moves up means the keyboard opened. Example:
        // oldBottom 2000, bottom 1200, inputHeight 145 reports 945. A bottom moving down reports
        // only inputHeight.
        if (inputType == InputType.TYPE_SYSTEM.ordinal) {
            if (oldBottom > bottom && bottom > 0) {
                val height = oldBottom - bottom
                val newHeight = height + inputHeight
                if (newHeight != lastHeight) {
                    listener?.onInputHeightChanged(newHeight)
                }
                lastHeight = newHeight
            } else if (oldBottom < bottom && oldBottom > 0) {
                val height = inputHeight
                if (height != lastHeight) {
                    listener?.onInputHeightChanged(height)
                }
                lastHeight = height
            }
        } else {
            // Panel modes use emojiLayout's height and ignore values no taller than the input bar.
            val height = binding?.emojiLayout?.height ?: 0
            if (height <= inputHeight) {
                return
            }
            if (height != lastHeight) {
                listener?.onInputHeightChanged(height)
            }
            lastHeight = height
        }
    }

    /**
     * viewLifecycleOwner needs a created view, which holds because this runs from onViewCreated.
     */
    private fun subscribeQuickBarrage() {
        val owner = viewLifecycleOwner
        val liveData = viewModel?.barrageData ?: return
        // Observed with the view lifecycle as owner, so updates stop when the dialog view is destroyed.
        liveData.observe(owner, Observer {
            updateBarrageViews(it)
        })
    }

    /**
     * A changed inputHeight is not reported until the next layout change.
     */
    private fun updateBarrageViews(bean: QuickBarrageBean?) {
        if (bean?.isValid() == true) {
            LivingLog.logWarning(TAG, "subscribeQuickBarrage, has barrage")
            inputHeight = barrageInputHeight + 1
            binding?.replyLayout?.visibility = View.VISIBLE
            // Up to three barrages fill the second, third and fourth buttons in order; extra
            // entries are ignored, and unused third and fourth slots are hidden.
            val realList = bean.barrages
            val size = realList?.size ?: 0
            if (size > 0) {
                binding?.secondText?.let {
                    it.visibility = View.VISIBLE
                    it.text = realList?.get(0)
                }
            }
            if (size > 1) {
                binding?.thirdText?.let {
                    it.visibility = View.VISIBLE
                    it.text = realList?.get(1)
                }
            } else {
                binding?.thirdText?.visibility = View.GONE
            }
            if (size > 2) {
                binding?.fourthText?.let {
                    it.visibility = View.VISIBLE
                    it.text = realList?.get(2)
                }
            } else {
                binding?.fourthText?.visibility = View.GONE
            }
        } else {
            LivingLog.logWarning(TAG, "subscribeQuickBarrage, no barrage")
            inputHeight = baseInputHeight + 1
            binding?.replyLayout?.visibility = View.GONE
        }
    }

    private fun onCancelClick(v: View) {
        dismiss()
    }

    private fun onFaceButtonClick(v: View) {
        if (inputType == InputType.TYPE_FACE.ordinal) {
            showSoftInput()
        } else {
            showFaceInput()
        }
    }

    private fun onQuickButtonClick(v: View) {
        showQuickSpeak()
    }

    /**
     * Only the send action is consumed; returning false leaves other actions to the default
     * handling.
     */
    private fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            sendMessage()
            return true
        }
        return false
    }

    private fun onEditTouch(v: View, event: MotionEvent?): Boolean {
        showSoftInput()
        return false
    }

    private fun sendMessage() {
        val editable = binding?.inputEditText?.text
        // Trims every char at or below a space from both ends. An empty result shows a toast, and
        // so does anything over 140 chars after trimming. The field is cleared only after a
        // successful send.
        val s = editable.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(s)) {
            ToastUtils.showShortToast(AppEnv.getContext(), "消息不能为空")
            return
        }
        if (s.length > 140) {
            ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.live_chat_message_too_long))
            return
        }
        listener?.onMessageSend(s)
        binding?.inputEditText?.setText("")
    }

    /**
     * Sends the button's text as it reads at click time.
     */
    private fun bindBarrageClick(view: TextView) {
        view.setOnClickListener {
            onBarrageClick(view, it)
        }
    }

    private fun onBarrageClick(view: TextView, it: View) {
        listener?.onMessageSend(view.text.toString())
    }

    companion object {
        private const val TAG = "InputDialogFragment"
        /**
         * Converted to pixels once, when the companion object is initialized.
         */
        private val baseInputHeight: Int = DisplayUtils.dp2px(48f)
        private val barrageInputHeight: Int = DisplayUtils.dp2px(108f)
    }
}
