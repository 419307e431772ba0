/*
 * Binds the dialog_confirm_switch_live_type layout, whose root is a LinearLayout, to typed fields.
 * The fields are two Fresco SimpleDraweeView images, a divider, an icon, and four text views.
 * inflate builds the tree and passes it to bind. bind finds all eight children in a fixed order
 * and either returns a fully populated binding or throws an exception that names the first id it
 * could not resolve.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;

public final class DialogConfirmSwitchLiveTypeBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SimpleDraweeView firstImage;

    @NonNull
    public final SimpleDraweeView secondImage;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView confirmText;

    @NonNull
    public final TextView cancelText;

    /**
     * Only bind calls this constructor, and only once every lookup has returned a view, so each
     * public field is non-null on any binding that exists.
     */
    private DialogConfirmSwitchLiveTypeBinding(@NonNull LinearLayout rootView,
            @NonNull SimpleDraweeView firstImage, @NonNull SimpleDraweeView secondImage,
            @NonNull View divider, @NonNull TextView titleText, @NonNull ImageView iconView,
            @NonNull TextView subtitleText, @NonNull TextView confirmText,
            @NonNull TextView cancelText) {
        this.rootView = rootView;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.divider = divider;
        this.titleText = titleText;
        this.iconView = iconView;
        this.subtitleText = subtitleText;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * This is the only inflate overload here, so every caller must state the parent and whether to
     * attach; passing true requires a non-null parent.
     */
    @NonNull
    public static DialogConfirmSwitchLiveTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so that the layout's own root view comes back; when the
        // parent is given, it is still used to build that root's layout params.
        View root = inflater.inflate(R.layout.dialog_confirm_switch_live_type, parent, false);
        // Attaching manually after inflation keeps the returned view the dialog root; addView on a
        // null parent would throw here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogConfirmSwitchLiveTypeBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        // The labeled block lets any failed lookup jump straight to the error path with id still
        // set to the id that was searched. For example, a missing icon_view leaves id as
        // R.id.icon_view and skips the last three lookups.
        missingId: {
            id = R.id.first_image;
            SimpleDraweeView firstImage = ViewBindings.findChildViewById(rootView, id);
            if (firstImage == null) {
                break missingId;
            }

            id = R.id.second_image;
            SimpleDraweeView secondImage = ViewBindings.findChildViewById(rootView, id);
            if (secondImage == null) {
                break missingId;
            }

            // The divider is looked up by switch_divider and typed only as View, so any widget
            // class with that id satisfies this lookup.
            id = R.id.switch_divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.switch_title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.icon_view;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.switch_subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.confirm_text;
            TextView confirmText = ViewBindings.findChildViewById(rootView, id);
            if (confirmText == null) {
                break missingId;
            }

            id = R.id.cancel_text;
            TextView cancelText = ViewBindings.findChildViewById(rootView, id);
            if (cancelText == null) {
                break missingId;
            }

            // The cast requires the root passed in to be a LinearLayout; a tree with another root
            // type fails here with ClassCastException, even when every child was found.
            return new DialogConfirmSwitchLiveTypeBinding((LinearLayout) rootView, firstImage,
                    secondImage, divider, titleText, iconView, subtitleText, confirmText,
                    cancelText);
        }
        // Only a break leads here; getResourceName turns the stored int id into a readable
        // resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
