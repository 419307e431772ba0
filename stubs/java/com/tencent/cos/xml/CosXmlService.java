/*
 * Stand-in for com.tencent.cos.xml.CosXmlService (Tencent COS SDK, not served): the service a
 * bucket uploads through. Here it keeps the app's context, the region and the credential
 * provider; objects are stored under <files dir>/cos (see com.tencent.cos.xml.ktx.COSObject).
 */
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.qcloud.core.auth.SessionQCloudCredentials;

import java.io.File;
import java.util.concurrent.Callable;

public class CosXmlService {
    private final Context context;
    private final String region;
    private final Callable<SessionQCloudCredentials> credentialProvider;

    public CosXmlService(Context context, String region, Callable<SessionQCloudCredentials> credentialProvider) {
        this.context = context;
        this.region = region;
        this.credentialProvider = credentialProvider;
    }

    public Context getContext() {
        return context;
    }


    /** Fresh credentials from the provider, or null when it has none. */
    public SessionQCloudCredentials credentials() {
        try {
            return credentialProvider == null ? null : credentialProvider.call();
        } catch (Exception e) {
            return null;
        }
    }

    /** Where a bucket's objects are kept. */
    public File bucketDir(String bucket) {
        // Uploads end up as local files here, while the COS SDK sends them to the bucket in the
        // configured region.
        return new File(new File(context.getFilesDir(), "cos"), bucket);
    }
}
