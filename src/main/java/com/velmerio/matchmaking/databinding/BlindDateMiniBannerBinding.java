/*
 * Binds the blind_date_mini_banner layout: a ConstraintLayout root holding left and right
 * SimpleDraweeView images. inflate builds the tree and calls bind, which finds left_image and then
 * right_image and throws a NullPointerException naming the first one missing.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;

public final class BlindDateMiniBannerBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final SimpleDraweeView leftImage;

    @NonNull
    public final SimpleDraweeView rightImage;

    private BlindDateMiniBannerBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull SimpleDraweeView leftImage,
            @NonNull SimpleDraweeView rightImage) {
        this.rootLayout = rootLayout;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static BlindDateMiniBannerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.left_image;
            SimpleDraweeView leftImage = ViewBindings.findChildViewById(rootView, id);
            if (leftImage == null) {
                break missingId;
            }

            id = R.id.right_image;
            SimpleDraweeView rightImage = ViewBindings.findChildViewById(rootView, id);
            if (rightImage == null) {
                break missingId;
            }

            // left and right share a type, so their order here must match the constructor or the
            // images swap silently. A root that is not a ConstraintLayout throws
            // ClassCastException.
            return new BlindDateMiniBannerBinding((ConstraintLayout) rootView, leftImage, rightImage);
        }
        // Reached only when a lookup returned null. id then holds left_image or right_image,
        // whichever failed first.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static BlindDateMiniBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent only for layout parameters. Attachment is explicit and needs a
        // non-null parent when attachToParent is true.
        View rootView = inflater.inflate(R.layout.blind_date_mini_banner, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }
}
