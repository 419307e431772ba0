/*
 * Span kind that shows the couple nameplate as an image. find pulls the NamePlateBean out of the
 * SpanBean's key-66 data once and caches it. Visibility, the URL, the cached bitmap and the width
 * all read that plate. The width follows the image's aspect ratio at a fixed 14dp height and falls
 * back to 55dp; getSpanType adds 4dp of spacing to it.
 */
package com.velmerio.matchmaking.span.kinds;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.message.msgbean.UserOperatorPrivilegeBean;
import com.velmerio.matchmaking.span.base.base.SpanBean;
import com.velmerio.matchmaking.span.base.base.SpanImp;
import com.velmerio.matchmaking.span.base.span.LiveImageSpanTextParmas;
import com.velmerio.matchmaking.span.base.spanbean.LiveImageSpanDrawableParmas;
import com.velmerio.matchmaking.user.model.NamePlateBean;
import com.dalrivex.env.AppEnv;
import com.dalrivex.imageloader.LiveSpanBitmapCache;
import com.dalrivex.utils.DisplayUtils;

public class CoupleIconSetting extends SpanImp {

    private NamePlateBean nameplate = null;
    private int iconSize = 14;
    private int width = DisplayUtils.dp2px(55);

    public CoupleIconSetting() {
        super();
        iconSize = DisplayUtils.dp2px(iconSize);
    }

    private NamePlateBean find(SpanBean spanBean) {
        // Once a plate is cached, later SpanBean arguments, null included, are ignored; a missing
        // or wrongly typed entry leaves the cache empty, so the lookup runs again on the next
        // call.
        if (nameplate != null) {
            return nameplate;
        }
        if (spanBean == null)
            return null;

        // 66: UserOperatorPrivilegeBean 数据的key
        Object object = spanBean.getData(66);
        if (object instanceof UserOperatorPrivilegeBean) {
            nameplate = ((UserOperatorPrivilegeBean) object).getNameplate();
            return nameplate;
        }
        return null;
    }


    /**
     * Passes the inherited bean to find, which matters only before a plate is cached. Example at
     * density 2: iconSize is 28px, and a 120x40 image gives 28 * 120 / 40 = 84px; a zero or
     * negative dimension keeps the 55dp default.
     */
    private int realWidth(){
        int we = width;
        NamePlateBean plateBean = find(bean);
        if (plateBean != null) {
            int width = plateBean.getUrlWidth();
            int height = plateBean.getUrlHeight();
            if (width > 0 && height > 0) {
                we = (int) (iconSize * 1.0f * width / height);
            }
        }
        return we;
    }


    @Override
    public LiveImageSpanTextParmas[] getTextParams(SpanBean text) {
        return null;
    }

    @Override
    public Drawable getDrawable2(SpanBean text) {
        Drawable drawable = AppEnv.getContext().getResources().getDrawable(R.drawable.span_kind_cp);
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // Bounds use the intrinsic size; the -1 returned for no intrinsic size is clamped to 0.
        drawable.setBounds(0, 0, width <= 0 ? 0 : width, height <= 0 ? 0 : height);
        return drawable;
    }

    @Override
    public Bitmap getBitmap(SpanBean spanBean) {
        NamePlateBean plateBean = find(spanBean);
        // With no plate URI there is nothing to show; otherwise the inherited bitmap comes first,
        // then the shared cache keyed by the URI, and the result is null when neither holds one.
        if (plateBean == null || TextUtils.isEmpty(plateBean.getUri())) {
            return null;
        }
        if (bitmap != null)
            return bitmap;
        Bitmap cached = LiveSpanBitmapCache.get(plateBean.getUri());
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
        NamePlateBean nameplate = find(text);
        if (nameplate == null)
          return false;
        // Shown only when the plate passes isValidStable, while isHidden checks only that a plate
        // exists.
        return nameplate.isValidStable();
    }

    @Override
    public LiveImageSpanDrawableParmas getSizeParams(SpanBean text) {
        return new LiveImageSpanDrawableParmas(DisplayUtils.dp2px(2), DisplayUtils.dp2px(2), realWidth() , iconSize);
    }

    @Override
    public int getSpanType() {
        return realWidth() +  DisplayUtils.dp2px(4);
    }

    @Override
    public String getUrl(SpanBean spanBean) {
        NamePlateBean nameplate = find(spanBean);
        if (nameplate == null)
            return null;
        return nameplate.getUri();
    }
}
