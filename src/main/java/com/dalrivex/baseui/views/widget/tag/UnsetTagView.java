/*
 * A LabelLayout that turns a list of Tag objects into UnsetTagItemView chips. setTags keeps the
 * list and rebuilds one item per tag with the current styling, spacing and listener. It then
 * clicks each tag that was already selected so that its view shows it. The styling setters and
 * setTagClickListener only take effect at the next build, so they must be called before setTags.
 */
package com.dalrivex.baseui.views.widget.tag;

import android.content.Context;
import android.util.AttributeSet;

import com.dalrivex.baseui.R;
import com.dalrivex.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class UnsetTagView extends LabelLayout {

    /**
     * Held by reference, not copied; each build writes every tag's position back into it.
     */
    private List<Tag> tags = new ArrayList<>();
    private List<Integer> selectedIndexes = new ArrayList<>();

    private TagClickListener tagClickListener;

    /**
     * Spacing stays in dp here and is converted during each build, whereas padding and height are
     * stored in pixels.
     */
    private int horizontalSpacing = 8;// dp
    private int verticalSpacing = 16;// dp
    private int itemTextSize = 14;// sp
    private int itemPadding = DisplayUtils.dp2px(16);
    private int itemHeight = DisplayUtils.dp2px(28);
    private int itemBackground = R.drawable.unset_tag_background;

    private MarginLayoutParams itemLayoutParams;

    public UnsetTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnsetTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void refresh() {
        buildItems();
        clickSelectedItems();
    }

    public void setTags(List<Tag> tags) {
        if (tags == null) {
            return;
        }
        this.tags = tags;
        refresh();
    }

    public void buildItems() {
        if (itemLayoutParams == null) {
            // One params object is created once and passed to every item.
            itemLayoutParams = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        // Right and bottom margins only, so the gap sits after each chip and below each row; the
        // default 8dp and 16dp are turned into pixels with the context's density.
        itemLayoutParams.setMargins(0, 0, DisplayUtils.dp2px(getContext(), horizontalSpacing), DisplayUtils.dp2px(getContext(), verticalSpacing));
        removeAllViews();
        selectedIndexes.clear();
        for (int i = 0; i < tags.size(); i++) {
            Tag tag = tags.get(i);
            tag.position = i;
            if (tag.selected) {
                selectedIndexes.add(i);
            }
            UnsetTagItemView itemView = new UnsetTagItemView(getContext());
            itemView.setTagClickListener(tagClickListener);
            itemView.setItemBackground(itemBackground);
            itemView.setItemTextSize(itemTextSize);
            itemView.setItemHeight(itemHeight);
            itemView.setItemPadding(itemPadding);
            itemView.bindTag(tag);
            addView(itemView, itemLayoutParams);
        }
    }

    private void clickSelectedItems() {
        if (selectedIndexes.isEmpty()) return;
        for (Integer index : selectedIndexes) {
            // Index i maps to child i because buildItems adds one child per tag, in order.
            UnsetTagItemView item = (UnsetTagItemView) getChildAt(index);
            if (item == null) continue;
            // The click toggles an unselected view to selected, so a tag that came in selected
            // ends up both shown and stored as selected, and the listener fires once for it. A tag
            // with add set is reported but stays unselected on screen.
            item.textView.performClick();
        }
    }

    public void setTagClickListener(TagClickListener listener) {
        tagClickListener = listener;
    }

    public void setItemBackground(int itemBackground) {
        this.itemBackground = itemBackground;
    }

    public void setItemHeight(int itemHeight) {
        // Converted to pixels right away, unlike the spacing values.
        this.itemHeight = DisplayUtils.dp2px(itemHeight);
    }

    public void setSpacing(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    public void setItemPadding(int itemPadding) {
        this.itemPadding = DisplayUtils.dp2px(itemPadding);
    }

    public void setItemTextSize(int itemTextSize) {
        this.itemTextSize = itemTextSize;
    }
}
