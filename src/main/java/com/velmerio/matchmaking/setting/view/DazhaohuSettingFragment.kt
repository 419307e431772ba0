/*
 * Hosts the list of a user's custom greeting texts on the MvvmRlwFragment base, which gets its
 * view model, adapter and layout manager from the create overrides and supplies the list wrapper.
 * Between onAttach and onDetach the fragment listens on the shared EventBus, and any
 * GreetRefreshData event reloads the list through wrapper.refresh. Views are looked up in
 * onViewCreated, where the empty and error views are styled and given an add action. Observers on
 * the view model's totalCount and deleteResult keep the header tip, the add button and the list in
 * step with the data.
 */
package com.velmerio.matchmaking.setting.view

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.setting.DazhaohuNewActivity
import com.velmerio.matchmaking.setting.model.DazhaohuSettingViewModel
import com.velmerio.matchmaking.setting.model.GreetInfoBean
import com.velmerio.matchmaking.setting.model.GreetRefreshData
import com.velmerio.matchmaking.statistics.EventManager
import com.dalrivex.baseui.feed.rlw.MvvmRlwFragment
import com.dalrivex.baseui.views.widget.TopBar
import com.dalrivex.env.AppEnv
import com.dalrivex.manager.EventBusManager
import com.dalrivex.utils.ToastUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DazhaohuSettingFragment : MvvmRlwFragment<GreetInfoBean, DazhaohuListAdapter, LinearLayoutManager, DazhaohuSettingViewModel>() {
    private lateinit var topBar: TopBar
    private lateinit var addButton: TextView
    private lateinit var topTipView: TextView

    /**
     * The click event is logged before the context check, so it is sent even when the fragment is
     * detached and no screen opens; null is passed in place of a bean, unlike the edit path in the
     * row holder.
     */
    private fun openNewGreet() {
        EventManager.sendEvent("dazhaohu_wenzi_add_click")
        val context: Context = context ?: return
        DazhaohuNewActivity.start(context, null)
    }

    override fun createViewModel(): DazhaohuSettingViewModel {
        return ViewModelProviders.of(this).get(DazhaohuSettingViewModel::class.java)
    }

    override fun createAdapter(): DazhaohuListAdapter {
        // activity!! requires the fragment to be attached when the base asks for the adapter; the
        // wrapper doubles as the loading-view listener.
        return DazhaohuListAdapter(wrapper, activity!!, viewModel)
    }

    override fun setupRecyclerView(recyclerView: RecyclerView) {
        super.setupRecyclerView(recyclerView)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_dazhaohu_setting
    }

    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(activity)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The isRegistered check stops a repeated attach from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBusManager.getInstance().eventBus.isRegistered(this)) {
            EventBusManager.getInstance().eventBus.register(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer touches topTipView and addButton, which are assigned only in onViewCreated;
        // LiveData delivers only once the fragment is started, after the view exists. For a count
        // of 3 the tip reads the greeting word, the custom-content note and 已创建3条, and the add
        // button shows; at 0 the button is hidden and the empty view's own add action is left.
        viewModel.totalCount.observe(this) { integer: Int ->
            topTipView.text = (greetText
                    + "时将使用你自定义的内容 "
                    + "已创建"
                    + integer
                    + "条")
            addButton.visibility = if (integer > 0) View.VISIBLE else View.INVISIBLE
        }
    }

    override fun onDetach() {
        super.onDetach()
        if (EventBusManager.getInstance().eventBus.isRegistered(this)) {
            EventBusManager.getInstance().eventBus.unregister(this)
        }
    }

    /**
     * Delivered on the main thread because the refresh updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(data: GreetRefreshData) {
        wrapper.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val swipeLayout = wrapper.swipeLayout
        swipeLayout.background = null
        topBar = view.findViewById(R.id.dazhaohu_top_bar)!!
        topBar.setTitle("文字" + greetText + "库")
        topTipView = view.findViewById(R.id.dazhaohu_top_tip_value)!!
        addButton = view.findViewById(R.id.dazhaohu_custom_btn)!!
        addButton.setOnClickListener { openNewGreet() }
        // Seeding 0 renders the tip at once and keeps the add button hidden until a real count
        // arrives.
        viewModel.totalCount.value = 0
        val errorView = wrapper.errorView
        errorView?.setBackgroundColor(AppEnv.getContext().resources.getColor(R.color.dazhaohu_page_bg))
        val emptyView = wrapper.emptyView
        if (emptyView != null) {
            emptyView.setBackgroundColor(AppEnv.getContext().resources.getColor(R.color.dazhaohu_page_bg))
            emptyView.setTitle("创建自己的" + greetText + "文字可提升回复率哦！")
            emptyView.showActionView()
            emptyView.setActionText("添加文案")
            emptyView.setActionListener { openNewGreet() }
        }
        // Each delete result either shows its error message as a toast or, on the success branch
        // only, removes the greeting from the list through removeGreet.
        viewModel.deleteResult.observe(this) { either ->
            either.either({ error ->
                ToastUtils.showShortToast(
                        AppEnv.getContext(),
                        error.message)
            }, { data ->
                viewModel.removeGreet(data)
            })
        }
    }

    /**
     * Greeting word shared by the title, the tip and the empty text; it is set at construction, so
     * it is ready before any lifecycle callback reads it.
     */
    private val greetText: String = "打招呼"

    companion object {
        @JvmStatic
        fun newInstance(): DazhaohuSettingFragment {
            return DazhaohuSettingFragment()
        }
    }
}
