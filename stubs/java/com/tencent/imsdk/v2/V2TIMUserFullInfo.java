/* Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2); see V2TIMManager. */
package com.tencent.imsdk.v2;

import java.util.HashMap;

/** A user's profile; in-process users have only their id (no profile is ever set). */
public class V2TIMUserFullInfo {
    private final String userID;
    private final HashMap<String, byte[]> customInfo = new HashMap<>();

    V2TIMUserFullInfo(String userID) {
        this.userID = userID;
    }

    public String getUserID() {
        return userID;
    }

    public HashMap<String, byte[]> getCustomInfo() {
        return customInfo;
    }
}
