/*
 * Collects the sixteen views of R.layout.layout_meetroom_host into final public fields by looking
 * each one up by ID below a root view. bind checks them one after another in a fixed order and
 * returns a binding only when every lookup has produced a view. On the first missing view it
 * throws an exception naming that view. inflate adds the layout to a parent and runs bind on that
 * parent, so the lookups see the newly attached views. The constructor is private, so each
 * instance carries a full set of non-null views.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.avatar.UserAvatarView;
import com.velmerio.matchmaking.emotion.ui.EmotionEffectView;

public final class LayoutMeetroomHostBinding {
    /**
     * Holds the view bind searched; for an inflate-built binding, that is the parent passed to
     * inflate.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final LottieAnimationView animationView;
    @NonNull
    public final EmotionEffectView emotionEffectView;
    @NonNull
    public final UserAvatarView avatarView;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final View dividerView;
    @NonNull
    public final TextView infoText;
    @NonNull
    public final LinearLayout linearLayout;
    /**
     * firstPhoto through sixthPhoto are six separate SimpleDraweeView fields, bound in that order
     * after linearLayout.
     */
    @NonNull
    public final SimpleDraweeView firstPhoto;
    @NonNull
    public final SimpleDraweeView secondPhoto;
    @NonNull
    public final SimpleDraweeView thirdPhoto;
    @NonNull
    public final SimpleDraweeView fourthPhoto;
    @NonNull
    public final SimpleDraweeView fifthPhoto;
    @NonNull
    public final SimpleDraweeView sixthPhoto;
    @NonNull
    public final ImageView badgeImage;

    /**
     * The argument order here matches the lookup order in bind; it copies each reference without
     * checks, because bind has already rejected nulls.
     */
    private LayoutMeetroomHostBinding(@NonNull View rootView, @NonNull ImageView imageView,
                                      @NonNull LottieAnimationView animationView, @NonNull EmotionEffectView emotionEffectView,
                                      @NonNull UserAvatarView avatarView, @NonNull TextView nameText,
                                      @NonNull TextView titleText, @NonNull View dividerView, @NonNull TextView infoText,
                                      @NonNull LinearLayout linearLayout, @NonNull SimpleDraweeView firstPhoto,
                                      @NonNull SimpleDraweeView secondPhoto, @NonNull SimpleDraweeView thirdPhoto,
                                      @NonNull SimpleDraweeView fourthPhoto, @NonNull SimpleDraweeView fifthPhoto,
                                      @NonNull SimpleDraweeView sixthPhoto, @NonNull ImageView badgeImage) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.animationView = animationView;
        this.emotionEffectView = emotionEffectView;
        this.avatarView = avatarView;
        this.nameText = nameText;
        this.titleText = titleText;
        this.dividerView = dividerView;
        this.infoText = infoText;
        this.linearLayout = linearLayout;
        this.firstPhoto = firstPhoto;
        this.secondPhoto = secondPhoto;
        this.thirdPhoto = thirdPhoto;
        this.fourthPhoto = fourthPhoto;
        this.fifthPhoto = fifthPhoto;
        this.sixthPhoto = sixthPhoto;
        this.badgeImage = badgeImage;
    }

    @NonNull
    public static LayoutMeetroomHostBinding bind(@NonNull View rootView) {
        // error starts with the first ID and is overwritten before every later lookup, so at any
        // failure it names the view just searched for.
        int error = R.id.layout_meetroom_host_image_view;
        // findChildViewById looks only at descendants of rootView and returns null if none has the
        // ID, including when rootView is not a ViewGroup.
        ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.layout_meetroom_host_image_view);
        if (imageView != null) {
            error = R.id.layout_meetroom_host_animation_view;
            LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, R.id.layout_meetroom_host_animation_view);
            if (animationView != null) {
                // emotionEffectView is looked up by the plain ID R.id.emotionEffectView, which the
                // cp_small_item and normal_item bindings also use; the search is confined to this
                // rootView, so views bound through other bindings are not matched.
                error = R.id.emotionEffectView;
                EmotionEffectView emotionEffectView = ViewBindings.findChildViewById(rootView, R.id.emotionEffectView);
                if (emotionEffectView != null) {
                    error = R.id.layout_meetroom_host_avatar_view;
                    UserAvatarView avatarView = ViewBindings.findChildViewById(rootView, R.id.layout_meetroom_host_avatar_view);
                    if (avatarView != null) {
                        error = R.id.layout_meetroom_host_name_text;
                        TextView nameText = ViewBindings.findChildViewById(rootView, R.id.layout_meetroom_host_name_text);
                        if (nameText != null) {
                            error = R.id.layout_meetroom_host_title_text;
                            TextView titleText = ViewBindings.findChildViewById(rootView, R.id.layout_meetroom_host_title_text);
                            if (titleText != null) {
                                error = R.id.layout_meetroom_host_divider_view;
                                View dividerView = ViewBindings.findChildViewById(rootView, R.id.layout_meetroom_host_divider_view);
                                if (dividerView != null) {
                                    // infoText is looked up by the plain ID R.id.infoText, while
                                    // nameText, titleText and dividerView above use
                                    // layout_meetroom_host-prefixed IDs.
                                    error = R.id.infoText;
                                    TextView infoText = ViewBindings.findChildViewById(rootView, R.id.infoText);
                                    if (infoText != null) {
                                        error = R.id.layout_meetroom_host_linear_layout;
                                        // The photo lookups come after this LinearLayout, so a
                                        // missing linearLayout is reported before any photo is
                                        // checked.
                                        LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, R.id.layout_meetroom_host_linear_layout);
                                        if (linearLayout != null) {
                                            error = R.id.firstPhoto;
                                            // The six photo lookups run strictly in order; if
                                            // firstPhoto is missing, error is R.id.firstPhoto and
                                            // the lookups for the second to sixth photos never
                                            // run.
                                            SimpleDraweeView firstPhoto = ViewBindings.findChildViewById(rootView, R.id.firstPhoto);
                                            if (firstPhoto != null) {
                                                error = R.id.secondPhoto;
                                                SimpleDraweeView secondPhoto = ViewBindings.findChildViewById(rootView, R.id.secondPhoto);
                                                if (secondPhoto != null) {
                                                    error = R.id.thirdPhoto;
                                                    SimpleDraweeView thirdPhoto = ViewBindings.findChildViewById(rootView, R.id.thirdPhoto);
                                                    if (thirdPhoto != null) {
                                                        error = R.id.fourthPhoto;
                                                        SimpleDraweeView fourthPhoto = ViewBindings.findChildViewById(rootView, R.id.fourthPhoto);
                                                        if (fourthPhoto != null) {
                                                            error = R.id.fifthPhoto;
                                                            SimpleDraweeView fifthPhoto = ViewBindings.findChildViewById(rootView, R.id.fifthPhoto);
                                                            if (fifthPhoto != null) {
                                                                error = R.id.sixthPhoto;
                                                                SimpleDraweeView sixthPhoto = ViewBindings.findChildViewById(rootView, R.id.sixthPhoto);
                                                                if (sixthPhoto != null) {
                                                                    error = R.id.badgeImage;
                                                                    // badgeImage is the last of the sixteen lookups; it
                                                                    // is only searched for when every earlier view was
                                                                    // found.
                                                                    ImageView badgeImage = ViewBindings.findChildViewById(rootView, R.id.badgeImage);
                                                                    if (badgeImage != null) {
                                                                        // Reached only when all sixteen lookups returned
                                                                        // views; the arguments follow the constructor's
                                                                        // parameter order.
                                                                        return new LayoutMeetroomHostBinding(rootView,
                                                                                imageView, animationView, emotionEffectView, avatarView, nameText,
                                                                                titleText, dividerView, infoText, linearLayout, firstPhoto, secondPhoto,
                                                                                thirdPhoto, fourthPhoto, fifthPhoto, sixthPhoto, badgeImage);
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
                }
            }
        }
        // Each failed lookup falls through the nested ifs to this throw. For example, if the first
        // five photos are found but sixthPhoto is not, error is R.id.sixthPhoto, badgeImage is
        // never searched for, and the message ends with that resource's name in package:type/entry
        // form.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(error)));
    }

    @NonNull
    public static LayoutMeetroomHostBinding inflate(@NonNull LayoutInflater inflater,
                                                    @NonNull ViewGroup parent) {
        // Because @NonNull is only an annotation, a null parent is caught here and fails with the
        // message "parent" before the inflater is touched.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With parent as root, the inflated views are attached to parent, and they are not
        // returned separately from this method.
        inflater.inflate(R.layout.layout_meetroom_host, parent);
        // bind searches all of parent's descendants, including views that were there before
        // inflation; if one of those has a matching ID, it can be the view that gets bound.
        return bind(parent);
    }
}
