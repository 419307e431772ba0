/*
 * Builds its layout in code: a weighted fragment container above a bar of equal-width text tabs.
 * selectTab is the single path for switching tabs, used by taps, the start intent, restored state
 * and onNewIntent. It finds fragments by using the tab key as their tag, so fragments restored by
 * the framework are reused rather than created again. From creation to destruction the activity
 * also subscribes to the app event bus to show top notices.
 */
package com.velmerio.matchmaking.home.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dalrivex.baseui.base.BaseActivity
import com.dalrivex.manager.EventBusManager
import com.velmerio.matchmaking.notice.MsgNotificationBean
import com.velmerio.matchmaking.notice.NoticeManager
import com.velmerio.matchmaking.notice.TNotice
import org.greenrobot.eventbus.Subscribe

/**
 * The main screen: a bottom bar of five tabs (首页, 相亲, 动态, 消息, 我的), each hosting its
 * fragment. Tapping the selected tab again refreshes it (TapRefreshListener).
 */
class MainActivity : BaseActivity() {

    companion object {
        const val TAB_HOME = "shouye"
        const val TAB_MEET = "xiangqin"
        const val TAB_TREND = "dongtai"
        const val TAB_MESSAGE = "xiaoxi"
        const val TAB_MINE = "wode"
        private const val EXTRA_TAB = "tab"
        private const val STATE_TAB = "current_tab"
        private const val STATE_CONTAINER = "container_id"

        @JvmStatic
        fun start(context: Context) {
            startWithTab(context, TAB_HOME)
        }

        /** Opens the main screen (the one already open, if any) on a tab. */
        @JvmStatic
        fun startWithTab(context: Context, tab: String) {
            // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward and hands it the
            // intent through onNewIntent, instead of stacking a new one.
            val intent = Intent(context, MainActivity::class.java)
                .putExtra(EXTRA_TAB, tab)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            if (context !is Activity) {
                // Starting an activity from a non-Activity context needs a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * create may return null, in which case selecting the tab adds no fragment.
     */
    private class Tab(val key: String, val title: String, val create: () -> Fragment?)

    /**
     * The tabs in bar order, each with its fragment.
     */
    private val tabs = listOf(
        Tab(TAB_HOME, "首页") { MainFragment.newInstance(arrayListOf("推荐")) },
        Tab(TAB_MEET, "相亲") { MeetFragment.newInstance(arrayListOf("相亲", "交友", "派对", "专属")) },
        Tab(TAB_TREND, "动态") { TrendFragment.newInstance(arrayListOf("动态")) },
        Tab(TAB_MESSAGE, "消息") { MessageFragment.newInstance(arrayListOf("消息", "联系人")) },
        Tab(TAB_MINE, "我的") { MineFragment.newInstance(null, null) }
    )

    /**
     * createContentView fills this in tabs order, so index i in tabViews and in tabs is the same
     * tab.
     */
    private val tabViews = ArrayList<TextView>()
    private var containerId = View.NO_ID
    /**
     * -1 means no tab is shown yet, so the first selectTab neither refreshes nor hides anything.
     */
    private var currentIndex = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        // Uses the same container-id scheme as EquipmentActivity: the id is reused from saved
        // state so restored fragments find their container, and otherwise it is freshly generated.
        containerId = savedInstanceState?.getInt(STATE_CONTAINER, View.NO_ID)
            ?.takeIf { it != View.NO_ID } ?: View.generateViewId()
        super.onCreate(savedInstanceState)
        setContentView(createContentView())
        val restored = savedInstanceState?.getInt(STATE_TAB, -1) ?: -1
        // A saved tab wins over the intent's tab; with no saved state, the tab "xiaoxi" opens
        // index 3.
        selectTab(if (restored >= 0) restored else indexOf(intent.getStringExtra(EXTRA_TAB)))
        EventBusManager.getInstance().eventBus.register(this)
        NoticeManager.loadNotice()
    }

    override fun onDestroy() {
        EventBusManager.getInstance().eventBus.unregister(this)
        super.onDestroy()
    }

    /** NoticeManager hands each top notice to the main screen, which shows it over its content. */
    @Subscribe
    fun onNotice(bean: MsgNotificationBean) {
        // Returns without showing anything when the content root is missing; the shown notice is
        // stored in NoticeManager.currentTNotice. With no threadMode given, the handler runs on
        // the posting thread.
        val content = findViewById<ViewGroup>(android.R.id.content) ?: return
        NoticeManager.currentTNotice = TNotice.make(this, content, bean).also { it.show() }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls see this intent; a missing tab extra leaves the
        // current tab in place.
        setIntent(intent)
        intent.getStringExtra(EXTRA_TAB)?.let { selectTab(indexOf(it)) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(STATE_TAB, currentIndex)
        outState.putInt(STATE_CONTAINER, containerId)
    }

    /**
     * An unknown or null key gives -1, which is raised to 0, so "foo" opens the home tab.
     */
    private fun indexOf(key: String?): Int = tabs.indexOfFirst { it.key == key }.coerceAtLeast(0)

    private fun createContentView(): View {
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.setBackgroundColor(Color.WHITE)
        val container = FrameLayout(this)
        container.id = containerId
        root.addView(container, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        val bar = LinearLayout(this)
        bar.orientation = LinearLayout.HORIZONTAL
        bar.setBackgroundColor(Color.WHITE)
        // 52dp converted to pixels for the bar height.
        val barHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52f, resources.displayMetrics).toInt()
        tabs.forEachIndexed { index, tab ->
            val view = TextView(this)
            view.text = tab.title
            view.gravity = Gravity.CENTER
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            view.setOnClickListener { selectTab(index) }
            bar.addView(view, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
            tabViews.add(view)
        }
        root.addView(bar, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, barHeight))
        return root
    }

    private fun fragmentAt(index: Int): Fragment? =
        supportFragmentManager.findFragmentByTag(tabs[index].key)

    /** Shows a tab's fragment, made on first use; the selected tab again is refreshed instead. */
    private fun selectTab(index: Int) {
        // Reselecting the shown tab only refreshes its fragment, and only if that fragment
        // implements TapRefreshListener.
        if (index == currentIndex) {
            (fragmentAt(index) as? TapRefreshListener)?.refresh()
            return
        }
        val transaction = supportFragmentManager.beginTransaction()
        if (currentIndex >= 0) {
            // Other tab fragments are hidden, not removed, so each one keeps its state and views.
            fragmentAt(currentIndex)?.let { transaction.hide(it) }
        }
        val existing = fragmentAt(index)
        if (existing != null) {
            transaction.show(existing)
        } else {
            // The tab key doubles as the fragment tag that fragmentAt searches by.
            tabs[index].create()?.let { transaction.add(containerId, it, tabs[index].key) }
        }
        // commitAllowingStateLoss lets a switch that arrives after state was saved, such as one
        // from onNewIntent, go through without throwing, though that switch may not survive
        // recreation.
        transaction.commitAllowingStateLoss()
        currentIndex = index
        // The selected tab's text takes one colour and every other tab takes the second.
        tabViews.forEachIndexed { i, view ->
            view.setTextColor(if (i == index) Color.parseColor("#FF3B6F") else Color.parseColor("#999999"))
        }
    }
}
