package com.velmerio.matchmaking.user

import android.view.ViewGroup
import com.velmerio.matchmaking.databinding.ActivityTagSelectBinding
import com.velmerio.matchmaking.databinding.ActivityUserLevelBinding
import com.velmerio.matchmaking.testing.ApiServer
import com.velmerio.matchmaking.testing.AppTestEnv
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** F08, F09: character tags, level. */
@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest {
    private val api = ApiServer()

    @Before
    fun start() {
        api.start()
        AppTestEnv.init()
    }

    @After
    fun stop() = api.stop()

    private fun content(activity: android.app.Activity) =
        (activity.findViewById<ViewGroup>(android.R.id.content)!!).getChildAt(0)

    /** F08: the tags the server marks chosen are counted and saved by their text. */
    @Test
    fun chosenTagsAreSaved() {
        api.reply("{\"character\":[{\"name\":\"阳光\",\"selected\":true},{\"name\":\"幽默\",\"selected\":false}]}")
        val activity = Robolectric.buildActivity(UserTagSelectActivity::class.java).setup().get()
        val binding = ActivityTagSelectBinding.bind(content(activity))
        api.await { binding.topBar.title == "个性标签(1)" }
        assertEquals("/v1/api/user/info/character", api.take().path)
        assertEquals(2, binding.tagList.adapter!!.itemCount)

        api.reply("{\"uid\":\"1\",\"nickname\":\"n\"}")
        AppTestEnv.click(activity.window.decorView, "保存")
        api.await { activity.isFinishing }
        val sent = api.take()
        assertEquals("/v1/api/user/info", sent.path)
        assertEquals("{\"character\":{\"character\":[\"阳光\"]}}", sent.body.readUtf8())
    }

    /** F09: the level and the experience still needed for the next one. */
    @Test
    fun levelShowsExperienceToNextLevel() {
        api.reply("{\"user_lv\":3,\"exp\":150,\"next_exp\":200}")
        val activity = Robolectric.buildActivity(UserLevelActivity::class.java).setup().get()
        val binding = ActivityUserLevelBinding.bind(content(activity))
        api.await { binding.textView1.text == "Lv.3" }
        assertEquals("/v1/api/user/level_info", api.take().path)
        assertEquals("距离下一级还需 50 经验", binding.textView3.text.toString())
        assertTrue(binding.textView2.text.contains("150"))
    }
}
