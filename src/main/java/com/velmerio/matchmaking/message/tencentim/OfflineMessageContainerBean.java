/*
 * Holder whose one public field wraps an OfflineMessageBean.
 */
package com.velmerio.matchmaking.message.tencentim;

public class OfflineMessageContainerBean {
    public OfflineMessageBean entity;
}
