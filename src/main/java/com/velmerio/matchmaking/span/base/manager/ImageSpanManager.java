/*
 * Merges two bitmaps into a new ARGB_8888 bitmap of the given size, drawing each at its own x
 * offset with its top at y 0. A null input returns null.
 */
package com.velmerio.matchmaking.span.base.manager;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;

public class ImageSpanManager {
	public static Bitmap combineBitmaps(int width,int height ,Bitmap targetIconBitmap ,int target_x_offset,Bitmap spanBitmap ,int span_x_offset) {
		if (targetIconBitmap == null || spanBitmap == null){
			return null;
		}
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setFilterBitmap(true);
		paint.setColor(Color.WHITE);
		PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

		Bitmap bitmap_help = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bitmap_help);
		c.setDrawFilter(pfd);

		c.drawBitmap(targetIconBitmap, target_x_offset, 0, paint);
		// Drawn second, so spanBitmap covers targetIconBitmap wherever they overlap.
		c.drawBitmap(spanBitmap,span_x_offset,0,paint);

		// Both inputs are recycled here, so callers must not use them after this call.
		if (!targetIconBitmap.isRecycled()){
			targetIconBitmap.recycle();
		}
		if (!spanBitmap.isRecycled()){
			spanBitmap.recycle();
		}
		return bitmap_help;
	}
}
