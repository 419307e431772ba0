/*
 * Builds the span wrapper for a user's chat or public-screen line from a privilege bean. Four
 * numbered groups of icon settings are added, then applied to a SpanBean that carries the bean. A
 * null bean yields null instead of a wrapper.
 */
package com.velmerio.matchmaking.span;

import com.velmerio.matchmaking.message.msgbean.UserOperatorPrivilegeBean;
import com.velmerio.matchmaking.span.base.base.SpanBean;
import com.velmerio.matchmaking.span.base.wrapper.SpanArrayWrapper;
import com.velmerio.matchmaking.span.kinds.CoupleIconSetting;
import com.velmerio.matchmaking.span.kinds.GuardIconSetting;
import com.velmerio.matchmaking.span.kinds.LevelIconSetting;
import com.velmerio.matchmaking.span.kinds.NobleIconSetting;
import com.velmerio.matchmaking.span.kinds.RoleIconSetting;

public class LiveSpanArrayWrapperBuilder {

    /**
     * 构建聊天信息河公屏信息接口
     *
     * @param bean 入参
     * @return SpanArrayWrapper
     */
    public static SpanArrayWrapper buildSpanArrayWrapper(UserOperatorPrivilegeBean bean) {
        if (bean == null){
            return null;
        }
        SpanArrayWrapper spanArrayWrapper = new SpanArrayWrapper("danmu-normal");
        //1 角色 2 贵族 3 等级 4 情侣、守护
        spanArrayWrapper.addSpans(1, new RoleIconSetting());
        spanArrayWrapper.addSpans(2, new NobleIconSetting());
        spanArrayWrapper.addSpans(3, new LevelIconSetting());
        // Group 4 receives two settings, couple and guard, in that order.
        spanArrayWrapper.addSpans(4, new CoupleIconSetting(),new GuardIconSetting());
        SpanBean spanBean = new SpanBean();
        // The bean goes in under id 66; it is never null here, which matters because setData would
        // silently skip a null value.
        spanBean.setData(66, bean);
        spanArrayWrapper.applySpans(spanBean);

        return spanArrayWrapper;
    }

}
