/*
 * Builds a GET request for the user-info endpoint with the access token as a query parameter, and
 * maps the JSON reply onto an OauthInfo. The "id" field becomes unionId, "name" becomes nickname,
 * and "avatar" becomes avatarUrl.
 */
package com.dalrivex.lib.user.request;

import android.net.Uri;

import com.zenredex.lib.net.request.HttpRequest;
import com.dalrivex.lib.share.base.OauthInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * title: 用户中心获取用户信息接口
 * https://openapi.360.cn/user/me.json
 */
public class QiHooMeRequest extends HttpRequest {

    /**
     * 访问令牌
     */
    private String accessToken;

    /**
     * 用户信息接口请求
     *
     * @param accessToken 访问令牌
     */
    public QiHooMeRequest(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * 用户信息接口uri
     *
     * @return 带访问令牌的uri
     */
    @Override
    public Uri.Builder getUriBuilder() {
        Uri.Builder buildr = new Uri.Builder();
        buildr.scheme("https");
        buildr.authority("openapi.360.cn");
        buildr.path("user/me.json");
        // Uri.Builder encodes the token value, so for token "a b" the query becomes
        // access_token=a%20b.
        buildr.appendQueryParameter("access_token", accessToken);
        return buildr;
    }

    /**
     * 解析响应信息
     *
     * @param rsp 响应内容
     * @return 用户基本信息
     * @throws JSONException
     */
    @Override
    public OauthInfo parseResponse(String rsp) throws JSONException {
        // A body that is not a JSON object throws JSONException to the caller rather than
        // returning an empty info.
        JSONObject json = new JSONObject(rsp);
        OauthInfo info = new OauthInfo();
        // optString gives an empty string rather than null for a missing key, so {"id":"7"} yields
        // unionId "7" with an empty nickname and an empty avatarUrl.
        info.unionId = json.optString("id");
        info.nickname = json.optString("name");
        info.avatarUrl = json.optString("avatar");
        return info;
    }

}
