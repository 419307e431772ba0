/*
 * Error-state view that inflates its layout on construction and caches the title and icon views
 * plus a public description view. setTopMargin() moves the content block to full width and
 * wrap-content height at a given top offset, clearing any FrameLayout gravity first.
 */
package com.dalrivex.baseui.views.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrivex.baseui.R;

public class ViewError extends RelativeLayout {

  private TextView titleView;
  private ImageView iconView;

  private View contentView;
  public TextView descriptionView;

  public ViewError(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private void initView(Context context) {
    LayoutInflater mInflater = LayoutInflater.from(context);
    // Inflated against this so the root keeps its XML layout params, without being attached yet.
    View mParentView = mInflater.inflate(R.layout.e,this,false);

    contentView = mParentView.findViewById(R.id.u);

    setBackgroundResource(R.color.f);

    titleView = (TextView) contentView.findViewById(R.id.w);
    iconView =  (ImageView) contentView.findViewById(R.id.v);
    descriptionView = (TextView) contentView.findViewById(R.id.Q);

    // Added with the params produced during inflation.
    addView(mParentView);
  }

  public void setTopMargin(int topMargin) {
    if(contentView != null){
      // Unlike ViewEmpty, this cast is not checked, so the content view's params must be margin
      // params or the call throws ClassCastException.
      MarginLayoutParams layoutParams = (MarginLayoutParams) contentView.getLayoutParams();
      if(layoutParams instanceof FrameLayout.LayoutParams){
        ((FrameLayout.LayoutParams)layoutParams).gravity = Gravity.NO_GRAVITY;
      }
      if(layoutParams != null){
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        layoutParams.width = LayoutParams.MATCH_PARENT;
        // Example: setTopMargin(32) sets a 32 px top margin with no density conversion.
        layoutParams.setMargins(0,topMargin,0,0);
        contentView.setLayoutParams(layoutParams);
      }
    }
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  public ViewError(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }
}
