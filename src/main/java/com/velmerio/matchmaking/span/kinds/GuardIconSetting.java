/*
 * Span kind that renders a guard nameplate as one bitmap built on the device: a left-to-right
 * gradient background sized to the plate's text elements, combined with an icon taken from the
 * bitmap cache. buildIcon does the work. It measures the text into textParams and width, then
 * fills bitmap2 with the composite. If an icon is expected but it or the background is missing, it
 * leaves a blank placeholder in bitmap2Backgound instead. getBitmap, getTextParams and
 * getIconWidth build on the calling thread when needed, and drawCustom hands the build to an IO
 * worker. The loading flag makes a build that finds it set return at once.
 */
package com.velmerio.matchmaking.span.kinds;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import com.velmerio.matchmaking.message.msgbean.UserOperatorPrivilegeBean;
import com.velmerio.matchmaking.notice.TextElementBean;
import com.velmerio.matchmaking.span.base.base.SpanBean;
import com.velmerio.matchmaking.span.base.base.SpanImp;
import com.velmerio.matchmaking.span.base.manager.ImageSpanManager;
import com.velmerio.matchmaking.span.base.span.LiveImageSpanTextParmas;
import com.velmerio.matchmaking.span.base.spanbean.LiveImageSpanDrawableParmas;
import com.velmerio.matchmaking.user.model.NamePlateBean;
import com.dalrivex.imageloader.LiveSpanBitmapCache;
import com.dalrivex.utils.BitmapUtils;
import com.dalrivex.utils.DisplayUtils;
import com.dalrivex.utils.JobWorker;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class GuardIconSetting extends SpanImp{

    private NamePlateBean nameplate = null;
    private int iconSize = DisplayUtils.dp2px(14.0f);
    private int cornerRadius = iconSize / 2;
    /**
     * Size in dp for text elements that give none; setTextSize turns it into pixels.
     */
    private float defaultTextSize = 9;


    /**
     * Total pixel width measured by buildIcon; 0 until a build has measured the text.
     */
    private int width = 0;
    /**
     * Allocated once, sized by the first text element list seen; slots for empty texts are not
     * filled.
     */
    private LiveImageSpanTextParmas[] textParams;
    private Bitmap bitmap2 = null;
    /**
     * Blank full-width bitmap that getBitmap returns while the composite cannot yet be made.
     */
    private Bitmap bitmap2Backgound = null;

    /**
     * Set while buildIcon runs and cleared on each return after it was set.
     */
    private AtomicBoolean loading = new AtomicBoolean(false);

    @Override
    public Drawable getDrawable2(SpanBean text) {
        return null;
    }


    private NamePlateBean find(SpanBean spanBean) {
        if (nameplate != null) {
            return nameplate;
        }
        if (spanBean == null)
            return null;

        // 66: UserOperatorPrivilegeBean 数据的key
        Object object = spanBean.getData(66);
        if (object instanceof UserOperatorPrivilegeBean) {
            nameplate = ((UserOperatorPrivilegeBean) object).getNameplate();
            return nameplate;
        }
        return null;
    }


    @Override
    public boolean isHidden(SpanBean spanBean) {
        return find(spanBean) == null;
    }

    @Override
    public void drawCustom(Canvas canvas, Paint paint) {
        // With no usable composite, the build is queued on an IO worker and nothing is drawn this
        // time; a later draw uses bitmap2 once the build has set it.
        if (bitmap2 == null || bitmap2.isRecycled()) {
            JobWorker.submit_IO(new Runnable() {
                @Override
                public void run() {
                    buildIcon(bean);
                }
            });
            return;
        }
        // Any throwable from drawing is printed and swallowed.
        try {
            canvas.drawBitmap(bitmap2, 0, 0, paint);
        } catch (Throwable exception) {
            exception.printStackTrace();
        }

    }

    /**
     * Builds on the calling thread if needed so the width is known; stays 0 when the plate is
     * missing or invalid.
     */
    private int getIconWidth() {
        if (bitmap2 == null) {
            buildIcon(bean);
        }
        return width;
    }

    private void buildIcon(SpanBean spanBean) {
        NamePlateBean nameplate = find(spanBean);
        if (nameplate == null) {
            return;
        }
        // An invalid plate leaves width, textParams and both bitmaps untouched.
        if (!nameplate.isValidVariable()) {
            return;
        }
        if (loading.get()) {
            return;
        }
        loading.set(true);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setDither(true);

        List<TextElementBean> text_element = nameplate.getText_element();
        // 设置文字图
        int right_bg_marginStart = DisplayUtils.dp2px(nameplate.getTextLeft());
        // Layout is in pixels. The text starts at textLeft dp, and the total width starts at
        // textLeft + textRight dp. Each text's measured width is then added to both, so the texts
        // sit side by side. Example at density 2 with textLeft 20 and textRight 6: the start is 40
        // and the width 52; a text measuring 30px is drawn at 40, and the width becomes 82.
        int bg_width = DisplayUtils.dp2px(nameplate.getTextRight()) + right_bg_marginStart;
        int bg_marginStart = DisplayUtils.dp2px(nameplate.getBgLeft());
        // 第一张图的左边距
        int left_bg_marginStart = DisplayUtils.dp2px(nameplate.getIconLeft());

        if (text_element != null) {
            int length = text_element.size();
            if (textParams == null) {
                textParams = new LiveImageSpanTextParmas[length];
            }
            for (int i = 0; i < length; i++) {
                TextElementBean bean = text_element.get(i);
                LiveImageSpanTextParmas textParmas = new LiveImageSpanTextParmas();
                if (TextUtils.isEmpty(bean.getText())) {
                    continue;
                }
                bean.getText();
                textParmas.setText(bean.getText());
                if (bean.getSize() != null) {
                    // A fractional size is cut to its integer part before the dp conversion.
                    textParmas.setTextSize(bean.getSize().intValue());
                } else {
                    textParmas.setTextSize(defaultTextSize);
                }
                // The paint takes the label's pixel size and weight so that measureText matches
                // what is drawn.
                paint.setTextSize(textParmas.textSize);

                if (bean.getBold() != null && bean.getBold()) {
                    paint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    textParmas.setBold(true);
                } else {
                    paint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    textParmas.setBold(false);
                }
                textParmas.setStartX(right_bg_marginStart);

                String color = bean.getColor();
                textParmas.setTextColor(BitmapUtils.parseColor(color, Color.WHITE));

                textParams[i] = textParmas;

                float measureText = paint.measureText(bean.getText());

                right_bg_marginStart = (int) (right_bg_marginStart + measureText);
                bg_width = (int) (bg_width + measureText);
            }
        }

        width = bg_width;

        String icon = nameplate.getIcon();
        boolean hasIcon = !TextUtils.isEmpty(icon);
        if (hasIcon) {
            // Composites are cached under the icon URL plus the width, so the same icon with
            // different text gets its own entry; a hit ends the build without drawing anything.
            Bitmap bitmap = LiveSpanBitmapCache.get(icon + width);
            if (bitmap != null && !bitmap.isRecycled()) {
                this.bitmap2 = bitmap;
                this.bitmap2Backgound = null;
                loading.set(false);
                return;
            }
        }

        // 背景图
        List<String> bg_colors = nameplate.getBg_colors();
        if (bg_colors != null && bg_colors.size() > 0) {
            int size = bg_colors.size();
            int[] colorsInt = new int[size];
            for (int i = 0; i < size; i++) {
                String cl = bg_colors.get(i);
                colorsInt[i] = BitmapUtils.parseColor(cl, Color.TRANSPARENT);
            }
            // The background begins bgLeft dp in, so its own width is the total minus that margin;
            // a result of 0 or less gives no background bitmap.
            bg_width -= bg_marginStart;
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colorsInt);
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setCornerRadius(cornerRadius);
            drawable.setSize(bg_width, iconSize);

            Bitmap bitmap = bg_width > 0 ? drawToBitmap(drawable, bg_width, iconSize) : null;
            // Without an icon, the gradient alone becomes bitmap2 and is not cached.
            if (!hasIcon) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap2 = bitmap;
                }
            } else {
                Bitmap src1 = LiveSpanBitmapCache.get(icon);
                // If the icon is not cached yet or the background is missing, a blank placeholder
                // is made once and bitmap2 is left as it was, so the next getBitmap or draw tries
                // again.
                if (bitmap == null || bitmap.isRecycled() || src1 == null || src1.isRecycled()){
                    if (bitmap2Backgound == null || bitmap2Backgound.isRecycled()){
                        bitmap2Backgound = Bitmap.createBitmap(width, iconSize, Bitmap.Config.ARGB_8888);
                    }
                    loading.set(false);
                    return;
                }
                // Passes the background with its bgLeft offset and the icon with its iconLeft
                // offset on a width by 14dp canvas.
                bitmap2 = ImageSpanManager.combineBitmaps(width, iconSize, bitmap, bg_marginStart, src1, left_bg_marginStart);
                LiveSpanBitmapCache.put(icon + width, bitmap2);

                bitmap2Backgound = null;
            }
        }
        loading.set(false);
    }

    /**
     * Draws the drawable into a new ARGB_8888 bitmap of exactly the given size; createBitmap needs
     * a positive width and height.
     */
    public Bitmap drawToBitmap(Drawable drawable, int width, int height){
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }


    @Override
    public LiveImageSpanTextParmas[] getTextParams(SpanBean text) {
        NamePlateBean nameplate = find(text);
        if (nameplate == null || !nameplate.isValidVariable()) {
            return null;
        }
        // textParams is filled only by a build, so one runs here on the calling thread while no
        // composite exists.
        if (bitmap2 == null) {
            buildIcon(text);
        }
        return textParams;
    }

    @Override
    public Bitmap getBitmap(SpanBean spanBean) {
        if (find(spanBean) == null) {
            return null;
        }
        // A live composite is returned straight away; otherwise a build is tried on the calling
        // thread first.
        if (bitmap2 != null && !bitmap2.isRecycled()) {
            return bitmap2;
        }
        buildIcon(spanBean);
        // True when no usable combined bitmap exists; the placeholder is then returned if it
        // exists.
        if (bitmap2 == null || bitmap2.isRecycled()) {
            // 合成图未就绪时使用占位背景
            if (bitmap2Backgound != null && !bitmap2Backgound.isRecycled()) {
                return bitmap2Backgound;
            }
        }
        return bitmap2;
    }

    @Override
    public boolean shouldShow(SpanBean text) {
        NamePlateBean nameplate = find(text);
        if (nameplate == null) {
            return false;
        }
        return nameplate.isValidVariable();
    }

    @Override
    public LiveImageSpanDrawableParmas getSizeParams(SpanBean text) {
        // Reading the width can trigger a build on the calling thread.
        return new LiveImageSpanDrawableParmas(DisplayUtils.dp2px((2)), DisplayUtils.dp2px(2),getIconWidth(), iconSize);
    }

    @Override
    public LiveImageSpanDrawableParmas getFallbackSizeParams(SpanBean bean) {
        // Returns the plain icon size from the plate, converted from dp, at zero offsets; null for
        // a missing or invalid plate, as in getFallbackUrl.
        NamePlateBean nameplate = find(bean);
        if (nameplate == null || !nameplate.isValidVariable()) {
            return null;
        }
        int width = DisplayUtils.dp2px(nameplate.getIconWidth());
        int height = DisplayUtils.dp2px(nameplate.getIconHeight());
        return new LiveImageSpanDrawableParmas(0, 0 , width , height);
    }

    @Override
    public String getFallbackUrl(SpanBean text) {
        NamePlateBean nameplate = find(text);
        if (nameplate == null || !nameplate.isValidVariable()) {
            return null;
        }

        return nameplate.getIcon();
    }

    @Override
    public int getSpanType() {
        // Before the text has been measured, only the 4dp spacing counts.
        return getIconWidth() + DisplayUtils.dp2px(4);
    }

    @Override
    public String getUrl(SpanBean spanBean) {
        // This kind gives no URL; its image is the bitmap that buildIcon makes.
        return null;
    }
}
