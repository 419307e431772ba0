/*
 * Drives the chat input bar, switching it among text, voice, an emoji panel and a pluggable "more"
 * panel, such as a gift fragment, that share one container. Button clicks go through onClick,
 * which reads and writes currentState and calls hideInputPanel, showSoftInput, showFaceViewGroup,
 * openMorePanel and setSendMode to swap the visible widgets and the fragment in
 * more_group_container. Text leaves through MessageHandler and scroll requests go to
 * ChatInputHandler. InputLayoutListener supplies the more fragment, may veto voice input and is
 * told of mode changes. The text watcher reworks emoji codes whenever the text really changes.
 */
package com.velmerio.matchmaking.message.tencentim.chat.input;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.constants.ActivityConstants;
import com.velmerio.matchmaking.message.im.ui.ImGiftFragment;
import com.velmerio.matchmaking.message.tencentim.face.Emoji;
import com.velmerio.matchmaking.message.tencentim.face.FaceFragment;
import com.velmerio.matchmaking.message.tencentim.face.FaceManager;
import com.dalrivex.env.AppEnv;
import com.dalrivex.utils.LivingLog;
import com.dalrivex.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 联系人聊天窗口的消息输入管理类
 */
public class InputLayout extends InputLayoutUI implements View.OnClickListener, TextWatcher {
    private static final String TAG = InputLayout.class.getSimpleName();
    /**
     * Taken from the host activity on first panel use unless set earlier through
     * setFragmentManager, and used to place the face or more fragment in more_group_container.
     */
    private FragmentManager fragmentManager;
    // 0 无, 1 文字, 2 语音, 3 表情面板, 4 更多面板
    private int currentState;
    private MessageHandler messageHandler;
    private ChatInputHandler chatInputHandler;
    private InputLayoutListener inputLayoutListener;
    /**
     * Fetched from InputLayoutListener.getMoreFragment only while still null, then reused for
     * every later opening.
     */
    private Fragment moreFragment;
    /**
     * Snapshot taken in beforeTextChanged; afterTextChanged compares against it so emoji handling
     * runs only when the string has changed.
     */
    private String lastText;
    /**
     * Last seen editor line count; a change triggers a scroll to the bottom.
     */
    private int lineCount;
    /**
     * Created on first emoji-panel use and kept for the life of the view.
     */
    private FaceFragment faceFragment;
    /**
     * When true, voice input is refused while either ActivityConstants flag is set, and the
     * layout-change logger is not registered.
     */
    private boolean liveMode;
    private Map<String, String> paramMap = new HashMap<>();

    /**
     * Returns the bar to the idle state 0 by hiding the keyboard, dropping focus and collapsing
     * the shared container. It always overwrites currentState, so callers that open a panel call
     * it first and set their own state afterwards.
     */
    private void hideInputPanel() {
        // 隐藏软键盘、表情列表
        LivingLog.logError(TAG, "hideSoftInput");
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);//隐藏软键盘
        inputEditText.clearFocus();
        // Only a panel opened through openMorePanel (state 4) holds the gift fragment, so
        // the gift selection restore is skipped for the emoji panel.
        if (currentState == 4) {
            if (moreFragment != null && moreFragment instanceof ImGiftFragment) {
                ((ImGiftFragment) moreFragment).restoreSelection();
            }

        }
        currentState = 0;
        moreContainer.setVisibility(GONE);

    }

    private void notifyInputMode(boolean voiceMode) {
        if (inputLayoutListener != null) {
            inputLayoutListener.onInputModeChanged(voiceMode);
        }
    }

    /**
     * Sends the trimmed text, then clears the editor even when no MessageHandler is set. Clearing
     * fires the text watcher, which does nothing for empty text.
     */
    private void sendText() {
        if (messageHandler != null) {
            String content = inputEditText.getText().toString().trim();
            messageHandler.sendText(content);
        }
        inputEditText.setText("");
    }

    /**
     * Opens the emoji panel as state 3. hideInputPanel must run before currentState is set,
     * because it resets the state to 0. The FaceFragment instance is reused, but its listener is
     * replaced on every call. The scroll request is posted 100 ms later.
     */
    private void showFaceViewGroup() {
        LivingLog.logError(TAG, "showFaceViewGroup");

        if (fragmentManager == null)
            fragmentManager = activity.getSupportFragmentManager();
        if (faceFragment == null) {
            faceFragment = new FaceFragment();
        }
        hideInputPanel();//隐藏软键盘
        currentState = 3;
        moreContainer.setVisibility(VISIBLE);
        inputEditText.requestFocus();
        faceFragment.setOnEmojiClickListener(new FaceFragment.OnEmojiClickListener() {
            @Override
            public void onEmojiItemClick(int position, Emoji emoji) {

            }

            @Override
            public void onEmojiSelected(Emoji emoji) {
                // Inserts the emoji's code at the cursor, then hands the whole text to
                // FaceManager.handleEmojiText for the editor.
                int pos = inputEditText.getSelectionStart();
                Editable editable = inputEditText.getText();
                editable.insert(pos, emoji.getContent());
                FaceManager.handleEmojiText(inputEditText, editable.toString(), true);
            }

            @Override
            public void onDelete() {
                // Deletes either one emoji code or one character before the cursor. Example: for
                // "ab[x]" with the cursor at 5, the char before is ']', so the scan walks left to
                // the '[' at 2. If FaceManager.isEmojiKey accepts "[x]", all 3 chars are removed;
                // otherwise only the ']' is removed. The same happens if no '[' is found.
                int position = inputEditText.getSelectionStart();
                Editable editable = inputEditText.getText();
                if (position <= 0) {
                    return;
                }

                boolean delete = false;
                CharSequence charToDel = editable.subSequence(position - 1, position);
                if (charToDel.charAt(0) == ']') {
                    for (int i = position - 2; i >= 0; i--) {
                        CharSequence emoji = editable.subSequence(i, position);
                        if (emoji.charAt(0) == '[') {
                            if (FaceManager.isEmojiKey(emoji.toString())) {
                                editable.delete(i, position);
                                delete = true;
                            }
                            // The scan stops at the nearest '[' whether or not it starts a known
                            // key, so an earlier bracket is never tried.
                            break;
                        }
                    }
                }
                if (!delete) {
                    editable.delete(position - 1, position);
                }
            }

            @Override
            public void onSend() {
                // Empty text shows a toast instead of sending.
                if (inputEditText.getText().length() > 0) {
                    sendText();
                } else {
                    ToastUtils.showShortToast(AppEnv.getContext(), AppEnv.getContext().getResources().getString(R.string.chat_content_empty));
                }
            }
        });
        // replace swaps out whichever fragment, face or more, currently fills the container.
        fragmentManager.beginTransaction().replace(R.id.more_group_container, faceFragment).commit();
        if (chatInputHandler != null) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    chatInputHandler.scrollToBottom();
                }
            }, 100);
        }
    }

    /**
     * Opens the listener-supplied fragment as state 4. If no fragment can be obtained, it returns
     * with state already 4 and the container hidden, so the next more-button click takes the hide
     * branch.
     */
    private void openMorePanel(String target) {
        hideInputPanel();
        currentState = 4;

        if (moreFragment == null) {
            if (inputLayoutListener != null) {
                moreFragment = inputLayoutListener.getMoreFragment();
            }
        }
        if (moreFragment == null) {
            return;
        }
        if (fragmentManager == null)
            fragmentManager = activity.getSupportFragmentManager();
        moreContainer.setVisibility(VISIBLE);
        inputEditText.requestFocus();
        fragmentManager.beginTransaction().replace(R.id.more_group_container, moreFragment).commit();
        // A gift fragment reloads its data each time the panel opens; this happens after the
        // commit has been queued.
        if (moreFragment instanceof ImGiftFragment) {
            ((ImGiftFragment) moreFragment).refreshData();
        }
        if (chatInputHandler != null) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    chatInputHandler.scrollToBottom();
                }
            }, 100);
        }
        // onMoreShown fires only when a fragment was actually placed.
        if (inputLayoutListener != null) {
            inputLayoutListener.onMoreShown();
        }
    }

    /**
     * Switches to text mode (state 1). It collapses the container, shows the editor with the voice
     * icon, resets the face icon and asks the IME for the keyboard. It runs on every touch of the
     * editor, and its scroll request is posted 200 ms later.
     */
    private void showSoftInput() {
        LivingLog.logDebug(TAG, "showSoftInput");
        moreContainer.setVisibility(GONE);//隐藏更多面板
        voiceSwitch.setImageResource(R.drawable.ic_chat_voice_enable);
        inputEditText.setVisibility(VISIBLE);//显示输入框
        sendButton.setVisibility(GONE);//隐藏录音
        currentState = 1;

        voiceSwitch.setImageResource(R.drawable.ic_chat_voice_enable);
        faceButton.setImageResource(R.drawable.ic_chat_emoji);//切换情面板图标为表情
        inputEditText.requestFocus();
        InputMethodManager imm = ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        imm.showSoftInput(inputEditText, 0);//显示软键盘
        if (chatInputHandler != null) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    chatInputHandler.scrollToBottom();
                }
            }, 200);
        }
    }

    /**
     * true shows the send button in the editor's place for voice mode; INVISIBLE rather than GONE
     * keeps the editor's space in the row. false restores the text row. Only visibility and the
     * switch icon change, and currentState is left to the caller.
     */
    private void setSendMode(boolean show) {
        if (show) {
            inputEditText.setVisibility(View.INVISIBLE);
            sendButton.setVisibility(View.VISIBLE);
            voiceSwitch.setImageResource(R.drawable.ic_chat_keyboard_disable);
        } else {
            inputEditText.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.GONE);
            voiceSwitch.setImageResource(R.drawable.ic_chat_voice_enable);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initListeners() {
        extraButton.setOnClickListener(this);
        voiceSwitch.setOnClickListener(this);
        faceButton.setOnClickListener(this);

        moreButton.setOnClickListener(this);
        inputEditText.addTextChangedListener(this);
        inputEditText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                showSoftInput();
                // Returning false lets the editor still handle the touch itself, for example to
                // place the cursor.
                return false;
            }
        });
        inputEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Key events are never consumed here.
                return false;
            }
        });
        inputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The send action is consumed whether or not text was sent; other actions fall
                // through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {

                    if (inputEditText.getText().length() > 0) {
                        sendText();
                    } else {
                        ToastUtils.showShortToast(AppEnv.getContext(), AppEnv.getContext().getResources().getString(R.string.chat_content_empty));
                    }

                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        LivingLog.logError(TAG, "onClick id:" + v.getId() + "|voice_input_switch:" + R.id.voice_input_switch + "|face_btn:" + R.id.face_btn + "|more_btn:" + R.id.more_btn + "|mCurrentState:" + currentState + "|mMoreInputEvent:" + moreInputEvent);
        switch (v.getId()) {
            case R.id.voice_input_switch:
                if (currentState == 2) {
                    //当前为语音状态
                    showSoftInput();
                    // showSoftInput has already set state 1 and shown the editor;
                    // setSendMode(false) hides the send button again.
                    setSendMode(false);
                    currentState = 1;
                    notifyInputMode(false);
                } else if (currentState == 3) {
                    // In live mode, either ActivityConstants flag blocks voice with a toast and
                    // leaves the state unchanged.
                    if (liveMode) {
                        if(ActivityConstants.isResumeOnBack()) {
                            ToastUtils.showShortToast(AppEnv.getContext(),"正在直播中，无法使用语音功能");
                            return;
                        }
                        if(ActivityConstants.isPipEnabled()){
                            ToastUtils.showShortToast(AppEnv.getContext(),"正在上麦中，无法使用语音功能");
                            return;
                        }
                    }
                    // The listener can veto voice; with no listener, voice is allowed.
                    if (inputLayoutListener != null && !inputLayoutListener.canSwitchToVoice()) {
                        return;
                    }
                    // The keyboard is already hidden while the emoji panel is open, so only the
                    // container is collapsed here.
                    moreContainer.setVisibility(View.GONE);
                    setSendMode(true);
                    currentState = 2;
                    faceButton.setImageResource(R.drawable.ic_chat_emoji);
                    notifyInputMode(true);
                } else {
                    if (liveMode) {
                        if(ActivityConstants.isResumeOnBack()) {
                            ToastUtils.showShortToast(AppEnv.getContext(),"正在直播中，无法使用语音功能");
                            return;
                        }
                        if(ActivityConstants.isPipEnabled()){
                            ToastUtils.showShortToast(AppEnv.getContext(),"正在上麦中，无法使用语音功能");
                            return;
                        }
                    }
                    if (inputLayoutListener != null && !inputLayoutListener.canSwitchToVoice()) {
                        return;
                    }
                    // Covers states 0, 1 and 4. hideInputPanel also restores the gift selection
                    // when leaving the more panel.
                    hideInputPanel();
                    setSendMode(true);
                    currentState = 2;
                    faceButton.setImageResource(R.drawable.ic_chat_emoji);
                    notifyInputMode(true);
                }
                break;
            case R.id.face_btn:
                // From voice, the editor row is restored before emoji opens. From emoji, the
                // keyboard comes back. Any other state opens emoji.
                if (currentState == 2) {
                    faceButton.setImageResource(R.drawable.ic_chat_keyboard_disable);
                    setSendMode(false);
                    showFaceViewGroup();
                } else if (currentState == 3) {
                    faceButton.setImageResource(R.drawable.ic_chat_emoji);
                    showSoftInput();
                    currentState = 1;
                } else {
                    faceButton.setImageResource(R.drawable.ic_chat_keyboard_disable);
                    showFaceViewGroup();
                }
                // Every face click reports text mode, even when the panel it opens hides the
                // keyboard.
                notifyInputMode(false);
                break;

            case R.id.more_btn:
                // Toggles: from state 4 it closes to idle. Otherwise it leaves voice mode and
                // opens the panel.
                if (currentState == 4) {
                    hideInputPanel();
                } else {
                    setSendMode(false);
                    openMorePanel("礼物按钮");
                }
                notifyInputMode(false);

                break;
            case R.id.extra_bnt:
                if (inputLayoutListener != null) {
                    inputLayoutListener.onExtraClick();
                }
                break;


        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        lastText = s.toString();

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace-only text skips both steps, so lineCount is not updated for it.
        if (!TextUtils.isEmpty(s.toString().trim())) {
            if (inputEditText.getLineCount() != lineCount) {
                lineCount = inputEditText.getLineCount();
                if (chatInputHandler != null) {
                    chatInputHandler.scrollToBottom();
                }
            }
            if (!TextUtils.equals(lastText, inputEditText.getText().toString())) {
                FaceManager.handleEmojiText(inputEditText, inputEditText.getText().toString(), true);
            }
        }
    }

    /**
     * Only logs the new and old bottom edges. It is added on attach and removed on detach, and
     * only when live mode is off.
     */
    private View.OnLayoutChangeListener layoutChangeListener = new OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            LivingLog.logError(TAG, "bottom:" + bottom + ", old-bottom:" + oldBottom);
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        inputEditText.removeTextChangedListener(this);
        // setLiveMode has to be called before attachment, so that attach and detach take the same
        // branch and the listener is removed exactly once.
        if (!liveMode) {
            removeOnLayoutChangeListener(layoutChangeListener);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!liveMode) {
            addOnLayoutChangeListener(layoutChangeListener);
        }
    }

    public void setChatInputHandler(ChatInputHandler handler) {
        this.chatInputHandler = handler;
    }


    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setMessageHandler(MessageHandler handler) {
        this.messageHandler = handler;
    }

    public void setInputLayoutListener(InputLayoutListener listener) {
        this.inputLayoutListener = listener;
    }

    public void setLiveMode(boolean liveMode) {
        this.liveMode = liveMode;
    }

    public InputLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public InputLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Receives the outgoing text, already trimmed.
     */
    public interface MessageHandler {
        void sendText(String msg);

    }

    /**
     * Returns the button shown in place of the editor while in voice mode.
     */
    public TextView getSendButton() {
        return sendButton;
    }


    /**
     * Asked to scroll to the bottom after a panel opens, the keyboard shows or the editor's line
     * count changes.
     */
    public interface ChatInputHandler {
        void scrollToBottom();
    }

    /**
     * Collapses the keyboard and panels unless in voice mode, which has neither open.
     */
    public void hideIfNotVoice() {
        if (currentState != 2) {
            hideInputPanel();
        }
    }

    /**
     * Enters voice mode directly. Unlike the voice-switch click, it runs no live-mode or listener
     * checks, does not hide the keyboard and sends no onInputModeChanged.
     */
    public void showVoiceInput() {
        moreContainer.setVisibility(View.GONE);//隐藏更多面板
        setSendMode(true);
        currentState = 2;
        faceButton.setImageResource(R.drawable.ic_chat_emoji);//切换表情面板图标为表情
    }

    /**
     * getMoreFragment is asked again each time the cached fragment is still null.
     * onInputModeChanged receives true only on the paths that enter voice mode.
     */
    public interface InputLayoutListener {
        void onMoreShown();

        void onExtraClick();

        Fragment getMoreFragment();

        boolean canSwitchToVoice();

        void onInputModeChanged(boolean voiceMode);
    }

    /**
     * Opens the same panel as the more button, but without leaving voice mode or reporting a mode
     * change.
     */
    public void openGiftPanel(String from) {
        openMorePanel(from);
    }
}
