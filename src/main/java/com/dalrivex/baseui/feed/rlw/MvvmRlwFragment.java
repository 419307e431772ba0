/*
 * Runs a paged list screen on RlwViewModel: onCreate makes the view model, onCreateView finds the
 * RecyclerListViewWrapper in the view tree, and onViewCreated wires the adapter, layout manager
 * and LiveData observers, then starts a refresh. The wrapper's refresh and load-more requests go
 * to the view model, whose results come back only through pageLiveData and failureLiveData. Each
 * page or failure then goes to the wrapper's head path or foot path, chosen by its type and by
 * whether the adapter is still empty.
 */
package com.dalrivex.baseui.feed.rlw;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrivex.baseui.base.BaseFragment;
import com.dalrivex.baseui.feed.ListAdapter;
import com.dalrivex.baseui.feed.RecyclerListViewWrapper;

import java.util.List;

/**
 * A paged list screen: the view model's pages and failures drive a RecyclerListViewWrapper, whose
 * pull-to-refresh and load-more ask the view model for pages. The layout from getLayoutResId()
 * holds the wrapper; without one the wrapper is the whole screen.
 */
public abstract class MvvmRlwFragment<T, A extends ListAdapter<T>, LM extends RecyclerView.LayoutManager, VM extends RlwViewModel<T>>
        extends BaseFragment implements RecyclerListViewWrapper.RefreshListener<List<T>, List<T>> {

    /**
     * Made once per fragment instance in onCreate, so it outlives any views rebuilt while the
     * fragment stays alive.
     */
    private VM viewModel;
    private A adapter;
    private LM layoutManager;
    /**
     * Replaced in every onCreateView; the adapter and layout manager are likewise rebuilt in every
     * onViewCreated.
     */
    private RecyclerListViewWrapper<List<T>, List<T>> wrapper;

    protected abstract VM createViewModel();

    protected abstract A createAdapter();

    protected abstract LM createLayoutManager();

    /**
     * The screen's layout, which must contain a RecyclerListViewWrapper; 0 for the wrapper alone.
     */
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = createViewModel();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutResId = getLayoutResId();
        // With no layout, a bare wrapper built from the inflater's context becomes the root, and
        // findWrapper returns that root itself.
        View root = layoutResId != 0 ? inflater.inflate(layoutResId, container, false)
                : new RecyclerListViewWrapper<List<T>, List<T>>(inflater.getContext());
        wrapper = findWrapper(root);
        if (wrapper == null) {
            throw new IllegalStateException("layout of " + getClass().getSimpleName() + " has no RecyclerListViewWrapper");
        }
        return root;
    }

    /**
     * Depth-first search that checks the view before its children in index order, so the first
     * wrapper found wins; a leaf that isn't one gives null.
     */
    @SuppressWarnings("unchecked")
    private static <H, F> RecyclerListViewWrapper<H, F> findWrapper(View view) {
        if (view instanceof RecyclerListViewWrapper) return (RecyclerListViewWrapper<H, F>) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerListViewWrapper<H, F> found = findWrapper(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter and layout manager must exist before setup(), and setup() runs before
        // setupRecyclerView so the hook sees a configured list.
        layoutManager = createLayoutManager();
        adapter = createAdapter();
        wrapper.setup(layoutManager, adapter, this, null);
        setupRecyclerView(wrapper.getRecyclerView());
        // The observers follow the view's lifecycle and drop when it is destroyed. A new observer
        // receives the last posted value, so a rebuilt view gets the latest page again; its new
        // adapter is empty, so onPage treats that page as a first page.
        viewModel.getPageLiveData().observe(getViewLifecycleOwner(), this::onPage);
        viewModel.getFailureLiveData().observe(getViewLifecycleOwner(), this::onFailure);
        // Refresh comes last so its result finds the observers already in place.
        wrapper.refresh();
    }

    /** Lets a screen adjust the list (decorations, padding) once its adapter and layout are set. */
    protected void setupRecyclerView(RecyclerView recyclerView) {
    }

    private void onPage(PageList<T> page) {
        if (page == null) return;
        // A page into an empty list is its first page (some view models post it as APPEND): it
        // shows the content, or the empty view, as a refresh does.
        if (page.getType() == PageListType.REFRESH || adapter.getDataCount() == 0) {
            wrapper.onHeadDataLoaded(page.getItems(), true, page.isMorePending());
        } else {
            wrapper.onFootDataLoaded(page.getItems(), true, page.isMorePending());
        }
    }

    private void onFailure(PageFailure failure) {
        if (failure == null) return;
        // A failed refresh, or any failure while the list is empty, goes to the head path with no
        // data; a failed load-more keeps the shown items and goes to the foot path.
        if (failure.getType() == PageListType.REFRESH || adapter.getDataCount() == 0) {
            wrapper.onHeadDataLoaded(null, false, false);
        } else {
            wrapper.onFootDataLoaded(null, false, true);
        }
    }

    @Override
    public void refresh(RecyclerListViewWrapper.RefreshCallback<List<T>, List<T>> callback, boolean isLoadedContent) {
        // Clears any earlier read, so the second takeItemsRead reports only getItems() calls made
        // inside refresh().
        viewModel.takeItemsRead();
        viewModel.refresh();
        boolean pagedFromItems = viewModel.takeItemsRead();
        // An empty list with its loading row switched off is a single page: such view models may
        // leave refresh() empty and load the whole list in loadMore(), posting it as a REFRESH page.
        // So may one whose refresh() pages on from its items (it read them): with none it has nothing
        // to page from, and its first page comes from loadMore().
        if (adapter.getDataCount() == 0 && (!adapter.isLoadingVisible() || pagedFromItems)) {
            viewModel.loadMore();
        }
    }

    @Override
    public void loadMore(RecyclerListViewWrapper.RefreshCallback<List<T>, List<T>> callback) {
        // The result comes back through pageLiveData or failureLiveData, not through the callback.
        viewModel.loadMore();
    }

    public VM getViewModel() {
        return viewModel;
    }

    public A getAdapter() {
        return adapter;
    }

    public LM getLayoutManager() {
        return layoutManager;
    }

    public RecyclerListViewWrapper<List<T>, List<T>> getWrapper() {
        return wrapper;
    }
}
