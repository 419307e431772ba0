/*
 * One tag chip: a TextView inflated from unset_tag_item whose click reports the bound Tag to a
 * listener and, for ordinary tags, toggles selection. The selected state lives on the text view
 * and is copied into tag.selected, so bindTag must run before setSelected or any click.
 */
package com.dalrivex.baseui.views.widget.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrivex.baseui.R;

public class UnsetTagItemView extends RelativeLayout {

    public TextView textView;
    /**
     * Null until bindTag; setSelected and the click handler dereference it.
     */
    private Tag tag;
    private TagClickListener listener;

    public UnsetTagItemView(Context context) {
        super(context);
        initView(context);
    }

    public UnsetTagItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UnsetTagItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.unset_tag_item,this);
        textView = (TextView) findViewById(R.id.unset_tag_text);
    }

    @Override
    public Tag getTag() {
        return tag;
    }


    public void setTagClickListener(TagClickListener listener) {
        this.listener = listener;
    }

    public void setItemBackground(int background) {
        textView.setBackgroundResource(background);
    }

    public void setItemHeight(int itemHeight) {
        textView.setHeight(itemHeight);
    }

    public void setItemPadding(int itemPadding) {
        textView.setPadding(itemPadding, 0, itemPadding, 0);
    }

    public void setItemTextSize(int itemTextSize) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, itemTextSize);
    }

    @Override
    public boolean isSelected() {
        return textView.isSelected();
    }

    public void bindTag(final Tag tag) {
        this.tag = tag;
        textView.setText(tag.getLabel());
        // The listener is read when the click happens, so a listener set after binding still gets
        // the click.
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called before the toggle, so the listener sees tag.selected as it was before
                // this click.
                if (listener != null) {
                    listener.onTagClick(UnsetTagItemView.this.tag);
                }
                // Tags marked add only report the click; their selection never changes.
                if (!UnsetTagItemView.this.tag.add) {
                    v.setSelected(!v.isSelected());
                    UnsetTagItemView.this.tag.selected=v.isSelected();
                }
            }
        });
    }

    @Override
    public void setSelected(boolean selected) {
        tag.selected = selected;
        textView.setSelected(selected);
    }
}
