/*
 * Wraps the item_hongbao_had_got layout, whose ConstraintLayout root must contain one TextView;
 * inflate creates the tree and passes its root to bind, which either returns a binding holding
 * that TextView or throws naming its missing id.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;

public final class ItemHongbaoHadGotBinding {
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final TextView amountText;

private ItemHongbaoHadGotBinding(@NonNull ConstraintLayout rootView,
        @NonNull TextView amountText) {
    this.rootView = rootView;
    this.amountText = amountText;
}

@NonNull
public ConstraintLayout getRootView() {
    return rootView;
}

@NonNull
public static ItemHongbaoHadGotBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate never attaches the root itself; only the addView below does, and that needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_hongbao_had_got, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static ItemHongbaoHadGotBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the missing view for the error message.
    int id;
    missingId: {
        id = R.id.item_hongbao_had_got_amount_text;
        TextView amountText = ViewBindings.findChildViewById(rootView, id);
        if (amountText == null) {
            break missingId;
        }

        // The root is cast to ConstraintLayout, so binding a view of another type fails with
        // ClassCastException.
        return new ItemHongbaoHadGotBinding((ConstraintLayout) rootView, amountText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
