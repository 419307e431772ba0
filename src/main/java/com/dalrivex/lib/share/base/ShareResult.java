/*
 * Outcome passed to ShareCallBackListener: a numeric code, a message, and oauthInfo, which both
 * constructors leave null.
 */
package com.dalrivex.lib.share.base;

import java.io.Serializable;

public class ShareResult implements Serializable {

    public int resultCode;

    public String resultMsg;

    public OauthInfo oauthInfo;

    public ShareResult(int resultCode, String resultMsg) {
        this.resultCode=resultCode;
        this.resultMsg=resultMsg;
    }

    @Override
    public String toString() {
        return "class ShareResult [resultCode:"+this.resultCode+";resultMsg:"+this.resultMsg+"]";
    }

    /**
     * Picks a default message from the code: 0 gives "成功", -1 gives "取消", and any other code, such
     * as 100000, gives "失败".
     */
    public ShareResult(int resultCode) {
        super();
        this.resultCode=resultCode;
        switch (resultCode) {
            case 0:
                this.resultMsg="成功";
                break;
            case -1:
                this.resultMsg="取消";
                break;
            default:
                this.resultMsg="失败";
                break;
        }
    }
}
