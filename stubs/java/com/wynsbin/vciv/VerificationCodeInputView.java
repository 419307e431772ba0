/*
 * Stand-in for com.wynsbin.vciv.VerificationCodeInputView (was on JCenter, not served). A working
 * code input: one digit box per digit (4), fed by a number-only edit field; each change is
 * reported with onInput(), and a full code with onComplete(code). Only the members the app calls.
 */
package com.wynsbin.vciv;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class VerificationCodeInputView extends LinearLayout {

    public interface OnInputListener {
        void onComplete(String code);

        void onInput();
    }

    private static final int DIGITS = 4;

    private final EditText editText;
    private final TextView[] boxes = new TextView[DIGITS];
    private OnInputListener listener;

    public VerificationCodeInputView(Context context) {
        this(context, null);
    }

    public VerificationCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        for (int i = 0; i < DIGITS; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(24);
            // The library draws a frame per digit; a plain grey frame shows where the code goes.
            android.graphics.drawable.GradientDrawable frame = new android.graphics.drawable.GradientDrawable();
            frame.setStroke(2, 0xFFB0B0B0);
            box.setBackground(frame);
            box.setMinHeight((int) (40 * context.getResources().getDisplayMetrics().density));
            boxes[i] = box;
            LayoutParams boxParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            int gap = (int) (8 * context.getResources().getDisplayMetrics().density);
            boxParams.setMargins(gap, gap, gap, gap);
            row.addView(box, boxParams);
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(DIGITS)});
        editText.setAlpha(0f);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String code = s.toString();
                for (int i = 0; i < DIGITS; i++) {
                    boxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
                }
                if (listener != null) {
                    listener.onInput();
                    if (code.length() == DIGITS) {
                        listener.onComplete(code);
                    }
                }
            }
        });
        setOnClickListener(v -> editText.requestFocus());
    }

    public void setOnInputListener(OnInputListener listener) {
        this.listener = listener;
    }

    /** Empties the code. */
    public void clearCode() {
        editText.setText("");
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return editText.requestFocus(direction, previouslyFocusedRect);
    }
}
