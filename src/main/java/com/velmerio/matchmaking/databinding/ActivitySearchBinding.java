/*
 * Binds the views of layout activity_search to final fields. These include two custom types: a
 * SearchHistoryView and a RecyclerListViewWrapper. The inflate methods create the tree, attach it
 * to a parent if asked, and call bind. bind finds eight views by ID in a fixed order and fails
 * fast on the first absent one. That leaves every instance fully populated, with nothing
 * reassigned after construction.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.search.ui.SearchHistoryView;
import com.dalrivex.baseui.feed.RecyclerListViewWrapper;

public final class ActivitySearchBinding {
    /**
     * The search screen's root; bind casts the view it is given to RelativeLayout before storing
     * it here.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView searchIcon;

    /**
     * A view type from this app's search UI package, bound like any other child; the assignment in
     * bind casts whatever view carries R.id.search_history to this type.
     */
    @NonNull
    public final SearchHistoryView searchHistory;

    @NonNull
    public final ImageView clearIcon;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final RecyclerView resultList;

    /**
     * A wrapper type from a separate UI library; bind also binds the RecyclerView resultList by
     * its own ID, so the two fields refer to distinct views.
     */
    @NonNull
    public final RecyclerListViewWrapper resultWrapper;

    @NonNull
    public final LinearLayout emptyLayout;

    @NonNull
    public final TextView hintText;

    /**
     * Reachable only from bind, after every lookup has returned a view.
     */
    private ActivitySearchBinding(@NonNull RelativeLayout rootView, @NonNull ImageView searchIcon,
            @NonNull SearchHistoryView searchHistory, @NonNull ImageView clearIcon,
            @NonNull EditText searchInput, @NonNull RecyclerView resultList,
            @NonNull RecyclerListViewWrapper resultWrapper, @NonNull LinearLayout emptyLayout,
            @NonNull TextView hintText) {
        this.rootView = rootView;
        this.searchIcon = searchIcon;
        this.searchHistory = searchHistory;
        this.clearIcon = clearIcon;
        this.searchInput = searchInput;
        this.resultList = resultList;
        this.resultWrapper = resultWrapper;
        this.emptyLayout = emptyLayout;
        this.hintText = hintText;
    }

    @NonNull
    public RelativeLayout getRootView() {
        return rootView;
    }

    /**
     * Inflates without a parent or attachment; the returned root is detached until the caller
     * places it.
     */
    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attach set to false gives the root parent-derived layout
        // params while leaving it detached until the addView below.
        View root = inflater.inflate(R.layout.activity_search, parent, false);
        // Callers passing true must also pass a parent, or addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySearchBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first, so the first missing view can be named in the error.
        int id;
        missingId: {
            id = R.id.search_icon;
            // Because findChildViewById is generic, its result is cast to the declared type here;
            // a view with this ID of another class throws ClassCastException at this line, not at
            // the null check.
            ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
            if (searchIcon == null) {
                break missingId;
            }

            id = R.id.search_history;
            SearchHistoryView searchHistory = ViewBindings.findChildViewById(rootView, id);
            if (searchHistory == null) {
                break missingId;
            }

            id = R.id.clear_icon;
            ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
            if (clearIcon == null) {
                break missingId;
            }

            id = R.id.search_input;
            EditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = R.id.result_list;
            RecyclerView resultList = ViewBindings.findChildViewById(rootView, id);
            if (resultList == null) {
                break missingId;
            }

            id = R.id.result_wrapper;
            RecyclerListViewWrapper resultWrapper = ViewBindings.findChildViewById(rootView, id);
            if (resultWrapper == null) {
                break missingId;
            }

            id = R.id.empty_layout;
            LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }

            id = R.id.hint_text;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            // Every lookup succeeded. The root must be a RelativeLayout or the cast throws.
            return new ActivitySearchBinding((RelativeLayout) rootView, searchIcon, searchHistory,
                    clearIcon, searchInput, resultList, resultWrapper, emptyLayout, hintText);
        }
        // Reached by a break. id holds the first missing ID; if R.id.result_list is absent, for
        // example, its resource name goes into the message, and the wrapper, empty layout and hint
        // are not searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
