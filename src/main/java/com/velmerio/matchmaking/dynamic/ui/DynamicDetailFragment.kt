/*
 * Shows one feed post in a recycler list with a comment input panel below it. onCreate copies the
 * post id from the arguments into the view model and ties the view model's LiveData (errors, the
 * has-more flag, reply target name, input visibility, comment state) to the adapter and the input
 * panel. Layout changes of the panel decide whether the dismiss overlay shows and whether the
 * reply target is cleared. Submitted text goes to the view model, and the reply state is reset
 * once the result returns. Comment counts arrive over a LiveDataBus channel, and the fragment is
 * on the EventBus from onAttach to onDetach.
 */
package com.velmerio.matchmaking.dynamic.ui

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.base.LiveDataBus
import com.velmerio.matchmaking.comment.model.CommentNumChangedBean
import com.velmerio.matchmaking.dynamic.model.DynamicDetailViewModel
import com.velmerio.matchmaking.friends.model.FriendLikeResult
import com.velmerio.matchmaking.home.ui.VideoAutoPlayController
import com.velmerio.matchmaking.live.model.FeedBean
import com.velmerio.matchmaking.message.tencentim.chat.input.InputLayoutSimple
import com.dalrivex.baseui.feed.rlw.MvvmRlwFragment
import com.dalrivex.baseui.views.widget.TopBar
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Failure
import com.dalrivex.manager.EventBusManager
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.utils.ScreenUtil
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.ToastUtils

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DynamicDetailFragment : MvvmRlwFragment<FeedBean,DynamicDetailAdapter,LinearLayoutManager,DynamicDetailViewModel>(){


    companion object {
        /**
         * Stores relateId under "relate_id", the key onCreate reads back into the view model;
         * without arguments, onCreate leaves relateId untouched.
         */
        @JvmStatic
        fun newInstance(relateId:String):DynamicDetailFragment{
            val fragment = DynamicDetailFragment()
            val bundle = Bundle()
            bundle.putString("relate_id",relateId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Null until onViewCreated finds it, so every callback reaches it through safe calls.
     */
    private var inputLayout: InputLayoutSimple? = null

    /**
     * Overlay shown while the input panel counts as open; tapping it resets the panel.
     */
    private var dismissView: View? = null

    /**
     * 80 dp in pixels; a panel taller than this counts as expanded.
     */
    private val innerHeight = DisplayUtils.dp2px(80f)
    private val layoutLimit = DisplayUtils.dp2px(48f)
    private val screenHeight = ScreenUtil.getScreenHeight(AppEnv.getContext())
    /**
     * Screen height minus 48 dp, read once when the fragment is built. With a 2000 px screen at 3x
     * density, 48 dp is 144 px, so the line sits at 1856 px.
     */
    private val keyboardThreshold = screenHeight - layoutLimit

    override fun createLayoutManager(): LinearLayoutManager {
        return  LinearLayoutManager(activity)
    }

    override fun createAdapter(): DynamicDetailAdapter {
        // activity!! means the adapter can only be created while the fragment is attached.
        return DynamicDetailAdapter(wrapper,activity!!,viewModel, "动态详情页");
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_dymaic_detail_layout
    }
    override fun createViewModel(): DynamicDetailViewModel {
        return ViewModelProviders.of(this).get(DynamicDetailViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The isRegistered check keeps a repeated attach from registering this subscriber twice.
        if(!EventBusManager.getInstance().eventBus.isRegistered(this)){
            EventBusManager.getInstance().eventBus.register(this);
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing key yields an empty id rather than null.
            viewModel.relateId = it.getString("relate_id", "");
        }

        viewModel.observeData(this)


        viewModel.errorLiveData.observe(this) {
            onFailure(it)
        }

        viewModel.hasMoreLiveData.observe(this){
            onLoadingChanged(it)
        }

          // The reply target's name; updateHint switches between the plain comment hint and the
          // reply hint.
          viewModel.replyText.observe(this){
            updateHint(it)
        }

        viewModel.inputVisible.observe(this){
             onInputVisibilityChanged(it)
        }

        // Every emission triggers loadMore, whether true, false or null, because onReloadRequested
        // ignores its value.
        viewModel.commentState.observe(this){
            onReloadRequested(it)
        }
    }


    override fun onDetach() {
        super.onDetach()
        // Unregisters so the bus holds no reference to a detached fragment.
        if(EventBusManager.getInstance().eventBus.isRegistered(this)){
            EventBusManager.getInstance().eventBus.unregister(this);
        }
    }


    // The like result is not applied; this handler always throws.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(friendLikeResult: FriendLikeResult) {
       adapter
       throw NullPointerException()
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shares the fragment's layout manager so the controller can see which items are on
        // screen.
        wrapper.recyclerView.addOnScrollListener(VideoAutoPlayController(layoutManager))
        val topBar: TopBar = view.findViewById(R.id.top_bar)!!
        topBar.setTitle("动态")

        // Count updates for any post come through this channel, and onCommentNumChanged filters
        // them by relateId.
        LiveDataBus.getInstance().getChannel("comment_num_changed", CommentNumChangedBean::class.java)
            .observe(this){
                onCommentNumChanged(it)
            }

        inputLayout = view.findViewById(R.id.input_layout)
        inputLayout?.let {
            it.setParentFragment(this)
            it.getEditText().hint = StringUtils.getString2(R.string.hint_comment)

            // Every layout pass of the panel, including those caused by the keyboard, is forwarded
            // together with the panel itself.
            it.addOnLayoutChangeListener { v,
                                           left,
                                           top,
                                           right,
                                           bottom,
                                           oldLeft,
                                           oldTop,
                                           oldRight,
                                           oldBottom->
                onLayoutChanged(it,v,left,top,right,bottom,oldLeft,
                    oldTop,oldRight,oldBottom)
            }

           // Text sent from the panel goes through onCommentSubmitted.
           it.setMessageHandler { msg ->
               onCommentSubmitted(msg)
           }
        }
        dismissView = view.findViewById(R.id.dismiss_view)
        dismissView?.setOnClickListener { v: View? ->
           onDismissClicked(v!!)
        }
    }


    /**
     * Blank or null text only shows a toast. Otherwise the comment is sent at viewModel.position,
     * and the callback either inserts the reply into the adapter or refreshes the list. The reply
     * state is reset in both cases.
     */
    private fun onCommentSubmitted(msg:String?){
      if (TextUtils.isEmpty(msg)){
        ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.enter_text_hint));
      }else{
          viewModel.sendComment(msg!!, viewModel.position){isSuccess,comment->
              if(isSuccess>1){
                  comment?.let { adapter.addReply(isSuccess, it) }
              }else{
                  viewModel.refresh()
              }
              viewModel.resetReplyState()
          }
      }
    }


    private fun onDismissClicked(v:View){
        inputLayout?.reset()
    }

    /**
     * The argument is not used; any state change just loads more.
     */
    private fun onReloadRequested(reload:Boolean?){
        viewModel.loadMore()
    }

    private fun onCommentNumChanged(commentNumChangedBean: CommentNumChangedBean?){
        // Only events whose relateId matches this post update the stored count and the header.
        if (TextUtils.equals(commentNumChangedBean!!.relateId, viewModel.relateId)) {
            viewModel.commentCount = commentNumChangedBean.size
            adapter.updateCommentCount(commentNumChangedBean.size)
        }
    }

    // The panel counts as open when it is taller than innerHeight or ends above keyboardThreshold;
    // once it closes with no text typed, the reply target is reset.
    private fun onLayoutChanged(layout:InputLayoutSimple,
                                view:View, left:Int, top:Int, right:Int, bottom:Int, oldLeft:Int,
                                oldTop:Int, oldRight:Int, oldBottom:Int){

        // Height of the panel in pixels. With top 1700 and bottom 1900 it is 200, below 240 (80 dp
        // at 3x); the bottom 1900 is not above 1856, so the panel counts as closed.
        val differenceValue = bottom - top
        if (differenceValue > innerHeight){
            dismissView?.visibility = View.VISIBLE
            // Keeps the item at viewModel.position visible while the panel covers the bottom of
            // the screen.
            scrollToCurrentItem()
        }else{
            if (bottom < keyboardThreshold){
                dismissView?.visibility = View.VISIBLE
                scrollToCurrentItem()
            }else{
                dismissView?.visibility = View.GONE
                // Trimming makes whitespace-only input count as empty; any real text keeps the
                // current reply target.
                val content = layout.getEditText().text?.toString()?.trim()
                if (TextUtils.isEmpty(content)) {
                    // Position 0 makes the next scrollToCurrentItem go to the top of the list.
                    viewModel.position = 0
                    viewModel.replyId = null
                    viewModel.rootId = null
                    viewModel.replyText.value = null
                }
            }

        }
    }



    private fun onLoadingChanged(hasMore: Boolean?) {
        // A null flag is treated as false.
        adapter?.setLoadingVisible(hasMore ?: false)
    }

    private fun onFailure(failure: Failure.FailureCodeMsg?) {
        // Every failure both toasts its message and closes the host activity.
        ToastUtils.showShortToast(AppEnv.getContext(), failure!!.message)
        activity?.finish();
    }
    private  fun updateHint(name:String?){
        if (TextUtils.isEmpty(name)) {
            inputLayout?.getEditText()?.hint = StringUtils.getString2(R.string.hint_comment)
        } else {
            // The reply hint is formatted with the target's name.
            val hint = StringUtils.getString2(R.string.hint_reply, name)
            inputLayout?.getEditText()?.hint = hint
        }
    }

    private fun onInputVisibilityChanged(visible: Boolean) {
        if (visible) {
            // Shown restores the panel's default state; hidden resets it.
            inputLayout?.restoreDefault()
        } else {
           inputLayout?.reset()
        }
    }



    private fun scrollToCurrentItem(){
        layoutManager?.scrollToPosition(viewModel.position)
    }
}
