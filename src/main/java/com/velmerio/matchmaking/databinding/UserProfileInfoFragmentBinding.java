/*
 * Binds user_profile_info_fragment, a layout rooted in a NestedScrollView, to 33 typed child
 * references. Nine text views come first. Then come four sections (signature, character, hobby and
 * ideal partner), each bound as a LinearLayout container, a title text, a content view, a hint
 * text, an add text and an edit image. Character and hobby use a RecyclerView for their content,
 * where the others use a TextView. inflate creates the tree and optionally attaches it, then bind
 * resolves every id in that same order and throws at the first absent one, so a binding exists
 * only when all 33 views are present.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velmerio.matchmaking.R;

/**
 * View binding for layout/user_profile_info_fragment.
 */
public final class UserProfileInfoFragmentBinding implements ViewBinding {
  /**
   * Root of the layout; bind's cast requires the inflated root to be a NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * First of nine text fields, tvGender through tvIntent, that bind looks up before any section.
   */
  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvHeight;

  @NonNull
  public final TextView tvHometown;

  @NonNull
  public final TextView tvEducation;

  @NonNull
  public final TextView tvJob;

  @NonNull
  public final TextView tvIncome;

  @NonNull
  public final TextView tvMarriage;

  @NonNull
  public final TextView tvIntent;

  /**
   * Signature section: container, title, content text, hint, add text and edit icon. The
   * character, hobby and ideal partner sections repeat this same six-part shape.
   */
  @NonNull
  public final LinearLayout signatureLayout;

  @NonNull
  public final TextView signatureTitle;

  @NonNull
  public final TextView tvSignature;

  @NonNull
  public final TextView signatureHint;

  /**
   * addSignature is a TextView and editSignature is an ImageView. Each section keeps this type
   * split, and bind's typed variables enforce it.
   */
  @NonNull
  public final TextView addSignature;

  @NonNull
  public final ImageView editSignature;

  @NonNull
  public final LinearLayout characterLayout;

  @NonNull
  public final TextView characterTitle;

  /**
   * Character and hobby hold their content in a RecyclerView rather than a TextView. This binding
   * only finds them and sets neither an adapter nor a layout manager.
   */
  @NonNull
  public final RecyclerView rvCharacter;

  @NonNull
  public final TextView characterHint;

  @NonNull
  public final TextView addCharacter;

  @NonNull
  public final ImageView editCharacter;

  @NonNull
  public final LinearLayout hobbyLayout;

  @NonNull
  public final TextView hobbyTitle;

  @NonNull
  public final RecyclerView rvHobby;

  @NonNull
  public final TextView hobbyHint;

  @NonNull
  public final TextView addHobby;

  @NonNull
  public final ImageView editHobby;

  /**
   * Last section. editIdealPartner is the final lookup in bind, so it is searched only once every
   * other view has been found.
   */
  @NonNull
  public final LinearLayout idealPartnerLayout;

  @NonNull
  public final TextView idealPartnerTitle;

  @NonNull
  public final TextView tvIdealPartner;

  @NonNull
  public final TextView idealPartnerHint;

  @NonNull
  public final TextView addIdealPartner;

  @NonNull
  public final ImageView editIdealPartner;

  /**
   * Private, and reached only from bind after all 33 lookups succeed, so every field is non-null.
   */
  private UserProfileInfoFragmentBinding(@NonNull NestedScrollView rootView, @NonNull TextView tvGender, @NonNull TextView tvAge, @NonNull TextView tvHeight, @NonNull TextView tvHometown, @NonNull TextView tvEducation, @NonNull TextView tvJob, @NonNull TextView tvIncome, @NonNull TextView tvMarriage, @NonNull TextView tvIntent, @NonNull LinearLayout signatureLayout, @NonNull TextView signatureTitle, @NonNull TextView tvSignature, @NonNull TextView signatureHint, @NonNull TextView addSignature, @NonNull ImageView editSignature, @NonNull LinearLayout characterLayout, @NonNull TextView characterTitle, @NonNull RecyclerView rvCharacter, @NonNull TextView characterHint, @NonNull TextView addCharacter, @NonNull ImageView editCharacter, @NonNull LinearLayout hobbyLayout, @NonNull TextView hobbyTitle, @NonNull RecyclerView rvHobby, @NonNull TextView hobbyHint, @NonNull TextView addHobby, @NonNull ImageView editHobby, @NonNull LinearLayout idealPartnerLayout, @NonNull TextView idealPartnerTitle, @NonNull TextView tvIdealPartner, @NonNull TextView idealPartnerHint, @NonNull TextView addIdealPartner, @NonNull ImageView editIdealPartner) {
    this.rootView = rootView;
    this.tvGender = tvGender;
    this.tvAge = tvAge;
    this.tvHeight = tvHeight;
    this.tvHometown = tvHometown;
    this.tvEducation = tvEducation;
    this.tvJob = tvJob;
    this.tvIncome = tvIncome;
    this.tvMarriage = tvMarriage;
    this.tvIntent = tvIntent;
    this.signatureLayout = signatureLayout;
    this.signatureTitle = signatureTitle;
    this.tvSignature = tvSignature;
    this.signatureHint = signatureHint;
    this.addSignature = addSignature;
    this.editSignature = editSignature;
    this.characterLayout = characterLayout;
    this.characterTitle = characterTitle;
    this.rvCharacter = rvCharacter;
    this.characterHint = characterHint;
    this.addCharacter = addCharacter;
    this.editCharacter = editCharacter;
    this.hobbyLayout = hobbyLayout;
    this.hobbyTitle = hobbyTitle;
    this.rvHobby = rvHobby;
    this.hobbyHint = hobbyHint;
    this.addHobby = addHobby;
    this.editHobby = editHobby;
    this.idealPartnerLayout = idealPartnerLayout;
    this.idealPartnerTitle = idealPartnerTitle;
    this.tvIdealPartner = tvIdealPartner;
    this.idealPartnerHint = idealPartnerHint;
    this.addIdealPartner = addIdealPartner;
    this.editIdealPartner = editIdealPartner;
  }

  /**
   * Returns the NestedScrollView itself, narrowing ViewBinding's View return type so callers need
   * no cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static UserProfileInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params by a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserProfileInfoFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent, when given, is used only to build the root's layout params. Attach stays false here
    // and addView does the attaching below, so attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.user_profile_info_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserProfileInfoFragmentBinding bind(@NonNull View rootView) {
    // The id of the view being looked up, for the message when it is missing.
    int id;
    // Each lookup sets id before searching, so a break leaves id pointing at the view that was
    // absent, and all later lookups are skipped.
    missingId: {
      id = R.id.tv_gender;
      TextView tvGender = ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tv_age;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_height;
      TextView tvHeight = ViewBindings.findChildViewById(rootView, id);
      if (tvHeight == null) {
        break missingId;
      }

      id = R.id.tv_hometown;
      TextView tvHometown = ViewBindings.findChildViewById(rootView, id);
      if (tvHometown == null) {
        break missingId;
      }

      id = R.id.tv_education;
      TextView tvEducation = ViewBindings.findChildViewById(rootView, id);
      if (tvEducation == null) {
        break missingId;
      }

      id = R.id.tv_job;
      TextView tvJob = ViewBindings.findChildViewById(rootView, id);
      if (tvJob == null) {
        break missingId;
      }

      id = R.id.tv_income;
      TextView tvIncome = ViewBindings.findChildViewById(rootView, id);
      if (tvIncome == null) {
        break missingId;
      }

      id = R.id.tv_marriage;
      TextView tvMarriage = ViewBindings.findChildViewById(rootView, id);
      if (tvMarriage == null) {
        break missingId;
      }

      // tv_intent closes the nine plain text lookups. All nine are TextView, so a view of another
      // type at these ids throws ClassCastException at the assignment.
      id = R.id.tv_intent;
      TextView tvIntent = ViewBindings.findChildViewById(rootView, id);
      if (tvIntent == null) {
        break missingId;
      }

      // Section lookups start here. For example, if all nine text fields exist but
      // signature_layout does not, the break happens on this tenth lookup, the message names
      // signature_layout, and nothing after it is searched.
      id = R.id.signature_layout;
      LinearLayout signatureLayout = ViewBindings.findChildViewById(rootView, id);
      if (signatureLayout == null) {
        break missingId;
      }

      id = R.id.signature_title;
      TextView signatureTitle = ViewBindings.findChildViewById(rootView, id);
      if (signatureTitle == null) {
        break missingId;
      }

      id = R.id.tv_signature;
      TextView tvSignature = ViewBindings.findChildViewById(rootView, id);
      if (tvSignature == null) {
        break missingId;
      }

      id = R.id.signature_hint;
      TextView signatureHint = ViewBindings.findChildViewById(rootView, id);
      if (signatureHint == null) {
        break missingId;
      }

      id = R.id.add_signature;
      TextView addSignature = ViewBindings.findChildViewById(rootView, id);
      if (addSignature == null) {
        break missingId;
      }

      id = R.id.edit_signature;
      ImageView editSignature = ViewBindings.findChildViewById(rootView, id);
      if (editSignature == null) {
        break missingId;
      }

      // The character section starts at the sixteenth lookup; its content id rv_character is the
      // first RecyclerView in the order.
      id = R.id.character_layout;
      LinearLayout characterLayout = ViewBindings.findChildViewById(rootView, id);
      if (characterLayout == null) {
        break missingId;
      }

      id = R.id.character_title;
      TextView characterTitle = ViewBindings.findChildViewById(rootView, id);
      if (characterTitle == null) {
        break missingId;
      }

      // The found view is assigned to a RecyclerView variable, so a view of another type under
      // rv_character fails at this assignment with ClassCastException.
      id = R.id.rv_character;
      RecyclerView rvCharacter = ViewBindings.findChildViewById(rootView, id);
      if (rvCharacter == null) {
        break missingId;
      }

      id = R.id.character_hint;
      TextView characterHint = ViewBindings.findChildViewById(rootView, id);
      if (characterHint == null) {
        break missingId;
      }

      id = R.id.add_character;
      TextView addCharacter = ViewBindings.findChildViewById(rootView, id);
      if (addCharacter == null) {
        break missingId;
      }

      id = R.id.edit_character;
      ImageView editCharacter = ViewBindings.findChildViewById(rootView, id);
      if (editCharacter == null) {
        break missingId;
      }

      // The hobby section mirrors the character section: container, title, RecyclerView, hint, add
      // text and edit icon.
      id = R.id.hobby_layout;
      LinearLayout hobbyLayout = ViewBindings.findChildViewById(rootView, id);
      if (hobbyLayout == null) {
        break missingId;
      }

      id = R.id.hobby_title;
      TextView hobbyTitle = ViewBindings.findChildViewById(rootView, id);
      if (hobbyTitle == null) {
        break missingId;
      }

      id = R.id.rv_hobby;
      RecyclerView rvHobby = ViewBindings.findChildViewById(rootView, id);
      if (rvHobby == null) {
        break missingId;
      }

      id = R.id.hobby_hint;
      TextView hobbyHint = ViewBindings.findChildViewById(rootView, id);
      if (hobbyHint == null) {
        break missingId;
      }

      id = R.id.add_hobby;
      TextView addHobby = ViewBindings.findChildViewById(rootView, id);
      if (addHobby == null) {
        break missingId;
      }

      id = R.id.edit_hobby;
      ImageView editHobby = ViewBindings.findChildViewById(rootView, id);
      if (editHobby == null) {
        break missingId;
      }

      // The ideal partner section returns to a TextView for its content, like the signature
      // section.
      id = R.id.ideal_partner_layout;
      LinearLayout idealPartnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (idealPartnerLayout == null) {
        break missingId;
      }

      id = R.id.ideal_partner_title;
      TextView idealPartnerTitle = ViewBindings.findChildViewById(rootView, id);
      if (idealPartnerTitle == null) {
        break missingId;
      }

      id = R.id.tv_ideal_partner;
      TextView tvIdealPartner = ViewBindings.findChildViewById(rootView, id);
      if (tvIdealPartner == null) {
        break missingId;
      }

      id = R.id.ideal_partner_hint;
      TextView idealPartnerHint = ViewBindings.findChildViewById(rootView, id);
      if (idealPartnerHint == null) {
        break missingId;
      }

      id = R.id.add_ideal_partner;
      TextView addIdealPartner = ViewBindings.findChildViewById(rootView, id);
      if (addIdealPartner == null) {
        break missingId;
      }

      // Thirty-third and last lookup; passing it leads straight to the constructor.
      id = R.id.edit_ideal_partner;
      ImageView editIdealPartner = ViewBindings.findChildViewById(rootView, id);
      if (editIdealPartner == null) {
        break missingId;
      }

      // The cast to NestedScrollView comes after all lookups, so a wrong root type throws
      // ClassCastException only when every child is present.
      return new UserProfileInfoFragmentBinding((NestedScrollView) rootView, tvGender, tvAge, tvHeight, tvHometown, tvEducation, tvJob, tvIncome, tvMarriage, tvIntent, signatureLayout, signatureTitle, tvSignature, signatureHint, addSignature, editSignature, characterLayout, characterTitle, rvCharacter, characterHint, addCharacter, editCharacter, hobbyLayout, hobbyTitle, rvHobby, hobbyHint, addHobby, editHobby, idealPartnerLayout, idealPartnerTitle, tvIdealPartner, idealPartnerHint, addIdealPartner, editIdealPartner);
    }
    // Only a break reaches here. getResourceName turns id into a "package:id/name" string, so the
    // exception names the first absent view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
