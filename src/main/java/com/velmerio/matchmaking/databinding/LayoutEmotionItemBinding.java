/*
 * Gives typed access to a RelativeLayout root holding an emotion image and its text. inflate
 * builds the tree and passes it to bind, which finds the image, then the text, and builds the
 * holder only when both are present; otherwise it throws NullPointerException naming the resource
 * of the first missing view.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmerio.matchmaking.R;

public final class LayoutEmotionItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView emotionImage;

  @NonNull
  public final TextView emotionText;

  private LayoutEmotionItemBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView emotionImage, @NonNull TextView emotionText) {
    this.rootView = rootView;
    this.emotionImage = emotionImage;
    this.emotionText = emotionText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmotionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent makes addView throw NullPointerException; with a
    // parent but false, the view is returned unattached for the caller to add.
    View root = inflater.inflate(R.layout.layout_emotion_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmotionItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.emotion_image;
      SimpleDraweeView emotionImage = ViewBindings.findChildViewById(rootView, id);
      if (emotionImage == null) {
        break missingId;
      }

      id = R.id.emotion_text;
      TextView emotionText = ViewBindings.findChildViewById(rootView, id);
      if (emotionText == null) {
        break missingId;
      }

      // The cast assumes the bound root is a RelativeLayout; any other root throws
      // ClassCastException.
      return new LayoutEmotionItemBinding((RelativeLayout) rootView, emotionImage, emotionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
