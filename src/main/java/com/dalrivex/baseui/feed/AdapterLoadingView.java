/*
 * Footer view for a list that loads more items in pages: it shows an animated icon while loading
 * and a tappable text otherwise. updateState turns the hasMore and loading flags into one of three
 * states. setState applies that state's text, visibility and animation. A tap on the text passes
 * the stored flags to the Listener, and onMeasure fixes the view's height.
 */
package com.dalrivex.baseui.feed;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrivex.baseui.R;
import com.dalrivex.utils.DisplayUtils;

public class AdapterLoadingView extends RelativeLayout implements View.OnClickListener {
    /**
     * 52 dp converted to pixels for the screen density when the class loads.
     */
    public static final int DEFAULT_HEIGHT = DisplayUtils.dp2px(52.0F);

    private ImageView loadingIcon;
    private TextView textView;
    private AnimationDrawable animation;
    private Listener listener;
    /**
     * 0 is loading, 1 shows endText, 2 shows errorText, as applied in setState.
     */
    private int state;
    private boolean hasMore;
    private boolean loading;
    private String endText;
    private String errorText;
    private int height;
    private boolean showEndText;
    private boolean showErrorText;

    public static interface Listener {
        public void onLoadMore(View view, AdapterLoadingView loadingView, boolean hasMore, boolean loading);
    }

    /**
     * Each constructor sets the same defaults, but none calls setState, so the text and icon keep
     * the layout's visibility until setState or updateState runs.
     */
    public AdapterLoadingView(Context context) {
        super(context);
        hasMore = true;
        loadingIcon = null;
        state = 0;
        endText = "已加载全部内容";
        errorText = "加载失败，点击重试";
        height = DEFAULT_HEIGHT;
        showEndText = true;
        showErrorText = true;
        initView(context);
    }

    public AdapterLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hasMore = true;
        loadingIcon = null;
        state = 0;
        endText = "已加载全部内容";
        errorText = "加载失败，点击重试";
        height = DEFAULT_HEIGHT;
        showEndText = true;
        showErrorText = true;
        initView(context);
    }

    public AdapterLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        hasMore = true;
        loadingIcon = null;
        state = 0;
        endText = "已加载全部内容";
        errorText = "加载失败，点击重试";
        height = DEFAULT_HEIGHT;
        showEndText = true;
        showErrorText = true;
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.a, this);
        textView = (TextView) findViewById(R.id.M);
        textView.setOnClickListener(this);
        loadingIcon = findViewById(R.id.B);
        loadingIcon.setBackgroundResource(R.drawable.y);
        // The cast requires the drawable to be an AnimationDrawable; the reference is kept so
        // state changes and window callbacks can start and stop it.
        animation = (AnimationDrawable) loadingIcon.getBackground();
    }

    private void startLoadingAnimation() {
        if (loadingIcon != null) {
            loadingIcon.setVisibility(View.VISIBLE);
            animation.start();
        }
    }

    private void stopLoadingAnimation() {
        if (loadingIcon != null) {
            loadingIcon.setVisibility(View.INVISIBLE);
            animation.stop();
        }
    }

    public int getState() {
        return state;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * No layout is requested here, so a new height shows only at the next measure pass.
     */
    public void setHeight(int height) {
        this.height = height;
    }

    public void setEndText(String endText) {
        this.endText = endText;
    }

    public void setShowErrorText(boolean showErrorText) {
        this.showErrorText = showErrorText;
    }

    public void setShowEndText(boolean showEndText) {
        this.showEndText = showEndText;
    }

    public void setState(int state) {
        this.state = state;
        // While loading the text is hidden with GONE so only the icon shows; the other states hide
        // the text with INVISIBLE, which keeps its space.
        if (state == 0) {
            textView.setVisibility(View.GONE);
            textView.setText("正在加载");
            startLoadingAnimation();
        } else if (state == 1) {
            textView.setText(endText);
            stopLoadingAnimation();
            if (!showEndText) {
                textView.setVisibility(View.INVISIBLE);
            } else {
                textView.setVisibility(View.VISIBLE);
            }
        } else if (state == 2) {
            textView.setText(errorText);
            stopLoadingAnimation();
            if (showErrorText) {
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * hasMore false takes priority over loading: (false, true) gives state 2 with errorText,
     * (true, true) gives state 0, and (true, false) gives state 1 with endText.
     */
    public void updateState(boolean hasMore, boolean loading) {
        this.hasMore = hasMore;
        this.loading = loading;
        if (!hasMore) {
            setState(2);
        } else if (loading) {
            setState(0);
        } else {
            setState(1);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts the animation each time the view is attached, whatever the state, for example
        // when a list reattaches it; detaching stops it.
        if (animation != null) {
            animation.start();
        }
    }

    @Override
    public void onClick(View v) {
        // Only taps on the text reach the listener, with the flags from the last updateState;
        // setState alone does not change them.
        if (v.getId() == R.id.M && listener != null)
            listener.onLoadMore(v, this, hasMore, loading);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animation != null) {
            animation.stop();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is always exactly height pixels and the parent's height spec is ignored,
        // while the width still follows the parent.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }


}
