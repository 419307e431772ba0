/*
 * Gives typed, immutable access to the views of the activity_yule_live layout, so callers can
 * reach them without repeated lookups. inflate and inflateDefault build the view tree and pass it
 * to bind. bind looks up 32 child views by id in a fixed order and stops at the first one it
 * cannot find, throwing an exception that names that id's resource. On success a single instance
 * carries every view, and getRoot returns the RelativeLayout at the top of the tree. The
 * rootLayout and rootView fields are both set to that same root object.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.gift.GiftView;
import com.velmerio.matchmaking.gift.ui.RepeatGiftView;
import com.velmerio.matchmaking.gift.video.VideoGiftView;
import com.velmerio.matchmaking.live.ui.LiveHostView;
import com.velmerio.matchmaking.proom.live.ui.ProomBottomView;
import com.velmerio.matchmaking.watch.TuhaoEnterView;
import com.velmerio.matchmaking.watch.ui.UserEnterView;
import com.velmerio.matchmaking.yule.live.ui.YuleLinkView;
import com.velmerio.matchmaking.yule.live.ui.YuleLiveLinkView;
import com.opensource.svgaplayer.SVGAImageView;
import com.dalrivex.baseui.gradual.GradualLayout;
import com.youth.banner.Banner;

/**
 * Every field is final and set once in the private constructor, so an instance can only come from
 * bind, directly or through the inflate methods. Its references never change afterwards, though
 * the views they point to stay mutable.
 */
public final class ActivityYuleLiveBinding {
    /**
     * Private root returned by getRoot. bind passes the cast root view here and also into the
     * public rootView field, so both refer to one object.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final GiftView giftView;

    /**
     * titleText, closeImage and linkLayout are bound to ids with the activity_proom_live prefix:
     * text_view, image_view and container respectively.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final RelativeLayout linkLayout;

    /**
     * Public alias of the root. bind stores the same RelativeLayout here as in rootLayout, so a
     * change made through either reference affects the same view.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout micLayout;

    @NonNull
    public final LiveHostView liveHostView;

    @NonNull
    public final RepeatGiftView repeatGiftTop;

    @NonNull
    public final RepeatGiftView repeatGiftBottom;

    @NonNull
    public final SVGAImageView svgaEffect;

    @NonNull
    public final TuhaoEnterView tuhaoEnterView;

    @NonNull
    public final UserEnterView userEnterView;

    /**
     * videoGiftLeft is bound to video_giftview and videoGiftRight to video_tuhaoview. Both are
     * VideoGiftView, so swapping them in bind would still compile.
     */
    @NonNull
    public final VideoGiftView videoGiftLeft;

    @NonNull
    public final VideoGiftView videoGiftRight;

    /**
     * Bound to the webview_container id. bottomLayout below is bound to yule_center_container and
     * gradualLayout to yule_chat_msg.
     */
    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final RelativeLayout bottomLayout;

    @NonNull
    public final GradualLayout gradualLayout;

    @NonNull
    public final ConstraintLayout constraintContainer;

    @NonNull
    public final SimpleDraweeView avatarImage;

    @NonNull
    public final TextView nameText;

    /**
     * The seven seat views linkSeatOne through linkSeatSeven are bound to yule_link_user_0 through
     * yule_link_user_6, so seat n uses id suffix n minus one; for example, linkSeatFour uses
     * yule_link_user_3.
     */
    @NonNull
    public final YuleLinkView linkSeatOne;

    @NonNull
    public final YuleLinkView linkSeatTwo;

    @NonNull
    public final YuleLinkView linkSeatThree;

    @NonNull
    public final YuleLinkView linkSeatFour;

    @NonNull
    public final YuleLinkView linkSeatFive;

    @NonNull
    public final YuleLinkView linkSeatSix;

    @NonNull
    public final YuleLinkView linkSeatSeven;

    @NonNull
    public final Banner bannerView;

    /**
     * Bound to yule_live_bg_view, while backgroundImage above is bound to
     * activity_yule_live_background_image.
     */
    @NonNull
    public final SimpleDraweeView coverImage;

    @NonNull
    public final ProomBottomView proomBottomView;

    /**
     * Bound to yule_live_immerse_holder and declared as a plain View, so a view of any type
     * carrying that id is accepted.
     */
    @NonNull
    public final View dividerView;

    @NonNull
    public final YuleLiveLinkView yuleLiveLinkView;

    /**
     * Only bind calls this. It copies each argument into the field of the same name without
     * checks, relying on bind to have already stopped on any null lookup.
     */
    private ActivityYuleLiveBinding(
            @NonNull RelativeLayout rootLayout,
            @NonNull ImageView backgroundImage,
            @NonNull GiftView giftView,
            @NonNull TextView titleText,
            @NonNull ImageView closeImage,
            @NonNull RelativeLayout linkLayout,
            @NonNull RelativeLayout rootView,
            @NonNull RelativeLayout micLayout,
            @NonNull LiveHostView liveHostView,
            @NonNull RepeatGiftView repeatGiftTop,
            @NonNull RepeatGiftView repeatGiftBottom,
            @NonNull SVGAImageView svgaEffect,
            @NonNull TuhaoEnterView tuhaoEnterView,
            @NonNull UserEnterView userEnterView,
            @NonNull VideoGiftView videoGiftLeft,
            @NonNull VideoGiftView videoGiftRight,
            @NonNull FrameLayout frameContainer,
            @NonNull RelativeLayout bottomLayout,
            @NonNull GradualLayout gradualLayout,
            @NonNull ConstraintLayout constraintContainer,
            @NonNull SimpleDraweeView avatarImage,
            @NonNull TextView nameText,
            @NonNull YuleLinkView linkSeatOne,
            @NonNull YuleLinkView linkSeatTwo,
            @NonNull YuleLinkView linkSeatThree,
            @NonNull YuleLinkView linkSeatFour,
            @NonNull YuleLinkView linkSeatFive,
            @NonNull YuleLinkView linkSeatSix,
            @NonNull YuleLinkView linkSeatSeven,
            @NonNull Banner bannerView,
            @NonNull SimpleDraweeView coverImage,
            @NonNull ProomBottomView proomBottomView,
            @NonNull View dividerView,
            @NonNull YuleLiveLinkView yuleLiveLinkView) {
        this.rootLayout = rootLayout;
        this.backgroundImage = backgroundImage;
        this.giftView = giftView;
        this.titleText = titleText;
        this.closeImage = closeImage;
        this.linkLayout = linkLayout;
        this.rootView = rootView;
        this.micLayout = micLayout;
        this.liveHostView = liveHostView;
        this.repeatGiftTop = repeatGiftTop;
        this.repeatGiftBottom = repeatGiftBottom;
        this.svgaEffect = svgaEffect;
        this.tuhaoEnterView = tuhaoEnterView;
        this.userEnterView = userEnterView;
        this.videoGiftLeft = videoGiftLeft;
        this.videoGiftRight = videoGiftRight;
        this.frameContainer = frameContainer;
        this.bottomLayout = bottomLayout;
        this.gradualLayout = gradualLayout;
        this.constraintContainer = constraintContainer;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.linkSeatOne = linkSeatOne;
        this.linkSeatTwo = linkSeatTwo;
        this.linkSeatThree = linkSeatThree;
        this.linkSeatFour = linkSeatFour;
        this.linkSeatFive = linkSeatFive;
        this.linkSeatSix = linkSeatSix;
        this.linkSeatSeven = linkSeatSeven;
        this.bannerView = bannerView;
        this.coverImage = coverImage;
        this.proomBottomView = proomBottomView;
        this.dividerView = dividerView;
        this.yuleLiveLinkView = yuleLiveLinkView;
    }

    /**
     * Returns rootLayout, which is the same object as the public rootView field.
     */
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    /**
     * Precondition: rootView must be a RelativeLayout whose subtree holds all 32 ids below, each
     * with a matching view type. Each step assigns id before searching, so when a search returns
     * null the labelled break leaves id set to the failing lookup for the code after the block to
     * report.
     */
    @NonNull
    public static ActivityYuleLiveBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so its last value survives the break.
        int id;
        // Serves as the single exit for every missing view. The block ends in a return, so the
        // code after it runs only after a break.
        missingId: {
            id = R.id.activity_yule_live_background_image;
            // findChildViewById searches the views under rootView and returns null if none carries
            // this id. Its generic result is cast on assignment, so a view of another type with
            // this id throws ClassCastException instead of yielding null.
            ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
            if (backgroundImage == null) {
                break missingId;
            }

            id = R.id.activity_proom_live_gift_view;
            GiftView giftView = ViewBindings.findChildViewById(rootView, id);
            if (giftView == null) {
                break missingId;
            }

            id = R.id.activity_proom_live_text_view;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.activity_proom_live_image_view;
            ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
            if (closeImage == null) {
                break missingId;
            }

            id = R.id.activity_proom_live_container;
            RelativeLayout linkLayout = ViewBindings.findChildViewById(rootView, id);
            if (linkLayout == null) {
                break missingId;
            }

            // This cast runs only after the first five lookups succeed. A root that is not a
            // RelativeLayout therefore throws ClassCastException here, while a missing earlier
            // view still leads to the NullPointerException below.
            RelativeLayout rootRelativeLayout = (RelativeLayout) rootView;
            id = R.id.mic_layout;
            RelativeLayout micLayout = ViewBindings.findChildViewById(rootView, id);
            if (micLayout == null) {
                break missingId;
            }

            id = R.id.live_host_view;
            LiveHostView liveHostView = ViewBindings.findChildViewById(rootView, id);
            if (liveHostView == null) {
                break missingId;
            }

            id = R.id.repeat_gift_view_1;
            RepeatGiftView repeatGiftTop = ViewBindings.findChildViewById(rootView, id);
            if (repeatGiftTop == null) {
                break missingId;
            }

            id = R.id.repeat_gift_view_2;
            RepeatGiftView repeatGiftBottom = ViewBindings.findChildViewById(rootView, id);
            if (repeatGiftBottom == null) {
                break missingId;
            }

            id = R.id.svga_image_view;
            SVGAImageView svgaEffect = ViewBindings.findChildViewById(rootView, id);
            if (svgaEffect == null) {
                break missingId;
            }

            id = R.id.activity_proom_live_tuhao_enter_view;
            TuhaoEnterView tuhaoEnterView = ViewBindings.findChildViewById(rootView, id);
            if (tuhaoEnterView == null) {
                break missingId;
            }

            id = R.id.user_enter_view;
            UserEnterView userEnterView = ViewBindings.findChildViewById(rootView, id);
            if (userEnterView == null) {
                break missingId;
            }

            id = R.id.video_giftview;
            VideoGiftView videoGiftLeft = ViewBindings.findChildViewById(rootView, id);
            if (videoGiftLeft == null) {
                break missingId;
            }

            id = R.id.video_tuhaoview;
            VideoGiftView videoGiftRight = ViewBindings.findChildViewById(rootView, id);
            if (videoGiftRight == null) {
                break missingId;
            }

            id = R.id.webview_container;
            FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
            if (frameContainer == null) {
                break missingId;
            }

            id = R.id.yule_center_container;
            RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.yule_chat_msg;
            GradualLayout gradualLayout = ViewBindings.findChildViewById(rootView, id);
            if (gradualLayout == null) {
                break missingId;
            }

            id = R.id.yule_link_apply_container;
            ConstraintLayout constraintContainer = ViewBindings.findChildViewById(rootView, id);
            if (constraintContainer == null) {
                break missingId;
            }

            id = R.id.yule_link_apply_icon;
            SimpleDraweeView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.yule_link_apply_title;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            // Seats are looked up in order 0 to 6. If yule_link_user_2 and yule_link_user_5 are
            // both missing, only yule_link_user_2 is reported, because the first failure ends the
            // search.
            id = R.id.yule_link_user_0;
            YuleLinkView linkSeatOne = ViewBindings.findChildViewById(rootView, id);
            if (linkSeatOne == null) {
                break missingId;
            }

            id = R.id.yule_link_user_1;
            YuleLinkView linkSeatTwo = ViewBindings.findChildViewById(rootView, id);
            if (linkSeatTwo == null) {
                break missingId;
            }

            id = R.id.yule_link_user_2;
            YuleLinkView linkSeatThree = ViewBindings.findChildViewById(rootView, id);
            if (linkSeatThree == null) {
                break missingId;
            }

            id = R.id.yule_link_user_3;
            YuleLinkView linkSeatFour = ViewBindings.findChildViewById(rootView, id);
            if (linkSeatFour == null) {
                break missingId;
            }

            id = R.id.yule_link_user_4;
            YuleLinkView linkSeatFive = ViewBindings.findChildViewById(rootView, id);
            if (linkSeatFive == null) {
                break missingId;
            }

            id = R.id.yule_link_user_5;
            YuleLinkView linkSeatSix = ViewBindings.findChildViewById(rootView, id);
            if (linkSeatSix == null) {
                break missingId;
            }

            id = R.id.yule_link_user_6;
            YuleLinkView linkSeatSeven = ViewBindings.findChildViewById(rootView, id);
            if (linkSeatSeven == null) {
                break missingId;
            }

            id = R.id.yule_live_banner;
            Banner bannerView = ViewBindings.findChildViewById(rootView, id);
            if (bannerView == null) {
                break missingId;
            }

            id = R.id.yule_live_bg_view;
            SimpleDraweeView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.yule_live_bottom;
            ProomBottomView proomBottomView = ViewBindings.findChildViewById(rootView, id);
            if (proomBottomView == null) {
                break missingId;
            }

            id = R.id.yule_live_immerse_holder;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.yule_live_user;
            YuleLiveLinkView yuleLiveLinkView = ViewBindings.findChildViewById(rootView, id);
            if (yuleLiveLinkView == null) {
                break missingId;
            }

            // rootRelativeLayout is passed twice, in the first position for rootLayout and the
            // seventh for rootView. All 34 positions must stay aligned with the constructor,
            // because many neighbouring parameters share a type, and a swap would compile and bind
            // the wrong view.
            return new ActivityYuleLiveBinding(rootRelativeLayout, backgroundImage, giftView, titleText, closeImage, linkLayout, rootRelativeLayout, micLayout, liveHostView, repeatGiftTop, repeatGiftBottom, svgaEffect, tuhaoEnterView, userEnterView, videoGiftLeft, videoGiftRight, frameContainer, bottomLayout, gradualLayout, constraintContainer, avatarImage, nameText, linkSeatOne, linkSeatTwo, linkSeatThree, linkSeatFour, linkSeatFive, linkSeatSix, linkSeatSeven, bannerView, coverImage, proomBottomView, dividerView, yuleLiveLinkView);
        }
        // Reached only through a break. getResourceName turns the numeric id into its full
        // resource name, so the message identifies which layout entry was absent.
        String resourceName = rootView.getResources().getResourceName(id);
        // A missing view surfaces as a NullPointerException carrying the resource name, even
        // though nothing was dereferenced.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates with no parent, so the root gets no layout parameters from a container and is not
     * attached anywhere. The caller must place getRoot() itself.
     */
    @NonNull
    public static ActivityYuleLiveBinding inflateDefault(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because attaching calls
     * parent.addView.
     */
    @NonNull
    public static ActivityYuleLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout parameters suited
        // to parent without adding the view. The returned view is the layout's own root, which is
        // what bind expects.
        View rootView = inflater.inflate(R.layout.activity_yule_live, parent, false);
        if (attachToParent) {
            // addView runs before bind, so if bind then throws, the inflated view stays attached
            // to parent.
            parent.addView(rootView);
        }
        return bind(rootView);
    }
}
