/*
 * Binds the input dialog layout: a mention-aware text field, emoji, mention, reply and bottom
 * containers, a send button, and a scroll row of four text views. The root must be a
 * RelativeLayout. inflate builds the tree detached, attaches it to parent only when attachToParent
 * is true, and passes the root to bind. bind resolves all 11 children in a fixed order and returns
 * the binding. It throws a NullPointerException naming the first ID it cannot find.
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
import com.velmerio.matchmaking.input.FadeRightScrollView;
import com.velmerio.matchmaking.message.tencentim.chat.input.TIMMentionEditText;

public final class LayoutInputDialogBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final LinearLayout emojiLayout;

  /**
   * Must be a TIMMentionEditText; the lookup casts to that type, so a plain EditText with this ID
   * throws ClassCastException.
   */
  @NonNull
  public final TIMMentionEditText inputEditText;

  @NonNull
  public final LinearLayout mentionLayout;

  /**
   * A FadeRightScrollView that holds the four text views bound below.
   */
  @NonNull
  public final FadeRightScrollView quickScroll;

  @NonNull
  public final RelativeLayout replyLayout;

  /**
   * Filled from tv_quick_first; the other three fields come from tv_quick_second, tv_quick_third
   * and tv_quick_fourth to match their names, even though they are looked up in a different order.
   */
  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final ImageView sendButton;

  /**
   * Parameter order follows the lookups in bind, so the text views arrive as first, fourth,
   * second, third. Passing them in numeric order would compile but would put the wrong views in
   * fourthText, secondText and thirdText.
   */
  private LayoutInputDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TIMMentionEditText inputEditText, @NonNull LinearLayout emojiLayout,
      @NonNull ImageView sendButton, @NonNull LinearLayout mentionLayout,
      @NonNull RelativeLayout bottomLayout, @NonNull FadeRightScrollView quickScroll,
      @NonNull TextView firstText, @NonNull TextView fourthText, @NonNull TextView secondText,
      @NonNull TextView thirdText, @NonNull RelativeLayout replyLayout) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.emojiLayout = emojiLayout;
    this.inputEditText = inputEditText;
    this.mentionLayout = mentionLayout;
    this.quickScroll = quickScroll;
    this.replyLayout = replyLayout;
    this.firstText = firstText;
    this.fourthText = fourthText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.sendButton = sendButton;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInputDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the layout's RelativeLayout root and not parent. A null parent
    // combined with attachToParent set to true fails at addView.
    View root = inflater.inflate(R.layout.layout_input_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInputDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its ID and breaks out on null, so the first missing view in lookup order
    // is the one named in the error.
    missingId: {
      id = R.id.input_edit_text;
      TIMMentionEditText inputEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      id = R.id.emoji_layout;
      LinearLayout emojiLayout = ViewBindings.findChildViewById(rootView, id);
      if (emojiLayout == null) {
        break missingId;
      }

      id = R.id.send_button;
      ImageView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.mention_layout;
      LinearLayout mentionLayout = ViewBindings.findChildViewById(rootView, id);
      if (mentionLayout == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.quick_scroll;
      FadeRightScrollView quickScroll = ViewBindings.findChildViewById(rootView, id);
      if (quickScroll == null) {
        break missingId;
      }

      // The quick text views are looked up in the order first, fourth, second, third. If
      // tv_quick_fourth is absent, tv_quick_second and tv_quick_third are never checked.
      id = R.id.tv_quick_first;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.tv_quick_fourth;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = R.id.tv_quick_second;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.tv_quick_third;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // reply_layout is looked up last, so it is reported only when every other view was found.
      id = R.id.reply_layout;
      RelativeLayout replyLayout = ViewBindings.findChildViewById(rootView, id);
      if (replyLayout == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after all 11 lookups succeed. A root of another
      // class throws ClassCastException, not the missing-view message.
      return new LayoutInputDialogBinding((RelativeLayout) rootView, inputEditText, emojiLayout,
          sendButton, mentionLayout, bottomLayout, quickScroll, firstText, fourthText, secondText,
          thirdText, replyLayout);
    }
    // Turns the numeric ID left in id into its resource name so the exception names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
