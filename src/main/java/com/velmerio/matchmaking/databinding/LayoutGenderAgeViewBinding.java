/*
 * Binds the gender-and-age badge's two children, an icon and an age text, into a parent the layout
 * is merged into. `inflate` attaches the children to the given parent and binds that parent as the
 * root. `bind` throws a NullPointerException naming whichever of the two IDs it finds missing
 * first, checking the icon before the text.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;

public final class LayoutGenderAgeViewBinding {
    @NonNull
    public final TextView ageText;
    @NonNull
    public final ImageView genderIcon;
    @NonNull
    private final View rootView;

    private LayoutGenderAgeViewBinding(@NonNull View view, @NonNull ImageView imageView, @NonNull TextView textView) {
        this.rootView = view;
        this.genderIcon = imageView;
        this.ageText = textView;
    }

    @NonNull
    public static LayoutGenderAgeViewBinding bind(@NonNull View view) {
        int id;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.genderIcon);
        if (imageView != null) {
            // `ageText` is filled from `R.id.genderAgeText`. It is looked up only after
            // `genderIcon` was found.
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.genderAgeText);
            if (textView != null) {
                return new LayoutGenderAgeViewBinding(view, imageView, textView);
            }
            id = R.id.genderAgeText;
        } else {
            id = R.id.genderIcon;
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static LayoutGenderAgeViewBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        if (viewGroup != null) {
            layoutInflater.inflate(R.layout.layout_gender_age_view, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }
}
