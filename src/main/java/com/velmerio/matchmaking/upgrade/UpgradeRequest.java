/*
 * Describes the version check call: an https request to the API host's app version path, with bit
 * set to "64" when AppEnv.nativeLibMissing is true and "32" otherwise, parsing the JSON body into
 * UpgradeInfoBean.
 */
package com.velmerio.matchmaking.upgrade;

import android.net.Uri;

import com.dalrivex.constants.HttpConstants;
import com.dalrivex.env.AppEnv;
import com.dalrivex.request.CommonHttpRequest;
import com.dalrivex.utils.JSONUtils;

import org.json.JSONException;

public class UpgradeRequest extends CommonHttpRequest {

    @Override
    public Uri.Builder getUriBuilder() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https");
        builder.authority(HttpConstants.apiHost);
        builder.path("/v1/config/app_version");
        // 明确指定获取版本的 bit 属性
        builder.appendQueryParameter("bit", AppEnv.nativeLibMissing?"64":"32");
        return builder;
    }

    @Override
    public UpgradeInfoBean parseResponse(String json) throws JSONException {
        return JSONUtils.parseJson(UpgradeInfoBean.class, json);
    }

}
