/*
 * Turns a bitmap into a NinePatchDrawable, either reusing the chunk the decoder attached or
 * building a new one. For a raw bitmap, hasBorder decides whether the outer pixels are markers.
 * marks then reads stretch runs from the top row and left column, and padding runs from the bottom
 * row and right column. buildChunk packs these into the chunk bytes, and the bitmap is cropped to
 * its inner part.
 */
package com.velmerio.matchmaking.ninepatch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * Makes a NinePatchDrawable of a bitmap: one decoded from a compiled nine-patch keeps its chunk;
 * a raw ".9.png" (1px border of black marks, as downloaded) has its chunk built from the border,
 * which is then cut off. Without marks the whole image stretches.
 */
public class NinePatchChunk {

    /**
     * Opaque black as an ARGB int, compared exactly; a pixel with any other alpha or color is not
     * a marker.
     */
    private static final int BLACK = 0xFF000000;
    private static final int NO_COLOR = 0x00000001;

    public static NinePatchDrawable createDrawable(Context context, Bitmap bitmap, String srcName) {
        byte[] chunk = bitmap.getNinePatchChunk();
        if (chunk != null) {
            return new NinePatchDrawable(context.getResources(), bitmap, chunk, new Rect(), srcName);
        }
        Rect padding = new Rect();
        Bitmap content = bitmap;
        List<Integer> xDivs = new ArrayList<>();
        List<Integer> yDivs = new ArrayList<>();
        if (hasBorder(bitmap)) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            // The loops run from index 1 to one before the last, so the corner pixels are never
            // read as marks.
            xDivs = marks(bitmap, true, 0, 1, w - 1);
            yDivs = marks(bitmap, false, 0, 1, h - 1);
            List<Integer> xPad = marks(bitmap, true, h - 1, 1, w - 1);
            List<Integer> yPad = marks(bitmap, false, w - 1, 1, h - 1);
            // Only the outer ends are used. With w = 10 (content 8 wide) and bottom marks [1, 6],
            // left is 1 and right is 8 - 6 = 2.
            if (xPad.size() >= 2) {
                padding.left = xPad.get(0);
                padding.right = (w - 2) - xPad.get(xPad.size() - 1);
            }
            if (yPad.size() >= 2) {
                padding.top = yPad.get(0);
                padding.bottom = (h - 2) - yPad.get(yPad.size() - 1);
            }
            // Removes the 1px border on all sides, so a 10x10 raw image gives 8x8 content; the div
            // values from marks already use these coordinates.
            content = Bitmap.createBitmap(bitmap, 1, 1, w - 2, h - 2);
        }
        // With no top-row marks, whether there was no border or only the left column was marked, a
        // single div pair spans the whole content width.
        if (xDivs.isEmpty()) {
            xDivs.add(0);
            xDivs.add(content.getWidth());
        }
        if (yDivs.isEmpty()) {
            yDivs.add(0);
            yDivs.add(content.getHeight());
        }
        return new NinePatchDrawable(context.getResources(), content, buildChunk(xDivs, yDivs, padding), padding, srcName);
    }

    /** A raw nine-patch has only black or transparent pixels on its top row and left column. */
    private static boolean hasBorder(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Below 3px there is no inner pixel left once the border is removed.
        if (w < 3 || h < 3) {
            return false;
        }
        boolean anyMark = false;
        for (int x = 0; x < w; x++) {
            int c = bitmap.getPixel(x, 0);
            if (c == BLACK) {
                anyMark = true;
            } else if (c != 0) {
                return false;
            }
        }
        for (int y = 0; y < h; y++) {
            int c = bitmap.getPixel(0, y);
            if (c == BLACK) {
                anyMark = true;
            } else if (c != 0) {
                return false;
            }
        }
        return anyMark;
    }

    /**
     * Start and end (exclusive) of each run of black pixels along a border line, counted in the
     * content's coordinates (without the 1px border).
     */
    private static List<Integer> marks(Bitmap bitmap, boolean row, int line, int from, int to) {
        List<Integer> divs = new ArrayList<>();
        boolean inMark = false;
        // Each change between black and non-black records its offset from from. For a top row 10
        // wide with black at x = 3..5, i = 3 adds 2 and i = 6 adds 5, giving [2, 5].
        for (int i = from; i < to; i++) {
            int c = row ? bitmap.getPixel(i, line) : bitmap.getPixel(line, i);
            boolean black = c == BLACK;
            if (black != inMark) {
                divs.add(i - from);
                inMark = black;
            }
        }
        // A run still open at the end is closed at the line's inner length.
        if (inMark) {
            divs.add(to - from);
        }
        return divs;
    }

    /** The serialized Res_png_9patch the framework reads. */
    private static byte[] buildChunk(List<Integer> xDivs, List<Integer> yDivs, Rect padding) {
        // One color per grid region: 2 xDivs and 2 yDivs give 3 * 3 = 9 entries and a buffer of 32
        // + 4 * (2 + 2 + 9) = 84 bytes.
        int numColors = (xDivs.size() + 1) * (yDivs.size() + 1);
        ByteBuffer buffer = ByteBuffer.allocate(32 + 4 * (xDivs.size() + yDivs.size() + numColors))
                .order(ByteOrder.nativeOrder());
        // The 32-byte header is four single bytes followed by seven ints: two zeros, the padding
        // in left, right, top, bottom order, and a final zero.
        buffer.put((byte) 1);
        buffer.put((byte) xDivs.size());
        buffer.put((byte) yDivs.size());
        buffer.put((byte) numColors);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(padding.left);
        buffer.putInt(padding.right);
        buffer.putInt(padding.top);
        buffer.putInt(padding.bottom);
        buffer.putInt(0);
        for (int x : xDivs) {
            buffer.putInt(x);
        }
        for (int y : yDivs) {
            buffer.putInt(y);
        }
        for (int i = 0; i < numColors; i++) {
            buffer.putInt(NO_COLOR);
        }
        return buffer.array();
    }
}
