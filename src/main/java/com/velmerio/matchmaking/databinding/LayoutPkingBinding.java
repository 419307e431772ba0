/*
 * Gives typed access to the twenty-nine required child views of layout_pking, so callers need no
 * findViewById calls of their own. The static bind method looks up each child by resource id in a
 * fixed order. Only when all are found does it pass them to the private constructor, which stores
 * them in final fields; otherwise it throws, naming the first id that was not found. The static
 * inflate method inflates the layout directly into a parent and then binds against that parent, so
 * the parent becomes the root.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;

/**
 * Field names do not follow the resource ids, and the mapping is set only in bind: for example,
 * imageSeven is R.id.pking_top_result_icon and dividerView is R.id.pking_time_holder.
 */
public final class LayoutPkingBinding {
    /**
     * Holds the view passed to bind. For instances created through inflate this is the caller's
     * parent ViewGroup rather than a view from the layout, and getRoot returns it.
     */
    @NonNull
    private final View rootView;
    /**
     * imageOne to imageThree come from the pking_bottom_ ids (avatar, bg, lingxian), and imageFour
     * to imageSeven come from the pking_top_ ids (avatar, bg, lingxian, result_icon). Declaration
     * order is alphabetical and does not match this numbering.
     */
    @NonNull
    public final SimpleDraweeView imageFive;
    @NonNull
    public final SimpleDraweeView imageFour;
    @NonNull
    public final SimpleDraweeView imageOne;
    @NonNull
    public final SimpleDraweeView imageSeven;
    @NonNull
    public final SimpleDraweeView imageSix;
    @NonNull
    public final SimpleDraweeView imageThree;
    @NonNull
    public final SimpleDraweeView imageTwo;
    /**
     * layoutOne is pking_bottom_result_layout and layoutTwo to layoutFive are the
     * pking_bottom_score containers. layoutSix and layoutSeven are pking_top_score_container and
     * pking_top_score_result_container.
     */
    @NonNull
    public final LinearLayout layoutFive;
    @NonNull
    public final LinearLayout layoutFour;
    @NonNull
    public final LinearLayout layoutOne;
    @NonNull
    public final LinearLayout layoutSeven;
    @NonNull
    public final LinearLayout layoutSix;
    @NonNull
    public final LinearLayout layoutThree;
    @NonNull
    public final LinearLayout layoutTwo;
    /**
     * textOne to textNine hold pking_bottom_ views, textTen is pking_time, and textEleven to
     * textFourteen hold pking_top_ views.
     */
    @NonNull
    public final TextView textEight;
    @NonNull
    public final TextView textEleven;
    @NonNull
    public final TextView textFive;
    @NonNull
    public final TextView textFour;
    @NonNull
    public final TextView textFourteen;
    @NonNull
    public final TextView textNine;
    @NonNull
    public final TextView textOne;
    @NonNull
    public final TextView textSeven;
    @NonNull
    public final TextView textSix;
    @NonNull
    public final TextView textTen;
    @NonNull
    public final TextView textThirteen;
    @NonNull
    public final TextView textThree;
    @NonNull
    public final TextView textTwelve;
    @NonNull
    public final TextView textTwo;
    /**
     * Bound to R.id.pking_time_holder and typed only as View, so code using it gets only View
     * methods unless it casts.
     */
    @NonNull
    public final View dividerView;

    /**
     * Parameter order follows the lookup order in bind, not the field order. Many parameters share
     * a type, so swapping two of them in either place still compiles but wires the wrong view to a
     * field; bind's call and this list must change together.
     */
    private LayoutPkingBinding(@NonNull View root,
                               @NonNull SimpleDraweeView imageOne,
                               @NonNull SimpleDraweeView imageTwo,
                               @NonNull TextView textOne,
                               @NonNull SimpleDraweeView imageThree,
                               @NonNull TextView textTwo,
                               @NonNull LinearLayout layoutOne,
                               @NonNull TextView textThree,
                               @NonNull TextView textFour,
                               @NonNull TextView textFive,
                               @NonNull TextView textSix,
                               @NonNull TextView textSeven,
                               @NonNull TextView textEight,
                               @NonNull TextView textNine,
                               @NonNull LinearLayout layoutTwo,
                               @NonNull LinearLayout layoutThree,
                               @NonNull LinearLayout layoutFour,
                               @NonNull LinearLayout layoutFive,
                               @NonNull TextView textTen,
                               @NonNull View dividerView,
                               @NonNull SimpleDraweeView imageFour,
                               @NonNull SimpleDraweeView imageFive,
                               @NonNull TextView textEleven,
                               @NonNull SimpleDraweeView imageSix,
                               @NonNull TextView textTwelve,
                               @NonNull SimpleDraweeView imageSeven,
                               @NonNull TextView textThirteen,
                               @NonNull TextView textFourteen,
                               @NonNull LinearLayout layoutSix,
                               @NonNull LinearLayout layoutSeven) {
        // Arguments are stored as given with no checks, because bind has already rejected every
        // null lookup before calling here.
        this.rootView = root;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.textOne = textOne;
        this.imageThree = imageThree;
        this.textTwo = textTwo;
        this.layoutOne = layoutOne;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
        this.textSeven = textSeven;
        this.textEight = textEight;
        this.textNine = textNine;
        this.layoutTwo = layoutTwo;
        this.layoutThree = layoutThree;
        this.layoutFour = layoutFour;
        this.layoutFive = layoutFive;
        this.textTen = textTen;
        this.dividerView = dividerView;
        this.imageFour = imageFour;
        this.imageFive = imageFive;
        this.textEleven = textEleven;
        this.imageSix = imageSix;
        this.textTwelve = textTwelve;
        this.imageSeven = imageSeven;
        this.textThirteen = textThirteen;
        this.textFourteen = textFourteen;
        this.layoutSix = layoutSix;
        this.layoutSeven = layoutSeven;
    }

    /**
     * Requires all twenty-nine ids to be present under rootView, since none is optional.
     * ViewBindings.findChildViewById searches the children of rootView and their descendants but
     * not rootView itself, and it returns null when rootView is not a ViewGroup.
     */
    @NonNull
    public static LayoutPkingBinding bind(@NonNull View rootView) {
        // resId is reassigned before each lookup so that, when a check fails and control falls out
        // of the nesting, it still holds the id that was not found.
        int resId = R.id.pking_bottom_avatar;
        // The generic lookup takes its target type from the variable, so a view of another class
        // under this id fails here with ClassCastException rather than with the missing-view
        // error.
        SimpleDraweeView imageOne = ViewBindings.findChildViewById(rootView, resId);
        if (imageOne != null) {
            resId = R.id.pking_bottom_bg;
            SimpleDraweeView imageTwo = ViewBindings.findChildViewById(rootView, resId);
            if (imageTwo != null) {
                resId = R.id.pking_bottom_liansheng;
                TextView textOne = ViewBindings.findChildViewById(rootView, resId);
                if (textOne != null) {
                    resId = R.id.pking_bottom_lingxian;
                    SimpleDraweeView imageThree = ViewBindings.findChildViewById(rootView, resId);
                    if (imageThree != null) {
                        resId = R.id.pking_bottom_nickname;
                        TextView textTwo = ViewBindings.findChildViewById(rootView, resId);
                        if (textTwo != null) {
                            resId = R.id.pking_bottom_result_layout;
                            LinearLayout layoutOne = ViewBindings.findChildViewById(rootView, resId);
                            if (layoutOne != null) {
                                resId = R.id.pking_bottom_result_score;
                                TextView textThree = ViewBindings.findChildViewById(rootView, resId);
                                if (textThree != null) {
                                    resId = R.id.pking_bottom_result_score_extra;
                                    TextView textFour = ViewBindings.findChildViewById(rootView, resId);
                                    if (textFour != null) {
                                        resId = R.id.pking_bottom_result_score_extra_title;
                                        TextView textFive = ViewBindings.findChildViewById(rootView, resId);
                                        if (textFive != null) {
                                            resId = R.id.pking_bottom_result_score_ls;
                                            TextView textSix = ViewBindings.findChildViewById(rootView, resId);
                                            if (textSix != null) {
                                                resId = R.id.pking_bottom_result_score_ls_title;
                                                TextView textSeven = ViewBindings.findChildViewById(rootView, resId);
                                                if (textSeven != null) {
                                                    resId = R.id.pking_bottom_result_score_title;
                                                    TextView textEight = ViewBindings.findChildViewById(rootView, resId);
                                                    if (textEight != null) {
                                                        resId = R.id.pking_bottom_score;
                                                        TextView textNine = ViewBindings.findChildViewById(rootView, resId);
                                                        if (textNine != null) {
                                                            // Example: if pking_bottom_score_container is absent
                                                            // but the thirteen views before it were found, this
                                                            // lookup returns null and every enclosing if falls
                                                            // through. The method then throws with resId still
                                                            // equal to R.id.pking_bottom_score_container.
                                                            resId = R.id.pking_bottom_score_container;
                                                            LinearLayout layoutTwo = ViewBindings.findChildViewById(rootView, resId);
                                                            if (layoutTwo != null) {
                                                                resId = R.id.pking_bottom_score_extra_layout;
                                                                LinearLayout layoutThree = ViewBindings.findChildViewById(rootView, resId);
                                                                if (layoutThree != null) {
                                                                    resId = R.id.pking_bottom_score_layout;
                                                                    LinearLayout layoutFour = ViewBindings.findChildViewById(rootView, resId);
                                                                    if (layoutFour != null) {
                                                                        resId = R.id.pking_bottom_score_ls_layout;
                                                                        LinearLayout layoutFive = ViewBindings.findChildViewById(rootView, resId);
                                                                        if (layoutFive != null) {
                                                                            resId = R.id.pking_time;
                                                                            TextView textTen = ViewBindings.findChildViewById(rootView, resId);
                                                                            if (textTen != null) {
                                                                                resId = R.id.pking_time_holder;
                                                                                // Looked up as plain View, so any view class under
                                                                                // pking_time_holder is accepted.
                                                                                View dividerView = ViewBindings.findChildViewById(rootView, resId);
                                                                                if (dividerView != null) {
                                                                                    resId = R.id.pking_top_avatar;
                                                                                    SimpleDraweeView imageFour = ViewBindings.findChildViewById(rootView, resId);
                                                                                    if (imageFour != null) {
                                                                                        resId = R.id.pking_top_bg;
                                                                                        SimpleDraweeView imageFive = ViewBindings.findChildViewById(rootView, resId);
                                                                                        if (imageFive != null) {
                                                                                            resId = R.id.pking_top_liansheng;
                                                                                            TextView textEleven = ViewBindings.findChildViewById(rootView, resId);
                                                                                            if (textEleven != null) {
                                                                                                resId = R.id.pking_top_lingxian;
                                                                                                SimpleDraweeView imageSix = ViewBindings.findChildViewById(rootView, resId);
                                                                                                if (imageSix != null) {
                                                                                                    resId = R.id.pking_top_nickname;
                                                                                                    TextView textTwelve = ViewBindings.findChildViewById(rootView, resId);
                                                                                                    if (textTwelve != null) {
                                                                                                        resId = R.id.pking_top_result_icon;
                                                                                                        SimpleDraweeView imageSeven = ViewBindings.findChildViewById(rootView, resId);
                                                                                                        if (imageSeven != null) {
                                                                                                            resId = R.id.pking_top_result_liansheng;
                                                                                                            TextView textThirteen = ViewBindings.findChildViewById(rootView, resId);
                                                                                                            if (textThirteen != null) {
                                                                                                                resId = R.id.pking_top_score;
                                                                                                                TextView textFourteen = ViewBindings.findChildViewById(rootView, resId);
                                                                                                                if (textFourteen != null) {
                                                                                                                    resId = R.id.pking_top_score_container;
                                                                                                                    LinearLayout layoutSix = ViewBindings.findChildViewById(rootView, resId);
                                                                                                                    if (layoutSix != null) {
                                                                                                                        resId = R.id.pking_top_score_result_container;
                                                                                                                        LinearLayout layoutSeven = ViewBindings.findChildViewById(rootView, resId);
                                                                                                                        if (layoutSeven != null) {
                                                                                                                            // Reached only when all twenty-nine lookups returned
                                                                                                                            // non-null. The positional arguments must match the
                                                                                                                            // constructor's parameter order exactly.
                                                                                                                            return new LayoutPkingBinding(rootView, imageOne, imageTwo, textOne, imageThree, textTwo, layoutOne, textThree, textFour, textFive, textSix, textSeven, textEight, textNine, layoutTwo, layoutThree, layoutFour, layoutFive, textTen, dividerView, imageFour, imageFive, textEleven, imageSix, textTwelve, imageSeven, textThirteen, textFourteen, layoutSix, layoutSeven);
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
        }
        // getResourceName turns the id that failed into its full package:type/entry name, for
        // example one ending in id/pking_top_score, for the message.
        String missingId = rootView.getResources().getResourceName(resId);
        // The error is a NullPointerException, so a caller that wants to handle a missing view
        // must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * This form takes no attachToParent flag. inflate(int, ViewGroup) with a non-null parent
     * attaches the inflated content to that parent.
     */
    @NonNull
    public static LayoutPkingBinding inflate(@NonNull LayoutInflater inflater,
                                             @NonNull ViewGroup parent) {
        // Annotations are not enforced at runtime. Without this check the inflater would still run
        // on a null parent, and the failure would surface later inside bind.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The return value is ignored: with a parent given, the inflater adds the layout's views
        // into parent and returns parent itself.
        inflater.inflate(R.layout.layout_pking, parent);
        // bind searches all of parent's descendants. If parent already holds a view with one of
        // these ids, the first match in child order is bound, whether or not it came from this
        // inflation.
        return LayoutPkingBinding.bind(parent);
    }

    /**
     * Returns the view given to bind, which for instances made by inflate is the caller's parent.
     */
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
