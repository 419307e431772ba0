package com.dalrivex.lib.user.base;

import android.content.Intent;

/**
 * Login-provider contract; the host forwards Activity results and new intents so each provider can
 * pick up its own callback.
 */
public interface IOAuthAPI<T> {

    void setOauthListener(OauthListener<T> listener);

    boolean isSupported();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    /**
     * Starts the sign-in; its result comes to the OauthListener.
     */
    void authorize();

    /**
     * Called when the host is done with the provider; after this no result should be delivered.
     */
    void release();

    interface OauthListener<K> {

        void onResult(K result);
    }

}
