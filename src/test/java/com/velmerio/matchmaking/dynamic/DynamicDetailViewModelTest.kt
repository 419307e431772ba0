package com.velmerio.matchmaking.dynamic

import com.velmerio.matchmaking.base.LiveDataBus
import com.velmerio.matchmaking.comment.model.CommentNumChangedBean
import com.velmerio.matchmaking.dynamic.model.CommentDetailBean
import com.velmerio.matchmaking.dynamic.model.CommentEmptyFeedBean
import com.velmerio.matchmaking.dynamic.model.DynamicDetailViewModel
import com.velmerio.matchmaking.live.model.ImageFeedBean
import com.velmerio.matchmaking.live.model.TitleFeedBean
import com.velmerio.matchmaking.testing.ApiServer
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A dynamic's detail page: the post, its comment title and comments; a comment sent from it. */
@RunWith(RobolectricTestRunner::class)
class DynamicDetailViewModelTest {
    private val api = ApiServer()
    private val sent = mutableListOf<String>()

    @Before
    fun start() = api.start()

    @After
    fun stop() = api.stop()

    /** The detail screen's lifecycle: the view model builds its page from what it observes. */
    private val screen = object : LifecycleOwner {
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
    }

    private fun open(): DynamicDetailViewModel {
        val vm = DynamicDetailViewModel(RuntimeEnvironment.getApplication())
        vm.relateId = "f1"
        vm.observeData(screen)
        vm.refresh()
        api.await { vm.pageLiveData.value != null }
        return vm
    }

    private fun serve(comments: String) {
        api.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                sent.add(request.path!!)
                val data = when (request.requestUrl!!.encodedPath) {
                    "/v1/api/posts/info" -> "{\"type\":128,\"feed_id\":\"f1\",\"image_post\":{\"content\":\"hi\",\"comments\":2}}"
                    "/v1/api/comments/list" -> comments
                    "/v1/api/comments/issue" -> "{\"comment_id\":\"c9\",\"post_id\":\"f1\",\"content\":\"nice\"}"
                    else -> return MockResponse().setResponseCode(404)
                }
                return MockResponse().setBody("{\"errno\":0,\"errmsg\":\"\",\"data\":$data}")
            }
        }
    }

    /** C03: the post, "全部评论(2)" and its comments, in one page. */
    @Test
    fun detailShowsPostTitleAndComments() {
        serve("{\"more\":false,\"comments\":[{\"comment_id\":\"c1\",\"post_id\":\"f1\",\"content\":\"a\"},{\"comment_id\":\"c2\",\"post_id\":\"f1\",\"content\":\"b\"}]}")
        val vm = open()

        val items = vm.pageLiveData.value!!.items
        assertTrue(items[0] is ImageFeedBean)
        assertEquals("全部评论(2)", (items[1] as TitleFeedBean).title)
        assertEquals(listOf("a", "b"), items.drop(2).map { (it as CommentDetailBean).content })
        assertTrue(sent.contains("/v1/api/posts/info?post_id=f1"))
    }

    /** C04: a comment goes to the post, and the post's comment count is raised for the lists. */
    @Test
    fun commentIsSentAndCountRaised() {
        serve("{\"more\":false,\"comments\":[]}")
        val vm = open()
        assertTrue(vm.pageLiveData.value!!.items.last() is CommentEmptyFeedBean)

        var added: CommentDetailBean? = null
        vm.sendComment("nice", 0) { _, comment -> added = comment }
        api.await { added != null }
        assertEquals("c9", added!!.comment_id)
        assertTrue(sent.contains("/v1/api/comments/issue"))
        val changed = LiveDataBus.getInstance().getChannel("comment_num_changed", CommentNumChangedBean::class.java).value!!
        assertEquals("f1", changed.relateId)
        assertEquals(3L, changed.size)
    }
}
