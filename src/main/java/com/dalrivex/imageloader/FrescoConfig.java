package com.dalrivex.imageloader;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

/**
 * Fresco's pipeline for the app: downsampled decoding, and Fresco's native code off (images
 * decode through the platform, which also works where the native libraries can't load).
 */
public class FrescoConfig {
    public static ImagePipelineConfig getImagePipelineConfig(Context context) {
        return ImagePipelineConfig.newBuilder(context)
                .setDownsampleEnabled(true)
                .experiment().setNativeCodeDisabled(true)
                .build();
    }
}
