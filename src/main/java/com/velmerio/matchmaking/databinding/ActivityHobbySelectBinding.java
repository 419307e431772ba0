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

import com.dalrivex.baseui.views.widget.TopBar;

/**
 * View binding for the hobby selection screen: seven titles, six lists and a top bar, all
 * required.
 */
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
     * There are seven titles but six lists; titleSix and titleSeven come before listSix, matching
     * the lookup order in bind.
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
        // The stored id advances with each lookup so the error names the first view that is
        // absent.
        int id = 2131297094;
        TextView titleOne = ViewBindings.findChildViewById(rootView, 2131297094);
        if (titleOne != null) {
            id = 2131297095;
            RecyclerView listOne = ViewBindings.findChildViewById(rootView, 2131297095);
            if (listOne != null) {
                id = 2131297097;
                TextView titleTwo = ViewBindings.findChildViewById(rootView, 2131297097);
                if (titleTwo != null) {
                    id = 2131297098;
                    RecyclerView listTwo = ViewBindings.findChildViewById(rootView, 2131297098);
                    if (listTwo != null) {
                        id = 2131297099;
                        TextView titleThree = ViewBindings.findChildViewById(rootView, 2131297099);
                        if (titleThree != null) {
                            id = 2131297100;
                            RecyclerView listThree = ViewBindings.findChildViewById(rootView, 2131297100);
                            if (listThree != null) {
                                id = 2131297101;
                                TextView titleFour = ViewBindings.findChildViewById(rootView, 2131297101);
                                if (titleFour != null) {
                                    id = 2131297102;
                                    RecyclerView listFour = ViewBindings.findChildViewById(rootView, 2131297102);
                                    if (listFour != null) {
                                        id = 2131297103;
                                        TextView titleFive = ViewBindings.findChildViewById(rootView, 2131297103);
                                        if (titleFive != null) {
                                            id = 2131297104;
                                            RecyclerView listFive = ViewBindings.findChildViewById(rootView, 2131297104);
                                            if (listFive != null) {
                                                id = 2131297105;
                                                TextView titleSix = ViewBindings.findChildViewById(rootView, 2131297105);
                                                if (titleSix != null) {
                                                    id = 2131297106;
                                                    // Two titles in a row here; listSix follows
                                                    // titleSeven, not titleSix.
                                                    TextView titleSeven = ViewBindings.findChildViewById(rootView, 2131297106);
                                                    if (titleSeven != null) {
                                                        id = 2131297107;
                                                        RecyclerView listSix = ViewBindings.findChildViewById(rootView, 2131297107);
                                                        if (listSix != null) {
                                                            // The top bar id lies outside the consecutive range
                                                            // used by the titles and lists.
                                                            id = 2131298920;
                                                            TopBar topBar = ViewBindings.findChildViewById(rootView, 2131298920);
                                                            if (topBar != null) {
                                                                // Cast assumes a RelativeLayout root; argument order
                                                                // must match the constructor, not the field
                                                                // declarations.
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
        String missingId = rootView.getResources().getResourceName(id);
        // Reports the first missing required view by resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityHobbySelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHobbySelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment, when requested, is manual; parent must be non-null then.
        View root = inflater.inflate(2131492913, parent, false);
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
