/*
 * Supplies a role badge for an image span from the role integer in the bean's privilege data.
 * getRole reads and caches that integer. Role 1 and role 2 each map to a bundled drawable, and 0
 * hides the span. The drawable, bitmap and visibility methods all key off that value. The badge is
 * drawn from local resources at 24 by 14 dp, so getUrl is always null.
 */
package com.velmerio.matchmaking.span.kinds;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.message.msgbean.UserOperatorPrivilegeBean;
import com.velmerio.matchmaking.span.base.base.SpanBean;
import com.velmerio.matchmaking.span.base.base.SpanImp;
import com.velmerio.matchmaking.span.base.span.LiveImageSpanTextParmas;
import com.velmerio.matchmaking.span.base.spanbean.LiveImageSpanDrawableParmas;
import com.dalrivex.env.AppEnv;
import com.dalrivex.utils.DisplayUtils;

/**
 * 角色icon
 */
public class RoleIconSetting extends SpanImp {

    private int iconHeight = DisplayUtils.dp2px(14);

    private int iconWidth = DisplayUtils.dp2px(24);


    /**
     * Cached role. Only positive values short-circuit getRole, so 0 or a negative value is read
     * again from the bean on each call.
     */
    private int role = 0;

    @Override
    public LiveImageSpanTextParmas[] getTextParams(SpanBean bean) {
        return null;
    }

    @Override
    public LiveImageSpanDrawableParmas getSizeParams(SpanBean bean) {
        LiveImageSpanDrawableParmas liveImageSpanDrawableParmas = new LiveImageSpanDrawableParmas(
                DisplayUtils.dp2px(2),
                DisplayUtils.dp2px(2),
                iconWidth, iconHeight);
        return liveImageSpanDrawableParmas;
    }

    @Override
    public Drawable getDrawable2(SpanBean bean) {
        int role = getRole(bean);
        if (role == 0) {
            return null;
        }
        if (role == 1) {
            Drawable drawable = AppEnv.getContext().getResources().getDrawable(R.drawable.common_icon_live_qunzhu);
            // Bounds are forced to the 24 by 14 dp badge size, not the drawable's intrinsic size.
            drawable.setBounds(0, 0, iconWidth, iconHeight);
            return drawable;
        } else if (role == 2) {
            Drawable drawable = AppEnv.getContext().getResources().getDrawable(R.drawable.common_icon_live_guanli);
            drawable.setBounds(0, 0, iconWidth, iconHeight);
            return drawable;
        } else {
            return null;
        }
    }

    @Override
    public String getUrl(SpanBean bean) {
        return null;
    }

    @Override
    public Bitmap getBitmap(SpanBean bean) {
        int role = getRole(bean);
        if (role == 0) {
            return null;
        }
        // Checked only after the role, so a set bitmap is still withheld when the role is 0.
        Bitmap bitmap = this.bitmap;
        if (bitmap != null) {
            return bitmap;
        }
        if (role == 1) {
            // decodeResource builds a new Bitmap on each call; nothing here keeps it for reuse.
            return BitmapFactory.decodeResource(AppEnv.getContext().getResources(), R.drawable.common_icon_live_qunzhu);
        } else if (role == 2) {
            return BitmapFactory.decodeResource(AppEnv.getContext().getResources(), R.drawable.common_icon_live_guanli);
        }
        return null;
    }

    @Override
    public boolean isHidden(SpanBean bean) {
        return getRole(bean) == 0;
    }

    @Override
    public int getSpanType() {
        return iconWidth + DisplayUtils.dp2px(4);
    }

    @Override
    public boolean shouldShow(SpanBean bean) {
        return getRole(bean) != 0;
    }

    /**
     * Returns the cached positive role. Otherwise it reads the UserOperatorPrivilegeBean under key
     * 66 and stores its role. A null bean or any other data type gives 0 and leaves the field
     * unchanged.
     */
    private int getRole(SpanBean bean) {
        if (role > 0) {
            return role;
        }
        if (bean == null) {
            return 0;
        }
        Object info = bean.getData(66);
        if (info instanceof UserOperatorPrivilegeBean) {
            UserOperatorPrivilegeBean privilegeBean = (UserOperatorPrivilegeBean) info;
            role = privilegeBean.getRoleInt();
            return role;
        }
        return 0;
    }
}
