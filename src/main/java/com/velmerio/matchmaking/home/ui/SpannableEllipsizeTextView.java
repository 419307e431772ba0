/*
 * A TextView that trims its own text to maxLines and appends "..." at draw time, for text carrying
 * spans such as emoji. The limit comes from the XML maxLines attribute, read in the constructors,
 * or from later setMaxLines calls. It defaults to 3.
 */
package com.velmerio.matchmaking.home.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 *<p>功能:AppCompatTextView, 当文本带有Span时（比如表情），且设置了最大行数， <p>
 * 该View支持以省略号结尾显示</p>
 * 使用方式和TextView是一样的, 必须使用maxLines属性,而不要使用lines属性
 */
public class SpannableEllipsizeTextView extends AppCompatTextView {
    private  int maxLines = 3;
    public SpannableEllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readMaxLines();
    }

    public SpannableEllipsizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readMaxLines();
    }

    /**
     * getMaxLines reports Integer.MAX_VALUE when no limit is set; in that case the default of 3
     * stays.
     */
    private void readMaxLines() {
        int m = getMaxLines();
        if (m > 0 && m != Integer.MAX_VALUE) {
            maxLines = m;
        }
    }

    /**
     * Reused across draws and cleared before each rebuild.
     */
    private SpannableStringBuilder ellipsizedText = new SpannableStringBuilder();


    @Override
    protected void onDraw(Canvas canvas) {
        //解决部分表情截断问题
        if (getLayout() != null && getLayout().getLineCount() > maxLines) {
            CharSequence text = getText();
            //3个字符表示省略号(...)
            int ellipsisStart = getLayout().getLineVisibleEnd(maxLines - 1);
            if(text.length() > ellipsisStart) {
                ellipsizedText.clear();
                ellipsizedText.append(text.subSequence(0, ellipsisStart - 2))
                        .append("...");
                // Setting the shortened text lays the view out again, so the following draw sees
                // at most maxLines lines.
                setText(ellipsizedText);
            }
        }
        super.onDraw(canvas);
    }


    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        this.maxLines = maxlines;
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
    }

}
