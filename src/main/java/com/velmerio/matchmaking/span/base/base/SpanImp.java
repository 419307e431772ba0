/*
 * Base for one icon span. Subclasses supply a drawable, bitmap or image URL for a SpanBean, and
 * insertSpan puts a one-character placeholder carrying an ImageSpanPanelWrapper span at the slot
 * found for this span's index, then records any image URL with its size in the controller bean.
 * setIndex must run first, since insertSpan does nothing while the index is negative. Preset
 * drawable and bitmap fields take priority over getDrawable2 and getBitmap, and the panel wrapper
 * built on the first insert is reused by later inserts.
 */
package com.velmerio.matchmaking.span.base.base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.velmerio.matchmaking.span.base.span.ImageSpanPanelWrapper;
import com.velmerio.matchmaking.span.base.spanbean.DrawaSpanControllerBean;
import com.velmerio.matchmaking.span.base.spanbean.LiveImageSpanDrawableParmas;
import com.velmerio.matchmaking.span.base.wrapper.SpanMarkParams;

public abstract class SpanImp implements SpanInterface {

	/**
	 * Also selects the mark bit 1 << index, so index 3 gives mask 8; indices of 32 or more wrap to
	 * lower bits because the shift is on an int.
	 */
	public int index = -1;
	
	public SpanBean bean;
	
	public ImageSpanPanelWrapper panelWrapper;

	/**
	 * 返回span类型
	 * @return int
	 */
	public int getSpanType(){
		return 0;
	}

	public SpanImp setIndex(int index) {
		this.index = index;
		
		return this;
	}
	
	public boolean isHidden(SpanBean bean){
		return false;
	}
	/**
	 * Returning false hands drawing to onDraw and sizing to measureCustomSize instead of the
	 * image-based drawing in LiveVerticalImageSpan.
	 */
	public boolean isCustomDraw(){
		return true;
	}

	/**
	 * 业务逻辑处理开始，插入span前调用，子类可重写
	 * @param bean
	 */
	public void onPrepare(SpanBean bean) {

	}
	/**
	 * 返回图片的路径
	 * @param bean
	 * @return
	 */
	public String getUrl(SpanBean bean) {
		return null;
	}
	/**
	 * 返回图片的备用路径(url为空时启用)
	 * @param bean
	 * @return
	 */
	public String getFallbackUrl(SpanBean bean) {
		return null;
	}
	/**
	 * 自定义绘制（url为空且备用路径不为空时调用）
	 * @param canvas
	 * @param paint
	 */
	public void drawCustom(Canvas canvas,Paint paint) {

	}
	/**
	 * 测量span大小
	 * @param paint
	 * @param text
	 * @param start
	 * @param end
	 * @param fmi
	 * @return
	 */
	public int measureCustomSize(Paint paint, CharSequence text, int start, int end, FontMetricsInt fmi) {
		return 0;
	}

	/**
	 * A null result means no size entry is recorded when the fallback URL is registered.
	 */
	public LiveImageSpanDrawableParmas getFallbackSizeParams(SpanBean bean) {
		return null;
	}
	/**
	 * 画布绘制
	 * @param canvas
	 * @param text
	 * @param start
	 * @param end
	 * @param x
	 * @param top
	 * @param y
	 * @param bottom
	 * @param paint
	 */
	public void onDraw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
					   Paint paint){
		// 非自定义绘制时由子类重写
	}

	/**
	 * 优先返回预设的Bitmap
	 * @param mBean
	 * @return
	 */
	private Bitmap resolveBitmap(SpanBean mBean){
		if (this.bitmap != null) {
			return this.bitmap;
		}
		return getBitmap(mBean);
	}

	/**
	 * 优先返回预设的Drawable
	 * @param mBean
	 * @return
	 */
	private Drawable resolveDrawable(SpanBean mBean){
		if (this.drawable != null) {
			return this.drawable;
		}

		return getDrawable2(mBean);
	}

	public Drawable drawable = null;

	public Bitmap bitmap = null;
	/**
	 * 插入span，并登记需要加载的图片
	 */
	@RequiresApi(api = Build.VERSION_CODES.DONUT)
	public final void insertSpan(SpannableStringBuilder builder, SpanMarkParams p_span_params, SpanBean mBean, DrawaSpanControllerBean mDrawSpanControllerBean) {
		if (builder == null) return;
		if (p_span_params == null) return;
		if (mBean == null) return;
		if (isHidden(mBean)) return;
		if (index < 0) return;
		// The bean is kept even when the span later turns out not to be shown.
		this.bean = mBean;

		//1 准备资源
		onPrepare(mBean);

		//2 判定展示
		int position = SpanMarkParams.getSpanIndex(index, p_span_params.markParams);
		if (position < 0) return;
		boolean flag = shouldShow(mBean);
		if (!flag) return;

		//3 插入span
		if (panelWrapper != null) {
			// The placeholder is rendered by the image span over [position, position + 1);
			// EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span. This reuse
			// path returns before setting the mark bit and before URL registration.
			builder.insert(position, "a");
			builder.setSpan(panelWrapper.getImageSpan(), position, position + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			return;
		}else if (resolveDrawable(mBean) != null) {
			ImageSpanPanelWrapper wrapper = new ImageSpanPanelWrapper(resolveDrawable(mBean),this,mBean);
			builder.insert(position, "a");
			this.panelWrapper = wrapper;
			builder.setSpan(panelWrapper.getImageSpan(), position, position + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			// Marks this index as placed; for example, index 2 passes mask 4.
			p_span_params.setMark(1 << index);
		}else if (resolveBitmap(mBean) != null){
			ImageSpanPanelWrapper wrapper = new ImageSpanPanelWrapper(resolveBitmap(mBean),this,mBean);
			builder.insert(position, "a");
			this.panelWrapper = wrapper;
			builder.setSpan(panelWrapper.getImageSpan(), position, position + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			p_span_params.setMark(1 << index);
		}
		//4 登记需要加载的图片
		if (mDrawSpanControllerBean == null) return;
		// The primary URL wins; the fallback URL is recorded only when getUrl returns an empty
		// value, and either one is stored under this index.
		if (!TextUtils.isEmpty(getUrl(mBean))) {
			if (this.getSizeParams(mBean) != null){
				PointF pointF = new PointF(getSizeParams(mBean).width,getSizeParams(mBean).height);
				mDrawSpanControllerBean.widthHeightMap.put(getUrl(mBean), pointF);
			}
			mDrawSpanControllerBean.urlMap.put(index,getUrl(mBean));
			mDrawSpanControllerBean.viewTag.append(index);
		}else if (!TextUtils.isEmpty(getFallbackUrl(mBean))){
			if (this.getFallbackSizeParams(mBean) != null){
				PointF pointF = new PointF(getFallbackSizeParams(mBean).width,getFallbackSizeParams(mBean).height);
				mDrawSpanControllerBean.widthHeightMap.put(getFallbackUrl(mBean), pointF);
			}
			mDrawSpanControllerBean.urlMap.put(index,getFallbackUrl(mBean));
			mDrawSpanControllerBean.viewTag.append(index);
		}
	}
}
