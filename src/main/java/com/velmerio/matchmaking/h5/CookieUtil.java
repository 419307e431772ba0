/*
 * Writes login cookies into the shared WebView CookieManager before a page loads. It always sets
 * them for .site.example, adds a token for other recognised app hosts, and then flushes them to
 * storage.
 */
package com.velmerio.matchmaking.h5;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.dalrivex.utils.UserUtils;

public class CookieUtil {

    public static void syncCookie(final String url, String domain2) {
        // An empty url returns before any cookie is written.
        if(TextUtils.isEmpty(url)){
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // userId is set only when a uid exists, but the token cookie is written unconditionally.
        if (!TextUtils.isEmpty(UserUtils.getUid())) {
            cookieManager.setCookie(".site.example/", "userId=" + UserUtils.getUid() + "; Domain=.site.example");
        }
        cookieManager.setCookie(".site.example/", "token=" + UserUtils.getToken() + "; Domain=.site.example");
        // The contains check runs on the whole URL string. Hosts outside .site.example that
        // isAppHost accepts get an extra token cookie.
        if(!url.contains(".site.example") && isAppHost(url)){
            if(!TextUtils.isEmpty(domain2)){
                // A supplied domain2 scopes the cookie to that domain; otherwise it is scoped to
                // the url itself.
                cookieManager.setCookie(domain2+"/","token=" + UserUtils.getToken()+"; Domain=" + domain2);
            }else{
                cookieManager.setCookie(url, "token=" + UserUtils.getToken());
            }
        }
        cookieManager.flush();
    }

    private static boolean isAppHost(String url) {
        // The app's own pages are also served from app.example (HttpConstants) and matchapp.example.
        String host = Uri.parse(url).getHost();
        // The suffix match ignores case, so "m.APP.example" passes. A bare "app.example" fails
        // because only site.example is matched exactly.
        return host != null && (host.equalsIgnoreCase("site.example") || host.toLowerCase().endsWith(".site.example")
                || host.toLowerCase().endsWith(".app.example") || host.toLowerCase().endsWith(".matchapp.example"));
    }
}
