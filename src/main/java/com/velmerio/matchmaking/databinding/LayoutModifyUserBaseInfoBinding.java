/*
 * Looks up 22 views of one layout by resource id and keeps them in final fields: three TextViews,
 * fifteen ModifyUserItemViews, a RelativeLayout, a divider View and two RecyclerViews. bind checks
 * every id in turn and throws naming the first one that is absent, so a binding exists only when
 * all 22 were found. inflate attaches the layout to a parent and then binds against that parent.
 * Which view a field holds is set by the id read in its lookup, not by the field's name.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.user.ui.ModifyUserItemView;

/**
 * Instances exist only through bind or inflate. Every public field is final and set once, so a
 * binding always refers to the same views.
 */
public final class LayoutModifyUserBaseInfoBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView valueView;

  @NonNull
  public final ModifyUserItemView nicknameItem;

  @NonNull
  public final ModifyUserItemView birthdayItem;

  @NonNull
  public final ModifyUserItemView heightItem;

  @NonNull
  public final ModifyUserItemView weightItem;

  @NonNull
  public final ModifyUserItemView educationItem;

  @NonNull
  public final ModifyUserItemView occupationItem;

  @NonNull
  public final ModifyUserItemView incomeItem;

  @NonNull
  public final ModifyUserItemView hometownItem;

  @NonNull
  public final ModifyUserItemView residenceItem;

  @NonNull
  public final ModifyUserItemView maritalItem;

  /**
   * containerLayout is the only RelativeLayout field. bind fills it from the view with id
   * self_intro_item, which must be a RelativeLayout or the assignment throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final ModifyUserItemView characterItem;

  @NonNull
  public final ModifyUserItemView selfIntroItem;

  @NonNull
  public final ModifyUserItemView purposeItem;

  @NonNull
  public final ModifyUserItemView lifestyleItem;

  @NonNull
  public final ModifyUserItemView extraItem;

  /**
   * This field is typed as plain View, so any view class with id baseInfoDividerView satisfies its
   * lookup.
   */
  @NonNull
  public final View dividerView;

  /**
   * Both RecyclerViews are only found here; this class sets no adapter or layout manager on them.
   */
  @NonNull
  public final RecyclerView photoListView;

  @NonNull
  public final RecyclerView tagListView;

  /**
   * The constructor stores its 22 arguments as given, without checks. bind supplies them only
   * after every lookup has returned non-null.
   */
  private LayoutModifyUserBaseInfoBinding(@NonNull View rootView, @NonNull TextView titleView,
      @NonNull TextView subtitleView, @NonNull TextView valueView,
      @NonNull ModifyUserItemView nicknameItem, @NonNull ModifyUserItemView birthdayItem,
      @NonNull ModifyUserItemView heightItem, @NonNull ModifyUserItemView weightItem,
      @NonNull ModifyUserItemView educationItem, @NonNull ModifyUserItemView occupationItem,
      @NonNull ModifyUserItemView incomeItem, @NonNull ModifyUserItemView hometownItem,
      @NonNull ModifyUserItemView residenceItem, @NonNull ModifyUserItemView maritalItem,
      @NonNull RelativeLayout containerLayout, @NonNull ModifyUserItemView characterItem,
      @NonNull ModifyUserItemView selfIntroItem, @NonNull ModifyUserItemView purposeItem,
      @NonNull ModifyUserItemView lifestyleItem, @NonNull ModifyUserItemView extraItem,
      @NonNull View dividerView, @NonNull RecyclerView photoListView,
      @NonNull RecyclerView tagListView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.valueView = valueView;
    this.nicknameItem = nicknameItem;
    this.birthdayItem = birthdayItem;
    this.heightItem = heightItem;
    this.weightItem = weightItem;
    this.educationItem = educationItem;
    this.occupationItem = occupationItem;
    this.incomeItem = incomeItem;
    this.hometownItem = hometownItem;
    this.residenceItem = residenceItem;
    this.maritalItem = maritalItem;
    this.containerLayout = containerLayout;
    this.characterItem = characterItem;
    this.selfIntroItem = selfIntroItem;
    this.purposeItem = purposeItem;
    this.lifestyleItem = lifestyleItem;
    this.extraItem = extraItem;
    this.dividerView = dividerView;
    this.photoListView = photoListView;
    this.tagListView = tagListView;
  }

  @NonNull
  public static LayoutModifyUserBaseInfoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The 22 lookups run in this sequence and stop at the first null. A layout missing several ids
    // therefore reports only the earliest one in this order.
    missingId: {
      id = R.id.baseInfoTitleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.baseInfoSubtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.baseInfoValueView;
      TextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      // From here the variable names and the ids differ in many lookups. For example, nicknameItem
      // takes the view with id birthday_item and birthdayItem takes car_item. To change which view
      // a field holds, change the id on its lookup.
      id = R.id.birthday_item;
      ModifyUserItemView nicknameItem = ViewBindings.findChildViewById(rootView, id);
      if (nicknameItem == null) {
        break missingId;
      }

      id = R.id.car_item;
      ModifyUserItemView birthdayItem = ViewBindings.findChildViewById(rootView, id);
      if (birthdayItem == null) {
        break missingId;
      }

      id = R.id.education_item;
      ModifyUserItemView heightItem = ViewBindings.findChildViewById(rootView, id);
      if (heightItem == null) {
        break missingId;
      }

      id = R.id.weightItem;
      ModifyUserItemView weightItem = ViewBindings.findChildViewById(rootView, id);
      if (weightItem == null) {
        break missingId;
      }

      id = R.id.height_item;
      ModifyUserItemView educationItem = ViewBindings.findChildViewById(rootView, id);
      if (educationItem == null) {
        break missingId;
      }

      id = R.id.occupation_item;
      ModifyUserItemView occupationItem = ViewBindings.findChildViewById(rootView, id);
      if (occupationItem == null) {
        break missingId;
      }

      id = R.id.hometown_item;
      ModifyUserItemView incomeItem = ViewBindings.findChildViewById(rootView, id);
      if (incomeItem == null) {
        break missingId;
      }

      id = R.id.house_item;
      ModifyUserItemView hometownItem = ViewBindings.findChildViewById(rootView, id);
      if (hometownItem == null) {
        break missingId;
      }

      id = R.id.residence_item;
      ModifyUserItemView residenceItem = ViewBindings.findChildViewById(rootView, id);
      if (residenceItem == null) {
        break missingId;
      }

      id = R.id.marital_item;
      ModifyUserItemView maritalItem = ViewBindings.findChildViewById(rootView, id);
      if (maritalItem == null) {
        break missingId;
      }

      id = R.id.self_intro_item;
      RelativeLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.characterItem;
      ModifyUserItemView characterItem = ViewBindings.findChildViewById(rootView, id);
      if (characterItem == null) {
        break missingId;
      }

      id = R.id.income_item;
      ModifyUserItemView selfIntroItem = ViewBindings.findChildViewById(rootView, id);
      if (selfIntroItem == null) {
        break missingId;
      }

      id = R.id.nickname_item;
      ModifyUserItemView purposeItem = ViewBindings.findChildViewById(rootView, id);
      if (purposeItem == null) {
        break missingId;
      }

      id = R.id.lifestyle_item;
      ModifyUserItemView lifestyleItem = ViewBindings.findChildViewById(rootView, id);
      if (lifestyleItem == null) {
        break missingId;
      }

      id = R.id.extra_item;
      ModifyUserItemView extraItem = ViewBindings.findChildViewById(rootView, id);
      if (extraItem == null) {
        break missingId;
      }

      id = R.id.baseInfoDividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.photoListView;
      RecyclerView photoListView = ViewBindings.findChildViewById(rootView, id);
      if (photoListView == null) {
        break missingId;
      }

      id = R.id.tagListView;
      RecyclerView tagListView = ViewBindings.findChildViewById(rootView, id);
      if (tagListView == null) {
        break missingId;
      }

      // Fifteen of these arguments share the ModifyUserItemView type, so reordering them still
      // compiles but swaps which view each field receives. The order must follow the constructor's
      // parameters.
      return new LayoutModifyUserBaseInfoBinding((View) rootView, titleView, subtitleView, valueView,
          nicknameItem, birthdayItem, heightItem, weightItem, educationItem, occupationItem,
          incomeItem, hometownItem, residenceItem, maritalItem, containerLayout, characterItem,
          selfIntroItem, purposeItem, lifestyleItem, extraItem, dividerView, photoListView,
          tagListView);
    }
    // Example: if every lookup through marital_item succeeds but self_intro_item is absent, id is
    // R.id.self_intro_item here. The message then names that entry, not containerLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutModifyUserBaseInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time. Because the layout's views are added straight into
    // parent, a null parent is rejected before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching to parent and then binding parent makes parent the rootView. The lookups then
    // search parent's children rather than a new standalone view.
    inflater.inflate(R.layout.layout_modify_user_base_info, parent);
    return bind(parent);
  }
}
