/*
 * Stand-in for com.facebook.animated.giflite.GifDecoder (Fresco's animated-gif-lite, not served).
 * A small working replacement: decodes a GIF's first frame into a still bitmap Fresco can show;
 * the animation itself is not played.
 */
package com.facebook.animated.giflite;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.image.QualityInfo;

import java.io.InputStream;

public class GifDecoder {
    public CloseableImage decode(EncodedImage encodedImage, int length, QualityInfo qualityInfo,
                                 ImageDecodeOptions options) {
        InputStream in = encodedImage.getInputStream();
        if (in == null) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        if (bitmap == null) {
            return null;
        }
        return new CloseableStaticBitmap(bitmap, Bitmap::recycle, qualityInfo, 0);
    }
}
