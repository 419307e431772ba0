/*
 * Shows a span wrapper's text in an EmojiTextView, with optional content appended after it, and
 * then starts image loads for the non-empty URLs in the wrapper controller's urlMap that
 * LiveSpanBitmapCache does not yet hold. With no wrapper or no text, only the appended content or
 * an empty string is shown and nothing is loaded.
 */
package com.velmerio.matchmaking.span;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.velmerio.matchmaking.input.EmojiTextView;
import com.velmerio.matchmaking.span.base.wrapper.SpanArrayWrapper;
import com.dalrivex.imageloader.FrescoImageLoader;
import com.dalrivex.imageloader.LiveSpanBitmapCache;

/**
 * 处理Span变化后绘制
 */
public class DrawSpanController {

    public static void drawSpans(EmojiTextView contentView, SpanArrayWrapper spanArrayWrapper, CharSequence appendContent,int width) {
        if (contentView == null) return;
        if (spanArrayWrapper == null || spanArrayWrapper.text == null) {
            if (appendContent != null) {
                contentView.setEmojiText(appendContent);
            } else {
                contentView.setText("");
            }
            return;
        }
        if (appendContent != null) {
            // A separate builder receives both parts, so the wrapper's own text is left unchanged
            // by the append.
            SpannableStringBuilder sp = new SpannableStringBuilder();
            sp.append(spanArrayWrapper.text).append(appendContent);
            contentView.setEmojiText(sp);
        } else {
            contentView.setEmojiText(spanArrayWrapper.text);
        }
        if (spanArrayWrapper.controller == null) return;
        for (int i = 0; i < spanArrayWrapper.controller.urlMap.size(); i++) {
            int key = spanArrayWrapper.controller.urlMap.keyAt(i);
            String url = spanArrayWrapper.controller.urlMap.get(key);
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            //使用了BitmapCache方法，要先判断缓存里面是否已经有了该图片，没有的化再重新下
            if (LiveSpanBitmapCache.get(url) == null) {
                // The view's tag is set to the size map before every uncached load, and it is the
                // same map for every URL of this wrapper.
                contentView.setTag(spanArrayWrapper.controller.widthHeightMap);
                FrescoImageLoader.getInstance().loadTextSpanBitmap(contentView, spanArrayWrapper.controller.viewTag.toString(), url, width, "image-span");
            }
        }
    }

}
