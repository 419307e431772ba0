/*
 * Plain serializable holder for login data carried in ShareResult.oauthInfo; every field is a
 * String, including expiresIn.
 */
package com.dalrivex.lib.share.base;

import java.io.Serializable;

public class OauthInfo implements Serializable {
    public String accessToken;
    public String refreshToken;
    public String openId;
    public String unionId;
    public String expiresIn;
    public String nickname;
    public String avatarUrl;
}
