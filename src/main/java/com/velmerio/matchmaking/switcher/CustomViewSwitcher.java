/*
 * Base ViewSwitcher whose two children come from the subclass through createChildView and fill the
 * parent. The constructor reads an optional animation attribute first. It then installs the
 * factory and the in and out animations, falling back to the bundled switcher_in and switcher_out.
 */
package com.velmerio.matchmaking.switcher;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ViewSwitcher;

import com.dalrivex.baseui.R;

public abstract class CustomViewSwitcher<V extends View> extends ViewSwitcher {

    /**
     * Called by the factory while this constructor runs, before a subclass's own field
     * initializers and constructor body, so it must not depend on them.
     */
    protected abstract V createChildView(Context context);

    private int inAnimationRes = R.anim.switcher_in;
    private int outAnimationRes = R.anim.switcher_out;

    public CustomViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.CustomSwitcher);
        inAnimationRes = arr.getResourceId(R.styleable.CustomSwitcher_switcherAnim, inAnimationRes);
        outAnimationRes = arr.getResourceId(R.styleable.CustomSwitcher_switcherAnim, outAnimationRes);
        // The TypedArray must be recycled once read and must not be used after this.
        arr.recycle();

        initAnimations(context);
    }

    private void initAnimations(Context context) {
        // set view factory
        setFactory(new ViewFactory() {
            @Override
            public View makeView() {
                V childView = createChildView(getContext());
                childView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
                return childView;
            }
        });

        // The animation resource ids are final only after the attribute read, which is why that
        // read comes first in the constructor.
        setInAnimation(AnimationUtils.loadAnimation(context.getApplicationContext(), inAnimationRes));
        setOutAnimation(AnimationUtils.loadAnimation(context.getApplicationContext(), outAnimationRes));

    }

    private boolean attached = false;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }
}
