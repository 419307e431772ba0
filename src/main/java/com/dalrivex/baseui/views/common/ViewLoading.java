/*
 * Loading view whose layout is inflated in two deferred steps: the constructor hands inflation to
 * ThreadUtils, and AsyncLayoutInflater later delivers the view to a callback. The callback adds
 * the view, takes the AnimationDrawable from the image background, starts it if this view is
 * visible, and sets the inflated flag. setTopMargin() keeps re-posting itself until that flag is
 * set, and setVisibility() starts or stops the animation once it exists.
 */
package com.dalrivex.baseui.views.common;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalrivex.baseui.R;
import com.dalrivex.baseui.base.AsyncLayoutInflater;
import com.dalrivex.utils.ThreadUtils;

public class ViewLoading extends RelativeLayout {

  private ViewGroup contentView;

  /**
   * Set only at the end of the inflation callback, after contentView and the child are in place.
   */
  private boolean inflated = false;

  private AnimationDrawable animation;

  public ViewLoading(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    postInflate(context,0);
  }

  public ViewLoading(Context context, AttributeSet attrs) {
    super(context, attrs);
    postInflate(context,0);
  }

  private void postInflate(final Context ctx, final int strId){
    ThreadUtils.runOnMainThread(new Runnable() {
      @Override public void run() {
        inflateLayout(ctx,strId);
      }
    }) ;
  }

  private void inflateLayout(final Context ctx, int strId) {
    // In the layout editor preview nothing is inflated, so contentView and the animation stay null
    // and inflated stays false.
    if (isInEditMode()) return;
    setBackgroundResource(android.R.color.transparent);
    AsyncLayoutInflater asyncLayoutInflater = new AsyncLayoutInflater(ctx);
    // This view is passed as parent so the layout is built against it, and the callback adds the
    // result itself.
    asyncLayoutInflater.inflate(R.layout.f,ViewLoading.this, new AsyncLayoutInflater.OnInflateFinishedListener() {
      @Override
      public void onInflateFinished(@NonNull View view, int resId, @Nullable ViewGroup parent) {
        contentView = (ViewGroup) view;
        ImageView imageView = ((ImageView) view.findViewById(R.id.K));
        // The image's background in the layout must be an AnimationDrawable, or this cast fails.
        ViewLoading.this.animation = (AnimationDrawable) imageView.getBackground();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1,-1);
        addView(view,layoutParams);
        // If the view is hidden at this point, a later setVisibility(VISIBLE) starts the animation
        // instead.
        if (getVisibility() == VISIBLE) {
          animation.start();
        }
        inflated = true;
      }
    });
  }

  public void setTopMargin(final int topMargin){
    // retry until the asynchronous inflation has finished
    if(!inflated) {
      // Retries every 3 ms, so an inflation that takes 10 ms leads to about three or four re-posts
      // before the margin is applied.
      postDelayed(new Runnable() {
        @Override public void run() {
          setTopMargin(topMargin);
        }
      }, 3);
      return ;
    }

    if(contentView != null){

      // These are the RelativeLayout.LayoutParams given to addView in the inflation callback, so
      // the cast holds.
      RelativeLayout.LayoutParams layoutParams =
          (RelativeLayout.LayoutParams) contentView.getLayoutParams();
      if(layoutParams != null){
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.setMargins(0,topMargin, 0,0);
        contentView.setLayoutParams(layoutParams);
      }
    }
  }

  @Override
  public void setVisibility(int visibility) {
    super.setVisibility(visibility);
    if (visibility == VISIBLE) {
      // Before inflation finishes the animation is null, so visibility changes affect only the
      // view itself.
      if (this.animation != null) {
        this.animation.start();
      }
    } else if (this.animation != null) {
      this.animation.stop();
    }
  }
}
