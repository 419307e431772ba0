/*
 * Holds typed references to the dialog_first_gift_mission layout: a RelativeLayout root with a
 * title, a description, a Fresco SimpleDraweeView gift image and a close icon. Either inflate
 * overload builds the tree and passes it to bind. bind resolves the four children in order and
 * throws on the first one missing, so a returned binding always has all four views.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;

public final class DialogFirstGiftMissionBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final SimpleDraweeView giftImage;

    @NonNull
    public final ImageView closeIcon;

    /**
     * Created only by bind, once all four views are found.
     */
    private DialogFirstGiftMissionBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView titleText, @NonNull TextView descriptionText,
            @NonNull SimpleDraweeView giftImage, @NonNull ImageView closeIcon) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.giftImage = giftImage;
        this.closeIcon = closeIcon;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFirstGiftMissionBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the tree is returned detached and the root's XML
        // layout params are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFirstGiftMissionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the layout root itself, not the parent; attaching happens in
        // the branch below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_first_gift_mission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFirstGiftMissionBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        // Every lookup stores its id first, so a break leaves id naming the missing view; for
        // example, if gift_image is absent, id is R.id.gift_image and close_icon is never
        // searched.
        missingId: {
            // titleText comes from the id gift_title_text.
            id = R.id.gift_title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.description_text;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.gift_image;
            SimpleDraweeView giftImage = ViewBindings.findChildViewById(rootView, id);
            if (giftImage == null) {
                break missingId;
            }

            id = R.id.close_icon;
            ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            // The root must be a RelativeLayout; any other root type throws ClassCastException at
            // this cast.
            return new DialogFirstGiftMissionBinding((RelativeLayout) rootView, titleText,
                    descriptionText, giftImage, closeIcon);
        }
        // Only a break reaches here; the failing id is turned into its resource name for the
        // exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
