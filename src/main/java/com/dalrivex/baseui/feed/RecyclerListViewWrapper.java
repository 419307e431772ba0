/*
 * A RelativeLayout wrapper that puts a RecyclerView inside a SwipeToLoadLayout and switches
 * between that list and full-page loading, error and empty views by an integer state. Host code
 * calls setup with a layout manager, a RefreshAdapter subclass and a RefreshListener, then calls
 * refresh; the listener fetches data and reports back through guardedCallback, either directly or
 * through onHeadDataLoaded and onFootDataLoaded. Head results choose the page state and foot
 * results update the list's trailing loading row. Load-more can start from a scroll that shows the
 * trailing row, a tap routed through onLoadMore, or checkAutoLoad, which the CleverLoading layout
 * managers call after each layout pass. The refreshing flag is shared by all these paths so that
 * only one request is marked in flight at a time.
 */
package com.dalrivex.baseui.feed;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dalrivex.baseui.R;
import com.dalrivex.baseui.feed.stagged.component.RecyclerViewHeader;
import com.dalrivex.baseui.views.adapter.BaseViewHolder;
import com.dalrivex.baseui.views.common.ViewEmpty;
import com.dalrivex.baseui.views.common.ViewError;
import com.dalrivex.baseui.views.common.ViewLoading;
import com.dalrivex.manager.LogManager;

/**
 * 一个RecyclerView为主的视图类
 *
 * 支持header+data+footer, 显示emptyview, errorview, loadingview
 * 支持refresh+loadmore
 * 显示loadingview需要自己调用
 *
 * 状态流程:
 * 默认没有数据的时候显示loadingview
 * 第一次请求到数据的时候显示content包括header+data+footer
 * 后继数据刷新状态不变
 * 请求出错显示errorview
 * 请求到空数据显示emptyview
 */
public class RecyclerListViewWrapper<H, F> extends RelativeLayout implements AdapterLoadingView.Listener {

    /**
     * Page states consumed by setState and canScrollVertically; each one makes exactly one of the
     * swipe layout, the empty view, the error view or the loading view visible.
     */
    public static final int STATE_CONTENT = 1;
    public static final int STATE_EMPTY = 2;
    public static final int STATE_LOADING = 3;
    public static final int STATE_ERROR = 4;

    protected SwipeToLoadLayout swipeLayout;
    protected RecyclerView recyclerView;
    protected ViewLoading loadingView;
    protected ViewError errorView;
    public ViewEmpty emptyView;
    private RecyclerViewHeader headerView;
    /**
     * Set only by stopRefresh and never cleared in this class, so once stopped, every later
     * refresh() takes the direct request path without the swipe spinner.
     */
    private boolean refreshStopped = false;

    /**
     * Starts as loading, but no view visibility is applied here; visibility changes only when
     * setState or one of the show methods runs.
     */
    private int state = STATE_LOADING;

    /**
     * Tracks window attachment so guardedCallback can drop results that arrive after the view has
     * left the window.
     */
    private boolean attached = false;

    /**
     * 回调守卫
     */
    private RefreshCallback<H, F> guardedCallback = new RefreshCallback<H, F>() {
        // Foot results clear the in-flight flag even when detached, so a later load can start;
        // only the view updates are skipped after detachment.
        @Override
        public void onFootLoaded(F data, boolean hasMoreFoot, boolean hasMoreHead) {
            refreshing = false;
            if (!attached) {
                return;
            }
            refreshing = false;
            // isEndOfData takes the hasMoreHead value and hasMoreData takes hasMoreFoot; loadMore
            // and the scroll listener read these two fields as their gates.
            isEndOfData = hasMoreHead;
            hasMoreData = hasMoreFoot;
            // Stops any spinner still running before the adapter changes, since a foot load can
            // finish while a pull-to-refresh gesture is showing.
            if (swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
            }

            // A null data object still updates the adapter's flags and rebinds the trailing
            // loading row.
            adapter.updateFootData(data, hasMoreFoot, hasMoreHead);

            // Only one case changes the page here: no data rows, hasMoreHead false and hasMoreFoot
            // true switch to the empty state; every other combination leaves the current state
            // alone.
            if (adapter.getDataCount() == 0) {
                if (!hasMoreHead) {
                    if (hasMoreFoot) {
                        setState(STATE_EMPTY);
                    }
                }
            }
        }

        // Head results decide the page state. For example, with 0 data rows and hasMoreHead false,
        // hasMoreFoot true gives STATE_EMPTY and false gives STATE_ERROR; any data row, or
        // hasMoreHead true, gives STATE_CONTENT.
        @Override
        public void onHeadLoaded(H data, boolean hasMoreFoot, boolean hasMoreHead) {
            refreshing = false;
            if (!attached) {
                return;
            }
            refreshing = false;
            isEndOfData = hasMoreHead;
            hasMoreData = hasMoreFoot;
            adapter.updateHeadData(data, hasMoreFoot, hasMoreHead);

            if (adapter.getDataCount() == 0 && !hasMoreHead) {
                if (hasMoreFoot) {
                    setState(STATE_EMPTY);
                } else {
                    setState(STATE_ERROR);
                }
            } else {
                setState(STATE_CONTENT);
            }
            // The spinner is stopped after the state change, so the list is already visible (or
            // hidden) when the refresh indicator retracts.
            swipeLayout.setRefreshing(false);
        }
    };

    private RefreshCallback<H, F> fallbackCallback = new RefreshCallback<H, F>() {
        @Override
        public void onFootLoaded(F data, boolean hasMoreFoot, boolean hasMoreHead) {
            refreshing = false;
            isEndOfData = hasMoreHead;
            hasMoreData = hasMoreFoot;

            adapter.updateFootData(data, hasMoreFoot, hasMoreHead);
        }

        @Override
        public void onHeadLoaded(H data, boolean hasMoreFoot, boolean hasMoreHead) {
            refreshing = false;
            isEndOfData = hasMoreHead;
            hasMoreData = hasMoreFoot;
            adapter.updateHeadData(data, hasMoreFoot, hasMoreHead);

            if (adapter.getDataCount() == 0) {
                if (hasMoreFoot) {
                    setState(STATE_EMPTY);
                } else {
                    setState(STATE_ERROR);
                }
            } else {
                setState(STATE_CONTENT);
            }
            swipeLayout.setRefreshing(false);
        }
    };

    /**
     * Written from the hasMoreHead argument of each callback; loadMore() proceeds only while this
     * is true.
     */
    public boolean isEndOfData;

    /**
     * Written from the hasMoreFoot argument; the scroll listener skips load-more when this is true
     * and isEndOfData is false.
     */
    public boolean hasMoreData;

    /**
     * Counts load-more attempts posted by checkAutoLoad; reset by doRefresh and by the swipe
     * refresh listener.
     */
    private int retryCount = 0;

    private RecyclerView.LayoutManager layoutManager;
    private boolean loadMoreEnabled;
    private RefreshAdapter<H, F> adapter;
    /**
     * When false, vertical drags are intercepted by this wrapper in onInterceptTouchEvent instead
     * of reaching the children.
     */
    public boolean interceptEnabled = true;

    /**
     * Lets callers deliver results without holding the callback object; both entry points go
     * through the attached check in guardedCallback.
     */
    public void onHeadDataLoaded(H data, boolean hasMoreFoot, boolean hasMoreHead) {
        guardedCallback.onHeadLoaded(data, hasMoreFoot, hasMoreHead);
    }

    public void onFootDataLoaded(F data, boolean hasMoreFoot, boolean hasMoreHead) {
        guardedCallback.onFootLoaded(data, hasMoreFoot, hasMoreHead);
    }

    public interface Listener {
    }

    public void checkAutoLoad(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // retryCount caps automatic load-more at six posted attempts per refresh; resetRetryCount
        // clears it on each refresh. Nothing runs while a request is in flight or during the
        // pre-layout pass reported by state.isPreLayout().
        if (recyclerView == null || refreshing || state.isPreLayout() || retryCount > 5) {
            return;
        }
        // Only laid-out children are scanned, so auto-load can start only while the trailing
        // loading row is on screen.
        int childCount = recyclerView.getChildCount();

        AdapterLoadingView autoload = null;
        for (int i = 0; i < childCount; i ++) {
            View viewItem = recyclerView.getChildAt(i);
            if (viewItem instanceof AdapterLoadingView) {
                autoload = (AdapterLoadingView) viewItem;
                break;
            }
        }
        if (autoload != null) {
            int autoloadState = autoload.getState();
            // State 0 is the value onLoadMore sets before a request. Posting defers loadMore until
            // after the current layout pass, so any adapter notification it triggers runs outside
            // layout, where RecyclerView rejects change notifications.
            if (autoloadState == 0) {
                // 这里把死循环挂起来以后执行
                autoload.post(new Runnable() {
                    @Override
                    public void run() {
                        retryCount++;
                        loadMore();
                    }
                });
            } else {
                // For any other row state no request is made; the row is only made visible.
                autoload.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Implemented by guardedCallback and passed to every RefreshListener call; the two flags are
     * stored into hasMoreData and isEndOfData and the adapter's matching fields.
     */
    public interface RefreshCallback<H, F> {
        /**
         * 数据加载结束
         * @param hasMoreFoot 是否有更多数据
         * @param hasMoreHead 是否结束了
         */
        void onHeadLoaded(H data, boolean hasMoreFoot, boolean hasMoreHead);
        void onFootLoaded(F data, boolean hasMoreFoot, boolean hasMoreHead);
    }

    public interface OnHeadRefreshListener {
    }
    private RefreshListener<H, F> refreshListener;

    /**
     * The adapter always has one extra trailing row, the AdapterLoadingView, after getDataCount()
     * data rows; subclasses supply only the data rows through the abstract methods.
     */
    public static abstract class RefreshAdapter<H, F> extends RecyclerView.Adapter<BaseViewHolder> {

        /**
         * Context is stored before the null check, so a null context still ends in a
         * NullPointerException from this constructor.
         */
        public RefreshAdapter(AdapterLoadingView.Listener listener, Context context) {
            loadingListener = listener;
            this.context = context;
            if (context == null) {
                throw new NullPointerException("RefreshAdapter context==null");
            }
        }

        /**
         * Footer flags passed to AdapterLoadingView.updateState on every bind of the trailing row.
         */
        public boolean hasMoreFoot = true;
        public boolean hasMoreHead = true;
        public AdapterLoadingView loadingView;
        protected Context context;

        /**
         * Display options copied onto the footer at creation and again on each bind, so setter
         * changes show after the next rebind of that row.
         */
        private boolean loadingVisible = true;
        private boolean progressVisible = true;

        private AdapterLoadingView.Listener loadingListener;
        private int loadingPadding = 0;
        private String loadingText;

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Integer.MAX_VALUE is reserved for the trailing row, so getDataViewType must never
            // return it, or a data position would get a loading-row holder.
            if (viewType == Integer.MAX_VALUE) {
                loadingView = new AdapterLoadingView(context);
                // Padding applies only when the footer is created; onBindViewHolder does not
                // reapply it, so setLoadingPadding affects only footers built afterwards.
                if (loadingPadding > 0) {
                    loadingView.setHeight(loadingPadding);
                }
                loadingView.setShowEndText(loadingVisible);
                loadingView.setShowErrorText(progressVisible);
                // An empty or null loadingText keeps the view's own end text.
                if (!TextUtils.isEmpty(loadingText)) {
                    loadingView.setEndText(loadingText);
                }

                // Layout params must be set before the holder is returned, so the layout manager
                // measures the footer as a full-width row.
                adjustLoadingLayoutParams(parent, loadingView);

                loadingView.setListener(loadingListener);
                return new BaseViewHolder(loadingView);
            }
            return createDataViewHolder(parent, viewType);
        }

        /**
         * In a staggered grid the footer is marked full span so it takes a whole row instead of
         * one column; in a LinearLayoutManager (GridLayoutManager included, as its subclass) it
         * only gets match-parent width, wrap-content height params when it has none.
         */
        protected void adjustLoadingLayoutParams(ViewGroup parent, AdapterLoadingView loadingView) {
            if (parent instanceof RecyclerView) {
                RecyclerView.LayoutManager layoutManager = ((RecyclerView) parent).getLayoutManager();
                if (layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) loadingView.getLayoutParams();
                    if (layoutParams == null) {
                        layoutParams = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        loadingView.setLayoutParams(layoutParams);
                    }
                    layoutParams.setFullSpan(true);
                } else if (layoutManager instanceof LinearLayoutManager) {
                    if (loadingView.getLayoutParams() == null) {
                        loadingView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                }
            }
        }

        protected abstract BaseViewHolder createDataViewHolder(ViewGroup parent, int viewType);

        /**
         * One more than the data count: with 10 data rows this returns 11, and position 10 is the
         * loading footer.
         */
        @Override
        public int getItemCount() {
            return getDataCount() + 1;
        }

        /**
         * Compares against the last position, so with 0 data rows position 0 is the footer and
         * getDataViewType is never called.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == getItemCount() - 1) {
                return Integer.MAX_VALUE;
            }
            return getDataViewType(position);
        }

        public abstract int getDataViewType(int position);

        /**
         * The footer branch returns early, so bindDataViewHolder only sees positions 0 to
         * getDataCount() - 1.
         */
        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            if (position == getItemCount() - 1) {
                AdapterLoadingView view = (AdapterLoadingView) holder.view;
                if (!TextUtils.isEmpty(loadingText)) {
                    view.setEndText(loadingText);
                }
                view.setShowEndText(loadingVisible);
                view.setShowErrorText(progressVisible);
                // The footer redraws from the adapter's current flags, which updateFootData and
                // updateHeadData change before rebinding.
                view.updateState(hasMoreFoot, hasMoreHead);
                onLoadingViewBound(view, hasMoreFoot, hasMoreHead);
                return;
            }
            bindDataViewHolder(holder, position);
        }

        protected void onLoadingViewBound(AdapterLoadingView loadView, boolean hasMoreData, boolean hasMoreHead) {
            // 给个机会重载
        }

        protected abstract void bindDataViewHolder(BaseViewHolder holder, int position);

        @Override
        public void onViewAttachedToWindow(BaseViewHolder holder) {
            View view = holder.view;
            super.onViewAttachedToWindow(holder);
        }

        /**
         * Heights of 0 or below are ignored by onCreateViewHolder.
         */
        public void setLoadingPadding(int loadingPadding) {
            this.loadingPadding = loadingPadding;
        }

        public void setLoadingText(String loadingText) {
            this.loadingText = loadingText;
        }

        public void setProgressVisible(boolean progressVisible) {
            this.progressVisible = progressVisible;
        }

        public void setLoadingVisible(boolean loadingVisible) {
            this.loadingVisible = loadingVisible;
        }

        /**
         * 填加头部数据
         * @param obj
         */
        protected abstract void addHeadData(H obj);

        /**
         * 填加底部数据
         * @param obj
         */
        protected abstract void addFootData(F obj);

        /**
         * Flags are set before addFootData and the footer rebind, so the rebind shows the new
         * flags; only the footer row is notified, and addFootData must report any data-row changes
         * itself.
         */
        protected void updateFootData(F obj, boolean hasMoreData, boolean hasMoreHead) {
            this.hasMoreFoot = hasMoreData;
            this.hasMoreHead = hasMoreHead;
            if (obj != null) {
                addFootData(obj);
            }
            // getItemCount() already includes the rows added by addFootData, so this index is the
            // footer's new position.
            notifyItemChanged(getItemCount() - 1);
        }

        /**
         * Unlike updateFootData, hasMoreFoot is left as it was and no row is notified here.
         */
        protected void updateHeadData(H obj, boolean hasMoreData, boolean hasMoreHead) {
            this.hasMoreHead = hasMoreHead;
            if (obj != null) {
                addHeadData(obj);
            }
        }

        public abstract int getDataCount();
    }

    /**
     * refresh is called from doRefresh and the swipe listener, loadMore from loadMore(),
     * onLoadMore and the scroll listener; each gets guardedCallback and is expected to call it
     * back.
     */
    public interface RefreshListener<H, F> {
        /**
         * doRefresh passes false for the second argument; the swipe path passes loadMoreEnabled,
         * or the swipe layout's isLoadMoreEnabled() when that field is false.
         */
        void refresh(RefreshCallback<H, F> callback, boolean isLoadedContent);
        void loadMore(RefreshCallback<H, F> callback);
    }

    public RecyclerListViewWrapper(Context context) {
        super(context);
        initViews(context);
    }

    public RecyclerListViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RecyclerListViewWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * States outside the four constants fall through the switch and leave visibility untouched.
     */
    private void applyState() {
        switch (state) {
            case STATE_ERROR:
                showErrorState();
                break;
            case STATE_LOADING:
                showLoadingState();
                break;
            case STATE_CONTENT:
                showContentState();
                break;
            case STATE_EMPTY:
                showEmptyState();
                break;
        }
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    /**
     * Gives the three full-page state views the same top margin; views missing from the layout are
     * skipped.
     */
    public void applyViewStyle(int topMargin) {
        if (loadingView != null) {
            loadingView.setTopMargin(topMargin);
        }
        if (errorView != null) {
            errorView.setTopMargin(topMargin);
        }
        if (emptyView != null) {
            emptyView.setTopMargin(topMargin);
        }
    }

    /**
     * Besides hiding the spinner, this switches later refresh() calls to the direct path that
     * skips the swipe animation.
     */
    public void stopRefresh() {
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
        refreshStopped = true;
    }

    /**
     * Layout manager variants that call checkAutoLoad after every layout, so a footer that is laid
     * out in state 0 starts a load without any scrolling; the Static ones receive the owner in
     * their constructor.
     */
    public static class CleverLoadingLinearLayoutManagerStatic extends LinearLayoutManager {
        RecyclerListViewWrapper owner;

        public CleverLoadingLinearLayoutManagerStatic(RecyclerListViewWrapper context, Context ctx) {
            super(ctx);
            this.owner = context;
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            super.onLayoutChildren(recycler, state);
            owner.checkAutoLoad(recycler, state);
        }
    }

    public class CleverLoadingLinearLayoutManager extends LinearLayoutManager {
        RecyclerListViewWrapper owner;

        protected CleverLoadingLinearLayoutManager() {
            super(null);
        }

        @Override
        public boolean supportsPredictiveItemAnimations() {
            return false;
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            super.onLayoutChildren(recycler, state);
            owner.checkAutoLoad(recycler, state);
        }
    }

    /**
     * Takes the owner and span settings in its constructor; checkAutoLoad runs after each layout
     * pass, as in the linear variant.
     */
    public static class CleverLoadingStaggeredLayoutManagerStatic extends StaggeredGridLayoutManager {
        RecyclerListViewWrapper owner;

        public CleverLoadingStaggeredLayoutManagerStatic(RecyclerListViewWrapper owner, int spanCount, int orientation) {
            super(spanCount, orientation);
            this.owner = owner;
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            super.onLayoutChildren(recycler, state);
            owner.checkAutoLoad(recycler, state);
        }
    }

    public class CleverLoadingStaggeredLayoutManager extends StaggeredGridLayoutManager {
        RecyclerListViewWrapper owner;

        protected CleverLoadingStaggeredLayoutManager() {
            super(0, 0);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            // An IndexOutOfBoundsException from the staggered layout pass is reported and
            // swallowed, so checkAutoLoad still runs after a failed pass.
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                LogManager.getInstance().reportException("RecyclerListViewWrapper", e);
            }
            owner.checkAutoLoad(recycler, state);
        }
    }

    public static class CleverLoadingGridManagerStatic extends GridLayoutManager {
        private RecyclerListViewWrapper owner;

        protected CleverLoadingGridManagerStatic() {
            super(null, 0);
        }

        @Override
        public boolean supportsPredictiveItemAnimations() {
            return false;
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            super.onLayoutChildren(recycler, state);
            owner.checkAutoLoad(recycler, state);
        }
    }

    public class CleverLoadingGridManager extends GridLayoutManager {
        RecyclerListViewWrapper owner;

        protected CleverLoadingGridManager() {
            super(null, 0);
        }

        @Override
        public boolean supportsPredictiveItemAnimations() {
            return false;
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            super.onLayoutChildren(recycler, state);
            owner.checkAutoLoad(recycler, state);
        }
    }

    /**
     * Three gates: nothing already in flight, a listener set by setup, and isEndOfData true; the
     * flag is set before calling out so a synchronous callback can clear it again.
     */
    public void loadMore() {
        if (refreshing) {
            return;
        }
        if (refreshListener == null) {
            return;
        }
        if (!isEndOfData) {
            return;
        }
        refreshing = true;
        refreshListener.loadMore(guardedCallback);
    }

    /**
     * Stores the state before applying it, so canScrollVertically matches what is shown.
     */
    public void setState(int state) {
        this.state = state;
        applyState();
    }

    /**
     * The show methods touch all four views, so each requires initViews to have found every one of
     * them in the inflated layout.
     */
    protected void showEmptyState() {
        emptyView.setVisibility(View.VISIBLE);
        swipeLayout.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    public void showEmptyPage() {
        showEmptyState();
    }

    protected void showErrorState() {
        loadingView.setVisibility(View.GONE);
        swipeLayout.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    protected void showContentState() {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        swipeLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    public void showLoadingState() {
        swipeLayout.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Called by the footer view; the endOfData argument, not the wrapper's fields, decides whether
     * to load. The row goes to state 0 first so it shows loading while the request runs.
     */
    @Override
    public void onLoadMore(View loadingView, AdapterLoadingView loadingView1, boolean endOfData, boolean hasEndOfChildren) {
        if (refreshing) {
            return;
        }
        if (refreshListener == null) {
            return;
        }
        if (endOfData) {
            return;
        }
        loadingView1.setState(0);
        refreshListener.loadMore(guardedCallback);
    }

    /**
     * Delegates to whichever child the state makes visible, so a parent such as a refresh
     * container sees the scroll position of the shown view; unknown states fall back to the
     * RelativeLayout answer.
     */
    @Override
    public boolean canScrollVertically(int orientation) {

        if (state == STATE_CONTENT) {
            return recyclerView.canScrollVertically(orientation);
        }
        if (state == STATE_EMPTY) {
            return emptyView.canScrollVertically(orientation);
        }
        if (state == STATE_ERROR) {
            return errorView.canScrollVertically(orientation);
        }
        if (state == STATE_LOADING) {
            return loadingView.canScrollVertically(orientation);
        }

        return super.canScrollVertically(orientation);
    }

    private boolean refreshing;

    /**
     * Called at the start of each refresh so auto-load gets a fresh allowance of attempts.
     */
    private void resetRetryCount() {
        retryCount = 0;
    }

    public ViewEmpty getEmptyView() {
        return emptyView;
    }

    public ViewError getErrorView() {
        return errorView;
    }

    /**
     * Paired with onDetachedFromWindow to drive the attached flag read by guardedCallback.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    float touchDownX = 0;
    float touchDownY = 0;
    /**
     * Only ACTION_DOWN and ACTION_MOVE are examined; every other action, and moves not
     * intercepted, go to the RelativeLayout behavior.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = x;
                touchDownY = y;
                return false;
            case MotionEvent.ACTION_MOVE:
                float deltaX = x - touchDownX;
                float deltaY = y - touchDownY;

                // A drag counts as vertical when its vertical distance from the down point is
                // larger; for example, down at (100,100) and move to (110,140) gives deltaY 40
                // against deltaX 10.
                if (Math.abs(deltaY) > Math.abs(deltaX)) {
                    if (!interceptEnabled) {
                        return true;
                    }
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SwipeToLoadLayout getSwipeLayout() {
        return swipeLayout;
    }

    /**
     * Normally refreshes through the swipe layout's indicator; after stopRefresh it calls the
     * listener directly with pull-to-refresh disabled.
     */
    public void refresh() {
        if (refreshStopped) {
            doRefresh(false, true);
        } else {
            doRefresh(true, true);
        }
    }

    /**
     * Shows the full-page loading view only while there is no adapter or it has no data rows, so a
     * refresh over existing content keeps the list visible.
     */
    public void doRefresh(boolean haldeLoadingContent, boolean enableLoadmore) {
        setLoadMoreEnabled(enableLoadmore);
        resetRetryCount();
        if (adapter == null) {
            showLoadingState();
        } else if (adapter.getDataCount() == 0) {
            showLoadingState();
        }
        // This branch makes no request itself; the request comes from the OnRefreshListener
        // registered in setup.
        if (haldeLoadingContent) {
            swipeLayout.setRefreshEnabled(true);
            swipeLayout.setRefreshing(true);
        } else {
            if (refreshListener != null) {
                if (!refreshing) {
                    refreshing = true;
                    // Pull-to-refresh is disabled during this direct request, and no code here
                    // turns it back on; the next indicator refresh calls setRefreshEnabled(true).
                    swipeLayout.setRefreshEnabled(false);
                    refreshListener.refresh(guardedCallback, false);
                }
            }
        }
    }


    /**
     * Must run after the constructor has found the views and before refresh; the scroll listener
     * reads the adapter without a null check, so adapter must not be null.
     */
    public void setup(RecyclerView.LayoutManager layoutManager, final RefreshAdapter<H, F> adapter,
                      final RefreshListener<H, F> listener, RecyclerView.ItemDecoration itemDecoration) {
        this.adapter = adapter;
        this.refreshListener = listener;
        this.layoutManager = layoutManager;

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Guards against a second request while one is in flight; retries are reset before the
        // listener is called so a synchronous callback sees a clean count.
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (listener == null) {
                    return;
                }
                if (refreshing) {
                    return;
                }
                // The flag passed to refresh is loadMoreEnabled, or else the swipe layout's isLoadMoreEnabled()
                // result.
                boolean haldeLoadingContent = loadMoreEnabled;
                if (!haldeLoadingContent) {
                    haldeLoadingContent = swipeLayout.isLoadMoreEnabled();
                }
                refreshing = true;
                resetRetryCount();
                listener.refresh(guardedCallback, haldeLoadingContent);
            }
        });

        // Checks on each scroll state change whether the last adapter position, the loading
        // footer, is visible. For example, with 11 items a last visible position of 10 sets
        // autoLoadMore.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                boolean autoLoadMore = false;

                int itemCount = adapter.getItemCount();
                // Staggered grids report one last position per span, so the footer counts as
                // visible if any span ends on it.
                if (layoutManager instanceof StaggeredGridLayoutManager) {
                    int[] lastPositions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
                    for (int lastPosition : lastPositions) {
                        if (lastPosition == itemCount - 1) {
                            autoLoadMore = true;
                            break;
                        }
                    }
                } else if (layoutManager instanceof GridLayoutManager) {
                    // Grid is tested before linear because GridLayoutManager is a subclass of
                    // LinearLayoutManager; both use the same single last-position check.
                    int lastPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    if (lastPosition == itemCount - 1) {
                        autoLoadMore = true;
                    }
                } else if (layoutManager instanceof LinearLayoutManager) {
                    int lastPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    if (lastPosition == itemCount - 1) {
                        autoLoadMore = true;
                    }
                } else {
                    // Any other layout manager type throws here on its first scroll state change,
                    // not during setup.
                    throw new RuntimeException("Unsport layoutmanager");
                }

                if (autoLoadMore) {
                    if (refreshing) {
                        return;
                    }
                    if (listener == null) {
                        return;
                    }
                    // Load-more continues when isEndOfData is true or hasMoreData is false; only
                    // the combination of isEndOfData false and hasMoreData true stops it.
                    if (!isEndOfData && hasMoreData) {
                        return;
                    }
                    refreshing = true;
                    listener.loadMore(guardedCallback);
                }
            }
        });

        // A null decoration is allowed and simply skipped.
        if (itemDecoration != null) {
            recyclerView.addItemDecoration(itemDecoration);
        }
    }

    /**
     * The empty view's action view and the error view's description view both restart loading
     * through refresh(), so they follow the stopRefresh rule too.
     */
    protected void bindEmptyRetry(ViewEmpty emptyView) {
        emptyView.actionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                refresh();
            }
        });
    }

    protected void bindErrorRetry(ViewError errorView) {
        errorView.descriptionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                refresh();
            }
        });
    }

    /**
     * recyclerview建立了之后立即回调这个函数
     * @param recyclerView
     */
    protected void onRecyclerViewCreated(RecyclerView recyclerView) {

    }

    /**
     * Runs from every constructor, so subclass overrides of bindEmptyRetry, bindErrorRetry and
     * onRecyclerViewCreated run before the subclass's own field initializers.
     */
    protected void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_recycler_list_wrapper, this, true);
        swipeLayout = (SwipeToLoadLayout) findViewById(R.id.swipe_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        loadingView = (ViewLoading) findViewById(R.id.loading_view);
        errorView = (ViewError) findViewById(R.id.error_view);
        emptyView = (ViewEmpty) findViewById(R.id.empty_view);
        headerView = (RecyclerViewHeader) findViewById(R.id.recycler_header);

        // Retry handlers are bound only after all views are found, since both hooks dereference
        // the state views.
        bindEmptyRetry(emptyView);
        bindErrorRetry(errorView);

        onRecyclerViewCreated(recyclerView);
    }
}
