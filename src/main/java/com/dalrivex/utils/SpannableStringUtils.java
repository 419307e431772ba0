/*
 * Builds a styled SpannableStringBuilder one text segment at a time. Builder holds the current
 * segment plus a set of pending style fields, and applySpans appends that segment and turns each
 * pending style into a span over just the appended range. setText flushes the current segment
 * before taking the next one, and build flushes the last one and returns the accumulated result.
 * So the styles set before a setText call belong to the text given before it. Each style field is
 * reset after it is applied, so an applied style affects one segment only.
 */
package com.dalrivex.utils;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.BulletSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.MaskFilterSpan;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.dalrivex.env.AppEnv;

/**
 * 支持多种功能设置的通用 {@link SpannableStringBuilder}
 */
public class SpannableStringUtils {

    /**传递文本*/
    public static Builder of(@NonNull CharSequence text) {
        // The given text becomes the first segment; nothing is appended until setText or build
        // flushes it.
        return new Builder(text);
    }

    public static class Builder {
        /**
         * Holds every segment flushed so far, with its spans; build returns this same object.
         */
        private SpannableStringBuilder spannableBuilder;
        /**
         * The segment that the pending style fields are applied to on the next flush.
         */
        private CharSequence text;
        /**
         * Flags for most spans. SPAN_EXCLUSIVE_EXCLUSIVE means text inserted at a span's edges is
         * not covered by it.
         */
        private int spanFlags;
        @ColorInt
        private int foregroundColor;
        @ColorInt
        private int backgroundColor;
        private float relativeSize;
        private float scaleX;
        private boolean strikethrough;
        private boolean underline;
        private boolean superscript;
        private boolean subscript;
        private boolean bold;
        private boolean italic;
        private boolean boldItalic;
        private String fontFamily;
        private Typeface typeface;
        private Layout.Alignment alignment;
        /**
         * Marks "no color set" for foreground, background and quote colors. A real color equal to
         * this value is treated as unset and skipped.
         */
        private int noColor = 0x12000000;

        /**处理是否是图片的span*/
        private Bitmap bitmap;
        private Drawable drawable;
        private Uri uri;
        @DrawableRes
        private int resId;
        /**
         * Image source selectors. applySpans checks them in the order bitmap, drawable, uri, resId
         * and uses only the first one set.
         */
        private boolean useBitmap;
        private boolean useDrawable;
        private boolean useUri;
        private boolean useResId;

        /*特殊情况*/
        private ClickableSpan clickSpan;
        private String url;

        /**
         * When set, a BlurMaskFilter built from blurRadius and blurStyle is applied to the
         * segment.
         */
        private boolean useBlur;
        private float blurRadius;
        private BlurMaskFilter.Blur blurStyle;

        @ColorInt
        private int quoteColor;

        /**
         * BulletSpan gap width and radius, applied only while useBullet is set.
         */
        private int bulletRadius;
        private int bulletGapWidth;
        private boolean useBullet;

        /**
         * First-line and other-line indents for LeadingMarginSpan.Standard, applied only while
         * useLeadingMargin is set.
         */
        private int leadingFirst;
        private int leadingRest;
        private boolean useLeadingMargin;




        /**构造*/
        private Builder(@NonNull CharSequence text) {
            this.text = text;
            spanFlags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
            // Every style starts unset: colors at noColor, size and scale factors at -1, booleans
            // false and objects null.
            foregroundColor = backgroundColor = quoteColor = noColor;
            relativeSize = scaleX = -1;
            spannableBuilder = new SpannableStringBuilder();
        }

        /**设置点击事件*/
        public Builder setClickSpan(@NonNull ClickableSpan clickSpan) {
            // The given span object is attached as-is to the current segment at the next flush,
            // then cleared.
            this.clickSpan = clickSpan;
            return this;
        }

        /**设置文字*/
        public Builder setText(@NonNull CharSequence text) {
            // Flush first so the styles set so far go to the previous text. For example, of("Hi
            // ").setText("there") puts the pending styles on "Hi " and starts "there" with none.
            applySpans();
            this.text = text;
            return this;
        }

        /**应用*/
        private void applySpans() {
            // start and end bracket only the text just appended. With 5 characters already built
            // and a 3-character segment, spans cover [5, 8).
            int start = spannableBuilder.length();
            spannableBuilder.append(text);
            int end = spannableBuilder.length();
            if (foregroundColor != noColor) {
                spannableBuilder.setSpan(new ForegroundColorSpan(foregroundColor),
                        start, end, spanFlags);
                foregroundColor = noColor;
            }
            if (backgroundColor != noColor) {
                spannableBuilder.setSpan(new BackgroundColorSpan(backgroundColor),
                        start, end, spanFlags);
                backgroundColor = noColor;
            }
            if (useLeadingMargin) {
                spannableBuilder.setSpan(new LeadingMarginSpan.Standard(leadingFirst, leadingRest),
                        start,  end, spanFlags);
                useLeadingMargin = false;
            }
            // Quote and bullet are paragraph spans and are set with flags 0 rather than spanFlags.
            if (quoteColor != noColor) {
                spannableBuilder.setSpan(new QuoteSpan(quoteColor),
                        start, end, 0);
                quoteColor = noColor;
            }
            if (useBullet) {
                spannableBuilder.setSpan(new BulletSpan(bulletGapWidth, bulletRadius),
                        start, end, 0);
                useBullet = false;
            }
            // -1 is the unset marker for both size and horizontal scale, so a factor of exactly -1
            // is never applied.
            if (relativeSize != -1) {
                spannableBuilder.setSpan(new RelativeSizeSpan(relativeSize),
                        start, end, spanFlags);
                relativeSize = -1;
            }
            if (scaleX != -1) {
                spannableBuilder.setSpan(new ScaleXSpan(scaleX),
                        start, end, spanFlags);
                scaleX = -1;
            }
            if (strikethrough) {
                spannableBuilder.setSpan(new StrikethroughSpan(),
                        start, end, spanFlags);
                strikethrough = false;
            }
            if (underline) {
                spannableBuilder.setSpan(new UnderlineSpan(),
                        start, end, spanFlags);
                underline = false;
            }
            if (superscript) {
                spannableBuilder.setSpan(new SuperscriptSpan(),
                        start, end, spanFlags);
                superscript = false;
            }
            if (subscript) {
                spannableBuilder.setSpan(new SubscriptSpan(),
                        start, end, spanFlags);
                subscript = false;
            }
            // bold, italic and boldItalic are independent; setting several adds several StyleSpans
            // over the same range.
            if (bold) {
                spannableBuilder.setSpan(new StyleSpan(Typeface.BOLD),
                        start, end, spanFlags);
                bold = false;
            }
            if (italic) {
                spannableBuilder.setSpan(new StyleSpan(Typeface.ITALIC),
                        start, end, spanFlags);
                italic = false;
            }
            if (boldItalic) {
                spannableBuilder.setSpan(new StyleSpan(Typeface.BOLD_ITALIC),
                        start, end, spanFlags);
                boldItalic = false;
            }
            if (fontFamily != null) {
                spannableBuilder.setSpan(new TypefaceSpan(fontFamily),
                        start, end, spanFlags);
                fontFamily = null;
            }
            if (typeface != null) {
                spannableBuilder.setSpan(typeface,
                        start, end, spanFlags);
                typeface = null;
            }
            if (alignment != null) {
                spannableBuilder.setSpan(new AlignmentSpan.Standard(alignment),
                        start, end, spanFlags);
                alignment = null;
            }
            // Only one image source is used per segment. If a lower-priority flag was also set, it
            // stays set and is considered again on the next flush.
            if (useBitmap || useDrawable || useUri || useResId) {
                if (useBitmap) {
                    // Bitmap, uri and resource images are built with the app-wide context from
                    // AppEnv.
                    spannableBuilder.setSpan(new
                            ImageSpan(AppEnv.getContext(), bitmap), start, end, spanFlags);
                    bitmap = null;
                    useBitmap = false;
                } else if (useDrawable) {
                    spannableBuilder.setSpan(new ImageSpan(drawable),
                            start, end, spanFlags);
                    drawable = null;
                    useDrawable = false;
                } else if (useUri) {
                    spannableBuilder.setSpan(new ImageSpan(AppEnv.getContext(), uri),
                            start, end, spanFlags);
                    uri = null;
                    useUri = false;
                } else {
                    spannableBuilder.setSpan(new ImageSpan(AppEnv.getContext(), resId),
                            start, end, spanFlags);
                    resId = 0;
                    useResId = false;
                }
            }
            if (clickSpan != null) {
                spannableBuilder.setSpan(clickSpan, start, end, spanFlags);
                clickSpan = null;
            }
            if (url != null) {
                spannableBuilder.setSpan(new URLSpan(url), start, end, spanFlags);
                url = null;
            }
            if (useBlur) {
                spannableBuilder.setSpan(new MaskFilterSpan(new BlurMaskFilter(blurRadius, blurStyle)),
                        start, end, spanFlags);
                useBlur = false;
            }
            // Flag choice also lasts for one segment only.
            spanFlags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
        }

        /**创建*/
        public SpannableStringBuilder build() {
            // Flushes the last segment. text is not cleared, so each further build call appends
            // that segment again; call it once, at the end.
            applySpans();
            // Returns the live builder, not a copy, so later setText or build calls on this
            // Builder change it.
            return spannableBuilder;
        }
    }

}
