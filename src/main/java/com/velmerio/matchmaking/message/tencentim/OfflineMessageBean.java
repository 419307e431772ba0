/*
 * A plain holder with two public mutable fields and no behaviour; whatever fills it sets the
 * fields directly.
 */
package com.velmerio.matchmaking.message.tencentim;

/**
 * Who sent an offline-pushed message: the sender's uid and nickname, carried as JSON in the push
 * extension (OfflineMessageContainerBean.entity).
 */
public class OfflineMessageBean {
    public String sender;
    public String nickname;
}
