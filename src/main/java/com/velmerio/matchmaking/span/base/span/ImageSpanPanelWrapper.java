/*
 * Wraps the ImageSpan that draws one SpanImp icon for one SpanBean. The inner
 * LiveVerticalImageSpan sizes and draws the icon from the cached network bitmap when
 * LiveSpanBitmapCache holds the span's URL, and otherwise from the local drawable or the span's
 * drawCustom fallback. When isCustomDraw is false, it hands everything to SpanImp's onDraw and
 * measureCustomSize. getSize records in useBitmapSize whether the cached bitmap's size was used,
 * and draw records in bitmapDrawn whether it was drawn; the static accessors expose these flags
 * along with the paint, bean and span.
 */
package com.velmerio.matchmaking.span.base.span;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

import androidx.annotation.RequiresApi;

import com.velmerio.matchmaking.span.base.base.SpanBean;
import com.velmerio.matchmaking.span.base.base.SpanImp;
import com.dalrivex.env.AppEnv;
import com.dalrivex.imageloader.LiveSpanBitmapCache;
import com.dalrivex.utils.DisplayUtils;

public class ImageSpanPanelWrapper {

	private LiveVerticalImageSpan imageSpan;

	public LiveVerticalImageSpan getImageSpan() {
		return imageSpan;
	}

	private SpanImp span = null;
	private SpanBean bean = null;

	private float pixelOffset = DisplayUtils.dp2px(AppEnv.getContext(), 1f); // 1dp 对应的像素

	private int extraWidth = 0;

	/**
	 * Shared by every draw: labels overwrite its bold, size, color and typeface, so the initPaint
	 * settings only hold until the first label is drawn.
	 */
	private Paint paint; // Paint

	private boolean useBitmapSize = false;//是否使用缓存位图的尺寸
	private boolean bitmapDrawn = false ;//缓存位图是否已绘制
	/**
	 * 以Drawable创建
	 * @param drawable
	 * @param span
	 * @param bean
	 */
	@RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
	public ImageSpanPanelWrapper(Drawable drawable, SpanImp span, SpanBean bean) {
		this.span = span;
		this .bean = bean;
		initPaint();
		imageSpan = new LiveVerticalImageSpan(drawable);
	}

	/**
	 * 以Bitmap创建
	 * @param bitmap
	 * @param span
	 * @param bean
	 */
	@RequiresApi(api = Build.VERSION_CODES.DONUT)
	public ImageSpanPanelWrapper(Bitmap bitmap, SpanImp span, SpanBean bean) {
		this.span = span;
		this .bean = bean;
		initPaint();
		imageSpan = new LiveVerticalImageSpan(bitmap);
	}

	/**
	 * 缓存位图是否已绘制
	 * @param mImageSpanPanelWrapper
	 * @return
	 */
	static boolean isBitmapDrawn(ImageSpanPanelWrapper mImageSpanPanelWrapper){
		return mImageSpanPanelWrapper.bitmapDrawn;
	}

	/**
	 * 是否使用缓存位图的尺寸
	 * @param mImageSpanPanelWrapper
	 * @return
	 */
	static boolean isBitmapLoaded(ImageSpanPanelWrapper mImageSpanPanelWrapper){
		return mImageSpanPanelWrapper.useBitmapSize;
	}

	/**
	 * 公共画笔
	 * @param mImageSpanPanelWrapper
	 * @return
	 */
	static Paint getPaint(ImageSpanPanelWrapper mImageSpanPanelWrapper){
		return mImageSpanPanelWrapper.paint;
	}

	/**
	 * 公共业务model
	 * @param mImageSpanPanelWrapper
	 * @return
	 */
	static SpanBean getBean(ImageSpanPanelWrapper mImageSpanPanelWrapper){
		return mImageSpanPanelWrapper.bean;
	}

	/**
	 * 公共业务controller
	 * @param mImageSpanPanelWrapper
	 * @return
	 */
	static SpanImp getSpan(ImageSpanPanelWrapper mImageSpanPanelWrapper){
		return mImageSpanPanelWrapper.span;
	}


	static void setBitmapDrawn(ImageSpanPanelWrapper mImageSpanPanelWrapper,boolean bitmapDrawn) {
		mImageSpanPanelWrapper.bitmapDrawn = bitmapDrawn;
	}
	static void setBitmapLoaded(ImageSpanPanelWrapper mImageSpanPanelWrapper ,boolean useBitmapSize) {
		mImageSpanPanelWrapper.useBitmapSize = useBitmapSize;
	}

	public class LiveVerticalImageSpan extends ImageSpan { // 垂直居中的ImageSpan
		@RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
		public LiveVerticalImageSpan(Drawable drawable) {
			super(drawable, DynamicDrawableSpan.ALIGN_BOTTOM);
		}

		@RequiresApi(api = Build.VERSION_CODES.DONUT)
		public LiveVerticalImageSpan(Bitmap b) {
			// With a null context, ImageSpan wraps the bitmap in a BitmapDrawable whose bounds are
			// set to its intrinsic size.
			super(null, b);
		}

		@Override
		public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
		                 Paint paint) {
			// Non-custom spans draw entirely in SpanImp.onDraw, skipping the centring, bitmap
			// lookup and labels below.
			if (!span.isCustomDraw()){
				span.onDraw(canvas, text, start, end, x, top, y, bottom, paint);
				return;
			}

			Drawable d = getDrawable();
			if (d == null) {
				return;
			}
			// Every branch below reaches the restore at the end, so the translate never shifts
			// text drawn after this span.
			canvas.save();
			FontMetricsInt fm = paint.getFontMetricsInt();

			//先计算该字符50%的位置，
			int transY = (y + fm.descent + y + fm.ascent) / 2 - d.getBounds().bottom / 2;
			int width = d.getBounds().right;
			// height later centres the labels, so it is replaced by the bitmap's height when the
			// cached bitmap is drawn.
			int height = d.getBounds().bottom;

			if (span.getSizeParams(bean) != null){
				canvas.translate(x + span.getSizeParams(bean).paddingLeft  , transY) ;// 垂直偏移
			}else {
				canvas.translate(x  , transY) ;// 垂直偏移
			}

			if (TextUtils.isEmpty(span.getUrl(bean))){
				//本地资源
				if (!TextUtils.isEmpty(span.getFallbackUrl(bean))) {
					//备用方案
					span.drawCustom(canvas,ImageSpanPanelWrapper.this.paint);
				} else {
					d.draw(canvas); // 绘制
				}
				bitmapDrawn = false;
			}else if (LiveSpanBitmapCache.get(span.getUrl(bean)) != null){
				//网络资源
				try {
					canvas.drawBitmap(LiveSpanBitmapCache.get(span.getUrl(bean)),0,0,ImageSpanPanelWrapper.this.paint);
					width = LiveSpanBitmapCache.get(span.getUrl(bean)).getWidth();
					height = LiveSpanBitmapCache.get(span.getUrl(bean)).getHeight();
					bitmapDrawn = true;
				} catch (Exception e) {
					e.printStackTrace();
				} finally{
					// With the flag still false, for example after an exception, the default
					// drawable is drawn in place of the bitmap.
					if (!bitmapDrawn){
						// 缓存位图未能绘制时回退到默认图片
						d.draw(canvas); // 绘制
						bitmapDrawn = false;
					}
				}
			}else {
				d.draw(canvas);
				bitmapDrawn = false;
			}

			//文本绘制
			if (span.getTextParams(bean) != null
					&& span.getTextParams(bean).length > 0) {
				for (int index = 0 ; index < span.getTextParams(bean).length ; index++ ) {
					LiveImageSpanTextParmas parmas = span.getTextParams(bean)[index];
					if (parmas != null && !TextUtils.isEmpty(parmas.text)) {
						ImageSpanPanelWrapper.this.paint.setFakeBoldText(parmas.bold);//是否加粗
						ImageSpanPanelWrapper.this.paint.setTextSize(parmas.textSize);//设置文字大小
						ImageSpanPanelWrapper.this.paint.setColor(parmas.textColor);//设置文字颜色

						// A bold label always gets the default bold typeface on top of fake bold,
						// overriding any typeface in the params.
						if (parmas.bold) {
							ImageSpanPanelWrapper.this.paint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
						} else if (null != parmas.typeface) {
							ImageSpanPanelWrapper.this.paint.setTypeface(parmas.typeface);
						} else {
							ImageSpanPanelWrapper.this.paint.setTypeface(Typeface.DEFAULT);
						}
						FontMetricsInt fmt = ImageSpanPanelWrapper.this.paint.getFontMetricsInt();
						// 文字在图片高度内垂直居中的基线
						float base_line = (fmt.bottom - fmt.top) / 2f + height / 2f - fmt.bottom;
						canvas.drawText(parmas.text, parmas.startX, base_line, ImageSpanPanelWrapper.this.paint);
					}
				}
			}
			canvas.restore();
		}

		@Override
		public int getSize(Paint paint, CharSequence text, int start, int end, FontMetricsInt fm) {
			if (!span.isCustomDraw()){
				return span.measureCustomSize(paint, text, start, end, fm);
			}

			// After this chain, useBitmapSize is true only when the URL is non-empty and its
			// bitmap is cached at this moment.
			if (TextUtils.isEmpty(span.getUrl(bean))){
				//本地资源
				useBitmapSize = false;
			}else if (LiveSpanBitmapCache.get(span.getUrl(bean)) != null){
				//网络资源
				useBitmapSize = true;
			}else {
				//网络下载尚未成功
				useBitmapSize = false;
			}

			Rect rect = new Rect(0, 0, 0, 0);
			if (!useBitmapSize){
				//none网络下载
				Drawable d = getDrawable();
				if (d!=null) {
					// getBounds may return the drawable's own Rect, so the size-param assignments
					// further down can resize the drawable that draw later measures.
					rect = d.getBounds();
				}
			}else {
				//网络图片加载成功
				try {
					if (LiveSpanBitmapCache.get(span.getUrl(bean)) != null){
						rect = new Rect(0, 0, (int) LiveSpanBitmapCache.get(span.getUrl(bean)).getWidth(),
								(int) LiveSpanBitmapCache.get(span.getUrl(bean)).getHeight());
					}
				} catch (Exception e) {
					e.printStackTrace() ;
					useBitmapSize = false;
				} finally{
					if (!useBitmapSize){
						// 缓存位图不可用时回退到默认图片的尺寸
						Drawable d = getDrawable();
						if (d!=null) {
							rect = d.getBounds();
						}
					}
				}
			}

			// Widens the line only when the image is taller than the current metrics. With
			// drawable height 60 and font height 40, top = 30 - 10 = 20 and bottom = 40, giving
			// ascent -40 and descent 20, a 60-pixel extent equal to the image height.
			if (fm != null) {
				Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
				int fontHeight = fmPaint.bottom - fmPaint.top;
				int drHeight = rect.bottom - rect.top;
				int top = drHeight / 2 - fontHeight / 4;
				int bottom = drHeight / 2 + fontHeight / 4;

				if (drHeight > (fm.bottom - fm.top)) {
					fm.top = fm.ascent = -bottom;
					fm.bottom = top;
					fm.descent = top;
				}
			}

			// The returned width is the cached bitmap's width, or the size-param width for local
			// images, plus both paddings when size params exist; for example, width 40 with
			// paddings 4 and 6 gives 50, and draw shifts by paddingLeft to match.
			if (useBitmapSize){
				//网络资源 + padding
				if (span.getSizeParams(bean) != null){
					return rect.right + span.getSizeParams(bean).paddingLeft  + span.getSizeParams(bean).paddingRight;
				}
			}else {
				if (span.getSizeParams(bean) != null){
					//控件大小
					rect.right = span.getSizeParams(bean).width;
					rect.bottom = span.getSizeParams(bean).height;
					//资源 + padding
					return rect.right + span.getSizeParams(bean).paddingLeft + span.getSizeParams(bean).paddingRight;
				}
			}
			//默认资源大小
			return rect.right;
		}

	}

	private void initPaint(){
		if (paint == null) { // 初始化paint
			paint = new Paint() ;
			paint.setAntiAlias(true); // 抗锯齿
			paint.setColor(Color.WHITE); // 设置画笔颜色
			paint.setDither(true);
			paint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD)); // 加粗
		}
	}
}
