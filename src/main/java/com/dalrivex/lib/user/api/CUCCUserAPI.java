/*
 * Login API for CUCC whose isSupported always returns false; all other behaviour comes from
 * BaseUserAPI.
 */
package com.dalrivex.lib.user.api;

import android.app.Activity;

import com.dalrivex.lib.user.base.BaseUserAPI;

public class CUCCUserAPI extends BaseUserAPI {

    public CUCCUserAPI(Activity activity) {
        super(activity);
    }

    @Override
    public boolean isSupported() {
        return false;
    }
}
