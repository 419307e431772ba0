/*
 * Subclasses AppCompatEditText without adding behaviour, only passing each standard view
 * constructor through to the parent.
 */
package com.velmerio.matchmaking.message.tencentim.chat.input;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The chat input box: a plain edit text in which emoji keys are shown as pictures by FaceManager.
 */
public class TIMMentionEditText extends AppCompatEditText {

    public TIMMentionEditText(Context context) {
        super(context);
    }

    /**
     * The layout inflater calls this two-argument constructor, so removing it would break creating
     * the view from XML.
     */
    public TIMMentionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TIMMentionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
