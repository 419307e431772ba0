/*
 * Tests DynamicPublishActivity and the album picker with Robolectric. A MockWebServer dispatcher
 * answers every request with errno 0: the sts_token path gets a full credential block and every
 * other path gets empty data. The dispatcher also records each path with its body, so tests can
 * find the post request afterwards. Picture and video tests feed a picked item back through
 * receiveResult, tap publish, and wait for the activity to finish or for a failure toast. The
 * recreation tests rebuild an activity mid-flow and check that its album list or topic sheet
 * returns, with MediaStand answering media store queries with one picture row.
 */
package com.velmerio.matchmaking.dynamic

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.MediaStore
import android.view.ViewGroup
import com.velmerio.matchmaking.databinding.ActivityDynamicPublishBinding
import com.velmerio.matchmaking.dynamic.model.DynamicPublishActivity
import com.velmerio.matchmaking.dynamic.ui.PublishContentType
import com.velmerio.matchmaking.testing.ApiServer
import com.velmerio.matchmaking.testing.AppTestEnv
import com.dalrivex.album.PhotoBucketSelectionActivity
import com.dalrivex.album.PhotoPickActivity
import com.dalrivex.album.beans.PhotoItem
import com.dalrivex.utils.UserUtils
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import com.velmerio.matchmaking.home.ui.MainActivity
import org.robolectric.shadows.ShadowDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/** The publish screen: the picked pictures or video and its cover are uploaded, then the post is sent. */
@RunWith(RobolectricTestRunner::class)
class PublishTest {
    private val api = ApiServer()
    /**
     * Copy-on-write, because the dispatcher adds entries from the server's threads while the test
     * reads on its own thread.
     */
    private val bodies = CopyOnWriteArrayList<Pair<String, String>>()

    @Before
    fun start() {
        api.start()
        AppTestEnv.init()
        UserUtils.setUid("u1")
        // Setting a dispatcher replaces MockWebServer's queue of canned replies, so every request,
        // uploads included, is answered by this function.
        api.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.requestUrl!!.encodedPath
                // A request body can be read only once, so it is read here and kept; the tests
                // then search this list by path.
                bodies.add(path to request.body.readUtf8())
                val data = when (path) {
                    "/v1/api/third_party/sts_token" -> "{\"secret_id\":\"id\",\"secret_key\":\"key\",\"session_token\":\"tok\"," +
                        "\"issued_at\":1,\"expired_at\":4102444800,\"app_id\":\"a\",\"region\":\"r\",\"bucket\":\"feed\"," +
                        "\"directory\":\"img\",\"cdn_host\":\"https://cdn.test/\"}"
                    else -> "{}"
                }
                // Every reply is wrapped in the errno, errmsg and data envelope, with errno 0.
                return MockResponse().setBody("{\"errno\":0,\"errmsg\":\"\",\"data\":$data}")
            }
        }
    }

    @After
    fun stop() = api.stop()

    /** The 动态 tab's 发布 offers 相册, which opens the publish screen; a picture post; with nothing picked it is refused. */
    @Test
    fun picturePostIsUploadedThenSent() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppTestEnv.click(main.findViewById(android.R.id.content)!!, "动态")
        // The tab's fragment must be resumed before its view is searched for 发布, so the test waits
        // for that first.
        api.await { main.supportFragmentManager.findFragmentByTag(MainActivity.TAB_TREND)?.isResumed == true }
        AppTestEnv.click(main.supportFragmentManager.findFragmentByTag(MainActivity.TAB_TREND)!!.requireView(), "发布")
        AppTestEnv.click(ShadowDialog.getLatestDialog().window!!.decorView, "相册")
        val intent = shadowOf(main).nextStartedActivity
        // The 相册 choice starts the publish screen in image mode, with TYPE_IMAGE's ordinal under
        // content_type.
        assertEquals(PublishContentType.TYPE_IMAGE.ordinal, intent.getIntExtra("content_type", -1))
        val activity = Robolectric.buildActivity(DynamicPublishActivity::class.java, intent).setup().get()
        val binding = ActivityDynamicPublishBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
        // Built in image mode, the publish screen has already started PhotoPickActivity for a
        // result.
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PhotoPickActivity::class.java.name, pick.intent.component!!.className)

        AppTestEnv.click(binding.root, "发布")
        // Publishing with no picture and no text is refused with this toast.
        assertEquals("发布的动态内容不能为空哦~", AppTestEnv.toast())

        val file = File(activity.cacheDir, "p1.jpg")
        // A real 40×30 JPEG is written, so the upload has an actual image file to read.
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val item = PhotoItem("1", "p1.jpg", Uri.fromFile(file), "b", 0L)
        // The picker's result is delivered by hand, with the picked PhotoItems as a list under
        // pending_publish.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra("pending_publish", arrayListOf(item)))
        ShadowLooper.idleMainLooper()
        binding.contentEdit.setText("周末爬山")
        binding.publishText.performClick()
        // The uploads and the post both go through the server, so the test waits until the screen
        // finishes itself after success.
        api.await { activity.isFinishing }

        assertTrue(activity.isFinishing)
        assertEquals("发布成功", AppTestEnv.toast())
        // The post request is found by its path among all recorded requests. Its body must hold
        // the typed text and an uploaded picture url.
        val post = bodies.first { it.first == "/v1/api/posts/images" }.second
        assertTrue(post, post.contains("\"content\":\"周末爬山\"") && post.contains("https://cdn.test/img/"))
    }

    /** The device's one picture, in its Camera album, as the media store lists it to the picker. */
    class MediaStand : ContentProvider() {
        /**
         * Set after the provider is registered and before the picker queries, to the file that the
         * single row points at.
         */
        lateinit var path: String
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
            // Columns follow the caller's projection, and each value is looked up in the map
            // below; a column missing from the map gets null.
            val cursor = MatrixCursor(projection)
            val row = mapOf(MediaStore.Images.Media._ID to 1L, MediaStore.Images.Media.DISPLAY_NAME to "p1.jpg", MediaStore.Images.Media.DATA to path,
                MediaStore.Images.Media.BUCKET_ID to "b1", MediaStore.Images.Media.BUCKET_DISPLAY_NAME to "Camera", MediaStore.Images.Media.DATE_MODIFIED to 1L)
            // Only the external images uri returns the row; any other uri gets an empty cursor.
            if (uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI) cursor.addRow(projection!!.map { row[it] })
            return cursor
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /** The picker's album list still lists the albums after it is recreated (e.g. on rotation), and picks one. */
    @Test
    fun albumListSurvivesRecreation() {
        // Registered under the media store authority, so the picker's MediaStore queries reach
        // MediaStand.
        val stand = Robolectric.setupContentProvider(MediaStand::class.java, MediaStore.AUTHORITY)
        val publish = Robolectric.buildActivity(DynamicPublishActivity::class.java,
            Intent().putExtra("content_type", PublishContentType.TYPE_IMAGE.ordinal)).setup().get()
        // Sixteen bytes are written so the row's path exists on disk.
        stand.path = File(publish.cacheDir, "p1.jpg").apply { writeBytes(ByteArray(16)) }.path
        val pick = Robolectric.buildActivity(PhotoPickActivity::class.java, shadowOf(publish).nextStartedActivityForResult.intent).setup().get()
        val content = pick.findViewById<ViewGroup>(android.R.id.content)!!
        // The test waits until the 所有照片/全部 entry appears in the picker before tapping it.
        api.await { AppTestEnv.find(content, "所有照片/全部") != null }
        AppTestEnv.click(content, "所有照片/全部")

        val albums = Robolectric.buildActivity(PhotoBucketSelectionActivity::class.java, shadowOf(pick).nextStartedActivityForResult.intent).setup()
        // The album list is recreated before the tap, so the tap lands on the rebuilt screen's
        // rows.
        albums.recreate()
        AppTestEnv.tap(albums.get().findViewById(android.R.id.content)!!, "相机")
        // The picked album's bucket id, b1 from MediaStand's row, comes back under
        // selected_buckets.
        assertEquals("b1", shadowOf(albums.get()).resultIntent.getStringExtra("selected_buckets"))
    }

    /** The publish screen is recreated (e.g. on rotation) while its topic sheet is open: the sheet comes back. */
    @Test
    fun topicSheetSurvivesRecreation() {
        val publish = Robolectric.buildActivity(DynamicPublishActivity::class.java,
            Intent().putExtra("content_type", PublishContentType.TYPE_IMAGE.ordinal)).setup()
        // Tapping the toolbar layout opens the topic sheet, which is looked up below by its
        // dialog_topic_select tag.
        ActivityDynamicPublishBinding.bind(publish.get().findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)).toolbarLayout.performClick()
        ShadowLooper.idleMainLooper()
        publish.recreate()
        ShadowLooper.idleMainLooper()
        // A restored sheet has a view again once the new activity has idled.
        assertTrue(publish.get().supportFragmentManager.findFragmentByTag("dialog_topic_select")?.view != null)
    }

    /** Picks a 15 s video (with a readable first frame if frame) on the publish screen, writes 海边 and taps publish. */
    private fun publishVideo(id: String, name: String, frame: Boolean): DynamicPublishActivity {
        val intent = Intent().putExtra("content_type", PublishContentType.TYPE_VIDEO.ordinal)
        val activity = Robolectric.buildActivity(DynamicPublishActivity::class.java, intent).setup().get()
        val binding = ActivityDynamicPublishBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
        val pick = shadowOf(activity).nextStartedActivityForResult

        val file = File(activity.cacheDir, name)
        // 4096 bytes of counting values, so the file exists with content; the shadow retriever
        // answers from the metadata registered below.
        file.writeBytes(ByteArray(4096) { it.toByte() })
        val uri = Uri.fromFile(file)
        val source = DataSource.toDataSource(activity, uri)
        // For this data source, the shadow retriever reports a bitrate of 800000 and a size of
        // 480×640.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_BITRATE, "800000")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "480")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "640")
        // A 48×64 frame at time 0 is registered only when frame is set; without it the first-frame
        // read gets nothing, which the failing test relies on.
        if (frame) ShadowMediaMetadataRetriever.addFrame(source, 0, Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888))
        // A duration of 15000 ms, which the post must send as 15 (15000 / 1000).
        val item = PhotoItem(id, "b", name, uri, 15_000L, 0L)
        // A video pick comes back as a single item under pending_publish_video.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra("pending_publish_video", item))
        ShadowLooper.idleMainLooper()
        binding.contentEdit.setText("海边")
        binding.publishText.performClick()
        return activity
    }

    /** A video post: the video (small enough to go as it is) and its first frame are uploaded, then sent. */
    @Test
    fun videoPostUploadsVideoAndCover() {
        val activity = publishVideo("2", "v1.mp4", frame = true)
        api.await { activity.isFinishing }

        assertEquals("发布成功", AppTestEnv.toast())
        val post = bodies.first { it.first == "/xitang/v1/feed/video_dynamic" }.second
        // The body must hold two cdn urls, one for the video and one for its cover frame.
        assertTrue(post, post.contains("\"content\":\"海边\"") && Regex("https://cdn.test/img/").findAll(post).count() == 2)
        assertTrue(post, post.contains("\"duration\":15"))
    }

    /** A video whose first frame cannot be read: the post fails with a message instead of waiting for the cover. */
    @Test
    fun videoPostWithoutAFrameFails() {
        publishVideo("3", "v2.mp4", frame = false)
        // The test waits for the failure toast rather than for the activity to finish.
        api.await { AppTestEnv.toast() == "视频上传失败" }

        assertEquals("视频上传失败", AppTestEnv.toast())
        // No post request reached the server after the cover failed.
        assertTrue(bodies.none { it.first == "/xitang/v1/feed/video_dynamic" })
    }
}
