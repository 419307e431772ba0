/*
 * Binds six MeetRoomNormalItemView children of R.layout.layout_meetroom_normal, from firstItemView
 * to sixthItemView, by looking each one up by ID under a root view. bind searches for them in that
 * order and creates the binding only when all six are found, so no field is ever null. inflate
 * attaches the layout to a parent and then calls bind on that parent. Callers reach each item
 * through its own field, because the binding holds them as six separate fields rather than a
 * collection.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.meetroom.live.ui.MeetRoomNormalItemView;

public final class LayoutMeetroomNormalBinding {
    /**
     * The view bind was given; it is the parent passed to inflate when the binding is built that
     * way.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final MeetRoomNormalItemView firstItemView;
    @NonNull
    public final MeetRoomNormalItemView secondItemView;
    @NonNull
    public final MeetRoomNormalItemView thirdItemView;
    @NonNull
    public final MeetRoomNormalItemView fourthItemView;
    @NonNull
    public final MeetRoomNormalItemView fifthItemView;
    @NonNull
    public final MeetRoomNormalItemView sixthItemView;

    /**
     * Parameters follow the same first-to-sixth order used by the lookups in bind; the constructor
     * only assigns them.
     */
    private LayoutMeetroomNormalBinding(@NonNull View rootView, @NonNull MeetRoomNormalItemView firstItemView,
                                        @NonNull MeetRoomNormalItemView secondItemView,
                                        @NonNull MeetRoomNormalItemView thirdItemView,
                                        @NonNull MeetRoomNormalItemView fourthItemView,
                                        @NonNull MeetRoomNormalItemView fifthItemView,
                                        @NonNull MeetRoomNormalItemView sixthItemView) {
        this.rootView = rootView;
        this.firstItemView = firstItemView;
        this.secondItemView = secondItemView;
        this.thirdItemView = thirdItemView;
        this.fourthItemView = fourthItemView;
        this.fifthItemView = fifthItemView;
        this.sixthItemView = sixthItemView;
    }

    @NonNull
    public static LayoutMeetroomNormalBinding bind(@NonNull View rootView) {
        // error is reassigned before each of the six lookups, so it names the item whose lookup
        // failed.
        int error = R.id.firstItemView;
        // findChildViewById searches the descendants of rootView, so rootView must be a ViewGroup
        // containing these items; otherwise this first lookup already returns null.
        MeetRoomNormalItemView firstItemView = ViewBindings.findChildViewById(rootView, R.id.firstItemView);
        if (firstItemView != null) {
            error = R.id.secondItemView;
            MeetRoomNormalItemView secondItemView = ViewBindings.findChildViewById(rootView, R.id.secondItemView);
            if (secondItemView != null) {
                error = R.id.thirdItemView;
                MeetRoomNormalItemView thirdItemView = ViewBindings.findChildViewById(rootView, R.id.thirdItemView);
                if (thirdItemView != null) {
                    error = R.id.fourthItemView;
                    MeetRoomNormalItemView fourthItemView = ViewBindings.findChildViewById(rootView, R.id.fourthItemView);
                    if (fourthItemView != null) {
                        error = R.id.fifthItemView;
                        MeetRoomNormalItemView fifthItemView = ViewBindings.findChildViewById(rootView, R.id.fifthItemView);
                        if (fifthItemView != null) {
                            error = R.id.sixthItemView;
                            MeetRoomNormalItemView sixthItemView = ViewBindings.findChildViewById(rootView, R.id.sixthItemView);
                            if (sixthItemView != null) {
                                // Reached only after all six item views were found; a binding is
                                // never built with some of them missing.
                                return new LayoutMeetroomNormalBinding(rootView, firstItemView,
                                        secondItemView, thirdItemView, fourthItemView,
                                        fifthItemView, sixthItemView);
                            }
                        }
                    }
                }
            }
        }
        // The nested ifs stop at the first null, so if both the third and fifth items are missing,
        // only thirdItemView is reported and the fifth is never searched for.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(error)));
    }

    @NonNull
    public static LayoutMeetroomNormalBinding inflate(@NonNull LayoutInflater inflater,
                                                      @NonNull ViewGroup parent) {
        // A null parent fails here with the message "parent" rather than later inside the inflater
        // or bind.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Passing parent as root attaches the six item views to parent, so the bind call that
        // follows finds them under it.
        inflater.inflate(R.layout.layout_meetroom_normal, parent);
        // Any earlier children of parent are searched too, so parent should not already contain
        // views with these IDs.
        return bind(parent);
    }
}
