/*
 * Binds the two views of R.layout.layout_meetroom_maixu, recyclerView and emptyText, by looking
 * them up by ID under a root view. inflate attaches the layout to a parent and then calls bind on
 * that parent. bind returns a binding only when both views are found; otherwise it throws and
 * names the missing one.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;

public final class LayoutMeetroomMaixuBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView emptyText;

    /**
     * Private and reached only from bind once both references are non-null.
     */
    private LayoutMeetroomMaixuBinding(@NonNull View rootView, @NonNull RecyclerView recyclerView,
                                       @NonNull TextView emptyText) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
    }

    @NonNull
    public static LayoutMeetroomMaixuBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress; after recyclerView is found, it switches to
        // R.id.emptyText.
        int error = R.id.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
        if (recyclerView != null) {
            error = R.id.emptyText;
            TextView emptyText = ViewBindings.findChildViewById(rootView, R.id.emptyText);
            if (emptyText != null) {
                return new LayoutMeetroomMaixuBinding(rootView, recyclerView, emptyText);
            }
        }
        // A missing recyclerView is reported even if emptyText is also missing, because emptyText
        // is only searched for after recyclerView succeeds.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(error)));
    }

    @NonNull
    public static LayoutMeetroomMaixuBinding inflate(@NonNull LayoutInflater inflater,
                                                     @NonNull ViewGroup parent) {
        // Turns a null parent into a NullPointerException with the message "parent", since
        // @NonNull is not checked at runtime.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Attaches the inflated views to parent, so bind(parent) can find them as descendants.
        inflater.inflate(R.layout.layout_meetroom_maixu, parent);
        return bind(parent);
    }
}
