/*
 * Collects the nine required child views of a bottom bar layout, whose root is a ConstraintLayout,
 * into final fields. bind looks them up in a fixed order and builds the binding only when all nine
 * are found; otherwise it throws, naming the first missing id. No inflate method is declared here,
 * so instances come only from bind.
 */
package com.velmerio.matchmaking.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.message.ui.UnreadCountTextView;

public final class LayoutPortraitLiveAudienceBottomBinding {
    /**
     * draweeOne is bound to layout_meetroom_bottom_second_icon and draweeTwo to
     * layout_meetroom_bottom_avatar_image. Both are SimpleDraweeView, not plain ImageView.
     */
    @NonNull
    public final SimpleDraweeView draweeOne;
    @NonNull
    public final SimpleDraweeView draweeTwo;
    /**
     * imageOne, imageTwo and imageFour map to the first, third and fourth icon ids. imageThree
     * maps to layout_portrait_live_audience_bottom_image_three, and imageFive maps to fifth_icon,
     * which has no layout prefix.
     */
    @NonNull
    public final ImageView imageFive;
    @NonNull
    public final ImageView imageFour;
    @NonNull
    public final ImageView imageOne;
    @NonNull
    public final ImageView imageThree;
    @NonNull
    public final ImageView imageTwo;
    @NonNull
    public final UnreadCountTextView unreadCountView;
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Bound to R.id.badge_view and typed only as View.
     */
    @NonNull
    public final View dividerView;

    /**
     * Parameter order follows bind's lookup order. Five parameters share the ImageView type, so a
     * swapped argument compiles but binds the wrong icon.
     */
    private LayoutPortraitLiveAudienceBottomBinding(@NonNull ConstraintLayout root,
                                                    @NonNull ImageView imageOne,
                                                    @NonNull SimpleDraweeView draweeOne,
                                                    @NonNull SimpleDraweeView draweeTwo,
                                                    @NonNull ImageView imageTwo,
                                                    @NonNull ImageView imageThree,
                                                    @NonNull ImageView imageFour,
                                                    @NonNull ImageView imageFive,
                                                    @NonNull View dividerView,
                                                    @NonNull UnreadCountTextView unreadCountView) {
        this.rootView = root;
        this.imageOne = imageOne;
        this.draweeOne = draweeOne;
        this.draweeTwo = draweeTwo;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.imageFive = imageFive;
        this.dividerView = dividerView;
        this.unreadCountView = unreadCountView;
    }

    /**
     * The cast to ConstraintLayout runs only after all nine lookups succeed. A root of another
     * type therefore fails with ClassCastException only when every child is present; a missing
     * child fails first with the missing-view error.
     */
    @NonNull
    public static LayoutPortraitLiveAudienceBottomBinding bind(@NonNull View rootView) {
        // resId tracks the id currently being looked up, so the error below can name the one that
        // failed.
        int resId = R.id.layout_meetroom_bottom_first_icon;
        ImageView imageOne = ViewBindings.findChildViewById(rootView, resId);
        if (imageOne != null) {
            resId = R.id.layout_meetroom_bottom_second_icon;
            SimpleDraweeView draweeOne = ViewBindings.findChildViewById(rootView, resId);
            if (draweeOne != null) {
                resId = R.id.layout_meetroom_bottom_avatar_image;
                SimpleDraweeView draweeTwo = ViewBindings.findChildViewById(rootView, resId);
                if (draweeTwo != null) {
                    resId = R.id.layout_meetroom_bottom_third_icon;
                    ImageView imageTwo = ViewBindings.findChildViewById(rootView, resId);
                    if (imageTwo != null) {
                        resId = R.id.layout_portrait_live_audience_bottom_image_three;
                        ImageView imageThree = ViewBindings.findChildViewById(rootView, resId);
                        if (imageThree != null) {
                            resId = R.id.layout_meetroom_bottom_fourth_icon;
                            ImageView imageFour = ViewBindings.findChildViewById(rootView, resId);
                            if (imageFour != null) {
                                resId = R.id.fifth_icon;
                                ImageView imageFive = ViewBindings.findChildViewById(rootView, resId);
                                if (imageFive != null) {
                                    // Example: if badge_view is absent, the seven lookups before
                                    // it succeed and this one returns null. Control then drops
                                    // past every enclosing if with resId still R.id.badge_view, so
                                    // the message names that id.
                                    resId = R.id.badge_view;
                                    View dividerView = ViewBindings.findChildViewById(rootView, resId);
                                    if (dividerView != null) {
                                        resId = R.id.layout_meetroom_bottom_unread_count_view;
                                        // The variable's type makes the lookup cast to
                                        // UnreadCountTextView, so a view of another class under
                                        // this id fails with ClassCastException rather than with
                                        // the missing-view error.
                                        UnreadCountTextView unreadCountView = ViewBindings.findChildViewById(rootView, resId);
                                        if (unreadCountView != null) {
                                            return new LayoutPortraitLiveAudienceBottomBinding((ConstraintLayout)rootView, imageOne, draweeOne, draweeTwo, imageTwo, imageThree, imageFour, imageFive, dividerView, unreadCountView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns resId into its full
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(resId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
