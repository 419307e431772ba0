/*
 * Drives a reduced chat input bar with only a text editor and an emoji toggle, and sends text
 * through MessageHandler. The face button flips state between text (0) and emoji (2). For emoji,
 * it hides the keyboard and, 200 ms later, places a FaceFragment in more_group_container using the
 * parent fragment's child manager. For text, it collapses the container and shows the keyboard.
 * setParentFragment must be called before the panel can open, and reset and restoreDefault let the
 * host force the idle or text state.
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
import com.velmerio.matchmaking.message.tencentim.face.Emoji;
import com.velmerio.matchmaking.message.tencentim.face.FaceFragment;
import com.velmerio.matchmaking.message.tencentim.face.FaceManager;
import com.dalrivex.env.AppEnv;
import com.dalrivex.utils.LivingLog;
import com.dalrivex.utils.StringUtils;
import com.dalrivex.utils.ThreadUtils;
import com.dalrivex.utils.ToastUtils;

/**
 * 联系人聊天窗口的消息输入管理类
 */
public class InputLayoutSimple extends InputLayoutUISimple implements View.OnClickListener, TextWatcher {
    private static final String TAG = InputLayoutSimple.class.getSimpleName();
    /**
     * Taken from parentFragment's child manager on first panel use.
     */
    private FragmentManager fragmentManager;
    // 0 文字, 2 表情面板, -1 无
    private int state;
    private MessageHandler messageHandler;
    /**
     * Snapshot from beforeTextChanged; emoji handling in afterTextChanged runs only when the text
     * differs from it.
     */
    private String lastText;
    private int lineCount;
    /**
     * While null, the emoji panel never opens.
     */
    private Fragment parentFragment;
    private FaceFragment faceFragment;

    /**
     * Runs from the delayed task in showFaceViewGroup, which has already set faceFragment and
     * fragmentManager. The listener is replaced on every call.
     */
    private void showEmojiPanel() {
        moreContainer.setVisibility(View.VISIBLE);
        editText.requestFocus();
        faceFragment.setOnEmojiClickListener(new FaceFragment.OnEmojiClickListener() {
            @Override
            public void onEmojiItemClick(int position, Emoji emoji) {
                // Clicking an emoji item sends its code at once as a message. messageHandler is
                // called without a null check, so setMessageHandler must come first.
                messageHandler.sendText(emoji.getContent());
            }

            @Override
            public void onEmojiSelected(Emoji emoji) {
                int pos = editText.getSelectionStart();
                Editable editable = editText.getText();
                editable.insert(pos, emoji.getContent());
                FaceManager.handleEmojiText(editText, editable.toString(), true);
            }

            @Override
            public void onDelete() {
                // Same rule as the full input bar. An emoji code ending at the cursor is removed
                // whole if FaceManager.isEmojiKey accepts the span from the nearest '['; otherwise
                // one character is removed.
                int position = editText.getSelectionStart();
                Editable editable = editText.getText();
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
                if (editText.getText().length() > 0) {
                    sendMessage();
                } else {
                    ToastUtils.showShortToast(AppEnv.getContext(), AppEnv.getContext().getResources().getString(R.string.chat_content_empty));
                }
            }
        });
        fragmentManager.beginTransaction().replace(R.id.more_group_container, faceFragment).commit();
    }

    private void hideFacePanel() {
        moreContainer.setVisibility(GONE);
    }

    private void hideSoftInput() {
        // 隐藏软键盘
        LivingLog.logError(TAG, "hideSoftInput");
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);//隐藏软键盘
        editText.clearFocus();
    }

    private void sendMessage() {
        // Trimmed text over 140 chars is refused with a toast and stays in the editor. For
        // example, 141 chars after trimming are kept unsent, while 140 are sent. Text that passes
        // is sent trimmed, and then the editor is cleared.
        if (editText.getText().toString().trim().length() > 140) {
            ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.chat_msg_max_length));
            return;
        }
        if (messageHandler != null) {
            messageHandler.sendText(editText.getText().toString().trim());
        }
        editText.setText("");
    }

    /**
     * Hides the keyboard, then shows the panel 200 ms later through ThreadUtils. It returns
     * silently when no parent fragment is set, after onClick has already set state 2.
     */
    private void showFaceViewGroup() {
        LivingLog.logError(TAG, "showFaceViewGroup");

        if (parentFragment == null) {
            return;
        }

        if (fragmentManager == null)
            fragmentManager = parentFragment.getChildFragmentManager();
        if (faceFragment == null) {
            faceFragment = new FaceFragment();
        }

        hideSoftInput();//隐藏软键盘

        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                showEmojiPanel();
            }
        }, 200L);
    }

    /**
     * Collapses the panel, resets the face icon and asks the IME for the keyboard. It leaves state
     * untouched, so a touch on the editor while the panel is open keeps state 2, and the next face
     * click takes the keyboard branch.
     */
    private void showSoftInput() {
        LivingLog.logDebug(TAG, "showSoftInput");
        hideFacePanel();//隐藏更多面板

        faceButton.setImageResource(R.drawable.ic_chat_emoji);//切换情面板图标为表情
        editText.requestFocus();
        InputMethodManager imm = ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        imm.showSoftInput(editText, 0);//显示软键盘
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initListeners() {
        faceButton.setOnClickListener(this);

        editText.addTextChangedListener(this);
        editText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                showSoftInput();
                return false;
            }
        });
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // No empty check is made here: sendMessage is called and the action consumed for
                // any text.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendMessage();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        LivingLog.logError(TAG, "onClick id:" + v.getId() + "|voice_input_switch:" + R.id.voice_input_switch + "|face_btn:" + R.id.face_btn + "|more_btn:" + R.id.more_btn + "|mCurrentState:" + state);
        switch (v.getId()) {

            case R.id.face_btn:
                // Any state other than 2, including -1 after reset, opens the emoji panel.
                if (state == 2) {
                    state = 0;
                    faceButton.setImageResource(R.drawable.ic_chat_emoji);
                    editText.setVisibility(VISIBLE);
                    showSoftInput();
                } else {
                    state = 2;
                    faceButton.setImageResource(R.drawable.ic_chat_keyboard_disable);
                    showFaceViewGroup();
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
        if (!TextUtils.isEmpty(s.toString().trim())) {
            if (editText.getLineCount() != lineCount) {
                // lineCount is tracked here only; no scroll follows a change.
                lineCount = editText.getLineCount();
            }
            if (!TextUtils.equals(lastText, editText.getText().toString())) {
                FaceManager.handleEmojiText(editText, editText.getText().toString(), true);
            }
        }
    }

    /**
     * Forces the idle state -1, with the keyboard and panel hidden and the face icon back to
     * emoji.
     */
    public void reset() {
        hideSoftInput();
        hideFacePanel();
        if(faceButton!=null) {
            faceButton.setImageResource(R.drawable.ic_chat_emoji);//切换情面板图标为表情
        }
        state = -1;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        editText.removeTextChangedListener(this);
    }

    public void setMessageHandler(MessageHandler handler) {
        this.messageHandler = handler;
    }

    public void setParentFragment(Fragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    public InputLayoutSimple(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public InputLayoutSimple(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public interface MessageHandler {
        void sendText(String msg);
    }

    /**
     * Forces text mode (state 0) with the keyboard shown.
     */
    public void restoreDefault() {
        showSoftInput();
        if(faceButton!=null) {
            faceButton.setImageResource(R.drawable.ic_chat_emoji);//切换情面板图标为表情
        }
        state = 0;
    }
}
