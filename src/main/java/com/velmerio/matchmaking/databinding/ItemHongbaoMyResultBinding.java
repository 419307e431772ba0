/*
 * Wraps the item_hongbao_my_result layout, a LinearLayout root with one TextView found under the
 * id result_text; inflate builds the tree, attaches it on request and delegates to bind, which
 * returns the binding or throws naming the missing id.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;

public final class ItemHongbaoMyResultBinding {
@NonNull
private final LinearLayout rootView;

@NonNull
public final TextView resultText;

private ItemHongbaoMyResultBinding(@NonNull LinearLayout rootView,
        @NonNull TextView resultText) {
    this.rootView = rootView;
    this.resultText = resultText;
}

@NonNull
public LinearLayout getRootView() {
    return rootView;
}

@NonNull
public static ItemHongbaoMyResultBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_hongbao_my_result, parent, false);
    // addView is called on parent directly, so a null parent with attachToParent true fails here.
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static ItemHongbaoMyResultBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the missing view for the error message.
    int id;
    missingId: {
        id = R.id.result_text;
        TextView resultText = ViewBindings.findChildViewById(rootView, id);
        if (resultText == null) {
            break missingId;
        }

        // The cast requires the root to be a LinearLayout.
        return new ItemHongbaoMyResultBinding((LinearLayout) rootView, resultText);
    }
    // Only reached when result_text was not found; the exception carries the full resource name of
    // that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
