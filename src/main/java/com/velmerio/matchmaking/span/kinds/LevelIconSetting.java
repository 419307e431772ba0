/*
 * Span kind for the user level badge: an image from a URL at a fixed 28x14dp size with the level
 * number as a label. find takes the LevelPlateBean from the SpanBean's key-66 data and, when it is
 * valid, caches its URI and level. The URI drives visibility, getUrl and the bitmap cache lookup,
 * and the level drives the label text and size. getSpanType reserves the width plus 2dp.
 */
package com.velmerio.matchmaking.span.kinds;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.message.msgbean.UserOperatorPrivilegeBean;
import com.velmerio.matchmaking.span.base.base.SpanBean;
import com.velmerio.matchmaking.span.base.base.SpanImp;
import com.velmerio.matchmaking.span.base.span.LiveImageSpanTextParmas;
import com.velmerio.matchmaking.span.base.spanbean.LiveImageSpanDrawableParmas;
import com.velmerio.matchmaking.user.model.LevelPlateBean;
import com.dalrivex.baseui.manager.FontsManager;
import com.dalrivex.env.AppEnv;
import com.dalrivex.imageloader.LiveSpanBitmapCache;
import com.dalrivex.utils.DisplayUtils;

public class LevelIconSetting extends SpanImp {

    private String uri = null;
    /**
     * Stays 1 until find caches a valid plate; getTextParams reads it without calling find.
     */
    private int level = 1;
    private int  height = 14;
    private int width = 28;
    private int textSize = DisplayUtils.dp2px(17.0f);
    private int doubleDigitTextSize = DisplayUtils.dp2px(15.0f);
    public LevelIconSetting() {
        super();
        height = DisplayUtils.dp2px(height);
        width = DisplayUtils.dp2px(width);
    }

    private String find(SpanBean spanBean) {
        // A missing or invalid level plate leaves uri null and uncached, so every call looks
        // again; once a URI is cached, the arguments are ignored.
        if (uri != null)
            return uri;
        if (spanBean == null)
            return null;
        // 66: UserOperatorPrivilegeBean 数据的key
        Object object = spanBean.getData(66);
        if (object instanceof UserOperatorPrivilegeBean) {
            LevelPlateBean level = ((UserOperatorPrivilegeBean) object).getUserLevelBean();
            if (level != null) {
                if (level.isValid()) {
                    uri = level.getUri();
                    this.level = level.getLv();
                }
            }
            return uri;
        }
        return null;
    }


    @Override
    public LiveImageSpanTextParmas[] getTextParams(SpanBean text) {
        if (text == null)
           return null;
        int textSize = this.textSize;
        // Levels of 10 or more use the 15dp value instead of 17dp.
        if (level > 9){
            textSize = doubleDigitTextSize;
        }
        LiveImageSpanTextParmas[] textParmases = new LiveImageSpanTextParmas[1];
        // Arguments are text, color, size, bold, startX, typeface. The label is therefore 10dp and
        // not bold, and the chosen 17dp or 15dp pixel value becomes startX.
        textParmases[0] = new LiveImageSpanTextParmas(level+"" ,Color.WHITE, 10 ,  false , textSize , FontsManager.getAlternateBoldFont());
        return textParmases;
    }

    @Override
    public Drawable getDrawable2(SpanBean text) {
        Drawable drawable = AppEnv.getContext().getResources().getDrawable(R.drawable.span_kind_level);
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // Bounds use the intrinsic size, with negative values clamped to 0.
        drawable.setBounds(0, 0, width <= 0 ? 0 : width, height <= 0 ? 0 : height);
        return drawable;
    }

    @Override
    public Bitmap getBitmap(SpanBean spanBean) {
        // The inherited bitmap comes first, then the shared cache keyed by the URI; the result is
        // null when no valid plate was found or nothing is cached.
        if (bitmap != null)
            return bitmap;
        String usl = find(spanBean);
        if (usl == null)
            return null;

        Bitmap cached = LiveSpanBitmapCache.get(usl);
        if (cached != null)
            return cached;
        return null;
    }

    @Override
    public boolean isHidden(SpanBean text) {
        return find(text) == null;
    }

    @Override
    public boolean shouldShow(SpanBean text) {
        // Shown exactly when find yields a URI.
        return !isHidden(text);
    }

    @Override
    public LiveImageSpanDrawableParmas getSizeParams(SpanBean text) {
        // Uses the fixed pixel width and height; this kind returns null for both the fallback size
        // and the fallback URL.
        return new LiveImageSpanDrawableParmas(DisplayUtils.dp2px(0), DisplayUtils.dp2px(2), width, height);
    }

    @Override
    public LiveImageSpanDrawableParmas getFallbackSizeParams(SpanBean bean) {
        return null;
    }

    @Override
    public String getFallbackUrl(SpanBean text) {
        return null;
    }

    @Override
    public int getSpanType() {
        // Adds 2dp of spacing, where both nameplate kinds add 4dp.
        return width + DisplayUtils.dp2px(2);
    }
    @Override
    public String getUrl(SpanBean spanBean) {
        return find(spanBean);
    }

    /**
     * Draws nothing extra.
     */
    @Override
    public void drawCustom(Canvas canvas, Paint paint) {
    }
}
