/*
 * Holds typed references to the views of the chat_fragment2 layout, so callers can use them
 * without repeated id lookups. inflate builds the view tree without attaching it, adds it to a
 * parent only when asked, and then hands the root to bind. bind looks up each of the eleven
 * required children by id in a fixed order. It either returns a binding that holds all of them or
 * throws, naming the first id it could not find.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.message.tencentim.chat.AddFriendLayout;
import com.velmerio.matchmaking.message.tencentim.chat.AvoidFraudLayout;
import com.velmerio.matchmaking.message.tencentim.chat.LivingLayout;
import com.velmerio.matchmaking.message.tencentim.chat.MessageRecyclerView;
import com.velmerio.matchmaking.message.tencentim.chat.TitleBarLayout;
import com.velmerio.matchmaking.message.tencentim.chat.input.InputLayout;
import com.velmerio.matchmaking.message.ui.IMAudioStatusView;
import com.velmerio.matchmaking.message2.ui.MessageLoadHeader;
import com.youth.banner.Banner;

public final class ChatFragment2Binding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IMAudioStatusView audioStatusView;

  @NonNull
  public final AvoidFraudLayout avoidFraudLayout;

  @NonNull
  public final Banner banner;

  @NonNull
  public final AddFriendLayout chatAddFriend;

  @NonNull
  public final InputLayout chatInput;

  @NonNull
  public final LivingLayout chatLiving;

  @NonNull
  public final TitleBarLayout chatTitleBar;

  @NonNull
  public final MessageLoadHeader messageLoadHeader;

  @NonNull
  public final MessageRecyclerView messageRecyclerView;

  @NonNull
  public final SwipeToLoadLayout swipeToLoadLayout;

  @NonNull
  public final View vPlaceholder;

  /**
   * Private, so only bind creates instances, and only after every lookup has succeeded; as a
   * result no field of a binding is ever null.
   */
  private ChatFragment2Binding(@NonNull RelativeLayout rootView,
      @NonNull IMAudioStatusView audioStatusView, @NonNull AvoidFraudLayout avoidFraudLayout,
      @NonNull Banner banner, @NonNull AddFriendLayout chatAddFriend,
      @NonNull InputLayout chatInput, @NonNull LivingLayout chatLiving,
      @NonNull TitleBarLayout chatTitleBar, @NonNull MessageLoadHeader messageLoadHeader,
      @NonNull MessageRecyclerView messageRecyclerView, @NonNull SwipeToLoadLayout swipeToLoadLayout,
      @NonNull View vPlaceholder) {
    this.rootView = rootView;
    this.audioStatusView = audioStatusView;
    this.avoidFraudLayout = avoidFraudLayout;
    this.banner = banner;
    this.chatAddFriend = chatAddFriend;
    this.chatInput = chatInput;
    this.chatLiving = chatLiving;
    this.chatTitleBar = chatTitleBar;
    this.messageLoadHeader = messageLoadHeader;
    this.messageRecyclerView = messageRecyclerView;
    this.swipeToLoadLayout = swipeToLoadLayout;
    this.vPlaceholder = vPlaceholder;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatFragment2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets the parent supply layout params for the root, and the return value
    // is the layout root rather than the parent; any attaching is done separately below.
    View root = inflater.inflate(R.layout.chat_fragment2, parent, false);
    // When attachToParent is true, parent must be non-null despite the Nullable mark, because
    // addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatFragment2Binding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labelled block straight to the throw below, with id
    // still holding the id that failed; a full run returns from inside the block instead.
    missingId: {
      id = R.id.audio_status_view;
      // findChildViewById searches the views beneath rootView, so an id set on the root itself is
      // not matched here.
      IMAudioStatusView audioStatusView = ViewBindings.findChildViewById(rootView, id);
      if (audioStatusView == null) {
        break missingId;
      }

      id = R.id.avoid_fraud_layout;
      AvoidFraudLayout avoidFraudLayout = ViewBindings.findChildViewById(rootView, id);
      if (avoidFraudLayout == null) {
        break missingId;
      }

      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.chat_add_friend;
      AddFriendLayout chatAddFriend = ViewBindings.findChildViewById(rootView, id);
      if (chatAddFriend == null) {
        break missingId;
      }

      id = R.id.chat_input;
      InputLayout chatInput = ViewBindings.findChildViewById(rootView, id);
      if (chatInput == null) {
        break missingId;
      }

      id = R.id.chat_living;
      LivingLayout chatLiving = ViewBindings.findChildViewById(rootView, id);
      if (chatLiving == null) {
        break missingId;
      }

      id = R.id.chat_title_bar;
      TitleBarLayout chatTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (chatTitleBar == null) {
        break missingId;
      }

      id = R.id.message_load_header;
      MessageLoadHeader messageLoadHeader = ViewBindings.findChildViewById(rootView, id);
      if (messageLoadHeader == null) {
        break missingId;
      }

      id = R.id.message_recycler_view;
      MessageRecyclerView messageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (messageRecyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_to_load_layout;
      SwipeToLoadLayout swipeToLoadLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeToLoadLayout == null) {
        break missingId;
      }

      id = R.id.v_placeholder;
      View vPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (vPlaceholder == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after all lookups succeed, so a root of another type
      // throws ClassCastException at this point.
      return new ChatFragment2Binding((RelativeLayout) rootView, audioStatusView, avoidFraudLayout,
          banner, chatAddFriend, chatInput, chatLiving, chatTitleBar, messageLoadHeader,
          messageRecyclerView, swipeToLoadLayout, vPlaceholder);
    }
    // Example: if audio_status_view and avoid_fraud_layout are found but banner is not, id is
    // R.id.banner, and the message ends with its full resource name, of the form
    // package:id/banner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
