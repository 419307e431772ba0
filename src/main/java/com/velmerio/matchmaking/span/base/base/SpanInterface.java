package com.velmerio.matchmaking.span.base.base;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.velmerio.matchmaking.span.base.span.LiveImageSpanTextParmas;
import com.velmerio.matchmaking.span.base.spanbean.LiveImageSpanDrawableParmas;

/**
 * Business callbacks for one badge; every method takes the shared bean so the outcome can depend
 * on the user data.
 */
public interface SpanInterface {

	/**
	 * 判定是否展示
	 * @return
	 */
	boolean shouldShow(SpanBean bean);

	/**
	 * 返回展示的图片
	 * @param bean
	 * @return
	 */
	Drawable getDrawable2(SpanBean bean);
	/**
	 * 返回展示的字符串列表
	 * @param bean
	 * @return
	 */
	LiveImageSpanTextParmas[] getTextParams(SpanBean bean);
	
	/**
	 * 根据业务模组设置，来获取image-span尺寸变化
	 * @return
	 */
	LiveImageSpanDrawableParmas getSizeParams(SpanBean bean);

	/**
	 * 获取Bitmap
	 * @return
	 */
	Bitmap getBitmap(SpanBean bean);


}
