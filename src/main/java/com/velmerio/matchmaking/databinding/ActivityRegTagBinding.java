/*
 * Binds the views of layout activity_reg_tag to typed final fields, so callers reach them without
 * their own lookups. Both inflate methods build the view tree and pass its root to bind. bind
 * searches that tree for each required child in a fixed order. It then either builds an instance
 * holding every view or throws an exception naming the first ID it could not find. Every field is
 * non-null and never reassigned, because the private constructor runs only after all eleven
 * lookups succeed.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;

public final class ActivityRegTagBinding {
    /**
     * Root of the inflated tree, kept private and exposed through getRootView with its concrete
     * RelativeLayout type; bind casts the view it receives to that type.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final TextView fourthText;

    @NonNull
    public final TextView fifthText;

    @NonNull
    public final TextView sixthText;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final TextView seventhText;

    @NonNull
    public final TextView eighthText;

    /**
     * Only the RecyclerView itself is bound here; nothing in this class sets its adapter or layout
     * manager, so the caller must do that before it shows any items.
     */
    @NonNull
    public final RecyclerView tagList;

    @NonNull
    public final TextView ninthText;

    /**
     * Private so that bind is the only way to create an instance, which guarantees each argument
     * is a view already found in the tree.
     */
    private ActivityRegTagBinding(@NonNull RelativeLayout rootView, @NonNull TextView firstText,
            @NonNull TextView secondText, @NonNull TextView thirdText,
            @NonNull TextView fourthText, @NonNull TextView fifthText,
            @NonNull TextView sixthText, @NonNull RelativeLayout contentLayout,
            @NonNull TextView seventhText, @NonNull TextView eighthText,
            @NonNull RecyclerView tagList, @NonNull TextView ninthText) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
        this.contentLayout = contentLayout;
        this.seventhText = seventhText;
        this.eighthText = eighthText;
        this.tagList = tagList;
        this.ninthText = ninthText;
    }

    @NonNull
    public RelativeLayout getRootView() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is attached
     * nowhere; the caller must place getRootView() into a window or view itself.
     */
    @NonNull
    public static ActivityRegTagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRegTagBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while always asking for no attachment lets the inflater build the root's
        // layout params from the parent, and leaves attaching to the explicit addView below, so
        // the root is added at most once.
        View root = inflater.inflate(R.layout.activity_reg_tag, parent, false);
        // A true attachToParent with a null parent fails here with a NullPointerException, so
        // callers that attach must supply a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRegTagBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first, so the first missing view can be named in the error.
        int id;
        missingId: {
            // findChildViewById searches the descendants of rootView, not rootView itself, and
            // returns null when no view has the ID; that null is what sends control to the error
            // path.
            id = R.id.first_text;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.second_text;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = R.id.third_text;
            TextView thirdText = ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }

            id = R.id.fourth_text;
            TextView fourthText = ViewBindings.findChildViewById(rootView, id);
            if (fourthText == null) {
                break missingId;
            }

            id = R.id.fifth_text;
            TextView fifthText = ViewBindings.findChildViewById(rootView, id);
            if (fifthText == null) {
                break missingId;
            }

            id = R.id.sixth_text;
            TextView sixthText = ViewBindings.findChildViewById(rootView, id);
            if (sixthText == null) {
                break missingId;
            }

            id = R.id.content_layout;
            RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.seventh_text;
            TextView seventhText = ViewBindings.findChildViewById(rootView, id);
            if (seventhText == null) {
                break missingId;
            }

            id = R.id.eighth_text;
            TextView eighthText = ViewBindings.findChildViewById(rootView, id);
            if (eighthText == null) {
                break missingId;
            }

            id = R.id.tag_list;
            RecyclerView tagList = ViewBindings.findChildViewById(rootView, id);
            if (tagList == null) {
                break missingId;
            }

            id = R.id.ninth_text;
            TextView ninthText = ViewBindings.findChildViewById(rootView, id);
            if (ninthText == null) {
                break missingId;
            }

            // Reached only when all eleven lookups returned non-null. The cast throws
            // ClassCastException if the root passed in is not a RelativeLayout, as happens when
            // bind is given the root of a different layout.
            return new ActivityRegTagBinding((RelativeLayout) rootView, firstText, secondText,
                    thirdText, fourthText, fifthText, sixthText, contentLayout, seventhText,
                    eighthText, tagList, ninthText);
        }
        // Breaking out of the labeled block skips the return above, so id still holds the ID of
        // the missing view. For example, if the third lookup fails, id is R.id.third_text and the
        // eight later views are never searched. getResourceName turns the ID into its full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
