/*
 * Shows a list of photo buckets read from the shared list cache under the key "buckets", which the
 * launching screen must fill before starting this one. Each row shows a cover thumbnail, the name
 * and the photo count. Tapping a row sends that bucket's id back under "selected_buckets" with
 * RESULT_OK and closes the screen. Window animations are turned off on both open and close.
 */
package com.dalrivex.album;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalrivex.baseui.base.BaseActivity;
import com.dalrivex.baseui.views.widget.TopBar;
import com.dalrivex.env.AppEnv;
import com.dalrivex.imageloader.FrescoImageLoader;
import com.dalrivex.utils.DisplayUtils;
import com.dalrivex.utils.StringUtils;
import com.dalrivex.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class PhotoBucketSelectionActivity extends BaseActivity {

    private RecyclerView recyclerView;

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the closing transition is replaced by none.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_bucket_selection);

        setupBucketList();
        // Replaces the opening transition with none, matching finish.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared "buckets" entry when the screen closes, so a later open needs a fresh
        // put by the caller; a recreation (e.g. rotation) keeps it for the new instance.
        if (isFinishing()) {
            FuckTransactionTooLargeExceptionUtils.removeCachedList("buckets");
        }
    }

    private void setupBucketList() {
        ((TopBar) findViewById(R.id.bucket_top_bar)).setTitleWithIcon(R.string.d, R.drawable.e);

        // The list comes only from the cache, not from the Intent extras. When the entry is
        // missing, only a toast appears, no adapter is set and the screen stays empty.
        if (getIntent() != null && FuckTransactionTooLargeExceptionUtils.hasCachedList("buckets")) {
            // The cast is unchecked, so the cached list must hold DisplayItem objects. Any other
            // element type fails only when a row is bound.
            ArrayList<DisplayItem> mBucketEntities = (ArrayList<DisplayItem>) FuckTransactionTooLargeExceptionUtils.getCachedList("buckets");
            recyclerView = findViewById(R.id.bucket_list);
            // Tells the RecyclerView that adapter changes never change its own size, which lets it
            // skip re-measuring.
            recyclerView.setHasFixedSize(true);

            final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setVerticalScrollBarEnabled(true);
            recyclerView.addItemDecoration(new InternalDecoration());
            recyclerView.setAdapter(new InternalAdapter(mBucketEntities));
        } else {
            ToastUtils.showShortToast(this, StringUtils.getString2(R.string.f));
        }
    }

    /**
     * Gives every row 16dp above and to the left. Only the last row also gets 8dp below. With 5
     * items, position 4 gets the bottom gap and positions 0 to 3 get 0.
     */
    private static class InternalDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = outRect.left = DisplayUtils.dp2px(16.0f);
            if (parent.getChildLayoutPosition(view) == parent.getAdapter().getItemCount() - 1) {
                outRect.bottom = DisplayUtils.dp2px(8.0f);
            } else {
                outRect.bottom = 0;
            }
        }
    }

    /**
     * A non-static inner class, so onClick can call the activity's setResult and finish.
     */
    public class BucketEntityHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView countView;
        TextView nameView;
        SimpleDraweeView thumbnailView;

        public BucketEntityHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);
            countView = (TextView) itemView.findViewById(R.id.b);
            nameView = (TextView) itemView.findViewById(R.id.bucket_name);
            thumbnailView = (SimpleDraweeView) itemView.findViewById(R.id.o);
        }

        void bindItem(DisplayItem bucket) {
            // A null item returns early, leaving a recycled row with its previous text, image and
            // tag.
            if (bucket == null) return;

            // The bucket stored as the tag is what onClick reads to find the id to return.
            itemView.setTag(bucket);
            nameView.setText(bucket.name);
            // A count of 12 shows as "12 photos".
            countView.setText(bucket.photoCount + " photos");

            thumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            thumbnailView.getHierarchy().setPlaceholderImage(R.color.a);
            thumbnailView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            // Requests the cover at 100 by 100 rather than at full size.
            FrescoImageLoader.getInstance().loadResized(thumbnailView, bucket.coverUri, 100, 100, "other");
        }

        @Override
        public void onClick(View v) {
            final Intent data = new Intent();
            // Only the bucket id goes back to the caller, not the whole item.
            data.putExtra("selected_buckets", ((DisplayItem) v.getTag()).bucketId);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    class InternalAdapter extends RecyclerView.Adapter<BucketEntityHolder> {
        private final ArrayList<DisplayItem> buckets;

        InternalAdapter(ArrayList<DisplayItem> buckets) {
            this.buckets = buckets;
        }

        @Override
        public int getItemCount() {
            // A null list is treated as an empty one, giving zero rows.
            return buckets == null ? 0 : buckets.size();
        }

        @Override
        public void onBindViewHolder(BucketEntityHolder holder, int position) {
            holder.bindItem(buckets.get(position));
        }

        @Override
        public BucketEntityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent drops the layout_ attributes on the item's root view,
            // so the layout manager supplies default layout params.
            return new BucketEntityHolder(View.inflate(AppEnv.getContext(), R.layout.item_photo_bucket, null));
        }
    }

    /**
     * Implements Serializable so the item fits the cache's ArrayList type bound. Equality and
     * hashing use only name and bucketId, so two items differing only in count or cover are equal.
     */
    public static class DisplayItem implements Serializable {
        final String bucketId;
        final int photoCount;
        final String name;
        final Uri coverUri;

        DisplayItem(String bucketId, int photoCount, String name, Uri coverUri) {
            this.bucketId = bucketId;
            this.photoCount = photoCount;
            this.name = name;
            this.coverUri = coverUri;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            DisplayItem that = (DisplayItem) o;
            return (name != null ? name.equals(that.name) : that.name == null) &&
                    (bucketId != null ? bucketId.equals(that.bucketId) : that.bucketId == null);
        }

        @Override
        public int hashCode() {
            int result = name != null ? name.hashCode() : 0;
            // Combines the name and id hashes, with a null field contributing 0. For example, name
            // "a" and a null id give 97 × 31 = 3007.
            return result * 31 + (bucketId != null ? bucketId.hashCode() : 0);
        }
    }

}
