/*
 * Binds the fragment_logoff_notice layout's text view, top bar and web view to fields. inflate
 * inflates the layout unattached, adds it to the parent on request and passes it to bind. bind
 * looks up the three children in order and returns a complete instance, or throws naming the first
 * id it could not find.
 */
package com.velmerio.matchmaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.velmerio.matchmaking.R;
import com.dalrivex.baseui.views.widget.TopBar;

public final class FragmentLogoffNoticeBinding {
  /**
   * Returned by getRoot. bind casts the root to RelativeLayout, so the layout's root must be of
   * that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final WebView webView;

  private FragmentLogoffNoticeBinding(@NonNull RelativeLayout rootView, @NonNull TextView textView,
      @NonNull TopBar topBar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.textView = textView;
    this.topBar = topBar;
    this.webView = webView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLogoffNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_logoff_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLogoffNoticeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fragment_logoff_notice_text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.fragment_logoff_notice_top_bar;
      TopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Unlike the other two children, the web view is looked up by the unprefixed id web_view.
      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when the text view, top bar and web view were all found.
      return new FragmentLogoffNoticeBinding((RelativeLayout) rootView, textView, topBar, webView);
    }
    // id still holds the id of the lookup that failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
