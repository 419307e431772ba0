/*
 * A vertical layout that shows text in a content TextView, with a toggle label below that switches
 * between a 3-line collapsed view and a 30-line expanded view. Callers set the text and,
 * optionally, the width, then call refresh(). refresh() measures how much text fits. It either
 * applies the current expanded state through collapse() or expand(), or shows everything and hides
 * the toggle. The expanded flag is shared by the toggle's click listener and refresh(), so a later
 * refresh keeps whichever state the user chose. All text goes through FaceManager.handleEmojiText
 * rather than a plain setText.
 */
package com.velmerio.matchmaking.home.ui;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.message.tencentim.face.FaceManager;
import com.dalrivex.utils.StringUtils;

/**
 * 可折叠文本View
 */
public class CollapsibleView extends LinearLayout {
    private TextView contentView;
    private TextView toggleView;

    private CharSequence text;
    private int width; // 文本宽度
    private int maxLines = 3; // 三行
    /**
     * Character count computed by refresh(); text longer than this counts as overflowing and gets
     * the toggle.
     */
    private int visibleLength; // 折叠时显示的长度;

    private boolean expanded = false; // 是否展开

    /**
     * Both labels are resolved once, when the class is loaded, not per view.
     */
    public final static String collapseLabel = StringUtils.getString2(R.string.collapse_text); // 折叠字符串
    public final static String expandLabel = StringUtils.getString2(R.string.expand_text); // "展开"字符串

    public CollapsibleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_collapsible, this);
        contentView = findViewById(R.id.tv_content);
        contentView.setHighlightColor(context.getResources().getColor(R.color.collapsible_highlight));
        toggleView = findViewById(R.id.tv_collapse);
        toggleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expanded) {
                    collapse();
                } else {
                    expand();
                }
            }
        });
    }

    public void setTextSize(int pixel) {
        if (contentView != null) {
            contentView.setTextSize(pixel);
        }
        if (toggleView != null) {
            toggleView.setTextSize(pixel);
        }
    }

    public void setText(CharSequence text) {
        this.text = text;
    }

    public void setTextColor(int color) {
        if (contentView != null) {
            contentView.setTextColor(color);
        }
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * If the text contains a newline, the index of the first newline is returned, so any
     * multi-line text is treated as overflowing. Otherwise the line count is estimated from the
     * measured width. If it exceeds 3, the length is scaled to 4/lines of the original. It is then
     * shortened one character at a time until the measured prefix fits in 3 widths. For example,
     * 200 characters over 5 lines start at 200*4/5 = 160. Because the decrement follows each
     * measurement, the result ends one below the last length measured.
     */
    private int computeVisibleLength(CharSequence text, int width) {
        String textStr = text.toString();
        if (textStr.indexOf('\n') >= 0) {
            return textStr.indexOf('\n');
        }
        int visibleLength = text.length();
        // A width of zero or less, such as when setWidth was never called, treats the whole text
        // as visible, so refresh() hides the toggle.
        if (width <= 0) {
            return visibleLength;
        }
        Paint paint = contentView.getPaint();
        float measureWidth = paint.measureText(text, 0, visibleLength);
        // Integer division plus one for any remainder gives the ceiling: 1000px over a 300px width
        // gives 3, then 4.
        int lines = (int) (measureWidth / width);
        if (measureWidth % width != 0) {
            lines++;
        }
        int expectLines = 3;
        if (lines > expectLines) {
            visibleLength = (int) (visibleLength * ((float) expectLines + 1.0f) / lines);
            float expectWidth;
            do {
                expectWidth = paint.measureText(text, 0, visibleLength);
                --visibleLength;
            } while (expectWidth > expectLines * width);
        }
        return visibleLength;
    }

    /**
     * setText must have been called first, since the text is measured and its length read before
     * anything else.
     */
    public void refresh() {
        visibleLength = computeVisibleLength(text, width);
        if (text.length() > visibleLength) {
            if (expanded) {
                expand();
            } else {
                collapse();
            }
        } else {
            if (text != null) {
                FaceManager.handleEmojiText(contentView, text, false);
            } else {
                contentView.setText(text);
            }
            // Short text gets one line more than the collapsed limit (4), so it is never clipped.
            contentView.setMaxLines(maxLines + 1);
            toggleView.setVisibility(GONE);
        }
    }

    private void collapse() {
        expanded = false;
        FaceManager.handleEmojiText(contentView, text, false);
        contentView.setMaxLines(maxLines);
        toggleView.setText(expandLabel);
        toggleView.setVisibility(VISIBLE);
    }

    private void expand() {
        expanded = true;
        FaceManager.handleEmojiText(contentView, text, false);
        // The expanded state is still capped, at 30 lines.
        contentView.setMaxLines(30);
        toggleView.setText(collapseLabel);
        toggleView.setVisibility(VISIBLE);
    }

}
