/*
 * Decodes Fresco images, sending GIFs to a GifDecoder and everything else to Fresco's built-in
 * default decoder. When an image has no known format, the format is detected from the stream and
 * stored on the image. The built-in decoder is not public, so it is found by reflection on the
 * pipeline factory and cached for later calls.
 */
package com.dalrivex.imageloader;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.facebook.animated.giflite.GifDecoder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imageformat.DefaultImageFormats;
import com.facebook.imageformat.ImageFormat;
import com.facebook.imageformat.ImageFormatChecker;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.decoder.DefaultImageDecoder;
import com.facebook.imagepipeline.decoder.ImageDecoder;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.image.QualityInfo;

import java.lang.reflect.Field;

public class CompatibleGifImageDecoder implements ImageDecoder {
    private GifDecoder gifDecoder;
    private ImageDecoder defaultDecoder;//默认解码器 Fresco自带
    @Override
    public CloseableImage decode(@NonNull EncodedImage encodedImage, int i, @NonNull QualityInfo qualityInfo, @NonNull ImageDecodeOptions imageDecodeOptions) {
        ImageFormat imageFormat = encodedImage.getImageFormat();
        if (imageFormat == null || imageFormat == ImageFormat.UNKNOWN) {
            //格式检查
            imageFormat = ImageFormatChecker.getImageFormat_WrapIOException(encodedImage.getInputStream());
            //检查出格式后重新设置下 这样避免下次检查
            encodedImage.setImageFormat(imageFormat);
        }
        //获取图片格式名称
        String formatName = imageFormat.getName();
        // Formats are matched by name, so any format object with the GIF name takes this path.
        if (TextUtils.equals(DefaultImageFormats.GIF.getName(), formatName)) {
            //GIF动图解码
            if (gifDecoder == null) {
                gifDecoder = new GifDecoder();
            }
            return gifDecoder.decode(encodedImage, i, qualityInfo, imageDecodeOptions);
        } else {
            // Cached after the first successful reflective lookup, so reflection runs once per
            // instance.
            if (defaultDecoder != null) {
                return defaultDecoder.decode(encodedImage, i, qualityInfo, imageDecodeOptions);
            }
            //获取ImagePipeline
            ImagePipelineFactory pipelineFactory = Fresco.getImagePipelineFactory();
            try {
                // Walks two private fields: the factory's decoder, cast to DefaultImageDecoder,
                // then its default decoder; a renamed field or a different decoder type throws and
                // is caught below.
                Field field = ImagePipelineFactory.class.getDeclaredField("mImageDecoder");
                field.setAccessible(true);
                //获取ImagePipeline中的设置的ImageDecoder，默认是它也就是DefaultImageDecoder
                DefaultImageDecoder decoder = (DefaultImageDecoder) field.get(pipelineFactory);
                field = DefaultImageDecoder.class.getDeclaredField("mDefaultDecoder");
                field.setAccessible(true);
                //获取默认解码器
                ImageDecoder imageDecoder = (ImageDecoder) field.get(decoder);
                defaultDecoder = imageDecoder;
                if (defaultDecoder != null) {
                    return defaultDecoder.decode(encodedImage, i, qualityInfo, imageDecodeOptions);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached only when the lookup failed or found no decoder, so the non-GIF image decodes to
        // null.
        return null;
    }
}
