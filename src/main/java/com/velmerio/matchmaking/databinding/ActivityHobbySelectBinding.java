/*
 * Binds the hobby-selection layout: seven title texts, six RecyclerViews and a top bar inside a
 * RelativeLayout. bind checks the fourteen views in a fixed order. Title and list alternate for
 * the first five pairs, then come title six, title seven and list six, and finally the top bar. A
 * binding is returned only when every one is found. Otherwise bind throws with the first missing
 * id. The inflate methods inflate R.layout.activity_hobby_select and call bind, and getRoot
 * returns the RelativeLayout.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;
import com.dalrivex.baseui.views.widget.TopBar;

public final class ActivityHobbySelectBinding {
    @NonNull
    public final RecyclerView listFive;
    @NonNull
    public final RecyclerView listFour;
    @NonNull
    public final RecyclerView listOne;
    @NonNull
    public final RecyclerView listSix;
    @NonNull
    public final RecyclerView listThree;
    @NonNull
    public final RecyclerView listTwo;
    /**
     * Held privately and returned by getRoot. It is the root passed to bind, cast to
     * RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final TopBar topBar;
    @NonNull
    public final TextView titleFive;
    @NonNull
    public final TextView titleFour;
    @NonNull
    public final TextView titleOne;
    @NonNull
    public final TextView titleSeven;
    @NonNull
    public final TextView titleSix;
    @NonNull
    public final TextView titleThree;
    @NonNull
    public final TextView titleTwo;

    /**
     * The parameters follow bind's lookup order, which interleaves titles and lists and places
     * titleSix and titleSeven before listSix. The field declarations are ordered differently, so
     * match by name when editing.
     */
    private ActivityHobbySelectBinding(@NonNull RelativeLayout rootView, @NonNull TextView titleOne, @NonNull RecyclerView listOne, @NonNull TextView titleTwo, @NonNull RecyclerView listTwo, @NonNull TextView titleThree, @NonNull RecyclerView listThree, @NonNull TextView titleFour, @NonNull RecyclerView listFour, @NonNull TextView titleFive, @NonNull RecyclerView listFive, @NonNull TextView titleSix, @NonNull TextView titleSeven, @NonNull RecyclerView listSix, @NonNull TopBar topBar) {
        this.rootView = rootView;
        this.titleOne = titleOne;
        this.listOne = listOne;
        this.titleTwo = titleTwo;
        this.listTwo = listTwo;
        this.titleThree = titleThree;
        this.listThree = listThree;
        this.titleFour = titleFour;
        this.listFour = listFour;
        this.titleFive = titleFive;
        this.listFive = listFive;
        this.titleSix = titleSix;
        this.titleSeven = titleSeven;
        this.listSix = listSix;
        this.topBar = topBar;
    }

    @NonNull
    public static ActivityHobbySelectBinding bind(@NonNull View rootView) {
        // id always records the lookup in progress. For example, if the first two title and list
        // pairs are found but list_three is missing, the chain exits after
        // activity_hobby_select_title_three with id set to list_three, and the thrown message
        // names list_three.
        int id = R.id.activity_hobby_select_title_one;
        TextView titleOne = ViewBindings.findChildViewById(rootView, R.id.activity_hobby_select_title_one);
        if (titleOne != null) {
            id = R.id.list_one;
            RecyclerView listOne = ViewBindings.findChildViewById(rootView, R.id.list_one);
            if (listOne != null) {
                id = R.id.activity_hobby_select_title_two;
                TextView titleTwo = ViewBindings.findChildViewById(rootView, R.id.activity_hobby_select_title_two);
                if (titleTwo != null) {
                    id = R.id.list_two;
                    RecyclerView listTwo = ViewBindings.findChildViewById(rootView, R.id.list_two);
                    if (listTwo != null) {
                        id = R.id.activity_hobby_select_title_three;
                        TextView titleThree = ViewBindings.findChildViewById(rootView, R.id.activity_hobby_select_title_three);
                        if (titleThree != null) {
                            id = R.id.list_three;
                            RecyclerView listThree = ViewBindings.findChildViewById(rootView, R.id.list_three);
                            if (listThree != null) {
                                id = R.id.activity_hobby_select_title_four;
                                TextView titleFour = ViewBindings.findChildViewById(rootView, R.id.activity_hobby_select_title_four);
                                if (titleFour != null) {
                                    id = R.id.list_four;
                                    RecyclerView listFour = ViewBindings.findChildViewById(rootView, R.id.list_four);
                                    if (listFour != null) {
                                        id = R.id.title_five;
                                        TextView titleFive = ViewBindings.findChildViewById(rootView, R.id.title_five);
                                        if (titleFive != null) {
                                            id = R.id.list_five;
                                            RecyclerView listFive = ViewBindings.findChildViewById(rootView, R.id.list_five);
                                            if (listFive != null) {
                                                id = R.id.title_six;
                                                TextView titleSix = ViewBindings.findChildViewById(rootView, R.id.title_six);
                                                if (titleSix != null) {
                                                    id = R.id.title_seven;
                                                    TextView titleSeven = ViewBindings.findChildViewById(rootView, R.id.title_seven);
                                                    if (titleSeven != null) {
                                                        id = R.id.list_six;
                                                        RecyclerView listSix = ViewBindings.findChildViewById(rootView, R.id.list_six);
                                                        if (listSix != null) {
                                                            // The top bar is looked up under user_hobby_top_bar,
                                                            // and it is the last of the fourteen checks.
                                                            id = R.id.user_hobby_top_bar;
                                                            TopBar topBar = ViewBindings.findChildViewById(rootView, R.id.user_hobby_top_bar);
                                                            if (topBar != null) {
                                                                // Reached only after all fourteen lookups returned
                                                                // non-null. The cast throws ClassCastException for a
                                                                // root that is not a RelativeLayout.
                                                                return new ActivityHobbySelectBinding((RelativeLayout) rootView, titleOne, listOne, titleTwo, listTwo, titleThree, listThree, titleFour, listFour, titleFive, listFive, titleSix, titleSeven, listSix, topBar);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts id to its full resource name. It throws
        // Resources.NotFoundException if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityHobbySelectBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means no parent-derived layout params for the root and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHobbySelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here makes the inflater return the layout root itself, which bind
        // requires.
        View root = inflater.inflate(R.layout.activity_hobby_select, parent, false);
        // parent must be non-null when this is true, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
