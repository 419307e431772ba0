/*
 * Base view for the reduced input bar: it inflates chat_input_simple_layout into itself, binds the
 * editor, face button and panel container, then calls the subclass's initListeners from the
 * constructor.
 */
package com.velmerio.matchmaking.message.tencentim.chat.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.velmerio.matchmaking.R;

abstract class InputLayoutUISimple extends LinearLayout {
    protected TIMMentionEditText editText;
    protected ImageView faceButton;
    protected View moreContainer;


    public InputLayoutUISimple(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public InputLayoutUISimple(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Uses getContext() directly, so, unlike the full bar, it needs no FragmentActivity
        // context.
        inflate(getContext(), R.layout.chat_input_simple_layout, this);

        moreContainer = findViewById(R.id.more_group_container);
        faceButton = findViewById(R.id.face_btn);
        editText = findViewById(R.id.chat_message_input);

        // Runs after the three views are bound and before the subclass's own field initializers.
        initListeners();
    }

    public EditText getEditText(){
        return editText;
    }

    protected abstract void initListeners();
}
