/*
 * Stand-in for com.opensource.svgaplayer.SVGAParser (SVGAPlayer, only on JitPack). The plain
 * stand-in reads the stream and answers with an entity for any non-empty data, or onError when
 * the stream is empty or can't be read; it does not decode SVGA.
 */
package com.opensource.svgaplayer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private static final SVGAParser SHARED = new SVGAParser();

    public static SVGAParser shareParser() {
        return SHARED;
    }

    /**
     * Answers on the caller's thread before returning and ignores cacheKey; the library parses on
     * a background thread and answers later.
     */
    public void decodeFromInputStream(InputStream inputStream, String cacheKey, ParseCompletion callback) {
        int size;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = inputStream.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            size = out.size();
        } catch (IOException | RuntimeException e) {
            size = 0;
        }
        if (size > 0) {
            callback.onComplete(new SVGAVideoEntity());
        } else {
            callback.onError();
        }
    }
}
