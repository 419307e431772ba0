/*
 * Single-method callback that receives a ShareResult; ShareSdk.postResult calls it on the main
 * thread.
 */
package com.dalrivex.lib.share.base;

public interface ShareCallBackListener {

    void onResult(ShareResult result);

}
