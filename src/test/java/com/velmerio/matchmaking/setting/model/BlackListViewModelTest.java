/*
 * Checks BlackListViewModel paging against a MockWebServer by pointing the api host at it through
 * a system property. Each test queues whole response envelopes, calls refresh or loadMore, and
 * polls the live data by running the main looper until its value changes. The page helper builds
 * envelopes from a more flag, a next cursor and uids. Recorded requests are rebuilt with a fixed
 * parameter order so that paths compare as plain strings.
 */
package com.velmerio.matchmaking.setting.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;

import com.dalrivex.baseui.feed.rlw.PageFailure;
import com.dalrivex.baseui.feed.rlw.PageList;
import com.dalrivex.baseui.feed.rlw.PageListType;
import com.dalrivex.kotlin.Failure;
import com.dalrivex.manager.HJMMKVManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * BlackListViewModel pages through RlwViewModel.postEitherResult: pages land in pageLiveData (and
 * items), failed pages in failureLiveData.
 */
@RunWith(RobolectricTestRunner.class)
public class BlackListViewModelTest {
    private MockWebServer server;
    private BlackListViewModel viewModel;

    @Before
    public void start() throws Exception {
        // MMKV is initialised before the view model is created.
        HJMMKVManager.initialize(RuntimeEnvironment.getApplication());
        server = new MockWebServer();
        server.start();
        // Set before the view model is built so its requests reach the mock server, and cleared in
        // stop so later tests use the normal host.
        System.setProperty("api.host.override", "http://127.0.0.1:" + server.getPort());
        viewModel = new BlackListViewModel(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() throws Exception {
        System.clearProperty("api.host.override");
        server.shutdown();
    }

    /**
     * For example, page(true, "c2", "u1", "u2") returns errno 0 with data
     * {"more":true,"next":"c2","list":[{"uid":"u1"},{"uid":"u2"}]}, and with no uids the list is
     * empty.
     */
    private static String page(boolean more, String next, String... uids) {
        StringBuilder list = new StringBuilder();
        for (String uid : uids) {
            // Puts a comma only between entries, never before the first.
            if (list.length() > 0) list.append(',');
            list.append("{\"uid\":\"").append(uid).append("\"}");
        }
        return "{\"errno\":0,\"errmsg\":\"\",\"data\":{\"more\":" + more + ",\"next\":\"" + next
                + "\",\"list\":[" + list + "]}}";
    }

    /** Runs the main looper until the live data holds a value other than the one it had. */
    private static <T> T awaitChange(LiveData<T> liveData, T before) throws InterruptedException {
        // Compares by reference, so a new but equal value still counts as a change; after 30
        // seconds it returns whatever value is held, possibly the unchanged one.
        long end = System.currentTimeMillis() + 30_000;
        while (liveData.getValue() == before && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return liveData.getValue();
    }

    /**
     * Joins uids with single spaces and trims the trailing one, so an empty list gives "".
     */
    private static String uids(List<BlockedUserInfoBean> items) {
        StringBuilder sb = new StringBuilder();
        for (BlockedUserInfoBean item : items) sb.append(item.getUid()).append(' ');
        return sb.toString().trim();
    }

    @Test
    public void refreshThenLoadMoreAppendsTheNextPage() throws Exception {
        server.enqueue(new MockResponse().setBody(page(true, "c2", "u1", "u2")));
        server.enqueue(new MockResponse().setBody(page(false, "c3", "u3")));

        viewModel.refresh();
        PageList<BlockedUserInfoBean> first = awaitChange(viewModel.getPageLiveData(), null);
        assertEquals(PageListType.REFRESH, first.getType());
        assertEquals("u1 u2", uids(first.getItems()));
        assertTrue(first.isMorePending());
        // Refresh starts at offset 0 and asks for 30 items.
        assertEquals("/v1/api/block/mine?offset=0&count=30", sortedQuery(server.takeRequest()));

        viewModel.loadMore();
        PageList<BlockedUserInfoBean> second = awaitChange(viewModel.getPageLiveData(), first);
        assertEquals(PageListType.APPEND, second.getType());
        assertEquals("u3", uids(second.getItems()));
        assertFalse(second.isMorePending());
        // the cursor of the first page asks for the second one
        assertEquals("/v1/api/block/mine?offset=c2&count=30", sortedQuery(server.takeRequest()));
        assertEquals("u1 u2 u3", uids(viewModel.getItems()));
        // Two good pages leave no failure behind.
        assertNull(viewModel.getFailureLiveData().getValue());
    }

    @Test
    public void failedPageReachesFailureLiveDataWithItsType() throws Exception {
        server.enqueue(new MockResponse().setBody(page(true, "c2", "u1")));
        // A non-zero errno with a message is what the failure path must carry through.
        server.enqueue(new MockResponse().setBody("{\"errno\":1005,\"errmsg\":\"token expired\"}"));

        viewModel.refresh();
        PageList<BlockedUserInfoBean> first = awaitChange(viewModel.getPageLiveData(), null);
        viewModel.loadMore();
        // Waiting from null catches the first failure posted.
        PageFailure failure = awaitChange(viewModel.getFailureLiveData(), null);

        assertNotNull(failure);
        assertEquals(PageListType.APPEND, failure.getType());
        Failure.FailureCodeMsg codeMsg = (Failure.FailureCodeMsg) failure.getFailure();
        assertEquals(1005, codeMsg.getCode());
        assertEquals("token expired", codeMsg.getMessage());
        // the failed page changes neither the last page nor the items
        assertEquals(first, viewModel.getPageLiveData().getValue());
        assertEquals("u1", uids(viewModel.getItems()));
    }

    /** The request path with its query parameters in a fixed order (offset, count). */
    private static String sortedQuery(RecordedRequest request) {
        okhttp3.HttpUrl url = request.getRequestUrl();
        // Rebuilding the query makes the comparison independent of parameter order, and a missing
        // parameter shows up as null.
        return url.encodedPath() + "?offset=" + url.queryParameter("offset") + "&count=" + url.queryParameter("count");
    }
}
