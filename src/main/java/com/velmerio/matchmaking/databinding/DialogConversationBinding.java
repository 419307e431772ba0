/*
 * Wraps the dialog_conversation layout: a RelativeLayout root that holds a ViewPager, a
 * PagerSlidingTabStripEx tab strip, two dividers, a title, a ConstraintLayout content area and an
 * UnreadCountTextView. The three-argument inflate creates the tree and passes it to bind, which
 * resolves each child by id in declaration order. Either every reference is filled or a
 * NullPointerException names the first absent id, so the fields need no null checks later. The
 * pager and the tab strip are only exposed here; no code here links the two.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStripEx;
import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.message.ui.UnreadCountTextView;

public final class DialogConversationBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ViewPager viewPager;

    @NonNull
    public final PagerSlidingTabStripEx tabStrip;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final UnreadCountTextView unreadCountText;

    @NonNull
    public final View bottomDivider;

    /**
     * Private; bind is the only caller, and it reaches this constructor only after all seven child
     * lookups have succeeded.
     */
    private DialogConversationBinding(@NonNull RelativeLayout rootView, @NonNull ViewPager viewPager,
            @NonNull PagerSlidingTabStripEx tabStrip, @NonNull View divider,
            @NonNull TextView titleText, @NonNull ConstraintLayout contentLayout,
            @NonNull UnreadCountTextView unreadCountText, @NonNull View bottomDivider) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.tabStrip = tabStrip;
        this.divider = divider;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.unreadCountText = unreadCountText;
        this.bottomDivider = bottomDivider;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * There is no single-argument overload, so callers must always pass a parent (or null) and an
     * attach flag; true requires a non-null parent.
     */
    @NonNull
    public static DialogConversationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the dialog's own root, not the parent, while a
        // non-null parent still provides layout params.
        View root = inflater.inflate(R.layout.dialog_conversation, parent, false);
        // Attaching after inflation, instead of inside inflate, keeps the returned root the dialog
        // view; a null parent with true would throw on addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogConversationBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        // id is overwritten before every search, so when a lookup fails and breaks out, id names
        // exactly that view. For example, if tab_strip is missing, id equals R.id.tab_strip and
        // the later five lookups never run.
        missingId: {
            id = R.id.view_pager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.tab_strip;
            PagerSlidingTabStripEx tabStrip = ViewBindings.findChildViewById(rootView, id);
            if (tabStrip == null) {
                break missingId;
            }

            // Two separate View fields come from different ids: divider from conversation_divider
            // here, and bottomDivider from bottom_divider further down.
            id = R.id.conversation_divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.conversation_title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.content_layout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            // The generic lookup returns the declared UnreadCountTextView type; a view with this
            // id but of an incompatible class fails with a ClassCastException on assignment.
            id = R.id.unread_count_text;
            UnreadCountTextView unreadCountText = ViewBindings.findChildViewById(rootView, id);
            if (unreadCountText == null) {
                break missingId;
            }

            id = R.id.bottom_divider;
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) {
                break missingId;
            }

            // The cast requires the root to be a RelativeLayout; any other root type throws here,
            // even though all children were found.
            return new DialogConversationBinding((RelativeLayout) rootView, viewPager, tabStrip,
                    divider, titleText, contentLayout, unreadCountText, bottomDivider);
        }
        // Reached only after a break; resolves the last stored id into its resource name so the
        // error message says which view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
