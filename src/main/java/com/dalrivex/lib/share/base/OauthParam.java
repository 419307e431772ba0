/*
 * Carries the scope and redirect URI for an oauth request. It can cross process or Intent
 * boundaries either as a Parcel or through Java serialization.
 */
package com.dalrivex.lib.share.base;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class OauthParam implements Parcelable, Serializable {

    private String scope;
    private String redirectUri;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes scope before redirectUri, and readFromParcel reads them in the same order, so the two
     * methods must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(scope);
        dest.writeString(redirectUri);
    }

    /**
     * The Android framework uses this to rebuild instances from a Parcel; Parcelable requires the
     * field to be named CREATOR.
     */
    public static Creator<OauthParam> CREATOR=new Creator<OauthParam>() {
        @Override
        public OauthParam createFromParcel(Parcel source) {
            return new OauthParam(source);
        }

        @Override
        public OauthParam[] newArray(int size) {
            return new OauthParam[size];
        }
    };

    private void readFromParcel(Parcel source) {

        scope=source.readString();
        redirectUri=source.readString();

    }

    public OauthParam() {

    }

    public OauthParam(Parcel source) {

        readFromParcel(source);

    }

    public String getRedirectUri() {
        return redirectUri;
    }

    public String getScope() {
        return scope;
    }

    public void setRedirectUri(String redirectUri) {
        this.redirectUri=redirectUri;
    }

    public void setScope(String scope) {
        this.scope=scope;
    }
}
