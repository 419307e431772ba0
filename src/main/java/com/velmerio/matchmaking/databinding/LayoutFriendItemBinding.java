/*
 * Binds the friend list row, a ConstraintLayout root with avatar, name, age, city, verify, level,
 * noble, plate and matchmaker views plus a scrollable tag strip and divider, to typed final
 * fields. `inflate` creates the row with the parent's layout params, optionally attaches it, and
 * passes the root to `bind`. `bind` checks thirteen required children one after another, and the
 * first absent ID ends the chain with a NullPointerException that names it. `getRoot` gives back
 * the ConstraintLayout for use as the row's view.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.avatar.UserAvatarView;
import com.velmerio.matchmaking.user.ui.NobleLevelView;
import com.velmerio.matchmaking.user.ui.UserLevelView;
import com.velmerio.matchmaking.user.ui.UserPlateView;
import com.velmerio.matchmaking.user.ui.UserVerifyView;

public final class LayoutFriendItemBinding {
    @NonNull
    public final TextView ageText;
    @NonNull
    public final UserAvatarView avatarView;
    @NonNull
    public final TextView cityText;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final View dividerView;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final NobleLevelView nobleLevelView;
    /**
     * Returned by `getRoot`. It is set from `bind`'s argument cast to ConstraintLayout, so any
     * other root class throws ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final UserPlateView plateView;
    @NonNull
    public final LinearLayout tagLayout;
    @NonNull
    public final HorizontalScrollView tagScrollView;
    @NonNull
    public final UserLevelView userLevelView;
    @NonNull
    public final UserVerifyView verifyView;
    /**
     * Keeps the name of its ID, `R.id.vMatchMakerLevel`, unlike most fields here.
     */
    @NonNull
    public final ImageView vMatchMakerLevel;

    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Parameters follow lookup order, not field order. `nameText`, `ageText` and `cityText` are
     * all TextViews and `contentLayout` and `tagLayout` are both LinearLayouts, so a reordered
     * argument would compile and bind the wrong view.
     */
    private LayoutFriendItemBinding(@NonNull ConstraintLayout constraintLayout, @NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull UserAvatarView userAvatarView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull UserVerifyView userVerifyView, @NonNull HorizontalScrollView horizontalScrollView, @NonNull LinearLayout linearLayout2, @NonNull NobleLevelView nobleLevelView, @NonNull UserLevelView userLevelView, @NonNull UserPlateView userPlateView, @NonNull View view, @NonNull ImageView imageView) {
        this.rootView = constraintLayout;
        this.contentLayout = linearLayout;
        this.nameText = textView;
        this.avatarView = userAvatarView;
        this.ageText = textView2;
        this.cityText = textView3;
        this.verifyView = userVerifyView;
        this.tagScrollView = horizontalScrollView;
        this.tagLayout = linearLayout2;
        this.nobleLevelView = nobleLevelView;
        this.userLevelView = userLevelView;
        this.plateView = userPlateView;
        this.dividerView = view;
        this.vMatchMakerLevel = imageView;
    }

    @NonNull
    public static LayoutFriendItemBinding bind(@NonNull View view) {
        // Holds the ID of the first missing child for the shared throw at the end. The last lookup
        // reports its own failure instead.
        int id;
        // Lookups run in a fixed order, each nested inside the success of the one before, so only
        // the first absent child is ever reported.
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.contentLayout);
        if (linearLayout != null) {
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.nameText);
            if (textView != null) {
                UserAvatarView userAvatarView = (UserAvatarView) ViewBindings.findChildViewById(view, R.id.avatarView);
                if (userAvatarView != null) {
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.ageText);
                    if (textView2 != null) {
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.cityText);
                        if (textView3 != null) {
                            UserVerifyView userVerifyView = (UserVerifyView) ViewBindings.findChildViewById(view, R.id.verifyView);
                            if (userVerifyView != null) {
                                HorizontalScrollView horizontalScrollView = (HorizontalScrollView) ViewBindings.findChildViewById(view, R.id.tagScrollView);
                                if (horizontalScrollView != null) {
                                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.tagLayout);
                                    if (linearLayout2 != null) {
                                        NobleLevelView nobleLevelView = (NobleLevelView) ViewBindings.findChildViewById(view, R.id.nobleLevelView);
                                        if (nobleLevelView != null) {
                                            UserLevelView userLevelView = (UserLevelView) ViewBindings.findChildViewById(view, R.id.userLevelView);
                                            if (userLevelView != null) {
                                                UserPlateView userPlateView = (UserPlateView) ViewBindings.findChildViewById(view, R.id.plateView);
                                                if (userPlateView != null) {
                                                    // The divider is looked up as a plain View with no
                                                    // cast, so any view class under `R.id.divider` is
                                                    // accepted. It ends up in the `dividerView` field.
                                                    View divider = ViewBindings.findChildViewById(view, R.id.divider);
                                                    if (divider != null) {
                                                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.vMatchMakerLevel);
                                                        // The final lookup throws in place instead of
                                                        // setting `id`. The resulting message has the same
                                                        // form as the shared throw below.
                                                        if (imageView == null) {
                                                            String missing = view.getResources().getResourceName(R.id.vMatchMakerLevel);
                                                            throw new NullPointerException("Missing required view with ID: ".concat(missing));
                                                        }
                                                        // All thirteen children were found. The root is cast
                                                        // only at this point.
                                                        return new LayoutFriendItemBinding((ConstraintLayout) view, linearLayout, textView, userAvatarView, textView2, textView3, userVerifyView, horizontalScrollView, linearLayout2, nobleLevelView, userLevelView, userPlateView, divider, imageView);
                                                    }
                                                    id = R.id.divider;
                                                } else {
                                                    id = R.id.plateView;
                                                }
                                            } else {
                                                id = R.id.userLevelView;
                                            }
                                        } else {
                                            id = R.id.nobleLevelView;
                                        }
                                    } else {
                                        id = R.id.tagLayout;
                                    }
                                } else {
                                    id = R.id.tagScrollView;
                                }
                            } else {
                                id = R.id.verifyView;
                            }
                        } else {
                            id = R.id.cityText;
                        }
                    } else {
                        id = R.id.ageText;
                    }
                } else {
                    id = R.id.avatarView;
                }
            } else {
                id = R.id.nameText;
            }
        } else {
            id = R.id.contentLayout;
        }
        // Example: if `tagScrollView` is absent, `id` is `R.id.tagScrollView`, and later children
        // such as `tagLayout` are never looked up.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static LayoutFriendItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.layout_friend_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
