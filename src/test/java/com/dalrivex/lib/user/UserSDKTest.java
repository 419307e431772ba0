/*
 * Checks that a QQ sign-in object from UserSDK.createUserAPI stays silent after release() and that
 * authorize() gives exactly one refusal to the listener. A ShareConfig with a QQ app id is
 * installed before the API is built. The main looper is drained after each call, so any result
 * posted to the main thread reaches the list before the asserts run.
 */
package com.dalrivex.lib.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalrivex.lib.share.ShareConfig;
import com.dalrivex.lib.share.ShareSdk;
import com.dalrivex.lib.share.base.ShareResult;
import com.dalrivex.lib.user.base.IOAuthAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** A third-party sign-in starts on authorize(), not on release(), and its refusal reaches the listener. */
@RunWith(RobolectricTestRunner.class)
public class UserSDKTest {

    @Test
    @SuppressWarnings("unchecked")
    public void signInStartsOnAuthorizeAndItsRefusalArrives() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareConfig config = new ShareConfig();
        config.qqAppId = "qq-app";
        ShareSdk.setConfig(config);

        List<ShareResult> results = new ArrayList<>();
        IOAuthAPI<ShareResult> api = UserSDK.createUserAPI(activity, UserSDK.UserType.QQ);
        api.setOauthListener(results::add);

        // The host is done with the provider: no sign-in starts, nothing is answered.
        api.release();
        // idleMainLooper runs everything already posted to the main thread, so an empty list here
        // means no answer was queued at all, not merely delayed.
        ShadowLooper.idleMainLooper();
        assertTrue(results.isEmpty());

        // QQ isn't on this machine, so the sign-in it starts is refused.
        api.authorize();
        ShadowLooper.idleMainLooper();
        assertEquals(1, results.size());
        // Code -2 with this message is the refusal the listener receives when QQ is absent.
        assertEquals(-2, results.get(0).resultCode);
        assertEquals("QQ is not installed", results.get(0).resultMsg);
    }
}
