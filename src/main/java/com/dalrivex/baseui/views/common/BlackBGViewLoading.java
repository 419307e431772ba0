/*
 * Loading overlay that inflates its layout once at construction and adds it as a full-size child
 * centred on a transparent background. It caches the progress bar, message, image and loading
 * views, and setMessage() changes the text. Attach and detach hooks start and stop the animation
 * field whenever it holds a drawable.
 */
package com.dalrivex.baseui.views.common;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrivex.baseui.R;

public class BlackBGViewLoading extends RelativeLayout {

  private AnimationDrawable animation;
  private TextView messageView;

  private ProgressBar progressBar;

  private ImageView imageView;

  private View loadingView;

  public BlackBGViewLoading(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context,0);
  }

  public BlackBGViewLoading(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context,0);
  }

  private  void init(Context ctx, int strId) {
    setBackgroundResource(android.R.color.transparent);
    // -1 is MATCH_PARENT, and rule 13 is RelativeLayout.CENTER_IN_PARENT.
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
    layoutParams.addRule(13);

    // Inflated without a parent, so the child gets the params built above when it is added.
    ViewGroup rootView = (ViewGroup) View.inflate(ctx, R.layout.c, null);

    progressBar = (ProgressBar) rootView.findViewById(R.id.P);
    messageView = (TextView) rootView.findViewById(R.id.d);
    imageView = (ImageView) rootView.findViewById(R.id.A);
    loadingView = rootView.findViewById(R.id.L);

    addView(rootView,layoutParams);
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (this.animation != null) {
      this.animation.start();
    }
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (this.animation != null) {
      this.animation.stop();
      // Cleared after stopping, so a later re-attach does not restart it.
      this.animation = null;
    }
  }

  public void setMessage(String m) {
    // A null message view or a null or empty message leaves the current text unchanged.
    if (!(this.messageView == null || TextUtils.isEmpty(m))) {
      this.messageView.setText(m);
    }
  }
}
