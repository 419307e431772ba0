/*
 * Binds the gender badge's single `genderIcon` ImageView. `inflate` adds the layout's children to
 * a required parent and binds that parent as the root.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;

public final class LayoutGenderViewBinding {
    @NonNull
    public final ImageView genderIcon;
    @NonNull
    private final View rootView;

    private LayoutGenderViewBinding(@NonNull View view, @NonNull ImageView imageView) {
        this.rootView = view;
        this.genderIcon = imageView;
    }

    @NonNull
    public static LayoutGenderViewBinding bind(@NonNull View view) {
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.genderIcon);
        if (imageView != null) {
            return new LayoutGenderViewBinding(view, imageView);
        }
        String resourceName = view.getResources().getResourceName(R.id.genderIcon);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static LayoutGenderViewBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        if (viewGroup != null) {
            layoutInflater.inflate(R.layout.layout_gender_view, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }
}
