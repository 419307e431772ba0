/*
 * Binds the feed item header's child views to typed final fields so callers can reach them without
 * repeated ID lookups. The header is inflated straight into a parent container, and the binding
 * then treats that parent as its root. `inflate` attaches the layout's children to the given
 * parent and hands the parent to `bind`. `bind` looks up twelve required children in a fixed order
 * and builds the binding only when every one is found. Otherwise it throws a NullPointerException
 * naming the first missing ID.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.avatar.UserAvatarView;
import com.velmerio.matchmaking.home.ui.CollapsibleView;
import com.velmerio.matchmaking.user.ui.GenderAgeView;
import com.velmerio.matchmaking.user.ui.NobleLevelView;
import com.velmerio.matchmaking.user.ui.UserLevelView;
import com.velmerio.matchmaking.user.ui.UserVerifyView;

/**
 * Each public field is assigned once in the private constructor and holds a view that `bind` found
 * under the root.
 */
public final class LayoutFeedItemHeaderBinding {
    @NonNull
    public final UserAvatarView avatarView;
    @NonNull
    public final CollapsibleView collapsibleView;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final GenderAgeView genderAgeView;
    @NonNull
    public final RelativeLayout headerContainer;
    @NonNull
    public final ConstraintLayout infoLayout;
    @NonNull
    public final NobleLevelView nobleLevelView;
    /**
     * Holds the exact view passed to `bind`, which on the `inflate` path is the caller's parent
     * ViewGroup rather than a freshly inflated root.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final LinearLayout tagLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final UserLevelView userLevelView;
    @NonNull
    public final UserVerifyView verifyView;

    /**
     * Parameters arrive in `bind`'s lookup order, not field order. `titleText`, `subtitleText` and
     * `contentText` are all TextViews, so swapping two arguments would compile and silently bind
     * the wrong text.
     */
    private LayoutFeedItemHeaderBinding(@NonNull View view, @NonNull GenderAgeView genderAgeView, @NonNull UserAvatarView userAvatarView, @NonNull TextView textView, @NonNull TextView textView2, @NonNull RelativeLayout relativeLayout, @NonNull TextView textView3, @NonNull CollapsibleView collapsibleView, @NonNull ConstraintLayout constraintLayout, @NonNull UserVerifyView userVerifyView, @NonNull LinearLayout linearLayout, @NonNull NobleLevelView nobleLevelView, @NonNull UserLevelView userLevelView) {
        this.rootView = view;
        this.genderAgeView = genderAgeView;
        this.avatarView = userAvatarView;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.headerContainer = relativeLayout;
        this.contentText = textView3;
        this.collapsibleView = collapsibleView;
        // Field names do not all match their IDs. This one comes from `R.id.headerInfoLayout`,
        // `avatarView` from `headerAvatarView`, `verifyView` from `headerVerifyView` and
        // `tagLayout` from `headerTagLayout`.
        this.infoLayout = constraintLayout;
        this.verifyView = userVerifyView;
        this.tagLayout = linearLayout;
        this.nobleLevelView = nobleLevelView;
        this.userLevelView = userLevelView;
    }

    @NonNull
    public static LayoutFeedItemHeaderBinding bind(@NonNull View view) {
        // Holds the ID of the first lookup that came back null, so the single throw at the end can
        // name it.
        int id;
        // Each lookup runs only if every earlier one succeeded. The nesting therefore stops at the
        // first gap and records that ID in the matching else branch.
        GenderAgeView genderAgeView = (GenderAgeView) ViewBindings.findChildViewById(view, R.id.genderAgeView);
        if (genderAgeView != null) {
            UserAvatarView userAvatarView = (UserAvatarView) ViewBindings.findChildViewById(view, R.id.headerAvatarView);
            if (userAvatarView != null) {
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.titleText);
                if (textView != null) {
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.subtitleText);
                    if (textView2 != null) {
                        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.headerContainer);
                        if (relativeLayout != null) {
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.contentText);
                            if (textView3 != null) {
                                CollapsibleView collapsibleView = (CollapsibleView) ViewBindings.findChildViewById(view, R.id.collapsibleView);
                                if (collapsibleView != null) {
                                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.headerInfoLayout);
                                    if (constraintLayout != null) {
                                        UserVerifyView userVerifyView = (UserVerifyView) ViewBindings.findChildViewById(view, R.id.headerVerifyView);
                                        if (userVerifyView != null) {
                                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.headerTagLayout);
                                            if (linearLayout != null) {
                                                NobleLevelView nobleLevelView = (NobleLevelView) ViewBindings.findChildViewById(view, R.id.nobleLevelView);
                                                if (nobleLevelView != null) {
                                                    UserLevelView userLevelView = (UserLevelView) ViewBindings.findChildViewById(view, R.id.userLevelView);
                                                    if (userLevelView != null) {
                                                        // Reached only when all twelve lookups returned
                                                        // non-null. Each cast assumes the layout declares
                                                        // that exact view class, and a different class under
                                                        // the same ID would throw ClassCastException at the
                                                        // cast.
                                                        return new LayoutFeedItemHeaderBinding(view, genderAgeView, userAvatarView, textView, textView2, relativeLayout, textView3, collapsibleView, constraintLayout, userVerifyView, linearLayout, nobleLevelView, userLevelView);
                                                    }
                                                    // Only the last lookup failed here. The code falls
                                                    // out of the nest to the shared throw below.
                                                    id = R.id.userLevelView;
                                                } else {
                                                    id = R.id.nobleLevelView;
                                                }
                                            } else {
                                                id = R.id.headerTagLayout;
                                            }
                                        } else {
                                            id = R.id.headerVerifyView;
                                        }
                                    } else {
                                        id = R.id.headerInfoLayout;
                                    }
                                } else {
                                    id = R.id.collapsibleView;
                                }
                            } else {
                                id = R.id.contentText;
                            }
                        } else {
                            id = R.id.headerContainer;
                        }
                    } else {
                        id = R.id.subtitleText;
                    }
                } else {
                    id = R.id.titleText;
                }
            } else {
                id = R.id.headerAvatarView;
            }
        } else {
            id = R.id.genderAgeView;
        }
        // `getResourceName` turns the numeric ID into its package:type/name form for the message.
        // Only the first gap is reported: if `titleText` and `contentText` were both absent, the
        // message names `titleText` because it is checked first.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static LayoutFeedItemHeaderBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // `@NonNull` is not enforced at runtime, so a null parent is caught here and fails with
        // the message "parent" before anything is inflated.
        if (viewGroup != null) {
            // With a non-null root, this two-argument `inflate` attaches the inflated children to
            // `viewGroup`. `bind` is then run on `viewGroup` itself, so the binding's root is the
            // parent.
            layoutInflater.inflate(R.layout.layout_feed_item_header, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }
}
