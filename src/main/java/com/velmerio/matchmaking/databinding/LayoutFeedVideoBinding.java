/*
 * Binds the video feed card's views, a LinearLayout root holding cover image, video player, header
 * and footer views, description and action row, to typed final fields. `inflate` builds the layout
 * with the parent's layout params, optionally attaches it, and passes the new root to `bind`.
 * `bind` checks nine required children in a fixed order and throws a NullPointerException naming
 * the first one absent. `getRoot` returns the inflated LinearLayout for adding to a list item or
 * container.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.home.ui.FeedItemFooterView;
import com.velmerio.matchmaking.home.ui.FeedItemHeaderView;
import com.velmerio.matchmaking.video.QHVideoPlayView;

public final class LayoutFeedVideoBinding {
    @NonNull
    public final LinearLayout actionLayout;
    @NonNull
    public final SimpleDraweeView avatarImage;
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final FeedItemFooterView footerView;
    @NonNull
    public final FeedItemHeaderView headerView;
    @NonNull
    public final LinearLayout infoLayout;
    /**
     * The inflated root itself, exposed through `getRoot`. `bind` casts its argument to
     * LinearLayout, so binding a view of any other class throws ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final QHVideoPlayView videoPlayView;
    @NonNull
    public final RelativeLayout videoContainer;

    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Arguments follow `bind`'s lookup order: cover, container, info layout, avatar, footer,
     * header, player, description, actions. Both extra LinearLayouts share a type, so their order
     * must stay as it is to avoid swapping `infoLayout` and `actionLayout`.
     */
    private LayoutFeedVideoBinding(@NonNull LinearLayout linearLayout, @NonNull ImageView imageView, @NonNull RelativeLayout relativeLayout, @NonNull LinearLayout linearLayout2, @NonNull SimpleDraweeView simpleDraweeView, @NonNull FeedItemFooterView feedItemFooterView, @NonNull FeedItemHeaderView feedItemHeaderView, @NonNull QHVideoPlayView qHVideoPlayView, @NonNull TextView textView, @NonNull LinearLayout linearLayout3) {
        this.rootView = linearLayout;
        this.coverImage = imageView;
        this.videoContainer = relativeLayout;
        this.infoLayout = linearLayout2;
        this.avatarImage = simpleDraweeView;
        this.footerView = feedItemFooterView;
        this.headerView = feedItemHeaderView;
        this.videoPlayView = qHVideoPlayView;
        this.descriptionText = textView;
        this.actionLayout = linearLayout3;
    }

    @NonNull
    public static LayoutFeedVideoBinding bind(@NonNull View view) {
        int id;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.coverImage);
        if (imageView != null) {
            RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.videoContainer);
            if (relativeLayout != null) {
                // `infoLayout` is filled from `R.id.videoInfoLayout`, not from an ID of the same
                // name.
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.videoInfoLayout);
                if (linearLayout != null) {
                    SimpleDraweeView simpleDraweeView = (SimpleDraweeView) ViewBindings.findChildViewById(view, R.id.avatarImage);
                    if (simpleDraweeView != null) {
                        FeedItemFooterView feedItemFooterView = (FeedItemFooterView) ViewBindings.findChildViewById(view, R.id.footerView);
                        if (feedItemFooterView != null) {
                            FeedItemHeaderView feedItemHeaderView = (FeedItemHeaderView) ViewBindings.findChildViewById(view, R.id.headerView);
                            if (feedItemHeaderView != null) {
                                QHVideoPlayView qHVideoPlayView = (QHVideoPlayView) ViewBindings.findChildViewById(view, R.id.videoPlayView);
                                if (qHVideoPlayView != null) {
                                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.descriptionText);
                                    if (textView != null) {
                                        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.actionLayout);
                                        if (linearLayout2 != null) {
                                            // All nine children were found. The root cast happens
                                            // only now, after every child lookup has passed.
                                            return new LayoutFeedVideoBinding((LinearLayout) view, imageView, relativeLayout, linearLayout, simpleDraweeView, feedItemFooterView, feedItemHeaderView, qHVideoPlayView, textView, linearLayout2);
                                        }
                                        id = R.id.actionLayout;
                                    } else {
                                        id = R.id.descriptionText;
                                    }
                                } else {
                                    id = R.id.videoPlayView;
                                }
                            } else {
                                id = R.id.headerView;
                            }
                        } else {
                            id = R.id.footerView;
                        }
                    } else {
                        id = R.id.avatarImage;
                    }
                } else {
                    id = R.id.videoInfoLayout;
                }
            } else {
                id = R.id.videoContainer;
            }
        } else {
            id = R.id.coverImage;
        }
        // If, say, `coverImage` exists but `videoContainer` does not, `id` holds
        // `R.id.videoContainer` and the message reads "Missing required view with ID: " plus its
        // resource name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static LayoutFeedVideoBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the inflater build layout params from
        // `viewGroup` without adding the view yet.
        View root = layoutInflater.inflate(R.layout.layout_feed_video, viewGroup, false);
        // Attaching is done by hand afterwards. With `attachToParent` true the parent must be
        // non-null, or `addView` throws a NullPointerException.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        // `bind` runs on the new root whether or not it was attached.
        return bind(root);
    }
}
