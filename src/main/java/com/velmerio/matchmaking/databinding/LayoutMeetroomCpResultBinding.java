/*
 * Finds the nine child views of the R.layout.layout_meetroom_cp_result layout by ID and keeps them
 * in final public fields, so callers can reach them without searching again. The static bind
 * method runs the lookups under a given root view. The inflate method first inflates the layout
 * into a parent and then calls bind on that parent. The private constructor is reached only from
 * bind after every lookup has returned a view, so every field is set once and is never null; if
 * any view is absent, bind throws rather than returning a partial binding.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;

public final class LayoutMeetroomCpResultBinding {
    /**
     * The view that bind searched; when the binding comes from inflate, this is the parent that
     * was passed in, not a view created by the inflation.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final SimpleDraweeView firstImage;
    @NonNull
    public final RelativeLayout firstLayout;
    @NonNull
    public final SimpleDraweeView secondImage;
    @NonNull
    public final RelativeLayout secondLayout;
    @NonNull
    public final SimpleDraweeView thirdImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final RelativeLayout thirdLayout;
    @NonNull
    public final RelativeLayout fourthLayout;

    /**
     * Private, so instances come only from bind; it stores the references as given and does no
     * checks of its own, relying on bind having already rejected nulls.
     */
    private LayoutMeetroomCpResultBinding(@NonNull View rootView, @NonNull LinearLayout linearLayout,
                                          @NonNull SimpleDraweeView firstImage, @NonNull RelativeLayout firstLayout,
                                          @NonNull SimpleDraweeView secondImage, @NonNull RelativeLayout secondLayout,
                                          @NonNull SimpleDraweeView thirdImage, @NonNull TextView titleText,
                                          @NonNull RelativeLayout thirdLayout,
                                          @NonNull RelativeLayout fourthLayout) {
        this.rootView = rootView;
        this.linearLayout = linearLayout;
        this.firstImage = firstImage;
        this.firstLayout = firstLayout;
        this.secondImage = secondImage;
        this.secondLayout = secondLayout;
        this.thirdImage = thirdImage;
        this.titleText = titleText;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
    }

    @NonNull
    public static LayoutMeetroomCpResultBinding bind(@NonNull View rootView) {
        // error is reassigned just before each lookup, so it always holds the ID being searched
        // for, and the throw at the end can name the exact view that was not found.
        int error = R.id.layout_meetroom_cp_result_linear_layout;
        // ViewBindings.findChildViewById searches the views below rootView, not rootView itself,
        // and returns null when no descendant has the ID or when rootView is not a ViewGroup.
        LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, R.id.layout_meetroom_cp_result_linear_layout);
        if (linearLayout != null) {
            error = R.id.firstImage;
            SimpleDraweeView firstImage = ViewBindings.findChildViewById(rootView, R.id.firstImage);
            if (firstImage != null) {
                error = R.id.firstLayout;
                RelativeLayout firstLayout = ViewBindings.findChildViewById(rootView, R.id.firstLayout);
                if (firstLayout != null) {
                    error = R.id.secondImage;
                    SimpleDraweeView secondImage = ViewBindings.findChildViewById(rootView, R.id.secondImage);
                    if (secondImage != null) {
                        error = R.id.secondLayout;
                        RelativeLayout secondLayout = ViewBindings.findChildViewById(rootView, R.id.secondLayout);
                        if (secondLayout != null) {
                            error = R.id.thirdImage;
                            SimpleDraweeView thirdImage = ViewBindings.findChildViewById(rootView, R.id.thirdImage);
                            if (thirdImage != null) {
                                error = R.id.layout_meetroom_cp_result_title_text;
                                TextView titleText = ViewBindings.findChildViewById(rootView, R.id.layout_meetroom_cp_result_title_text);
                                if (titleText != null) {
                                    error = R.id.thirdLayout;
                                    RelativeLayout thirdLayout = ViewBindings.findChildViewById(rootView, R.id.thirdLayout);
                                    if (thirdLayout != null) {
                                        error = R.id.fourthLayout;
                                        RelativeLayout fourthLayout = ViewBindings.findChildViewById(rootView, R.id.fourthLayout);
                                        if (fourthLayout != null) {
                                            // Reached only when all nine lookups succeeded, in the
                                            // order linearLayout, firstImage, firstLayout,
                                            // secondImage, secondLayout, thirdImage, titleText,
                                            // thirdLayout, fourthLayout.
                                            return new LayoutMeetroomCpResultBinding(rootView, linearLayout, firstImage,
                                                    firstLayout, secondImage, secondLayout, thirdImage, titleText, thirdLayout, fourthLayout);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed lookup falls through the nested ifs to this line, so only the first missing
        // view in lookup order is reported. For example, if firstImage is found but firstLayout is
        // not, error is R.id.firstLayout and the message ends with that resource's name in
        // package:type/entry form, such as id/firstLayout.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(error)));
    }

    @NonNull
    public static LayoutMeetroomCpResultBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // @NonNull is not enforced at runtime, so this check makes a null parent fail here with
        // the message "parent" before any inflation happens.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root, this two-argument inflate attaches the inflated views to parent,
        // which is why they can be found by searching parent in the next step.
        inflater.inflate(R.layout.layout_meetroom_cp_result, parent);
        // Searching parent also covers any children it already had, so parent should not already
        // hold views with these IDs; the lookup returns the first match it reaches.
        return bind(parent);
    }
}
