/*
 * Sets the inPreferredColorSpace field of decode options, which asks a decode to target that color
 * space.
 */
package app.bitmap;

import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

public final class PreferredColorSpaceSetter {
    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace inPreferredColorSpace) {
        // A null argument is stored as given.
        options.inPreferredColorSpace = inPreferredColorSpace;
    }
}
