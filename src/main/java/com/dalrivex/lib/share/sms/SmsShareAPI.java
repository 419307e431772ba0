/*
 * Shares plain text by SMS: share starts a view intent of the SMS/MMS type from the held activity,
 * with the text as sms_body. oauth does nothing, and no result is posted either way.
 */
package com.dalrivex.lib.share.sms;

import android.content.Intent;

import com.dalrivex.lib.share.base.BaseShareAPI;
import com.dalrivex.lib.share.base.OauthParam;
import com.dalrivex.lib.share.base.ShareParam;

/**
 * 短信分享
 */
public class SmsShareAPI extends BaseShareAPI {

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void share(ShareParam shareParam) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.putExtra("sms_body", shareParam.getText());
        intent.setType("vnd.android-dir/mms-sms");
        activityRef.get().startActivity(intent);

    }

    @Override
    public void oauth(OauthParam oauthParam) {

    }
}
