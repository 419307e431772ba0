/*
 * Binds a list of PhotoItem to a grid of SquareCell views and turns taps into ViewClickListener
 * calls. A tap on the cell body goes to onVideoClick or onItemClick by media type, and a tap on
 * the badge goes to onSelectClick. Selection is never stored here: each Holder asks the shared
 * PhotoSelectManager when it is bound. refreshVisibleSelection and refreshVisibleShowMode walk the
 * RecyclerView's attached children to redraw badges or greying without a rebind. setItems replaces
 * the list and redraws everything, and onBindViewHolder writes each item's adapter position into
 * the item.
 */
package com.dalrivex.album.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrivex.album.R;
import com.dalrivex.album.beans.PhotoItem;
import com.dalrivex.album.manager.PhotoSelectManager;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Locale;
import java.util.List;

/**
 * The picker grid: square thumbnails of one album, photos with a selection badge showing their
 * pick number, videos with their length. In "INTENT_SHOW_PIC" mode videos are greyed out.
 */
public class PhotoPickAdapter extends RecyclerView.Adapter<PhotoPickAdapter.Holder> {

    private final Context context;
    /**
     * Kept so that the refresh methods can reach the cells now attached to it.
     */
    private final RecyclerView recyclerView;
    private List<PhotoItem> items = new ArrayList<>();
    private ViewClickListener clickListener;
    /**
     * Only the value "INTENT_SHOW_PIC" changes anything, by greying out videos; any other value
     * shows every cell at full strength.
     */
    private String showMode = "INTENT_SHOW_BOTH";

    public PhotoPickAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    public List<PhotoItem> getItems() {
        return items;
    }

    public void setItems(List<PhotoItem> items) {
        // A null list becomes an empty one, and any other list is stored as given, not copied.
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    public void setClickListener(ViewClickListener listener) {
        this.clickListener = listener;
    }

    public void setShowMode(String mode) {
        // Takes effect only when cells are next bound; refreshVisibleShowMode also redraws the
        // cells already on screen.
        this.showMode = mode;
    }

    /**
     * Redraws the greyed state of the cells on screen for the given mode.
     */
    public void refreshVisibleShowMode(String mode) {
        this.showMode = mode;
        // Only children currently attached to the RecyclerView are visited, and the Holder check
        // skips any child that does not belong to this adapter.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            if (holder instanceof Holder) ((Holder) holder).applyMode();
        }
    }

    /**
     * Redraws the selection badges of the cells on screen from PhotoSelectManager.
     */
    public void refreshVisibleSelection() {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            if (holder instanceof Holder) ((Holder) holder).applySelection();
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(new SquareCell(context));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        PhotoItem item = items.get(position);
        // The item records the position it was last bound at, overwriting the value from any
        // earlier bind.
        item.setPosition(position);
        holder.bind(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        private final SquareCell cell;
        private PhotoItem item;

        Holder(SquareCell cell) {
            super(cell);
            this.cell = cell;
            // Set once per holder, this listener reads the holder's item at tap time, so a
            // recycled cell reports whatever item it now shows.
            cell.setOnClickListener(v -> {
                // Taps are ignored until a listener is set and the cell has been bound.
                if (clickListener == null || item == null) return;
                if (item.getMediaType() == PhotoItem.MEDIA_TYPE_VIDEO) {
                    clickListener.onVideoClick(v, item);
                } else {
                    clickListener.onItemClick(v, item);
                }
            });
            // The badge is gone on video cells, so onSelectClick is only ever called for photos.
            cell.badge.setOnClickListener(v -> {
                if (clickListener != null && item != null) clickListener.onSelectClick(v, item);
            });
        }

        void bind(PhotoItem item) {
            this.item = item;
            cell.image.setImageURI(item.imageUri);
            boolean video = item.getMediaType() == PhotoItem.MEDIA_TYPE_VIDEO;
            cell.badge.setVisibility(video ? View.GONE : View.VISIBLE);
            cell.duration.setVisibility(video ? View.VISIBLE : View.GONE);
            if (video) {
                // duration is in milliseconds and is cut down to whole seconds. For example,
                // 125900 ms gives 125 s and is shown as 2:05, with Locale.US keeping the digits
                // ASCII.
                long seconds = item.duration / 1000;
                cell.duration.setText(String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60));
            }
            // Runs the badge first and then the greying, both from the item just stored.
            applySelection();
            applyMode();
        }

        void applySelection() {
            // Videos carry no badge, so there is nothing to draw for them.
            if (item == null || item.getMediaType() == PhotoItem.MEDIA_TYPE_VIDEO) return;
            PhotoSelectManager manager = PhotoSelectManager.getInstance();
            if (manager.isSelected(item)) {
                // The number shown is the index the manager reports for this item, and it changes
                // when earlier picks are dropped.
                cell.badge.setText(String.valueOf(manager.getSelectedIndex(item)));
                cell.badge.setBackgroundResource(R.drawable.album_checked);
            } else {
                // The text is cleared so that a recycled cell does not keep the previous item's
                // number.
                cell.badge.setText("");
                cell.badge.setBackgroundResource(R.drawable.album_unchecked);
            }
        }

        void applyMode() {
            if (item == null) return;
            boolean disabled = item.getMediaType() == PhotoItem.MEDIA_TYPE_VIDEO
                    && TextUtils.equals(showMode, "INTENT_SHOW_PIC");
            cell.setAlpha(disabled ? 0.4f : 1f);
            // A disabled view does not fire its click listener, so greyed videos cannot be opened.
            cell.setEnabled(!disabled);
        }
    }

    /**
     * A cell as tall as it is wide: the thumbnail, the badge in the top right corner and the video
     * length in the bottom right.
     */
    static class SquareCell extends FrameLayout {
        final SimpleDraweeView image;
        final TextView badge;
        final TextView duration;

        SquareCell(Context context) {
            super(context);
            // The WRAP_CONTENT height is replaced in onMeasure, where the cell's height is made to
            // follow its width.
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            image = new SimpleDraweeView(context);
            image.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            addView(image, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The badge is a 24 dp square.
            int size = dp(24);
            badge = new TextView(context);
            badge.setGravity(Gravity.CENTER);
            badge.setTextColor(Color.WHITE);
            badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            LayoutParams badgeParams = new LayoutParams(size, size, Gravity.TOP | Gravity.END);
            badgeParams.setMargins(dp(4), dp(4), dp(4), dp(4));
            addView(badge, badgeParams);
            duration = new TextView(context);
            duration.setTextColor(Color.WHITE);
            duration.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            LayoutParams durationParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
            durationParams.setMargins(dp(4), dp(4), dp(4), dp(4));
            addView(duration, durationParams);
        }

        private int dp(float value) {
            // The pixel value is truncated; for example, 4 dp at density 2.625 is 10.5 and becomes
            // 10 px.
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The width spec is passed for both dimensions, so a cell given a 120 px column is
            // measured at 120 by 120.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
