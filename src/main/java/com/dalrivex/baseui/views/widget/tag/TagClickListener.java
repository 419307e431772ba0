/*
 * Callback that UnsetTagItemView calls with its bound Tag when the tag is clicked.
 */
package com.dalrivex.baseui.views.widget.tag;

public interface TagClickListener {
    void onTagClick(Tag tag);
}
