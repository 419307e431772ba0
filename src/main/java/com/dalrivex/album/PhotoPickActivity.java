/*
 * Lets the user pick photos, or a single video, from device albums in a four-column grid, then
 * returns the choice to the calling activity. onCreate reads the launch extras and builds the
 * views, then asks PhotoBucketManager to load albums. The inner PhotoBucketStateNotifier receives
 * them and fills the adapter. Selection state lives in the PhotoSelectManager singleton, which
 * item clicks, the bottom bar and the back press all read and change. Album switching and previews
 * run as child activities, and their results come back through onActivityResult to the notifier,
 * which either refreshes the grid or finishes with a result intent.
 */
package com.dalrivex.album;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrivex.album.adapter.PhotoPickAdapter;
import com.dalrivex.album.adapter.ViewClickListener;
import com.dalrivex.album.beans.PhotoBucket;
import com.dalrivex.album.beans.PhotoItem;
import com.dalrivex.album.manager.PhotoBucketManager;
import com.dalrivex.album.manager.PhotoSelectManager;
import com.dalrivex.baseui.base.BaseActivity;
import com.dalrivex.baseui.dialog.LoadingDialog;
import com.dalrivex.baseui.views.widget.TopBar;
import com.dalrivex.env.AppEnv;
import com.dalrivex.utils.DisplayUtils;
import com.dalrivex.utils.StringUtils;
import com.dalrivex.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens for clicks on the three bottom-bar views: the count and confirm views both confirm the
 * selection, and the preview view opens a preview of the selected items.
 */
public class PhotoPickActivity extends BaseActivity implements View.OnClickListener {

    private PhotoBucketStateNotifier bucketNotifier;
    private RecyclerView photoList;
    private PhotoPickAdapter photoAdapter;

    private TextView confirmView;
    private TextView countView;
    private TextView previewView;
    private TopBar topBar;

    /**
     * Read from INTENT_TYPE_COMEFROM (default 0) and passed on unchanged to the preview page when
     * a single item is opened.
     */
    private int comeFrom = 0;

    /**
     * When true and nothing is selected, a back press only shows a toast and the page stays open;
     * INTENT_IS_HAS_BACKPRESS_LIMITE can turn this off.
     */
    boolean backPressLimited = true; //返回时，未选择图片是否Toast提示

    /**
     * A singleton, so selections persist in the manager until clearSelection, which runs on
     * confirm, after a preview returns OK, and on back press when PhotoSelectManager.isEnabled().
     */
    private final PhotoSelectManager selectManager = PhotoSelectManager.getInstance();

    /**
     * Is false only for INTENT_SHOW_VIDEO, which hides the bottom bar in initViews, so it must be
     * set before initViews runs.
     */
    private boolean showPhotos = true;
    /**
     * Only a positive INTENT_LIMIT_PHOTO_NUM replaces this default.
     */
    private int photoLimit = 9;   //最多选择的图片数量
    /**
     * Once set, further taps on confirm or count are ignored in onClick.
     */
    private boolean resultDelivered = false;  //标记是否已经传递过结果
    /**
     * Cleared when the preview returns (request code 2); until then, more taps on preview do
     * nothing.
     */
    private boolean previewRequested = false;  //标记是否已经跳转过预览页面

    private LoadingDialog loadingDialog;  //正在加载目录的页时，显示

    private ViewClickListener itemClickListener = new ViewClickListener() {
        @Override
        public void onVideoClick(View v, PhotoItem item) {
            // A video cannot be combined with photos: if anything is already selected, a toast is
            // shown and nothing opens.
            if (item == null) {
                return;
            }
            int countOfSelectedVideo = PhotoPickActivity.this.selectManager.getSelectedCount();
            if (countOfSelectedVideo > 0) {
                ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.album_video_conflict));
                return;
            }
            PhotoPickActivity.this.pendingVideo = item;
            VideoPreviewActivity.Companion.start(PhotoPickActivity.this, item);
        }

        @Override
        public void onSelectClick(View v, PhotoItem item) {
            if (v == null || item == null) {
                return;
            }
            // The clicked view is cast to TextView, so the adapter must pass the selection badge
            // itself.
            TextView tvSelect = (TextView) v;
            // An already selected item toggles off: the badge is cleared, the item is removed from
            // the manager, and the bar and show mode are refreshed.
            if (PhotoPickActivity.this.selectManager.isSelected(item)) {
                tvSelect.setText("");
                tvSelect.setBackgroundResource(R.drawable.album_unchecked);
                PhotoPickActivity.this.selectManager.deselect(item, new PhotoSelectManager.OnPhotoItemSelectedIndexDecrease() {
                    // Called for the deselected item p. Only when p belongs to the album on screen
                    // (judged by the first grid item's bucketID) and has position -1 does it copy
                    // the position of the equal grid item. For example, p at -1 whose equal grid
                    // item sits at 7 ends with position 7.
                    @Override
                    public void onIndexDecreased(PhotoItem p) {
                        List<PhotoItem> items = PhotoPickActivity.this.photoAdapter.getItems();
                        //新的显示列表
                        PhotoItem firstItem = items.isEmpty() ? null : items.get(0);
                        if (firstItem == null) return;
                        //取消选择的图片属于当前相册时，补上它在列表中的位置
                        if (!firstItem.bucketID.equals(p.bucketID)) return;
                        if (p.getPosition() == -1) {
                            for (PhotoItem item : items) {
                                if (item.equals(p)) {
                                    p.setPosition(item.getPosition());
                                    return;
                                }
                            }
                        }
                    }
                });
                // Refreshes every visible badge, not only the clicked one, before updating the
                // bottom bar and show mode.
                PhotoPickActivity.this.photoAdapter.refreshVisibleSelection();
                bucketNotifier.updateBottomBar();
                updateAdapterMode();
                return;
            }
            // The limit is checked only when adding: with a limit of 9 and 9 already chosen, a
            // tenth tap shows album_select_limit and changes nothing.
            if (PhotoPickActivity.this.selectManager.getSelectedCount() >= photoLimit) {
                ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.album_select_limit, photoLimit));
                return;
            }
            // The index returned by the manager is shown as the badge number.
            int selectIndex = PhotoPickActivity.this.selectManager.select(item);
            tvSelect.setText(String.valueOf(selectIndex));
            tvSelect.setBackgroundResource(R.drawable.album_checked);
            bucketNotifier.updateBottomBar();
            // After the first selection, updateAdapterMode switches the grid to photo-only mode.
            updateAdapterMode();
        }

        @Override
        public void onItemClick(View v, PhotoItem item) {
            if (item == null) {
                return;
            }
            // Opens the preview at this item whether or not anything is selected.
            bucketNotifier.openPreviewForItem(item);
        }
    };

    /**
     * Receives the loaded albums and owns every path that changes the shown album or leaves the
     * page, plus the bottom-bar refresh.
     */
    private class PhotoBucketStateNotifier implements PhotoBucketManager.CompleteListener {

        /**
         * Stays null until the first load; showBucketSelection does nothing while it is null or
         * empty.
         */
        private List<PhotoBucket> buckets;
        private String selectedBucket;

        @Override
        public void onBucketsLoaded(@NonNull List<PhotoBucket> buckets) {
            // Drops a load that finishes after the activity is finishing or destroyed.
            if (PhotoPickActivity.this.isDestroyed() || PhotoPickActivity.this.isFinishing()) {
                return;
            }
            if (PhotoPickActivity.this.loadingDialog != null && PhotoPickActivity.this.loadingDialog.isShowing()) {
                PhotoPickActivity.this.loadingDialog.dismiss();
            }

            // Stored even when empty, so a later tap on the title returns early instead of opening
            // the album list.
            this.buckets = buckets;
            if (this.buckets == null || this.buckets.isEmpty()) {
                ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.album_no_photo));
                return;
            }

            // Hands the albums to the manager so later getBucket(id) lookups can find them.
            PhotoPickActivity.this.selectManager.setBuckets(buckets);

            String selectedBucketId = "";
            int selectedPosition = 0;

            // These extras are the ones written by launchWithSelection and by
            // finishWithSelection's result.
            Intent intent = PhotoPickActivity.this.getIntent();
            if (intent != null) {
                selectedBucketId = intent.getStringExtra("selected_buckets");
                selectedPosition = intent.getIntExtra("selected_bucket_position", 0);

                ArrayList<PhotoItem> pendingPublish = intent.getParcelableArrayListExtra("pending_publish");
                if (pendingPublish != null && pendingPublish.size() != 0) {
                    //恢复之前已选择的图片
                    PhotoPickActivity.this.selectManager.selectAll(pendingPublish);
                }
            }

            // With no requested album, the first album named "Camera" (ignoring case) is shown,
            // otherwise the first album. A requested id that getBucket cannot find leaves the grid
            // unchanged.
            if (TextUtils.isEmpty(selectedBucketId)) {
                boolean hasShowedCamera = false;
                for (PhotoBucket bucket : buckets) {
                    if ("Camera".equalsIgnoreCase(bucket.bucketName)) {
                        applyBucket(bucket);
                        hasShowedCamera = true;
                        break;
                    }
                }
                if (!hasShowedCamera) {
                    applyBucket(buckets.get(0));
                }
            } else {
                PhotoBucket bucket = PhotoPickActivity.this.selectManager.getBucket(selectedBucketId);
                applyBucket(bucket);
            }

            // Clamps the restored scroll position to the item count, so a position of 40 in a
            // 30-item album scrolls to 30.
            PhotoPickActivity.this.photoList.scrollToPosition(Math.min(selectedPosition, PhotoPickActivity.this.photoAdapter.getItemCount()));
            updateBottomBar();
        }

        /**
         * Replaces the grid contents and the title; a null bucket changes nothing.
         */
        private void applyBucket(PhotoBucket bucket) {
            if (bucket != null) {
                PhotoPickActivity.this.photoAdapter.setItems(bucket.photoItems);
                PhotoPickActivity.this.topBar.setTitle(bucket.bucketName);
            }
        }

        /**
         * A null data intent is ignored for every request code, including a cancelled child that
         * sent no data.
         */
        void handleActivityResult(int requestCode, int resultCode, Intent data) {
            if (data == null) {
                return;
            }

            switch (requestCode) {
                case 1:
                    //切换相册
                    selectedBucket = data.getStringExtra("selected_buckets");
                    PhotoBucket bucket = PhotoPickActivity.this.selectManager.getBucket(selectedBucket);
                    applyBucketName(bucket);
                    break;

                case 2:
                    //图片预览页返回
                    previewRequested = false;
                    // On OK the preview's data becomes this activity's result. The selection is
                    // cleared after finish(), which does not stop the method.
                    if (resultCode == RESULT_OK) {
                        setResult(RESULT_OK, data);
                        finish();
                        PhotoPickActivity.this.selectManager.clearSelection();
                    } else {
                        // On any other result the selection may have changed in the preview, so
                        // the badges, bar and show mode are redrawn from the manager.
                        ArrayList<PhotoItem> modifiedlist = data.getParcelableArrayListExtra("modified_list");
                        PhotoPickActivity.this.photoAdapter.refreshVisibleSelection();
                        updateBottomBar();
                        updateAdapterMode();
                    }
                    break;

                case 3: {
                    //视频预览页返回
                    if (resultCode == RESULT_OK) {
                        // Handles a result carrying a preview_video item, which is returned
                        // straight to the caller.
                        PhotoItem item = data.getParcelableExtra("preview_video");
                        if (item != null) {
                            PhotoPickActivity.this.returnPreviewVideo(item);
                        }
                    }
                    break;
                }
            }
        }

        /**
         * Same effect as applyBucket, reading the items through getPhotoItems().
         */
        private void applyBucketName(PhotoBucket bucket) {
            if (bucket != null) {
                PhotoPickActivity.this.photoAdapter.setItems(bucket.getPhotoItems());
                PhotoPickActivity.this.topBar.setTitle(bucket.bucketName);
            }
        }

        //跳转到图片预览页
        void openPreview() {
            openPreviewPage();
        }

        //列表点击时调用
        void openPreviewForItem(@NonNull PhotoItem item) {
            openPreviewWith(item);
        }

        //展示相册目录
        void showBucketSelection() {
            if (buckets == null || buckets.isEmpty()) {
                return;
            }
            ArrayList<PhotoBucketSelectionActivity.DisplayItem> bucketItems = new ArrayList<>();
            for (PhotoBucket bucket : buckets) {
                // The cover is the first photo's imageUri, so every album's item list must be
                // non-empty here.
                PhotoBucketSelectionActivity.DisplayItem item = new PhotoBucketSelectionActivity.DisplayItem(bucket.bucketId,
                        bucket.getPhotoItems().size(), bucket.bucketName, bucket.getPhotoItems().get(0).imageUri);
                bucketItems.add(item);
            }
            Intent intent = new Intent(PhotoPickActivity.this, PhotoBucketSelectionActivity.class);
            // The album list is stored through putCachedList under "buckets" rather than as an
            // intent extra.
            FuckTransactionTooLargeExceptionUtils.putCachedList("buckets", bucketItems);
            PhotoPickActivity.this.startActivityForResult(intent, 1);
            // Zero animations make the album list appear without a transition.
            overridePendingTransition(0, 0);
        }

        //确认选择
        void confirmSelection() {
            finishWithSelection();
        }

        /**
         * Does nothing with an empty selection, so onBackPressed with nothing selected falls
         * through to a plain back.
         */
        private void finishWithSelection() {
            if (PhotoPickActivity.this.selectManager.isEmpty()) {
                return;
            }
            PhotoPickActivity.this.resultDelivered = true;
            // Reuses the launch intent as the result, so the caller also gets back its own extras;
            // the keys below overwrite any that match.
            Intent result = PhotoPickActivity.this.getIntent();
            result.putParcelableArrayListExtra("pending_publish", PhotoPickActivity.this.selectManager.getSelectedItems());
            List<PhotoItem> shownItems = PhotoPickActivity.this.photoAdapter.getItems();
            if (!shownItems.isEmpty()) {
                // The shown album id is taken from the first grid item and is left out when the
                // grid is empty.
                result.putExtra("selected_buckets", shownItems.get(0).bucketID);
            }
            // The cast holds because GridLayoutManager extends LinearLayoutManager. The first
            // visible position lets launchWithSelection reopen the page at the same spot.
            result.putExtra("selected_bucket_position", ((LinearLayoutManager) PhotoPickActivity.this.photoList.getLayoutManager()).findFirstVisibleItemPosition());
            result.putExtra("from_type", "from_album");
            PhotoPickActivity.this.setResult(RESULT_OK, result);
            // Cleared only after getSelectedItems has been put into the result.
            PhotoPickActivity.this.selectManager.clearSelection();
            PhotoPickActivity.this.finish();
        }

        /**
         * With no selection, preview and confirm turn gray and the count is hidden; INVISIBLE
         * keeps its layout space.
         */
        void updateBottomBar() {
            if (PhotoPickActivity.this.selectManager.isEmpty()) {
                countView.setText("");
                countView.setVisibility(View.INVISIBLE);
                previewView.setTextColor(Color.GRAY);
                confirmView.setTextColor(Color.GRAY);
            } else {
                confirmView.setTextColor(PhotoPickActivity.this.getResources().getColor(R.color.album_confirm_text));
                previewView.setTextColor(PhotoPickActivity.this.getResources().getColor(R.color.album_preview_text));
                countView.setVisibility(View.VISIBLE);
                countView.setText(String.valueOf(PhotoPickActivity.this.selectManager.getSelectedCount()));
            }
        }

        /**
         * Requires a selection and opens the preview from the manager's first selected item under
         * request code 2.
         */
        private void openPreviewPage() {
            if (PhotoPickActivity.this.selectManager.isEmpty()) {
                return;
            }
            Intent intent = new Intent(PhotoPickActivity.this, PhotoPreViewActivity.class);
            intent.putExtra("INTENT_LIMIT_PHOTO_NUM", photoLimit);
            PhotoPickActivity.this.selectManager.putFirstItemExtras(intent);
            PhotoPickActivity.this.startActivityForResult(intent, 2);
        }

        /**
         * Needs no selection and also forwards comeFrom, under the same request code 2.
         */
        private void openPreviewWith(@NonNull PhotoItem item) {
            Intent preview = new Intent(PhotoPickActivity.this, PhotoPreViewActivity.class);
            preview.putExtra("INTENT_LIMIT_PHOTO_NUM", photoLimit);
            PhotoPickActivity.this.selectManager.putItemExtras(preview, item);
            preview.putExtra("INTENT_TYPE_COMEFROM", comeFrom);
            PhotoPickActivity.this.startActivityForResult(preview, 2);
        }
    }

    private PhotoItem pendingVideo = null;

    //返回预览好的视频
    private void returnPreviewVideo(PhotoItem item) {
        Intent result = getIntent();
        result.putExtra("pending_publish_video", item);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_pick);
        readIntentExtras();
    }

    /**
     * Reads the launch options first, then builds the views and starts loading albums, so the
     * order below matters.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        String type = "INTENT_SHOW_BOTH";
        if (intent != null) {
            if (intent.hasExtra("INTENT_TYPE_SHOW")) {
                type = intent.getStringExtra("INTENT_TYPE_SHOW");
            }
            comeFrom = intent.getIntExtra("INTENT_TYPE_COMEFROM", 0);
            // INTENT_SELECTPHOTO preselects items before any album loads; pending_publish is
            // applied later in onBucketsLoaded.
            ArrayList<PhotoItem> selectList = intent.getParcelableArrayListExtra("INTENT_SELECTPHOTO");
            if (selectList != null) {
                selectManager.selectAll(selectList);
            }
            backPressLimited = intent.getBooleanExtra("INTENT_IS_HAS_BACKPRESS_LIMITE", true);
        }

        if (getIntent().hasExtra("INTENT_LIMIT_PHOTO_NUM")) {
            int limitNum = getIntent().getIntExtra("INTENT_LIMIT_PHOTO_NUM",
                    9);
            if (limitNum > 0) {
                photoLimit = limitNum;
            }
        }

        if (TextUtils.equals(type, "INTENT_SHOW_PIC")) {
            this.showPhotos = true;
        } else if (TextUtils.equals(type, "INTENT_SHOW_VIDEO")) {
            this.showPhotos = false;
        } else {
            // both shown
            this.showPhotos = true;
        }

        // initViews creates bucketNotifier, which loadBuckets and the item click listener both
        // use, so it must run before loadBuckets. The loading dialog is shown last.
        initTopBar();
        initViews();
        initRecyclerView();
        PhotoBucketManager.getInstance().loadBuckets(type, bucketNotifier);

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage(StringUtils.getString2(R.string.album_loading));
        loadingDialog.show();
    }

    private void initViews() {

        confirmView = findViewById(R.id.tv_confirm);
        confirmView.setVisibility(View.VISIBLE);
        confirmView.setOnClickListener(this);

        countView = findViewById(R.id.tv_select_count);
        countView.setOnClickListener(this);

        previewView = findViewById(R.id.tv_preview);
        previewView.setOnClickListener(this);

        bucketNotifier = new PhotoBucketStateNotifier();

        if (!this.showPhotos) {
            findViewById(R.id.layout_bottom_bar).setVisibility(View.GONE);
        }
    }

    private void initRecyclerView() {
        photoList = findViewById(R.id.rv_photos);
        // Four columns per row.
        photoList.setLayoutManager(new GridLayoutManager(this, 4));
        photoList.setHasFixedSize(true);
        photoAdapter = new PhotoPickAdapter(this, photoList);
        updateAdapterMode();
        photoAdapter.setClickListener(itemClickListener);
        photoList.setAdapter(photoAdapter);
        photoList.addItemDecoration(new InternalDivider());
        // Item prefetch and the offscreen view cache are both turned off.
        photoList.getLayoutManager().setItemPrefetchEnabled(false);
        photoList.setItemViewCacheSize(0);
    }

    private void initTopBar() {
        topBar = findViewById(R.id.top_bar);
        topBar.setBackButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The back button follows the same rules as the system back press.
                onBackPressed();
            }
        });

        topBar.setTitleWithIcon(R.string.album_title, R.drawable.album_title_arrow);
        topBar.setTitleClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the title opens the album chooser, using buckets from the last load.
                bucketNotifier.showBucketSelection();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every child result goes to the notifier, which switches on the request code.
        bucketNotifier.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Count and confirm act the same, unless a result has already been delivered.
        if (id == R.id.tv_select_count || id == R.id.tv_confirm) {
            if (PhotoPickActivity.this.resultDelivered) {
                return;
            }
            bucketNotifier.confirmSelection();
        } else if (id == R.id.tv_preview) {
            if (previewRequested || selectManager.isEmpty()) {
                return;
            }
            previewRequested = true;
            bucketNotifier.openPreview();
        }
    }

    @Override
    public void onBackPressed() {
        // With isEnabled true, back clears the selection and leaves. Otherwise an empty selection
        // under backPressLimited keeps the page open with a toast, and any other case confirms
        // first (which finishes if anything is selected) before the normal back.
        if (PhotoSelectManager.isEnabled()) {
            PhotoPickActivity.this.selectManager.clearSelection();
        } else {
            if (backPressLimited && selectManager.isEmpty()) {
                ToastUtils.showShortToast(this, getResources().getString(R.string.album_select_empty));
                return;
            }
            bucketNotifier.confirmSelection();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Gives each grid cell 2dp on every side, so neighbouring cells end up 4dp apart and the outer
     * edges 2dp.
     */
    private static class InternalDivider extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int space = DisplayUtils.dp2px(2f);
            outRect.left = space;
            outRect.top = space;
            outRect.right = space;
            outRect.bottom = space;
        }
    }

    /**
     * Any selection switches the adapter to "INTENT_SHOW_PIC", and none restores
     * "INTENT_SHOW_BOTH", both in the stored mode and in the cells already on screen.
     */
    private void updateAdapterMode() {
        if (this.photoAdapter == null || this.selectManager == null) {
            return;
        }
        String mode = selectManager.getSelectedCount() > 0 ? "INTENT_SHOW_PIC" : "INTENT_SHOW_BOTH";
        photoAdapter.setShowMode(mode);
        photoAdapter.refreshVisibleShowMode(mode);
    }

    //带已选图片进入选图页面
    public static void launchWithSelection(Activity from, int limit, int requestCode, String fromType, String callBucketId, int from_position, ArrayList<PhotoItem> fromList) {

        // Opens the picker on callBucketId scrolled to from_position, with fromList preselected
        // through pending_publish, which onBucketsLoaded reads back.
        Intent intent = new Intent(from, PhotoPickActivity.class);
        intent.putExtra("INTENT_TYPE_SHOW", fromType);
        intent.putExtra("selected_buckets", callBucketId);
        intent.putExtra("selected_bucket_position", from_position);
        intent.putExtra("INTENT_LIMIT_PHOTO_NUM", limit);
        intent.putParcelableArrayListExtra("pending_publish", fromList);

        from.startActivityForResult(intent, requestCode);
    }

    public static void launchPhotoPick(Activity activity, String imageType, int selectedSize, int what) {
        Intent _intent = new Intent(activity, PhotoPickActivity.class);
        _intent.putExtra("INTENT_TYPE_SHOW", imageType);
        // selectedSize becomes the selection limit; a value of 0 or below leaves the default of 9.
        int limitNum = selectedSize;
        _intent.putExtra("INTENT_LIMIT_PHOTO_NUM", limitNum);
        activity.startActivityForResult(_intent, what);
    }
}
