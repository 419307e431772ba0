/*
 * Binds the thirteen views of R.layout.layout_meetroom_normal_item to final public fields by
 * looking each one up by ID below a root view. bind runs the lookups in a fixed order and returns
 * a binding only when every one has produced a view. The first lookup that finds nothing ends the
 * search, and an exception names that view. inflate attaches the layout to a parent and binds that
 * parent, so the parent becomes the binding's root. Some IDs here are shared with other bindings;
 * each lookup only searches below its own root.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.avatar.UserAvatarView;
import com.velmerio.matchmaking.emotion.ui.EmotionEffectView;

public final class LayoutMeetroomNormalItemBinding {
    /**
     * The view whose descendants bind searched; when built through inflate, this is the parent
     * argument.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final EmotionEffectView emotionEffectView;
    @NonNull
    public final ConstraintLayout containerLayout;
    @NonNull
    public final SimpleDraweeView avatarImage;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final LottieAnimationView animationView;
    @NonNull
    public final UserAvatarView avatarView;
    @NonNull
    public final View dividerView;
    @NonNull
    public final ConstraintLayout footerLayout;
    @NonNull
    public final TextView labelOne;
    @NonNull
    public final TextView labelTwo;
    @NonNull
    public final TextView labelThree;
    @NonNull
    public final TextView labelFour;

    /**
     * Private and called only from bind after all thirteen lookups have succeeded, so every field
     * it sets is non-null; argument order matches lookup order.
     */
    private LayoutMeetroomNormalItemBinding(@NonNull View rootView, @NonNull EmotionEffectView emotionEffectView,
                                            @NonNull ConstraintLayout containerLayout, @NonNull SimpleDraweeView avatarImage,
                                            @NonNull TextView nameText, @NonNull ImageView imageView,
                                            @NonNull LottieAnimationView animationView, @NonNull UserAvatarView avatarView,
                                            @NonNull View dividerView, @NonNull ConstraintLayout footerLayout,
                                            @NonNull TextView labelOne, @NonNull TextView labelTwo,
                                            @NonNull TextView labelThree, @NonNull TextView labelFour) {
        this.rootView = rootView;
        this.emotionEffectView = emotionEffectView;
        this.containerLayout = containerLayout;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.imageView = imageView;
        this.animationView = animationView;
        this.avatarView = avatarView;
        this.dividerView = dividerView;
        this.footerLayout = footerLayout;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
    }

    @NonNull
    public static LayoutMeetroomNormalItemBinding bind(@NonNull View rootView) {
        // error tracks the ID of the lookup in progress and is reassigned before each of the
        // thirteen searches, so the final throw reports the view that was actually missing.
        int error = R.id.emotionEffectView;
        // findChildViewById returns null when no descendant of rootView has the ID, and also when
        // rootView is not a ViewGroup, so a wrong root fails at this first lookup.
        EmotionEffectView emotionEffectView = ViewBindings.findChildViewById(rootView, R.id.emotionEffectView);
        if (emotionEffectView != null) {
            error = R.id.containerLayout;
            ConstraintLayout containerLayout = ViewBindings.findChildViewById(rootView, R.id.containerLayout);
            if (containerLayout != null) {
                error = R.id.avatarImage;
                SimpleDraweeView avatarImage = ViewBindings.findChildViewById(rootView, R.id.avatarImage);
                if (avatarImage != null) {
                    // nameText uses the layout_meetroom_normal_item-prefixed ID, while
                    // avatarImage, imageView, animationView and avatarView around it use plain
                    // IDs.
                    error = R.id.layout_meetroom_normal_item_name_text;
                    TextView nameText = ViewBindings.findChildViewById(rootView, R.id.layout_meetroom_normal_item_name_text);
                    if (nameText != null) {
                        error = R.id.imageView;
                        ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.imageView);
                        if (imageView != null) {
                            error = R.id.animationView;
                            LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, R.id.animationView);
                            if (animationView != null) {
                                error = R.id.avatarView;
                                UserAvatarView avatarView = ViewBindings.findChildViewById(rootView, R.id.avatarView);
                                if (avatarView != null) {
                                    // dividerView is looked up through
                                    // layout_meetroom_cp_big_item_divider_view, the ID that
                                    // LayoutMeetroomCpSmallItemBinding binds as placeholderView;
                                    // the two bindings do not interfere, because each lookup is
                                    // limited to its own rootView.
                                    error = R.id.layout_meetroom_cp_big_item_divider_view;
                                    View dividerView = ViewBindings.findChildViewById(rootView, R.id.layout_meetroom_cp_big_item_divider_view);
                                    if (dividerView != null) {
                                        error = R.id.footerLayout;
                                        ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, R.id.footerLayout);
                                        if (footerLayout != null) {
                                            error = R.id.labelOne;
                                            // The four labels are checked in order, labelOne to
                                            // labelFour, and only after footerLayout has been
                                            // found.
                                            TextView labelOne = ViewBindings.findChildViewById(rootView, R.id.labelOne);
                                            if (labelOne != null) {
                                                error = R.id.labelTwo;
                                                TextView labelTwo = ViewBindings.findChildViewById(rootView, R.id.labelTwo);
                                                if (labelTwo != null) {
                                                    // labelThree is found through
                                                    // layout_meetroom_cp_big_item_third_text, the ID
                                                    // LayoutMeetroomCpSmallItemBinding binds as
                                                    // textView. As a result, the message for a missing
                                                    // labelThree names that ID, not labelThree.
                                                    error = R.id.layout_meetroom_cp_big_item_third_text;
                                                    TextView labelThree = ViewBindings.findChildViewById(rootView, R.id.layout_meetroom_cp_big_item_third_text);
                                                    if (labelThree != null) {
                                                        error = R.id.labelFour;
                                                        TextView labelFour = ViewBindings.findChildViewById(rootView, R.id.labelFour);
                                                        if (labelFour != null) {
                                                            // Reached only when all thirteen views were found;
                                                            // the arguments follow the constructor's parameter
                                                            // order.
                                                            return new LayoutMeetroomNormalItemBinding(rootView,
                                                                    emotionEffectView, containerLayout, avatarImage, nameText,
                                                                    imageView, animationView, avatarView, dividerView,
                                                                    footerLayout, labelOne, labelTwo, labelThree, labelFour);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any null lookup falls through to this line. For example, if everything up to labelTwo
        // exists but labelThree does not, error is R.id.layout_meetroom_cp_big_item_third_text,
        // labelFour is never searched for, and the message ends with that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(error)));
    }

    @NonNull
    public static LayoutMeetroomNormalItemBinding inflate(@NonNull LayoutInflater inflater,
                                                          @NonNull ViewGroup parent) {
        // @NonNull is not enforced at runtime, so this check makes a null parent fail immediately
        // with the message "parent".
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Inflating with parent as root attaches the new views to parent; calling inflate again on
        // the same parent adds another copy, and bind would then match the first copy it reaches.
        inflater.inflate(R.layout.layout_meetroom_normal_item, parent);
        // bind walks all of parent's descendants, so views already in parent with these IDs can be
        // matched instead of the newly inflated ones.
        return bind(parent);
    }
}
