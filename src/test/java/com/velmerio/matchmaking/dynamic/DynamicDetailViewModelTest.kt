/*
 * Opens DynamicDetailActivity for post f1 under Robolectric and drives it against ApiServer, whose
 * dispatcher each test installs with serve(). The dispatcher records every request path in sent
 * and answers by path with a fixed post, the given comments page, one reply, an issued comment, or
 * empty objects. All of these are wrapped in the errno/errmsg/data envelope, and any other path
 * gets 404. openScreen waits until the list has more than two items. row scrolls a position into
 * view and lays the list out again so its holder exists. texts and find then search that row's
 * views, and tests wait on requests and list changes with api.await.
 */
package com.velmerio.matchmaking.dynamic

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.base.LiveDataBus
import com.velmerio.matchmaking.comment.model.CommentNumChangedBean
import com.velmerio.matchmaking.databinding.ItemDynamicCommentBinding
import com.velmerio.matchmaking.message.tencentim.chat.input.InputLayoutSimple
import com.velmerio.matchmaking.testing.ApiServer
import com.velmerio.matchmaking.testing.AppTestEnv
import com.velmerio.matchmaking.testing.assertApart
import com.dalrivex.utils.UserUtils
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** A dynamic's detail screen: the post, its comment title and comments; a comment replied to, liked and deleted there. */
@RunWith(RobolectricTestRunner::class)
class DynamicDetailViewModelTest {
    private val api = ApiServer()
    private val sent = java.util.concurrent.CopyOnWriteArrayList<String>() // the server thread adds while the test reads

    @Before
    fun start() {
        api.start()
        AppTestEnv.init()
    }

    @After
    fun stop() = api.stop()

    private fun serve(comments: String) {
        api.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // The recorded path includes the query, e.g. /v1/api/posts/info?post_id=f1, which
                // later assertions match on.
                sent.add(request.path!!)
                // Matching on encodedPath ignores the query, so one entry answers every page and
                // parameter set.
                val data = when (request.requestUrl!!.encodedPath) {
                    "/v1/api/posts/info" -> "{\"type\":128,\"feed_id\":\"f1\",\"image_post\":{\"content\":\"hi\",\"comments\":2}}"
                    "/v1/api/comments/list" -> comments
                    "/v1/api/comments/replies" -> comments("{\"comment_id\":\"c5\",\"post_id\":\"f1\",\"content\":\"yes\",\"user_info\":{\"uid\":\"u5\",\"nickname\":\"Cat\"}}")
                    "/v1/api/comments/issue" -> "{\"comment_id\":\"c9\",\"post_id\":\"f1\",\"content\":\"nice\"}"
                    "/v1/api/comments/favor", "/v1/api/comments/delete" -> "{}"
                    else -> return MockResponse().setResponseCode(404)
                }
                return MockResponse().setBody("{\"errno\":0,\"errmsg\":\"\",\"data\":$data}")
            }
        }
    }

    /** The detail screen as a feed item opens it, with its list laid out. */
    private fun openScreen(): RecyclerView {
        val activity = Robolectric.buildActivity(DynamicDetailActivity::class.java,
            Intent().putExtra("relate_id", "f1")).setup().visible().get()
        val list = activity.findViewById<RecyclerView>(com.dalrivex.baseui.R.id.recycler_view)!!
        // The post and the comment title fill positions 0 and 1, so a third item means at least
        // one comment row has arrived.
        api.await { (list.adapter?.itemCount ?: 0) > 2 }
        return list
    }

    /** The texts the row at position shows, scrolled into the window. */
    private fun row(list: RecyclerView, position: Int): View {
        // scrollToPosition only requests a layout, so idling, measuring at the current size and
        // laying the list out bind the holder before it is looked up. The !! fails if that
        // position is not bound.
        list.scrollToPosition(position)
        ShadowLooper.idleMainLooper()
        list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
        list.layout(list.left, list.top, list.right, list.bottom)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Returns the non-empty texts of shown TextViews in depth-first order; hidden views are left
     * out, so hidden labels do not count.
     */
    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString()?.takeIf { it.isNotEmpty() && view.isShown })

    /**
     * Returns the first TextView, depth first, whose whole text equals text, or null.
     */
    private fun find(view: View, text: String): View? =
        if (view is TextView && view.text.toString() == text) view
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), text) } }

    /**
     * Builds a comments page with more false around the given comment objects; with no arguments
     * it is an empty page.
     */
    private fun comments(vararg c: String) = "{\"more\":false,\"next\":\"2\",\"comments\":[${c.joinToString(",")}]}"
    /**
     * mine belongs to uid u1, which the delete test makes the current user with setUid.
     */
    private val mine = "{\"comment_id\":\"c1\",\"post_id\":\"f1\",\"content\":\"a\",\"user_info\":{\"uid\":\"u1\",\"nickname\":\"Me\"}}"
    private val bobs = "{\"comment_id\":\"c2\",\"post_id\":\"f1\",\"content\":\"b\",\"user_info\":{\"uid\":\"b1\",\"nickname\":\"Bob\"}}"

    /** A post's detail screen opens on the post, "全部评论(2)" and its comments' rows; a comment's 展开1条回复 shows its reply. */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    fun detailShowsPostTitleAndComments() {
        // Bob's comment gains replies 1, which is what gives it the 展开1条回复 link.
        serve(comments(mine, bobs.replace("\"content\":\"b\"", "\"content\":\"b\",\"replies\":1")))
        val list = openScreen()

        // Row 1 holds only the title text.
        assertEquals(listOf("全部评论(2)"), texts(row(list, 1)))
        assertTrue(texts(row(list, 3)).containsAll(listOf("Bob", "b")))
        // The comment's text is a readable grey, not a pale one.
        assertTrue(android.graphics.Color.luminance(row(list, 3).findViewById<TextView>(R.id.tv_content)!!.currentTextColor) < 0.3f)
        assertTrue(sent.contains("/v1/api/posts/info?post_id=f1"))
        // A row shows its avatar, name, text and like apart, and the next row's avatar follows within 120dp.
        val (me, bob) = listOf(2, 3).map { ItemDynamicCommentBinding.bind(row(list, it)) }
        assertApart(bob.avatarView, bob.secondTextView, bob.collapsibleView, bob.thirdTextView)
        // Compares on-screen tops in pixels: 120dp times the density, e.g. 120 × 2 = 240 px at
        // xhdpi.
        assertTrue(AppTestEnv.onScreen(bob.avatarView)!!.top - AppTestEnv.onScreen(me.avatarView)!!.top < 120 * list.resources.displayMetrics.density)
        AppTestEnv.tap(row(list, 3), "展开1条回复")
        // The reply c5 must appear inside Bob's row at position 3.
        api.await { texts(row(list, 3)).contains("yes") }
        assertTrue(sent.any { it.startsWith("/v1/api/comments/replies") })
    }

    /** A new comment typed under the post is sent and shows at the top of the reloaded comments. */
    @Test
    fun newCommentShowsInList() {
        val later = "{\"comment_id\":\"c9\",\"post_id\":\"f1\",\"content\":\"nice\",\"user_info\":{\"uid\":\"u1\",\"nickname\":\"Me\"}}"
        var posted = false
        serve(comments(mine, bobs))
        // The first dispatcher is kept so every path except the list request is passed on to it.
        val answer = api.server.dispatcher
        api.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // This is set when the issue request arrives, so a list request after it returns
                // the new comment first.
                if (request.path!!.startsWith("/v1/api/comments/issue")) posted = true
                if (!request.path!!.startsWith("/v1/api/comments/list")) return answer.dispatch(request)
                sent.add(request.path!!)
                // Any offset other than "0", including a missing one, counts as a later page and
                // gets no comments.
                val data = if (request.requestUrl!!.queryParameter("offset") != "0") comments()
                    else if (posted) comments(later, mine, bobs) else comments(mine, bobs)
                return MockResponse().setBody("{\"errno\":0,\"errmsg\":\"\",\"data\":$data}")
            }
        }
        val list = openScreen()

        val input = list.rootView.findViewById<InputLayoutSimple>(R.id.input_layout)!!
        input.getEditText().setText("nice")
        input.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEND)
        // The new comment must appear at position 2, the first comment row, which happens only
        // after the reload that follows the post.
        api.await { posted && (list.adapter?.itemCount ?: 0) > 2 && texts(row(list, 2)).containsAll(listOf("Me", "nice")) }
        assertTrue(texts(row(list, 2)).containsAll(listOf("Me", "nice")))
    }

    /**
     * From the detail screen: a reply to Bob's comment goes to it and shows under it, the
     * count is raised for the lists; a like is sent; my own comment is deleted and leaves the list.
     */
    @Test
    fun commentIsRepliedLikedAndDeleted() {
        // Makes the test user the author of c1, the comment that is long-pressed and deleted
        // below.
        UserUtils.setUid("u1")
        serve(comments(mine, bobs))
        val list = openScreen()
        // Bob's like shows its heart though no one has liked it yet.
        val heart = ItemDynamicCommentBinding.bind(row(list, 3)).thirdTextView
        assertTrue(heart.width > 0 && heart.compoundDrawablesRelative[0] != null)

        // Tapping Bob's row aims the input at his comment, which the hint 回复Bob confirms.
        row(list, 3).performClick()
        val input = list.rootView.findViewById<InputLayoutSimple>(R.id.input_layout)!!
        assertEquals("回复Bob", input.getEditText().hint.toString())
        input.getEditText().setText("nice")
        input.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEND)
        api.await { texts(row(list, 3)).contains("nice") }
        assertTrue(sent.any { it.startsWith("/v1/api/comments/issue") })
        assertTrue(sent.toString(), texts(row(list, 3)).contains("nice"))
        // The bus keeps the last value posted on the channel, and 3 is one more than the post's
        // starting count of 2.
        val changed = LiveDataBus.getInstance().getChannel("comment_num_changed", CommentNumChangedBean::class.java).value!!
        assertEquals("f1", changed.relateId)
        assertEquals(3L, changed.size)

        ItemDynamicCommentBinding.bind(row(list, 3)).thirdTextView.performClick()
        api.await { sent.any { it.startsWith("/v1/api/comments/favor") } }
        // favor answers {}, so the 1 shown comes from the screen raising Bob's like count itself.
        assertEquals("1", ItemDynamicCommentBinding.bind(row(list, 3)).thirdTextView.text.toString())

        // From here on, list requests return only Bob's comment, as the server would after c1 is
        // deleted.
        serve(comments(bobs))
        row(list, 2).performLongClick()
        val dialog = ShadowDialog.getLatestDialog()
        (find(dialog.window!!.decorView, "删除")!!.parent as View).performClick()
        // The wait ends only once the delete has been sent and the list holds 4 items; Bob's
        // comment then sits at position 2, where c1 was.
        api.await { sent.any { it.startsWith("/v1/api/comments/delete") } && list.adapter!!.itemCount == 4 }
        assertTrue(texts(row(list, 2)).containsAll(listOf("Bob", "b")))
    }
}
