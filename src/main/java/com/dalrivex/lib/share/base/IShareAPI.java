/*
 * Contract for one share platform: set a listener, check availability, share or oauth, and receive
 * the Activity's result and new-intent callbacks.
 */
package com.dalrivex.lib.share.base;

import android.content.Intent;

public interface IShareAPI {


    void setCallBackListener(ShareCallBackListener callBackListener);



    boolean isAvailable();

    void share(ShareParam param);

    void oauth(OauthParam param);


    void onActivityResult(int requestCode,int resultCode,Intent data);


    void onNewIntent(Intent intent);

}
