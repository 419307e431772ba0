/*
 * Binds the item_invite_user_gallery layout, whose root is itself a SimpleDraweeView with no
 * children to look up; bind only checks for null and casts.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;

public final class ItemInviteUserGalleryBinding {
@NonNull
private final SimpleDraweeView rootView;

private ItemInviteUserGalleryBinding(@NonNull SimpleDraweeView rootView) {
    this.rootView = rootView;
}

@NonNull
public SimpleDraweeView getRootView() {
    return rootView;
}

@NonNull
public static ItemInviteUserGalleryBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_invite_user_gallery, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static ItemInviteUserGalleryBinding bind(@NonNull View rootView) {
    // A cast of null would succeed and be wrapped, so this check makes a null root fail instead,
    // with the message rootView.
    if (rootView == null) {
        throw new NullPointerException("rootView");
    }

    // A root of any other view type fails here with ClassCastException.
    return new ItemInviteUserGalleryBinding((SimpleDraweeView) rootView);
}
}
