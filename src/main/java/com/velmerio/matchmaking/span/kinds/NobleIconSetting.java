/*
 * Supplies a noble icon for an image span, keyed on a URL taken from the span bean's privilege
 * data. getthisNobleUrl finds that URL and caches it, and the other bean-based methods build on
 * it. isHidden and shouldShow test whether it exists, getUrl hands it out, and getBitmap looks it
 * up in the bitmap cache. getDrawable2 returns a local placeholder drawable while a URL exists.
 * The URL is kept in an instance field, so one instance keeps the first non-empty URL it finds.
 */
package com.velmerio.matchmaking.span.kinds;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.message.msgbean.UserOperatorPrivilegeBean;
import com.velmerio.matchmaking.span.base.base.SpanBean;
import com.velmerio.matchmaking.span.base.base.SpanImp;
import com.velmerio.matchmaking.span.base.span.LiveImageSpanTextParmas;
import com.velmerio.matchmaking.span.base.spanbean.LiveImageSpanDrawableParmas;
import com.dalrivex.env.AppEnv;
import com.dalrivex.imageloader.LiveSpanBitmapCache;
import com.dalrivex.utils.DisplayUtils;

/**
 * 勋章icon
 */

public class NobleIconSetting extends SpanImp {

    public NobleIconSetting() {
    }

    /**
     * Null until a non-empty URL is found; after that it is returned for any bean, null included.
     */
    private String nobleUrl = null;


    /**
     * 16 dp converted to pixels, used as both width and height of a square icon.
     */
    private int iconSize = DisplayUtils.dp2px(16);


    @Override
    public LiveImageSpanTextParmas[] getTextParams(SpanBean bean) {
        return null;
    }

    @Override
    public LiveImageSpanDrawableParmas getSizeParams(SpanBean bean) {
        LiveImageSpanDrawableParmas liveImageSpanDrawableParmas = new LiveImageSpanDrawableParmas(DisplayUtils.dp2px(0), DisplayUtils.dp2px(2), iconSize, iconSize);
        return liveImageSpanDrawableParmas;
    }

    @Override
    public LiveImageSpanDrawableParmas getFallbackSizeParams(SpanBean bean) {
        return null;
    }

    @Override
    public Drawable getDrawable2(SpanBean bean) {
        String nobleUrl = getthisNobleUrl(bean);
        if (TextUtils.isEmpty(nobleUrl)) {
            return null;
        }
        // The placeholder is the same whatever the URL is; the URL only decides whether one is
        // returned.
        Drawable drawable = AppEnv.getContext().getResources().getDrawable(R.drawable.livespan_noble_default_back);
        int iconWidth = drawable.getIntrinsicWidth();
        int iconHeidth = drawable.getIntrinsicHeight();
        // getIntrinsicWidth and getIntrinsicHeight return -1 for drawables without a size, so each
        // side is clamped to 0 to keep the bounds valid.
        drawable.setBounds(0, 0, iconWidth > 0 ? iconWidth : 0, iconHeidth > 0 ? iconHeidth : 0);
        return drawable;
    }

    @Override
    public Bitmap getBitmap(SpanBean bean) {
        // A bitmap already set on the inherited field wins over the cache lookup.
        Bitmap bitmap = this.bitmap;
        if (bitmap != null) {
            return bitmap;
        }
        String nobleUrl = getthisNobleUrl(bean);
        // A null check is enough here because getthisNobleUrl never returns an empty string, only
        // null or a non-empty URL.
        if (nobleUrl == null) {
            return null;
        }
        // A cache miss gives null, so the span has no bitmap until the cache holds one for this
        // URL.
        Bitmap good = LiveSpanBitmapCache.get(nobleUrl);
        if (good != null) {
            return good;
        }
        return null;
    }

    @Override
    public String getUrl(SpanBean bean) {
        String nobleUrl = getthisNobleUrl(bean);
        return nobleUrl;
    }

    @Override
    public String getFallbackUrl(SpanBean bean) {
        return null;
    }

    @Override
    public boolean isHidden(SpanBean bean) {
        return getthisNobleUrl(bean) == null;
    }

    @Override
    public int getSpanType() {
        return iconSize + DisplayUtils.dp2px(2);
    }

    @Override
    public boolean shouldShow(SpanBean bean) {
        return isHidden(bean) == false;
    }

    @Override
    public void drawCustom(Canvas canvas, Paint paint) {

    }


    /**
     * Checks the cached field first, then the UserOperatorPrivilegeBean stored under key 66 of the
     * bean. An empty URL is not cached, so the call returns null and a later call tries again. A
     * null bean or any other data type also gives null.
     */
    private String getthisNobleUrl(SpanBean bean) {
        if (nobleUrl != null) {
            return nobleUrl;
        }
        if (bean == null) {
            return null;
        }
        Object info = bean.getData(66);
        if (info instanceof UserOperatorPrivilegeBean) {
            UserOperatorPrivilegeBean privilegeBean = (UserOperatorPrivilegeBean) info;
            String newUrl = privilegeBean.getNobleUrl();
            if (!TextUtils.isEmpty(newUrl)) {
                nobleUrl = newUrl;
            }
            return nobleUrl;
        }
        return null;
    }

}
