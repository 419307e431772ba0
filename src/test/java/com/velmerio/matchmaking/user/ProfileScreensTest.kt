/*
 * Robolectric tests walk the profile screens end to end, each starting from the place the app
 * opens it. Each test gives ApiServer canned JSON per path, builds the activity or fragment host,
 * and waits with api.await until the views reflect that JSON. It then checks the recorded request
 * (path with query, or exact body) together with the shown views or the next started intent. The
 * server starts in start() and stops in stop(). Tests register answers before the screen or click
 * that needs them, and they pass started intents on to the next Robolectric.buildActivity so that
 * extras carry through.
 */
package com.velmerio.matchmaking.user

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.contact.ui.FollowFragment
import com.velmerio.matchmaking.databinding.ActivityUserProfileBinding
import com.velmerio.matchmaking.databinding.FragmentMiniCardBinding
import com.velmerio.matchmaking.guard.GuardActivity
import com.velmerio.matchmaking.guard.HalfGuardActivity
import com.velmerio.matchmaking.home.EquipmentActivity
import com.velmerio.matchmaking.home.ui.MineFragment
import com.velmerio.matchmaking.testing.ApiServer
import com.velmerio.matchmaking.testing.AppTestEnv
import com.velmerio.matchmaking.user.ui.DialogMiniCardFragment
import android.graphics.Bitmap
import android.graphics.Rect
import com.dalrivex.kotlin.Either
import com.velmerio.matchmaking.message.ui.ChatActivity
import com.velmerio.matchmaking.message.model.ChatInfo2
import com.velmerio.matchmaking.upload.UploadPictureActivity
import com.dalrivex.lib_tencent_cos.STSType
import com.velmerio.matchmaking.user.model.IntroType
import com.velmerio.matchmaking.user.ui.DialogRequireInfoFragment
import com.velmerio.matchmaking.user.ui.DialogUploadAvatarFragment
import com.velmerio.matchmaking.user.ui.ModifyUserRequireInfoView
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import java.io.File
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

/** Each profile job through its screen, from where the app opens it. */
@RunWith(RobolectricTestRunner::class)
class ProfileScreensTest {
    private val api = ApiServer()

    @Before
    fun start() {
        api.start()
        AppTestEnv.init()
    }

    @After
    fun stop() = api.stop()

    /**
     * setup().visible() leaves the activity resumed with an attached window, so layout and isShown
     * behave. commitNow adds the fragment synchronously, so its views exist when this returns.
     */
    private fun host(fragment: Fragment): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().visible().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity
    }

    /**
     * Searches depth-first in pre-order. It returns the view itself when it matches, otherwise the
     * first match in child order, or null if nothing matches. It is used to reach views that have
     * no known id.
     */
    private fun <T : View> find(view: View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
        return null
    }

    /** A follow-list row opens that user's profile, which shows the user the API returns. */
    @Test
    fun profileOpensFromFollowList() {
        // The follow list, the user info and the followed state are each answered, so the list
        // screen and the profile it opens both load from this server.
        api.answer("/v1/api/follow/followings", "{\"next\":\"10\",\"more\":false,\"list\":[{\"uid\":\"7\",\"nickname\":\"阿强\",\"gender\":1}]}")
        api.answer("/v1/api/user/info", "{\"uid\":\"7\",\"nickname\":\"阿强\",\"age\":30,\"location\":\"杭州\",\"sign\":\"你好\",\"gender\":1}")
        api.answer("/v1/api/follow/followed", "{\"is_followed\":true}")
        val list = host(FollowFragment())
        val recycler = find(list.window.decorView, RecyclerView::class.java)!!
        // Waits until the adapter has rows and position 0 is bound with a TextView inside it, so
        // that clicking a row hits a bound holder.
        api.await { recycler.findViewHolderForAdapterPosition(0)?.itemView?.let { find(it, TextView::class.java) } != null && recycler.adapter!!.itemCount > 0 }
        // Takes the first bound holder of FollowItemViewHolder type and skips holders of any other
        // type.
        val row = (0 until recycler.adapter!!.itemCount).mapNotNull { recycler.findViewHolderForAdapterPosition(it) }
            .first { it is com.velmerio.matchmaking.contact.ui.FollowItemViewHolder }
        row.itemView.performClick()
        // nextStartedActivity pops the intent that the row click started. That intent then builds
        // the profile, so its extras reach the profile unchanged.
        val opened = shadowOf(list).nextStartedActivity
        assertEquals(UserProfileActivity::class.java.name, opened.component!!.className)

        val profile = Robolectric.buildActivity(UserProfileActivity::class.java, opened).setup().visible().get()
        // The content frame's first child is the inflated root, which the binding needs.
        val binding = ActivityUserProfileBinding.bind(profile.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
        api.await { binding.nameText.text == "阿强" && binding.followText.text == "已关注" }
        assertEquals("阿强", binding.nameText.text.toString())
        // The subtitle is "ID:" followed by the uid "7" from the info answer.
        assertEquals("ID:7", binding.subtitleText.text.toString())
        assertEquals("你好", binding.signText.text.toString())
        assertEquals("已关注", binding.followText.text.toString())
        // The user can read them: each shows, and none lies on another or on the top bar.
        val shown = listOf(binding.topBar, binding.nameText, binding.subtitleText, binding.signText, binding.followText, binding.messageText)
        // Forcing a layout pass and idling the main looper gives the views real sizes and
        // positions before they are measured.
        profile.window.decorView.requestLayout()
        ShadowLooper.idleMainLooper()
        for (view in shown) assertTrue(view.isShown && view.width > 0 && view.height > 0)
        // Every ordered pair of distinct views is tested, so six views give 30 checks.
        // Rect.intersects counts only overlapping interiors, so views whose edges touch still
        // pass.
        for (a in shown) for (b in shown) if (a !== b) assertTrue("${a.id} on ${b.id}", !Rect.intersects(onScreen(a), onScreen(b)))
    }

    private fun onScreen(view: View): Rect {
        // getLocationOnScreen fills x then y; width and height extend the rect from that corner.
        val at = IntArray(2).also { view.getLocationOnScreen(it) }
        return Rect(at[0], at[1], at[0] + view.width, at[1] + view.height)
    }

    /** A level plate laid out with its own text size and width shows the level at that size in that width. */
    @Test
    fun levelPlateTakesItsTextSizeAndWidth() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The text size is the bare "12", while the width carries a "dp" unit.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.userLevel1TextSize, "12")
            .addAttribute(R.attr.userLevel2TextWidth, "20dp")
            .build()
        val level = com.velmerio.matchmaking.user.ui.UserLevelView(activity, attrs)
        // updateLevel is expected to report true for a plate with an image and level 5.
        assertTrue(level.updateLevel(com.velmerio.matchmaking.user.model.LevelPlateBean("https://img/lv.png", 5)))
        val text = find(level, TextView::class.java)!!
        val density = activity.resources.displayMetrics.density
        assertEquals("5", text.text.toString())
        // The bare 12 is expected to scale by density; at density 2 that gives 24 px.
        assertEquals(12 * density, text.textSize, 0.01f)
        // Converting dp rounds half up. At density 2.625, 20 dp is 52.5, and adding 0.5 truncates
        // to 53.
        assertEquals((20 * density + 0.5f).toInt(), text.layoutParams.width)
    }

    /** A room's mini card shows the user from mini_info asked for with the room, and its avatar opens the profile. */
    @Test
    fun miniCardShowsTheUserInTheRoom() {
        api.answer("/v1/api/user/mini_info", "{\"uid\":\"7\",\"nickname\":\"阿强\",\"gender\":1,\"age\":30,\"location\":\"杭州\",\"sign\":\"签名\"}")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The query asserted below shows "7" sent as uid and "L1" as live_id.
        val card = DialogMiniCardFragment.create("7", "9", "L1", null, 1, false)
        card.show(activity.supportFragmentManager, "card")
        // show() commits asynchronously; idling the looper attaches the dialog so requireView
        // works.
        ShadowLooper.idleMainLooper()
        val binding = FragmentMiniCardBinding.bind(card.requireView())
        // The binding fields' names differ from what they show: hobbyText carries the nickname,
        // nicknameText the location, and distanceText the sign, as the assertions read.
        api.await { binding.hobbyText.text == "阿强" }
        // take(path) returns the recorded request, and its path includes the query string.
        assertEquals("/v1/api/user/mini_info?uid=7&live_id=L1", api.take("/v1/api/user/mini_info").path)
        assertEquals("杭州", binding.nicknameText.text.toString())
        assertEquals("签名", binding.distanceText.text.toString())
        // The room's card handles no 邀请上麦, so it offers none.
        assertEquals(View.GONE, binding.badgeText.visibility)
        binding.avatarView.performClick()
        assertEquals(UserProfileActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /** The mine page's decorations row opens the store, which shows the rose balance over its tabs. */
    @Test
    fun decorationsOpenFromMine() {
        // The entry is waited on until shown, and it only appears once this config has loaded.
        api.answer("/v1/config/app_configs", "{\"mine_entrance_option\":{\"equip_store\":true}}") // the server offers the entry
        val mine = host(MineFragment())
        val entry = mine.findViewById<View>(R.id.rl_express_mine)!!
        api.await { entry.isShown }
        entry.performClick()
        val opened = shadowOf(mine).nextStartedActivity
        assertEquals(EquipmentActivity::class.java.name, opened.component!!.className)

        api.answer("/v1/api/wallet/balance", "{\"rose\":12}")
        val store = Robolectric.buildActivity(EquipmentActivity::class.java, opened).setup().visible().get()
        // The balance text is built from the rose count 12 in the wallet answer.
        api.await { store.findViewById<TextView>(R.id.balance_text)?.text == "玫瑰余额:12支" }
        assertEquals("玫瑰余额:12支", store.findViewById<TextView>(R.id.balance_text)!!.text.toString())
    }

    /** The guard link lists the user's guardians with their scores, apart from the protector. */
    @Test
    fun guardiansAreListed() {
        // The protector, uid 2, also appears in the list. Of the two list entries only uid 3 is
        // expected to become a row, so the count below is 1.
        api.answer("/v1/api/rank/user_guard", "{\"my_score\":5,\"protector\":{\"uid\":\"2\",\"nickname\":\"守护者\"}," +
            "\"list\":[{\"uid\":\"2\",\"nickname\":\"守护者\",\"score\":90},{\"uid\":\"3\",\"nickname\":\"小李\",\"score\":40}]}")
        api.answer("/v1/api/wallet/balance", "{\"rose\":12}")
        // The deep link carries uid=7 in its query, and the guard request is expected to forward
        // it.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("yunyikj://matchmaking.com/goto/guard?uid=7"))
        val activity = Robolectric.buildActivity(GuardActivity::class.java, link).setup().visible().get()
        val recycler = find(activity.window.decorView, RecyclerView::class.java)!!
        api.await { recycler.adapter!!.itemCount > 0 }
        assertEquals("/v1/api/rank/user_guard?uid=7", api.take("/v1/api/rank/user_guard").path)
        assertEquals(1, recycler.adapter!!.itemCount)
    }

    /** The guard list is one page: loading more of it still lists each guardian once. */
    @Test
    fun guardListLoadMoreListsEachOnce() {
        api.answer("/v1/api/rank/user_guard", "{\"list\":[{\"uid\":\"3\",\"nickname\":\"小李\",\"score\":40}]}")
        api.answer("/v1/api/wallet/balance", "{\"rose\":12}")
        // The same screen is opened here through the "key_guard_uid" extra instead of a link.
        val activity = Robolectric.buildActivity(GuardActivity::class.java, Intent().putExtra("key_guard_uid", "7")).setup().visible().get()
        val recycler = find(activity.window.decorView, RecyclerView::class.java)!!
        api.await { recycler.adapter!!.itemCount > 0 }
        // Taken from the activity's own store, so this is the ViewModel instance the screen
        // observes.
        val viewModel = com.velmerio.ViewModelProviders.of(activity).get(com.velmerio.matchmaking.guard.GuardViewModel::class.java)
        val first = viewModel.pageLiveData.value
        viewModel.loadMore()
        // Waits for a new page object by identity. The count staying at 1 means the single
        // guardian was not appended a second time.
        api.await { viewModel.pageLiveData.value !== first }
        assertEquals(1, recycler.adapter!!.itemCount)
    }

    /** A like that succeeds takes the viewer into chat with the shown user, as the message button does. */
    @Test
    fun likeOpensChatWithTheUser() {
        api.answer("/v1/api/user/info", "{\"uid\":\"7\",\"nickname\":\"阿强\"}")
        val profile = Robolectric.buildActivity(UserProfileActivity::class.java, Intent().putExtra("uid", "7")).setup().get()
        api.await { profile.viewModel.userDetailLiveData.value != null }
        profile.findViewById<View>(R.id.message_text)!!.performClick()
        val chat = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, chat.component!!.className)
        // The chat's ChatInfo2 must carry the shown user's uid as its id.
        assertEquals("7", chat.getParcelableExtra<ChatInfo2>("chatInfo")!!.id)

        // Sets a successful like result straight on the LiveData, with no request, to drive the
        // screen's observer, which should start chat again.
        profile.viewModel.getFriendLikeResult().value = Either.Right(true)
        val liked = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, liked.component!!.className)
    }

    /** An unset requirement opens the guided dialog at that item; confirming sends it and moves to the next. */
    @Test
    fun requirementIsEditedThroughGuidedDialog() {
        // my_info holds no requirements, so the items start unset; the info answer serves as the
        // reply to the save.
        api.answer("/v1/api/user/my_info", "{\"uid\":\"1\"}")
        api.answer("/v1/api/user/info", "{\"uid\":\"1\",\"car\":2}")
        val activity = Robolectric.buildActivity(UserModifyActivity::class.java).setup().visible().get()
        val require = find(activity.window.decorView, ModifyUserRequireInfoView::class.java)!!
        require.findViewById<View>(R.id.thirdItem)!!.performClick()
        ShadowLooper.idleMainLooper()
        // The dialog is looked up by its tag, "select_base".
        val dialog = activity.supportFragmentManager.findFragmentByTag("select_base") as DialogRequireInfoFragment
        val root = dialog.requireView()
        // The guided run counts seven steps, and the first is shown as 1/7.
        assertEquals("1/7", root.findViewById<TextView>(R.id.tv_process)!!.text.toString())
        com.velmerio.matchmaking.testing.AppTestEnv.click(root, "下一步")
        val sent = api.take("/v1/api/user/info")
        // The exact string match means the body holds only the confirmed field, nested under
        // postulate.
        assertEquals("{\"postulate\":{\"car\":2}}", sent.body.readUtf8())
        // After the save, the dialog moves on to step 2.
        assertEquals("2/7", root.findViewById<TextView>(R.id.tv_process)!!.text.toString())
    }

    /**
     * An age range the server already holds (my_info came after the page showed the row as unset) still comes up
     * as a guided step; confirming it unchanged moves on to height without sending the age again.
     */
    @Test
    fun unchangedAgeRangeMovesTheGuidedDialogOn() {
        val saved = "{\"uid\":\"1\",\"postulate\":{\"min_age\":22,\"max_age\":35}}"
        api.answer("/v1/api/user/my_info", saved)
        api.answer("/v1/api/user/info", saved)
        val activity = Robolectric.buildActivity(UserModifyActivity::class.java).setup().visible().get()
        // Waits until the stored minimum age 22 from my_info has reached UserUtils, so the age
        // wheels can open on it.
        api.await { com.dalrivex.utils.UserUtils.getSeAgeFrom() == 22 }
        val require = find(activity.window.decorView, ModifyUserRequireInfoView::class.java)!!
        require.findViewById<View>(R.id.sixthItem)!!.performClick()
        ShadowLooper.idleMainLooper()
        val root = activity.supportFragmentManager.fragments.first { it is DialogRequireInfoFragment }.requireView()
        val step = root.findViewById<TextView>(R.id.tv_process)!!
        // The sixth item's run starts at location and then minimum education, so two confirmations
        // reach the age step, 3/7.
        repeat(2) { AppTestEnv.click(root, "下一步") } // location, then minimum education
        assertEquals("3/7", step.text.toString())
        assertEquals("年龄", root.findViewById<TextView>(R.id.tv_label)!!.text.toString())
        AppTestEnv.click(root, "下一步") // the wheels open on 22 to 35, the stored range
        assertEquals("4/7", step.text.toString())
        AppTestEnv.click(root, "下一步")
        // Four confirmations sent three saves: location, education and height. The unchanged age
        // must not be among them.
        val sent = (1..3).map { api.take("/v1/api/user/info").body.readUtf8() }
        assertTrue(sent.toString(), sent.any { it.contains("min_height") } && sent.none { it.contains("min_age") })
    }

    /**
     * The unset location requirement opens its wheel of the app's provinces; the chosen one is sent by its name,
     * and once saved shows in its row.
     */
    @Test
    fun locationRequirementIsPickedByName() {
        api.answer("/v1/api/user/my_info", "{\"uid\":\"1\"}")
        // The save reply echoes the chosen location, so the row can show it once saved.
        api.answer("/v1/api/user/info", "{\"uid\":\"1\",\"postulate\":{\"location\":\"新疆维吾尔自治区\"}}")
        val activity = Robolectric.buildActivity(UserModifyActivity::class.java).setup().visible().get()
        val require = find(activity.window.decorView, ModifyUserRequireInfoView::class.java)!!
        require.findViewById<View>(R.id.sixthItem)!!.performClick()
        ShadowLooper.idleMainLooper()
        val root = activity.supportFragmentManager.fragments.first { it is DialogRequireInfoFragment }.requireView()
        val wheel = root.findViewById<com.dalrivex.baseui.views.widget.wheel.age.WheelView>(R.id.wheel_view_1)!!
        // The wheel lists the app's provinces, and the test picks one by its index in items.
        assertEquals("北京市", wheel.items.first())
        wheel.setCurrentItem(wheel.items.indexOf("新疆维吾尔自治区"))
        com.velmerio.matchmaking.testing.AppTestEnv.click(root, "下一步")
        assertEquals("{\"postulate\":{\"location\":\"新疆维吾尔自治区\"}}", api.take("/v1/api/user/info").body.readUtf8())
        val value = require.findViewById<View>(R.id.sixthItem)!!.findViewById<TextView>(R.id.itemValueView)!!
        // Both the row value and the success toast must appear before the asserts run.
        api.await { value.text.toString() == "新疆维吾尔自治区" && AppTestEnv.toast() == "保存成功" }
        assertEquals("新疆维吾尔自治区", value.text.toString())
        assertEquals("保存成功", AppTestEnv.toast())
    }

    /**
     * Writes a 4×3 JPEG into cacheDir and returns a result intent pointing at its file Uri, as an
     * album pick would.
     */
    private fun picked(activity: android.app.Activity): Intent {
        val file = File(activity.cacheDir, "pick.jpg")
        file.outputStream().use { Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return Intent().setData(Uri.fromFile(file))
    }

    private fun answerUpload() {
        // The STS answer supplies the temporary credentials, the bucket, the "img" directory and
        // the cdn_host that the uploaded URL is built from.
        api.answer("/v1/api/third_party/sts_token", "{\"secret_id\":\"id\",\"secret_key\":\"key\",\"session_token\":\"tok\"," +
            "\"issued_at\":1,\"expired_at\":4102444800,\"app_id\":\"a\",\"region\":\"r\",\"bucket\":\"b\"," +
            "\"directory\":\"img\",\"cdn_host\":\"https://cdn.test/\"}")
        // Serves as the reply to the save of the uploaded intro image.
        api.answer("/v1/api/user/info/upload_intro", "{\"uid\":\"1\",\"intro_images\":[{\"type\":2,\"approved\":false,\"image\":{\"origin\":\"https://cdn.test/img/x\"}}]}")
    }

    /** The avatar sheet's album choice opens the chooser; the picked photo is uploaded and saved as the avatar. */
    @Test
    fun avatarIsChangedFromTheSheet() {
        answerUpload()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        DialogUploadAvatarFragment().show(host.supportFragmentManager, "avatar")
        ShadowLooper.idleMainLooper()
        AppTestEnv.tap(host.supportFragmentManager.findFragmentByTag("avatar")!!.requireView(), "从相册选择")
        // nextStartedActivityForResult pops the chooser launch, and its intent builds the chooser.
        val open = shadowOf(host).nextStartedActivityForResult
        assertEquals(UserChooseAvatarActivity::class.java.name, open.intent.component!!.className)

        val chooser = Robolectric.buildActivity(UserChooseAvatarActivity::class.java, open.intent).setup().get()
        val album = shadowOf(chooser).nextStartedActivityForResult
        // Feeds the album result with the picked file; the chooser is expected to upload it and
        // then finish.
        shadowOf(chooser).receiveResult(album.intent, android.app.Activity.RESULT_OK, picked(chooser))
        api.await { chooser.isFinishing }
        // The STS request's type is the ordinal of STS_AVATAR.
        assertEquals("/v1/api/third_party/sts_token?type=${STSType.STS_AVATAR.ordinal}", api.take("/v1/api/third_party/sts_token").path)
        val saved = JSONObject(api.take("/v1/api/user/info/upload_intro").body.readUtf8())
        assertEquals(IntroType.AVATAR.value, saved.getInt("type"))
        // The saved origin must begin with cdn_host plus the directory from the STS answer.
        assertTrue(saved.getJSONObject("image").getString("origin").startsWith("https://cdn.test/img/"))
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(chooser).resultCode)
    }

    /** An empty gallery slot opens the upload sheet and picture screen; the uploaded picture is saved in that slot. */
    @Test
    fun galleryPhotoIsAdded() {
        answerUpload()
        api.answer("/v1/api/user/my_info", "{\"uid\":\"1\"}")
        val modify = Robolectric.buildActivity(UserModifyActivity::class.java).setup().visible().get()
        modify.findViewById<View>(R.id.galleryItem1)!!.performClick()
        ShadowLooper.idleMainLooper()
        AppTestEnv.tap(modify.supportFragmentManager.findFragmentByTag("upload_gallery")!!.requireView(), "从相册选择")
        val open = shadowOf(modify).nextStartedActivityForResult
        assertEquals(UploadPictureActivity::class.java.name, open.intent.component!!.className)

        val upload = Robolectric.buildActivity(UploadPictureActivity::class.java, open.intent).setup().get()
        val album = shadowOf(upload).nextStartedActivityForResult
        shadowOf(upload).receiveResult(album.intent, android.app.Activity.RESULT_OK, picked(upload))
        api.await { upload.isFinishing }
        // Passes the upload screen's result back to the modify screen, which then saves the
        // picture through upload_intro.
        shadowOf(modify).receiveResult(open.intent, shadowOf(upload).resultCode, shadowOf(upload).resultIntent)
        val saved = JSONObject(api.take("/v1/api/user/info/upload_intro").body.readUtf8())
        // The first gallery slot is expected to save as PHOTO_2.
        assertEquals(IntroType.PHOTO_2.value, saved.getInt("type"))
        // The saved origin must equal the URL the upload screen returned under "upload_url".
        val url = shadowOf(upload).resultIntent.getStringExtra("upload_url")!!
        assertEquals(url, saved.getJSONObject("image").getString("origin"))
    }

    /** Refusals: a card the server refuses with 100 closes with its hint; a profile that fails shows why and the empty text. */
    @Test
    fun refusedCardAndProfileShowWhy() {
        // Code 100 comes with the message "version", but the toast asserted below is the card's
        // own hint rather than that message, and the card is dismissed.
        api.answerFailure("/v1/api/user/mini_info", 100, "version")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val card = DialogMiniCardFragment.create("7", "9", null, null, 1, false)
        card.show(host.supportFragmentManager, "card")
        api.await { AppTestEnv.toast() != null && !card.isAdded }
        assertEquals("对方版本过低，无法查看", AppTestEnv.toast())
        assertTrue(!card.isAdded)

        api.answer("/v1/api/follow/followed", "{}")
        // A 404 on the info request should show the server's message as a toast and reveal
        // empty_text.
        api.answerFailure("/v1/api/user/info", 404, "用户不存在")
        val profile = Robolectric.buildActivity(UserProfileActivity::class.java, Intent().putExtra("uid", "8")).setup().get()
        api.await { profile.findViewById<View>(R.id.empty_text)!!.visibility == View.VISIBLE }
        assertEquals("用户不存在", AppTestEnv.toast())
    }

    /** From a room: the card's guardian panel links with half=1, which opens the half sheet for that user instead. */
    @Test
    fun cardGuardianPanelOpensHalfSheet() {
        api.answer("/v1/api/user/mini_info", "{\"uid\":\"7\",\"nickname\":\"阿强\"}")
        api.answer("/v1/api/rank/user_guard", "{\"list\":[{\"uid\":\"3\",\"nickname\":\"小李\",\"score\":40}]}")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val card = DialogMiniCardFragment.create("7", "9", "L1", null, 1, false)
        card.show(host.supportFragmentManager, "card")
        ShadowLooper.idleMainLooper()
        val binding = FragmentMiniCardBinding.bind(card.requireView())
        api.await { binding.hobbyText.text == "阿强" }
        binding.overlayLayout.performClick()
        // The link may be started from the application context or from the host, so both are
        // checked.
        val link = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: shadowOf(host).nextStartedActivity
        // Only create() runs, because GuardActivity is expected to finish during creation and hand
        // off to the half sheet.
        val guard = Robolectric.buildActivity(GuardActivity::class.java, link).create().get()
        assertTrue(guard.isFinishing)
        val half = shadowOf(guard).nextStartedActivity
        assertEquals(HalfGuardActivity::class.java.name, half.component!!.className)
        // Building the half sheet makes the guard request, which must carry uid=7 from the card.
        Robolectric.buildActivity(HalfGuardActivity::class.java, half).setup()
        assertEquals("/v1/api/rank/user_guard?uid=7", api.take("/v1/api/rank/user_guard").path)
    }

    /** The host is recreated (e.g. on rotation) while a room's mini card and a mystery user's card are open: each comes back and asks for its user again. */
    @Test
    fun miniCardsSurviveRecreation() {
        api.answer("/v1/api/user/mini_info", "{\"uid\":\"7\",\"nickname\":\"阿强\"}")
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        DialogMiniCardFragment.create("7", "9", "L1", null, 1, false).show(controller.get().supportFragmentManager, "card")
        DialogMiniCardFragment.create("8", "9", "L1", null, 1, true).show(controller.get().supportFragmentManager, "mystery")
        ShadowLooper.idleMainLooper()
        // The two cards' requests can arrive in either order, so they are compared as sets.
        val asked = setOf(api.take("/v1/api/user/mini_info").path, api.take("/v1/api/user/mini_info").path)
        assertEquals(setOf("/v1/api/user/mini_info?uid=7&live_id=L1", "/v1/api/user/mini_info?uid=8&live_id=L1"), asked)
        // recreate() tears the activity down and rebuilds it. The dialog fragments come back from
        // saved state under their tags, and each asks for its user again.
        val again = controller.recreate().get()
        // The same mini_info answer, registered once, serves both rounds of requests.
        assertEquals(asked, setOf(api.take("/v1/api/user/mini_info").path, api.take("/v1/api/user/mini_info").path))
        val card = again.supportFragmentManager.findFragmentByTag("card")!!
        api.await { card.view?.let { FragmentMiniCardBinding.bind(it).hobbyText.text } == "阿强" }
        assertEquals("阿强", FragmentMiniCardBinding.bind(card.requireView()).hobbyText.text.toString())
    }

    /** In the hobby picker the user picks one hobby in one category and saves: just that choice is sent. */
    @Test
    fun hobbyPickedInOneCategoryIsSavedAlone() {
        api.answer("/v1/api/user/my_info", "{\"uid\":\"1\"}")
        val modify = Robolectric.buildActivity(UserModifyActivity::class.java).setup().visible().get()
        // The occupation item is expected to start the hobby picker, and its intent builds that
        // picker.
        modify.findViewById<View>(R.id.occupation_item)!!.performClick()
        api.answer("/v1/api/user/info/hobby", "{\"sport\":[{\"name\":\"跑步\"}],\"food\":[{\"name\":\"火锅\"}]}")
        val hobby = Robolectric.buildActivity(UserHobbySelectActivity::class.java, shadowOf(modify).nextStartedActivity).setup().visible().get()
        api.await { AppTestEnv.find(hobby.window.decorView, "火锅") != null }
        AppTestEnv.tap(hobby.window.decorView, "火锅")
        api.answer("/v1/api/user/info", "{\"uid\":\"1\",\"nickname\":\"n\"}")
        AppTestEnv.click(hobby.window.decorView, "保存")
        api.await { hobby.isFinishing }
        // Only the food category with the tapped hobby is sent; sport, where nothing was picked,
        // is left out.
        assertEquals("{\"hobby\":{\"food\":[\"火锅\"]}}", api.take("/v1/api/user/info").body.readUtf8())
    }
}
