/*
 * TextSwitcher whose two TextViews are built by a factory from styling read out of XML attributes:
 * pixel text size, color, gravity, animations and whether the views get a click listener. The
 * constructor reads every attribute before initViews. This order matters because setFactory
 * creates both TextViews at once, and they copy the field values at that moment.
 */
package com.velmerio.matchmaking.switcher;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.dalrivex.baseui.R;
import com.dalrivex.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class TextViewSwitcher extends TextSwitcher {

    /**
     * 14 dp in pixels, later applied with COMPLEX_UNIT_PX.
     */
    private static final int defaultTextSize = DisplayUtils.dp2px(14);

    private int textSize = defaultTextSize;
    /**
     * The alpha is zero, so text is transparent unless the attribute sets a color.
     */
    private int textColor = 0x00FFFFFF;
    private int gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
    private int inAnimationRes = R.anim.switcher_in;
    private int outAnimationRes = R.anim.switcher_out;
    private boolean clickable = false;

    private List<String> texts = new ArrayList<String>();

    private ISwitcher$SwitcherClickListener getClickListener() {
        return null;
    }

    private boolean isClickEnabled() {
        return clickable;
    }

    public TextViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.SwitcherView);
        textSize = arr.getDimensionPixelSize(R.styleable.SwitcherView_switcherTextSize, textSize);
        textColor = arr.getColor(R.styleable.SwitcherView_switcherTextColor, 0x00FFFFFF);
        // 0 means the attribute was not given; only 1 and 2 map to other gravities below.
        int tmpGravity = arr.getInt(R.styleable.SwitcherView_switcherGravity, 0x0);
        inAnimationRes = arr.getResourceId(R.styleable.SwitcherView_switcherAnimation, inAnimationRes);
        outAnimationRes = arr.getResourceId(R.styleable.SwitcherView_switcherAnimation, outAnimationRes);
        clickable = arr.getBoolean(R.styleable.SwitcherView_switcherClickable, false);
        arr.recycle();

        // 1 centers both ways and 2 aligns right. 0 or any other value keeps the text left-aligned
        // and vertically centered.
        if (tmpGravity == 0x1) {
            gravity = Gravity.CENTER;
        } else if (tmpGravity == 0x2) {
            gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        }

        initViews(context);
    }

    private void initViews(Context context) {
        setFactory(new ViewFactory() {

            @Override
            public View makeView() {
                TextView textView = new TextView(getContext());
                textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
                // The size is already in pixels, so PX avoids scaling it a second time.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                textView.setTextColor(textColor);
                textView.setGravity(gravity);
                textView.setSingleLine(true);
                textView.setMarqueeRepeatLimit(1);
                // Marquee scrolls long text once, and on Android only while the TextView is
                // selected or focused.
                textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                // Read when each view is made, which here happens during construction.
                if (isClickEnabled()) {
                    textView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (getClickListener() != null) {
                                getClickListener();
                            }
                        }
                    });
                }
                return textView;
            }
        });

        // Loaded after the factory, using the resource ids taken from the attributes or the
        // defaults.
        setInAnimation(AnimationUtils.loadAnimation(context.getApplicationContext(), inAnimationRes));
        setOutAnimation(AnimationUtils.loadAnimation(context.getApplicationContext(), outAnimationRes));

    }

    private boolean attached = false;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

}
