/*
 * Stand-in for com.tencent.qcloud.core.auth.SessionQCloudCredentials (the COS SDK's temporary
 * STS credentials; not served). See com.tencent.cos.xml.ktx.COSObject for the upload that
 * checks them.
 */
package com.tencent.qcloud.core.auth;

public class SessionQCloudCredentials {
    private final String secretId;
    private final String secretKey;
    private final String token;
    private final long expiredTime;

    public SessionQCloudCredentials(String secretId, String secretKey, String token, long expiredTime) {
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.token = token;
        this.expiredTime = expiredTime;
    }

    /** Usable when the id, key and token are there and the expiry (in seconds) is still ahead. */
    public boolean isValid() {
        return secretId != null && !secretId.isEmpty() && secretKey != null && !secretKey.isEmpty()
                && token != null && !token.isEmpty() && expiredTime > System.currentTimeMillis() / 1000;
    }
}
