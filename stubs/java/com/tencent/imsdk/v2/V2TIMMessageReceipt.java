/* Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2); see V2TIMManager. */
package com.tencent.imsdk.v2;

/** Tells a sender that userID has read their messages up to timestamp. */
public class V2TIMMessageReceipt {
    private final String userID;
    private final long timestamp;

    V2TIMMessageReceipt(String userID, long timestamp) {
        this.userID = userID;
        this.timestamp = timestamp;
    }
}
