/*
 * Factory that maps a UserType to a concrete BaseUserAPI and returns it as an IOAuthAPI.
 */
package com.dalrivex.lib.user;

import android.app.Activity;

import com.dalrivex.lib.user.api.CUCCUserAPI;
import com.dalrivex.lib.user.api.QQUserAPI;
import com.dalrivex.lib.user.api.QiHooUserAPI;
import com.dalrivex.lib.user.api.WXSessionUserAPI;
import com.dalrivex.lib.user.base.BaseUserAPI;
import com.dalrivex.lib.user.base.IOAuthAPI;

public class UserSDK {

    public enum UserType{
        QQ,
        QIHOO,
        WXSESSION,
        CMIC,
        CUCC
    }



    /**
     * CMIC has no case, so it yields null, and callers must check the result before using it. A
     * null userType throws NullPointerException at the switch.
     */
    public static IOAuthAPI createUserAPI(Activity activity, UserType userType){

        BaseUserAPI api = null;

        switch (userType){
            case QQ:
                api = new QQUserAPI(activity);
                break;
            case QIHOO:
                api = new QiHooUserAPI(activity);
                break;
            case WXSESSION:
                api = new WXSessionUserAPI(activity);
                break;
            case CUCC:
                api = new CUCCUserAPI(activity);
                break;
        }

        return api;
    }
}
