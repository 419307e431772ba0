/*
 * Holds typed references to the views of the dialog_common_live_more layout: a RelativeLayout
 * root, one LinearLayout and four LiveMoreItem views. Callers either inflate the layout through
 * one of the two inflate overloads, which pass the new tree to bind, or hand an already inflated
 * tree straight to bind. bind looks up each child by id in a fixed order. It then either builds
 * the binding or throws an exception naming the first id it could not find, so a returned binding
 * never holds a null view.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.live.ui.LiveMoreItem;

public final class DialogCommonLiveMoreBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final LiveMoreItem firstItem;

    @NonNull
    public final LiveMoreItem secondItem;

    @NonNull
    public final LiveMoreItem thirdItem;

    @NonNull
    public final LiveMoreItem fourthItem;

    /**
     * Private, so bind is the only way to create an instance, and bind calls it only after all
     * five lookups have found their views.
     */
    private DialogCommonLiveMoreBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout linearLayout, @NonNull LiveMoreItem firstItem,
            @NonNull LiveMoreItem secondItem, @NonNull LiveMoreItem thirdItem,
            @NonNull LiveMoreItem fourthItem) {
        this.rootView = rootView;
        this.linearLayout = linearLayout;
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.thirdItem = thirdItem;
        this.fourthItem = fourthItem;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCommonLiveMoreBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the new tree is left detached and the layout's root
        // layout params from XML are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCommonLiveMoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when the caller wants attaching, so inflate
        // returns the layout's own root and not the parent, while a non-null parent still supplies
        // layout params; the attach is done by hand below.
        View root = inflater.inflate(R.layout.dialog_common_live_more, parent, false);
        // When this flag is true, parent must be non-null, because addView is called on it
        // directly; the single-argument overload never reaches this branch.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCommonLiveMoreBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        // Each step stores its id before searching, so after a break id still holds the id that
        // was not found. For example, if first_item is absent, the block exits with id equal to
        // R.id.first_item, and second_item through fourth_item are never searched.
        missingId: {
            id = R.id.linear_layout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.first_item;
            LiveMoreItem firstItem = ViewBindings.findChildViewById(rootView, id);
            if (firstItem == null) {
                break missingId;
            }

            id = R.id.second_item;
            LiveMoreItem secondItem = ViewBindings.findChildViewById(rootView, id);
            if (secondItem == null) {
                break missingId;
            }

            id = R.id.third_item;
            LiveMoreItem thirdItem = ViewBindings.findChildViewById(rootView, id);
            if (thirdItem == null) {
                break missingId;
            }

            id = R.id.fourth_item;
            LiveMoreItem fourthItem = ViewBindings.findChildViewById(rootView, id);
            if (fourthItem == null) {
                break missingId;
            }

            // The cast requires the passed root to be a RelativeLayout; any other root type throws
            // ClassCastException here, after all lookups have succeeded.
            return new DialogCommonLiveMoreBinding((RelativeLayout) rootView, linearLayout,
                    firstItem, secondItem, thirdItem, fourthItem);
        }
        // Reached only through a break; converts the numeric id into its full resource name so the
        // exception message identifies the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
