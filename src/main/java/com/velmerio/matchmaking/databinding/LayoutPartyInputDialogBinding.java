/*
 * Binds the party input dialog layout, whose root is a RelativeLayout, to typed fields for the
 * mention-aware text box, emoji panel, send icon, side panels, label and the list with its
 * container. inflate builds the view tree detached, optionally adds it to parent, and then binds
 * from the new root. bind collects the eight required children by ID and casts the root so getRoot
 * can return it. A missing child stops binding with a NullPointerException naming its ID.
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

import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.input.FadeRightRecycleView;
import com.velmerio.matchmaking.message.tencentim.chat.input.TIMMentionEditText;

public final class LayoutPartyInputDialogBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TIMMentionEditText inputEdit;

  @NonNull
  public final LinearLayout emojiPanel;

  @NonNull
  public final ImageView sendIcon;

  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final LinearLayout rightPanel;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final RelativeLayout listContainer;

  @NonNull
  public final FadeRightRecycleView list;

  private LayoutPartyInputDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TIMMentionEditText inputEdit, @NonNull LinearLayout emojiPanel,
      @NonNull ImageView sendIcon, @NonNull LinearLayout leftPanel,
      @NonNull LinearLayout rightPanel, @NonNull TextView labelText,
      @NonNull RelativeLayout listContainer, @NonNull FadeRightRecycleView list) {
    this.rootView = rootView;
    this.inputEdit = inputEdit;
    this.emojiPanel = emojiPanel;
    this.sendIcon = sendIcon;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.labelText = labelText;
    this.listContainer = listContainer;
    this.list = list;
  }

  /**
   * Returns the RelativeLayout that bind received, which is the freshly inflated root when the
   * binding comes from inflate.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPartyInputDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets a non-null parent supply layout parameters while
    // leaving attachment to the flag below. parent may be null only when attachToParent is false,
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.layout_party_input_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPartyInputDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order from input_edit through list. The first null breaks out with id left at
    // that view's ID, and only a full set of views reaches the constructor.
    missingId: {
      id = R.id.input_edit;
      TIMMentionEditText inputEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      id = R.id.emoji_panel;
      LinearLayout emojiPanel = ViewBindings.findChildViewById(rootView, id);
      if (emojiPanel == null) {
        break missingId;
      }

      id = R.id.send_icon;
      ImageView sendIcon = ViewBindings.findChildViewById(rootView, id);
      if (sendIcon == null) {
        break missingId;
      }

      id = R.id.left_panel;
      LinearLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = R.id.right_panel;
      LinearLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      id = R.id.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.list_container;
      RelativeLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.list;
      FadeRightRecycleView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The cast requires rootView to be this layout's RelativeLayout root; passing a view of
      // another type throws ClassCastException even when all children are found.
      return new LayoutPartyInputDialogBinding((RelativeLayout) rootView, inputEdit, emojiPanel,
          sendIcon, leftPanel, rightPanel, labelText, listContainer, list);
    }
    // For example, a missing label_text yields a resource name ending in id/label_text, which is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
