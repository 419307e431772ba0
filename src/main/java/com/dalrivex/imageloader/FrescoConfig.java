/*
 * Builds a fresh image pipeline configuration from the given context on every call, with three
 * settings chained on one builder.
 */
package com.dalrivex.imageloader;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

/**
 * Fresco's pipeline for the app: downsampled decoding, and Fresco's native code off (images
 * decode through the platform and are buffered in Java memory, which also works where the native
 * libraries can't load).
 */
public class FrescoConfig {
    public static ImagePipelineConfig getImagePipelineConfig(Context context) {
        // experiment() switches to the experimental options, and setNativeCodeDisabled returns the
        // main builder, so build() completes the same config.
        return ImagePipelineConfig.newBuilder(context)
                .setDownsampleEnabled(true)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true)
                .build();
    }
}
