/*
 * Writes a bitmap config into the outConfig field of the given decode options.
 */
package app.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class OutConfigSetter {
    public static void setOutConfig(BitmapFactory.Options options, Bitmap.Config outConfig) {
        options.outConfig = outConfig;
    }
}
