/*
 * Stores a color space into the outColorSpace field of the given decode options, replacing its
 * value.
 */
package app.bitmap;

import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

public final class OutColorSpaceSetter {
    public static void setOutColorSpace(BitmapFactory.Options options, ColorSpace outColorSpace) {
        options.outColorSpace = outColorSpace;
    }
}
