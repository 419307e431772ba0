/*
 * RecyclerView holder that exposes its item view in a public field and keeps an optional tag plus
 * a millisecond timestamp.
 */
package com.dalrivex.baseui.views.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

  private final String tag;

  /**
   * Stays 0 until updateTimestamp() stores the current wall-clock time.
   */
  private long timestamp;

  public View view;

  public BaseViewHolder(View itemView) {
    // Delegates with a null tag.
    this(itemView, null);
  }

  public long getTimestamp2() {
    return this.timestamp;
  }

  public void updateTimestamp() {
    this.timestamp = System.currentTimeMillis();
  }

  public BaseViewHolder(View i,String t) {
    super(i);
    this.view = i;
    this.tag = t;
  }
}
