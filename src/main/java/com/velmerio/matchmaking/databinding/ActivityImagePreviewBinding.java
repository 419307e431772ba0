/*
 * Binds the image-preview layout, which needs only one child, the preview image. bind throws
 * naming preview_image when that view is absent. The inflate methods inflate
 * R.layout.activity_image_preview and call bind.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;

public final class ActivityImagePreviewBinding {
    @NonNull
    public final SimpleDraweeView imageView;
    @NonNull
    private final RelativeLayout rootView;

    private ActivityImagePreviewBinding(@NonNull RelativeLayout rootView, @NonNull SimpleDraweeView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    @NonNull
    public static ActivityImagePreviewBinding bind(@NonNull View rootView) {
        // With a single lookup there is no running id variable. The missing id is named directly
        // below.
        SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, R.id.preview_image);
        if (imageView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.preview_image);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast throws ClassCastException if the root is not a RelativeLayout.
        return new ActivityImagePreviewBinding((RelativeLayout) rootView, imageView);
    }

    @NonNull
    public static ActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached. addView attaches it only when attachToParent is true,
        // and parent must then be non-null.
        View root = inflater.inflate(R.layout.activity_image_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
