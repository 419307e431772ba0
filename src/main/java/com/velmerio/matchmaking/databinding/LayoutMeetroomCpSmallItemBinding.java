/*
 * Binds the six views of R.layout.layout_meetroom_cp_small_item to final fields by looking each
 * one up by ID under a root view. bind performs the lookups in a fixed order and builds the
 * binding only if every one succeeds; otherwise it throws and names the first view it could not
 * find. inflate attaches the layout to a given parent and then runs bind on that parent, so the
 * binding's root is the parent rather than a new view.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.avatar.UserAvatarView;
import com.velmerio.matchmaking.emotion.ui.EmotionEffectView;

public final class LayoutMeetroomCpSmallItemBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final EmotionEffectView emotionEffectView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final LottieAnimationView animationView;
    @NonNull
    public final UserAvatarView avatarView;
    @NonNull
    public final View placeholderView;
    @NonNull
    public final TextView textView;

    /**
     * Private and called only from bind once all six views are known to be non-null; it only
     * copies the references into the final fields.
     */
    private LayoutMeetroomCpSmallItemBinding(@NonNull View rootView, @NonNull EmotionEffectView emotionEffectView,
                                             @NonNull ImageView imageView, @NonNull LottieAnimationView animationView,
                                             @NonNull UserAvatarView avatarView, @NonNull View placeholderView,
                                             @NonNull TextView textView) {
        this.rootView = rootView;
        this.emotionEffectView = emotionEffectView;
        this.imageView = imageView;
        this.animationView = animationView;
        this.avatarView = avatarView;
        this.placeholderView = placeholderView;
        this.textView = textView;
    }

    @NonNull
    public static LayoutMeetroomCpSmallItemBinding bind(@NonNull View rootView) {
        // Updated before each lookup so that, on failure, error holds the ID of the view whose
        // lookup returned null.
        int error = R.id.emotionEffectView;
        EmotionEffectView emotionEffectView = ViewBindings.findChildViewById(rootView, R.id.emotionEffectView);
        if (emotionEffectView != null) {
            error = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.imageView);
            if (imageView != null) {
                error = R.id.animationView;
                LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, R.id.animationView);
                if (animationView != null) {
                    error = R.id.avatarView;
                    UserAvatarView avatarView = ViewBindings.findChildViewById(rootView, R.id.avatarView);
                    if (avatarView != null) {
                        // placeholderView is found through
                        // layout_meetroom_cp_big_item_divider_view, the ID that
                        // LayoutMeetroomNormalItemBinding binds as dividerView; each lookup
                        // searches only below its own rootView, so the two bindings do not pick up
                        // each other's views.
                        error = R.id.layout_meetroom_cp_big_item_divider_view;
                        View placeholderView = ViewBindings.findChildViewById(rootView, R.id.layout_meetroom_cp_big_item_divider_view);
                        if (placeholderView != null) {
                            // textView uses layout_meetroom_cp_big_item_third_text, the ID that
                            // LayoutMeetroomNormalItemBinding binds as labelThree.
                            error = R.id.layout_meetroom_cp_big_item_third_text;
                            TextView textView = ViewBindings.findChildViewById(rootView, R.id.layout_meetroom_cp_big_item_third_text);
                            if (textView != null) {
                                // Reached only after emotionEffectView, imageView, animationView,
                                // avatarView, placeholderView and textView were all found, in that
                                // order.
                                return new LayoutMeetroomCpSmallItemBinding(rootView,
                                        emotionEffectView, imageView, animationView, avatarView, placeholderView, textView);
                            }
                        }
                    }
                }
            }
        }
        // A null at any step skips the remaining lookups and lands here. For example, a missing
        // avatarView stops the search before placeholderView and textView are tried, and the
        // message names avatarView.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(error)));
    }

    @NonNull
    public static LayoutMeetroomCpSmallItemBinding inflate(@NonNull LayoutInflater inflater,
                                                           @NonNull ViewGroup parent) {
        // The annotation alone does not stop a null parent, so the explicit check turns that case
        // into a NullPointerException with the message "parent".
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Passing parent as root attaches the inflated views to it; calling inflate twice on the
        // same parent adds a second copy of the layout.
        inflater.inflate(R.layout.layout_meetroom_cp_small_item, parent);
        return bind(parent);
    }
}
