/*
 * Shows a combo multiplier such as "x5" on a MagicTextView and passes the parent's animation start
 * and end hooks on to an optional listener. Both constructors create the 0.76 size span and apply
 * a number typeface when FontsManager supplies one. setMultiplier delegates to setMultiplierText,
 * which rebuilds one shared SpannableStringBuilder on each call.
 */
package com.velmerio.matchmaking.gift.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;

import com.dalrivex.baseui.manager.FontsManager;

public class GiftMultiplyView extends MagicTextView {

    /**
     * One builder is reused for every call and is cleared before each new value, so old text and
     * spans don't pile up.
     */
    private SpannableStringBuilder text = new SpannableStringBuilder();
    private HitAnimEndListener hitAnimEndListener;
    private RelativeSizeSpan multiplySpan;

    public GiftMultiplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.multiplySpan = new RelativeSizeSpan(0.76f);
        applyTypeface(context);
    }

    public GiftMultiplyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.multiplySpan = new RelativeSizeSpan(0.76f);
        applyTypeface(context);
    }

    private void applyTypeface(Context ctx) {
        Typeface custom = FontsManager.getComboAnimationNumberFont();
        // When the font manager returns null, the view keeps its default typeface.
        if (null != custom) {
            setTypeface(custom);
        }
    }

    public void setHitAnimEndListener(HitAnimEndListener hitAnimEndListener) {
        this.hitAnimEndListener = hitAnimEndListener;
    }

    public void setMultiplier(int multiplier) {
        setMultiplierText(multiplier, 83);
    }

    /**
     * 设置倍数
     *
     * @param multiplier 倍数
     * @param gravity    reserve field
     */
    public void setMultiplierText(int multiplier, int gravity) {
        // Zero or negative values show empty text; for example, 0 displays nothing rather than
        // "x0".
        if (multiplier < 1) {
            this.setText("");
        } else {
            text.clear();
            text.append("x" + multiplier);
            // The span covers index 0 only, so for 12 the text "x12" draws its "x" at 0.76 size
            // and "12" at full size.
            text.setSpan(multiplySpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            this.setText(text);
        }
    }

    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();
        // The listener is optional, and with none set the animation events are simply not
        // forwarded.
        if (null != hitAnimEndListener) {
            hitAnimEndListener.onEnd();
        }
    }

    @Override
    protected void onAnimationStart() {
        super.onAnimationStart();
        if (null != hitAnimEndListener) {
            hitAnimEndListener.onStart();
        }
    }

    public interface HitAnimEndListener {
        void onStart();
        void onEnd();
    }
}
