/*
 * Opens profile screens against ApiServer and checks what they request, what they send back and
 * what they show. Most tests build the activity and wait with await() until a view shows data from
 * the reply. They then read requests with take() or take(path) and compare paths and JSON bodies
 * exactly. Tests with a screen qualifier check layout on a 360 by 720 dp phone, using reveal() to
 * scroll parts that sit below the fold. Values seeded through UserUtils before a screen opens
 * decide which rows show as filled.
 */
package com.velmerio.matchmaking.user

import android.view.ViewGroup
import android.content.Intent
import android.net.Uri
import com.velmerio.matchmaking.couple.CoupleActivity
import com.velmerio.matchmaking.databinding.ActivityTagSelectBinding
import com.velmerio.matchmaking.databinding.ActivityHobbySelectBinding
import com.velmerio.matchmaking.databinding.DialogModifyNicknameBinding
import com.velmerio.matchmaking.databinding.FragmentCoupleBinding
import com.velmerio.matchmaking.databinding.ActivityUserLevelBinding
import com.velmerio.matchmaking.testing.ApiServer
import com.velmerio.matchmaking.testing.AppTestEnv
import com.velmerio.matchmaking.testing.assertOnScreen
import com.velmerio.matchmaking.R
import android.view.View
import android.widget.TextView
import org.robolectric.annotation.Config
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Profile edit, character tags, level, couple page. */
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

    /**
     * The layout root the activity set as its content, for binding classes that bind to that root.
     */
    private fun content(activity: android.app.Activity) =
        (activity.findViewById<ViewGroup>(android.R.id.content)!!).getChildAt(0)

    /** The tags the server marks chosen are counted and saved by their text. */
    @Test
    fun chosenTagsAreSaved() {
        // Queued before the screen is built because the screen's first request fetches the tags.
        api.reply("{\"character\":[{\"name\":\"阳光\",\"selected\":true},{\"name\":\"幽默\",\"selected\":false}]}")
        val activity = Robolectric.buildActivity(UserTagSelectActivity::class.java).setup().get()
        val binding = ActivityTagSelectBinding.bind(content(activity))
        // One of the two tags is selected, so the title counts 1; with both selected it would read
        // 个性标签(2).
        api.await { binding.topBar.title == "个性标签(1)" }
        assertEquals("/v1/api/user/info/character", api.take().path)
        assertEquals(2, binding.tagList.adapter!!.itemCount)

        // The reply for the save request; the screen finishes once that reply is handled.
        api.reply("{\"uid\":\"1\",\"nickname\":\"n\"}")
        AppTestEnv.click(activity.window.decorView, "保存")
        api.await { activity.isFinishing }
        val sent = api.take()
        assertEquals("/v1/api/user/info", sent.path)
        // Only selected tags are sent, by name, nested inside a character object.
        assertEquals("{\"character\":{\"character\":[\"阳光\"]}}", sent.body.readUtf8())
    }

    /** The level and the experience still needed for the next one; on a phone screen every level part shows or scrolls into view. */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    fun levelShowsExperienceToNextLevel() {
        api.reply("{\"user_lv\":3,\"exp\":150,\"next_exp\":200}")
        val activity = Robolectric.buildActivity(UserLevelActivity::class.java).setup().get()
        val binding = ActivityUserLevelBinding.bind(content(activity))
        // user_lv 3 shows as Lv.3 in textView1.
        api.await { binding.textView1.text == "Lv.3" }
        assertEquals("/v1/api/user/level_info", api.take().path)
        // 200 - 150 = 50, the experience still needed.
        assertEquals("距离下一级还需 50 经验", binding.textView3.text.toString())
        assertTrue(binding.textView2.text.contains("150"))
        for (view in listOf(binding.textView1, binding.textView2, binding.textView3, binding.textView4, binding.levelItem5,
                binding.textView5, binding.privilegeItem1, binding.privilegeItem7)) reveal(view)
    }

    /** Scrolls the view into its window as a user would, then checks that it shows there whole. */
    private fun reveal(view: View) {
        // Passing true makes the enclosing scroll views jump rather than animate, so the position
        // is final when assertOnScreen reads it.
        view.requestRectangleOnScreen(android.graphics.Rect(0, 0, view.width, view.height), true)
        assertOnScreen(view)
    }

    /** An unset place and job open the guided wheels, filled from the app's province and job data; each choice is sent as "parent child". */
    @Test
    fun placeAndJobArePickedFromTheirWheels() {
        // Mapped, so the profile load and every save are answered however many times they come.
        api.answer("/v1/api/user/my_info", "{\"uid\":\"1\"}")
        api.answer("/v1/api/user/info", "{\"uid\":\"1\"}")
        val activity = Robolectric.buildActivity(UserModifyActivity::class.java).setup().visible().get()
        // Opens the wheel dialog for row, turns each wheel to the named entry, saves, and returns
        // the body sent. It then cancels, so the next row starts with no dialog open.
        fun pick(row: Int, first: String, second: String): String {
            activity.findViewById<android.view.View>(row)!!.performClick()
            // Runs the dialog fragment's commit so findFragmentByTag finds it.
            org.robolectric.shadows.ShadowLooper.idleMainLooper()
            val dialog = activity.supportFragmentManager.findFragmentByTag("select_base")!!.requireView()
            val primary = dialog.findViewById<com.dalrivex.baseui.views.widget.wheel.age.WheelView>(com.velmerio.matchmaking.R.id.primaryWheel)!!
            primary.setCurrentItem(primary.items.indexOf(first))
            val secondary = dialog.findViewById<com.dalrivex.baseui.views.widget.wheel.age.WheelView>(com.velmerio.matchmaking.R.id.secondaryWheel)!!
            // An entry that is not on the wheel fails here with the wheel's items in the message,
            // instead of being set as index -1.
            assertTrue(secondary.items.toString(), secondary.items.contains(second))
            secondary.setCurrentItem(secondary.items.indexOf(second))
            com.velmerio.matchmaking.testing.AppTestEnv.click(dialog, "下一步")
            // Other requests sent meanwhile are skipped until the save arrives.
            val body = api.take("/v1/api/user/info").body.readUtf8()
            com.velmerio.matchmaking.testing.AppTestEnv.click(dialog, "取消")
            org.robolectric.shadows.ShadowLooper.idleMainLooper()
            return body
        }
        // Both picks open the same select_base dialog. The value sent joins parent and child with
        // one space.
        assertEquals("{\"hometown\":\"湖南省 长沙市\"}", pick(com.velmerio.matchmaking.R.id.hometown_item, "湖南省", "长沙市"))
        assertEquals("{\"job\":\"教育 教师\"}", pick(com.velmerio.matchmaking.R.id.extra_item, "教育", "教师"))
    }

    /** The couple link opens the target's page with the bound lover and the days together; on a phone screen the couple, the gifts and the bind button show or scroll into view. */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    fun couplePageShowsTheBoundLover() {
        api.reply("{\"lovers\":{\"uid\":\"8\",\"nickname\":\"小美\",\"sender\":\"7\",\"level\":2,\"duration\":12}," +
            "\"target_info\":{\"uid\":\"7\",\"nickname\":\"阿强\"},\"mine_info\":{\"uid\":\"1\"}," +
            "\"im_gifts\":[{\"name\":\"心动\",\"level\":1},{\"name\":\"水晶\",\"level\":2},{\"name\":\"钻石\",\"level\":3}]}")
        // The deep link supplies the target uid, which goes out as uid=7 in the couple request.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("yunyikj://matchmaking.com/goto/couple?targetUid=7"))
        val activity = Robolectric.buildActivity(CoupleActivity::class.java, link).setup().visible().get()
        val binding = FragmentCoupleBinding.bind(activity.findViewById<ViewGroup>(com.velmerio.matchmaking.R.id.content_frame)!!.getChildAt(0))
        // The lover's nickname lands in emptyText, so waiting on it means the reply has been
        // bound.
        api.await { binding.emptyText.text == "小美" }
        assertEquals("/v1/api/couple/info?uid=7", api.take().path)
        assertEquals("阿强", binding.secondGiftText.text.toString())
        // duration 12 shows as 第12天.
        assertEquals("第12天", binding.firstGiftText.text.toString())
        assertEquals("赠送并绑定钻石情侣", binding.titleText.text.toString())
        for (view in listOf(binding.emptyText, binding.secondGiftText, binding.firstGiftText, binding.leftIcon,
                binding.firstGiftItem, binding.thirdGiftItem, binding.titleText)) reveal(view)
    }

    /** The hobby row opens the hobby picker; on a phone screen every category's tags show or scroll into view. */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    fun hobbyPickerShowsEveryCategory() {
        api.answer("/v1/api/user/my_info", "{\"uid\":\"1\"}")
        val modify = Robolectric.buildActivity(UserModifyActivity::class.java).setup().visible().get()
        modify.findViewById<View>(R.id.occupation_item)!!.performClick()
        // The row starts the hobby picker; its intent is taken from the shadow and built below.
        val opened = org.robolectric.Shadows.shadowOf(modify).nextStartedActivity
        fun tags(name: String) = "[{\"name\":\"$name\"}]"
        // Six categories with one tag each, mapped before the picker is built so its request finds
        // the reply.
        api.answer("/v1/api/user/info/hobby", "{\"sport\":${tags("跑步")},\"food\":${tags("火锅")},\"music\":${tags("民谣")}," +
            "\"travel\":${tags("海边")},\"movie\":${tags("喜剧")},\"book\":${tags("小说")}}")
        val hobby = Robolectric.buildActivity(UserHobbySelectActivity::class.java, opened).setup().visible().get()
        val binding = ActivityHobbySelectBinding.bind(content(hobby))
        // Waits until the sixth list holds at least one tag view.
        api.await { binding.listSix.childCount > 0 }
        for (list in listOf(binding.listOne, binding.listTwo, binding.listThree, binding.listFour, binding.listFive, binding.listSix)) {
            // The first tag of each list must scroll into view whole.
            reveal(list.getChildAt(0))
        }
        reveal(binding.titleSix)
    }

    /** The nickname row opens its dialog; the saved name is sent and the dialog closes. */
    @Test
    fun nicknameIsEdited() {
        // Replaces the dispatcher for this test: every request, whatever its path, gets this one
        // body, so reply() and answer() no longer apply.
        api.server.dispatcher = object : okhttp3.mockwebserver.Dispatcher() {
            override fun dispatch(request: okhttp3.mockwebserver.RecordedRequest) = okhttp3.mockwebserver.MockResponse()
                .setBody("{\"errno\":0,\"errmsg\":\"\",\"data\":{\"uid\":\"1\",\"nickname\":\"新名字\"}}")
        }
        val activity = Robolectric.buildActivity(UserModifyActivity::class.java).setup().visible().get()
        // The screen's load comes first; startsWith allows any query string.
        assertTrue(api.take().path!!.startsWith("/v1/api/user/my_info"))
        activity.findViewById<android.view.View>(com.velmerio.matchmaking.R.id.nickname_item)!!.performClick()
        // The nickname dialog is the latest dialog, the one the row just opened.
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        val nickname = DialogModifyNicknameBinding.bind(dialog.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
        nickname.nicknameInput.setText("新名字")
        (0 until nickname.topBar.childCount).map { nickname.topBar.getChildAt(it) }
            .last { it is android.widget.TextView && it.hasOnClickListeners() && it.text.isNotEmpty() }.performClick()
        // The dialog closes after the save reply is handled, so the request is recorded by then.
        api.await { !dialog.isShowing }
        val sent = api.take()
        assertEquals("/v1/api/user/info", sent.path)
        assertEquals("{\"nickname\":\"新名字\"}", sent.body.readUtf8())
    }

    /**
     * The hometown, house, car and job rows of a filled profile open their own pickers; a house
     * or car saved from its picker shows in its row, with the toast.
     */
    @Test
    fun filledRowsOpenTheirPickers() {
        // Seeded before the screen opens so each row starts filled.
        com.dalrivex.utils.UserUtils.setHometown("广东 深圳")
        com.dalrivex.utils.UserUtils.setProperty(2)
        com.dalrivex.utils.UserUtils.setCar(2)
        com.dalrivex.utils.UserUtils.setProfession("教育 教师")
        api.answer("/v1/api/user/my_info", "{\"uid\":\"1\"}")
        val activity = Robolectric.buildActivity(UserModifyActivity::class.java).setup().visible().get()
        // Each row must add its own picker fragment under its tag. The looper is idled first so
        // the fragment commit runs.
        for ((row, tag) in listOf(com.velmerio.matchmaking.R.id.hometown_item to "select_city",
                com.velmerio.matchmaking.R.id.house_item to "select_house", com.velmerio.matchmaking.R.id.car_item to "select_car",
                com.velmerio.matchmaking.R.id.extra_item to "select_work")) {
            activity.findViewById<android.view.View>(row)!!.performClick()
            org.robolectric.shadows.ShadowLooper.idleMainLooper()
            assertTrue(tag, activity.supportFragmentManager.findFragmentByTag(tag)!!.isAdded)
        }
        for ((row, tag, saved) in listOf(Triple(R.id.house_item, "select_house", "house"), Triple(R.id.car_item, "select_car", "car"))) {
            // Re-mapped on each pass, so the reply echoes the field this pass saves.
            api.answer("/v1/api/user/info", "{\"uid\":\"1\",\"$saved\":1}")
            val picker = activity.supportFragmentManager.findFragmentByTag(tag)!!.requireView()
            // Wheel index 0 is chosen, and it is sent as the value 1.
            picker.findViewById<com.dalrivex.baseui.views.widget.wheel.age.WheelView>(R.id.wheel_year)!!.setCurrentItem(0)
            picker.findViewById<View>(R.id.ok)!!.performClick()
            assertEquals("{\"$saved\":1}", api.take("/v1/api/user/info").body.readUtf8())
            val value = activity.findViewById<View>(row)!!.findViewById<TextView>(R.id.itemValueView)!!
            val want = if (saved == "house") "已购房" else "已购车"
            // Waits for both the row text and the toast, since they may come in separate
            // main-thread steps.
            api.await { value.text.toString() == want && AppTestEnv.toast() == "修改成功" }
            assertEquals(want, value.text.toString())
            assertEquals("修改成功", AppTestEnv.toast())
            // Cleared so the car pass cannot see the house pass's toast.
            org.robolectric.shadows.ShadowToast.reset()
        }
    }

    /** On a phone screen each filled row reads its field's name, with its value beside it, not on it. */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    fun filledRowsShowTheirNameBesideTheValue() {
        com.dalrivex.utils.UserUtils.setNickname("小雨")
        com.dalrivex.utils.UserUtils.setHeight(165)
        com.dalrivex.utils.UserUtils.setCar(2)
        api.answer("/v1/api/user/my_info", "{\"uid\":\"1\"}")
        val activity = Robolectric.buildActivity(UserModifyActivity::class.java).setup().visible().get()
        for ((row, title, value) in listOf(Triple(R.id.nickname_item, "昵称", "小雨"), Triple(R.id.height_item, "身高", "165cm"),
                Triple(R.id.car_item, "购车", "未购车"))) {
            val item = activity.findViewById<View>(row)!!
            (item.parent.parent as androidx.core.widget.NestedScrollView).scrollTo(0, item.top)
            val name = item.findViewById<TextView>(R.id.itemTitleView)!!
            val shown = item.findViewById<TextView>(R.id.itemValueView)!!
            assertEquals(title, name.text.toString())
            assertEquals(value, shown.text.toString())
            assertOnScreen(name, shown)
            // The title's right edge must lie at or left of the value's left edge.
            assertTrue(title, AppTestEnv.onScreen(name)!!.right <= AppTestEnv.onScreen(shown)!!.left)
        }
    }
}
