package com.velmerio.matchmaking.h5;

import android.text.TextUtils;
import android.webkit.CookieManager;

import com.dalrivex.utils.UserUtils;

public class CookieUtil {

    public static void syncCookie(final String url, String domain2) {
        if(TextUtils.isEmpty(url)){
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (!TextUtils.isEmpty(UserUtils.getUid())) {
            cookieManager.setCookie(".site.example/", "userId=" + UserUtils.getUid() + "; Domain=.site.example");
        }
        cookieManager.setCookie(".site.example/", "token=" + UserUtils.getToken() + "; Domain=.site.example");
        if(!url.contains(".site.example")){
            if(!TextUtils.isEmpty(domain2)){
                cookieManager.setCookie(domain2+"/","token=" + UserUtils.getToken()+"; Domain=" + domain2);
            }else{
                cookieManager.setCookie(url, "token=" + UserUtils.getToken());
            }
        }
        cookieManager.flush();
    }
}
