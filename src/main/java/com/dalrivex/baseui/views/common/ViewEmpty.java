/*
 * Empty-state view that inflates its layout into itself on construction and caches the title,
 * icon, action and divider views found inside the content area. Setters change the title and
 * action text, attach click listeners to the action or the whole content area, and make the action
 * visible. setTopMargin() drops the content area's layout-defined placement and pins it full-width
 * with wrap-content height at a given distance from the top.
 */
package com.dalrivex.baseui.views.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrivex.baseui.R;

public class ViewEmpty extends RelativeLayout {

  private TextView titleView;
  private ImageView iconView;

  private RelativeLayout contentLayout;
  public TextView actionView;
  private View dividerView;

  public ViewEmpty(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private void initView(Context context) {
    LayoutInflater mInflater = LayoutInflater.from(context);
    // Inflating against this with attachToRoot false builds the root's params from its XML
    // attributes but leaves adding it to initView.
    View mParentView = mInflater.inflate(R.layout.d,this,false);

    contentLayout = (RelativeLayout) mParentView.findViewById(R.id.q);

    // Applied to this container, not to the inflated child.
    setBackgroundResource(R.color.f);

    titleView = (TextView) contentLayout.findViewById(R.id.s);
    iconView =  (ImageView) contentLayout.findViewById(R.id.r);
    actionView = (TextView) contentLayout.findViewById(R.id.F);

    dividerView = contentLayout.findViewById(R.id.e);

    // default setting add the root view
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
       LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT
    );

    // The RelativeLayout converts these LinearLayout params into its own type on add, keeping the
    // match-parent size.
    addView(mParentView,layoutParams);
  }

  public void setTitle(String title){
    titleView.setText(title);
  }

  public void setActionText(String actionText){
    actionView.setText(actionText);
  }

  public void setActionListener(OnClickListener listener){
    actionView.setOnClickListener(listener);
  }

  public void setContentListener(OnClickListener listener){
    contentLayout.setOnClickListener(listener);
  }

  public void setTopMargin(int topMargin) {
    if(contentLayout != null && contentLayout.getLayoutParams() != null){
      // Any other params type leaves the call with no effect.
      if(contentLayout.getLayoutParams() instanceof MarginLayoutParams){
        MarginLayoutParams layoutParams = (MarginLayoutParams) contentLayout.getLayoutParams();
          // Gravity is cleared for FrameLayout params so that the top margin, not gravity, decides
          // the vertical position.
          if(layoutParams instanceof FrameLayout.LayoutParams){
            ((FrameLayout.LayoutParams)layoutParams).gravity = Gravity.NO_GRAVITY;
          }
        if(layoutParams != null){
          layoutParams.height = LayoutParams.WRAP_CONTENT;
          layoutParams.width = LayoutParams.MATCH_PARENT;
          // The value is used as raw pixels, so setTopMargin(48) gives margins of 0, 48, 0, 0 px
          // and is not scaled by density.
          layoutParams.setMargins(0,topMargin,0,0);
          contentLayout.setLayoutParams(layoutParams);
        }
      }
    }
  }

  public void showActionView(){
    // Only shows the action view; its starting visibility comes from the layout.
    actionView.setVisibility(VISIBLE);
  }

  /**
   * Adds nothing to the RelativeLayout measurement.
   */
  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  public ViewEmpty(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }
}
