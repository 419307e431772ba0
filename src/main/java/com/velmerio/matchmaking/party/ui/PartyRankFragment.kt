/*
 * Shows a party group's ranking as a paged list, with two bottom areas: a summary panel and the
 * current user's own rank row. onCreate copies the group and owner ids from the arguments into
 * PartyRankViewModel and observes its summary and mine LiveData. onViewCreated looks up the views
 * that those observers write into. When the view model posts a result, bindRankSummary compares
 * the stored owner id with the logged-in uid to pick the owner or non-owner panel, and
 * bindRankItem shows or hides the own-rank row. Row taps come back through onRankItemClick, which
 * opens a profile unless the user is marked mystery.
 */
package com.velmerio.matchmaking.party.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.veltazo.matchmaking.normalizeUrl
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.avatar.UserAvatarBean
import com.velmerio.matchmaking.avatar.UserAvatarView
import com.velmerio.matchmaking.party.model.ChatGroupRole
import com.velmerio.matchmaking.party.model.PartyRankBean
import com.velmerio.matchmaking.party.model.PartyRankItemBean
import com.velmerio.matchmaking.user.UserProfileActivity
import com.velmerio.matchmaking.user.ui.NobleLevelView
import com.velmerio.matchmaking.user.ui.UserLevelView
import com.velmerio.matchmaking.user.ui.UserPlateView
import com.dalrivex.baseui.feed.rlw.MvvmRlwFragment
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.utils.ToastUtils
import com.dalrivex.utils.UserUtils

/**
 * 派对排行榜页面
 */
class PartyRankFragment : MvvmRlwFragment<PartyRankItemBean, PartyRankAdapter, LinearLayoutManager, PartyRankViewModel>(),
    OnPartyRankClickListener {
    /** 群主本人查看时展示的底部数据区域*/
    private var selfPanel: View? = null
    /** 其他用户查看时展示的底部数据区域*/
    private var otherPanel: View? = null
    /** 底部「自己」列表项容器*/
    private var minePanel: View? = null

    /** 群主：今日数量 文本*/
    private var dailyAmountView: TextView? = null
    /** 群主：总数量 文本*/
    private var totalAmountView: TextView? = null
    /** 群主：今日收益 文本*/
    private var dailyIncomeView: TextView? = null
    /** 群主：总收益 文本*/
    private var totalIncomeView: TextView? = null
    /** 其他用户：今日玫瑰 文本*/
    private var dailyRoseView: TextView? = null

    /** 自己：头像视图*/
    private var avatarView: UserAvatarView? = null
    /** 自己：排名位数 文本*/
    private var sortView: TextView? = null
    /** 自己：昵称 文本*/
    private var nicknameView: TextView? = null
    /** 自己：群组角色 文本*/
    private var roleView: TextView? = null
    /** 自己：贵族等级视图*/
    private var nobleLevelView: NobleLevelView? = null
    /** 自己：用户等级视图*/
    private var userLevelView: UserLevelView? = null
    /** 自己：用户铭牌视图*/
    private var platePlateView: UserPlateView? = null
    /** 自己：积分 文本*/
    private var scoreView: TextView? = null

    companion object {
        /**
         * 创建实例
         *
         * @param bundle 参数包：
         * ```
         * key_group_id： 群组ID
         * key_master_id： 群主ID
         * ```
         * @return 新的排行榜页面
         */
        fun newInstance(bundle: Bundle): PartyRankFragment {
            // Set the arguments before the fragment is attached, because onCreate reads
            // key_group_id and key_master_id from them.
            val fragment = PartyRankFragment()
            fragment.setArguments(bundle)
            return fragment
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.party_rank_fragment
    }

    override fun createViewModel(): PartyRankViewModel {
        return ViewModelProviders.of(this).get(PartyRankViewModel::class.java)
    }

    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(getActivity())
    }

    override fun createAdapter(): PartyRankAdapter {
        // The fragment itself is passed as the OnPartyRankClickListener, so row taps land in
        // onRankItemClick.
        return PartyRankAdapter(getWrapper(), requireActivity(), this)
    }

    /**
     * Mystery users only get a toast and no profile. Otherwise the current user's own row opens
     * the profile with the two-argument start, and anyone else's row opens it with an extra true
     * flag.
     */
    override fun onRankItemClick(user: PartyRankItemBean) {
        //神秘身份
        if (user.is_mystery == true) {
            ToastUtils.showShortToastRes(
                AppEnv.getContext(),
                R.string.nobility_mystery_toast
            )
            return
        }
        //自己
        if (TextUtils.equals(user.uid, UserUtils.getUid())) {
            // Reached when TextUtils.equals matches. Two null uids also compare equal, so a row
            // with a null uid counts as self when the logged-in uid is null too.
            UserProfileActivity.start(requireContext(), user.uid)
            return
        }
        //别人
        UserProfileActivity.start(requireContext(), user.uid, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //获取装载参数
        val bundle = getArguments()
        // Without arguments both ids stay null. The view model's refresh then sends no request,
        // and bindRankSummary compares a null owner id with the current uid.
        if (bundle != null) {
            getViewModel().setGroupId(bundle.getString("key_group_id"))
            getViewModel().setMasterId(bundle.getString("key_master_id"))
        }
        //排行汇总信息
        getViewModel().getSummaryData().observe(this) { bean: PartyRankBean ->
            this.bindRankSummary(
                bean
            )
        }
        //自己的排行信息
        getViewModel().getMineData().observe(this) { bean: PartyRankItemBean? ->
            this.bindRankItem(
                bean
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The wrapper gets 30dp converted to pixels. The backgrounds of the swipe, error and empty
        // views are then cleared, so whatever lies behind them shows through.
        getWrapper().applyViewStyle(DisplayUtils.dp2px(30f))

        val swipeLayout = getWrapper().swipeLayout
        swipeLayout.background = null

        val errorView = getWrapper().errorView
        if (errorView != null) {
            errorView.background = null
        }

        val emptyView = getWrapper().emptyView
        if (emptyView != null) {
            emptyView.background = null

            emptyView.setTitle("暂无数据")
        }

        // These lookups run after onCreate has registered the observers. Every view write in the
        // bind methods goes through ?., so an update made while a field is still null leaves that
        // view untouched instead of throwing.
        selfPanel = view.findViewById<View>(R.id.rank_owner_panel)
        otherPanel = view.findViewById<View>(R.id.rank_other_panel)

        dailyAmountView = view.findViewById<TextView>(R.id.rank_owner_daily_gift_text)
        totalAmountView = view.findViewById<TextView>(R.id.rank_owner_total_gift_text)
        dailyIncomeView = view.findViewById<TextView>(R.id.rank_owner_daily_income_text)
        totalIncomeView = view.findViewById<TextView>(R.id.rank_owner_total_income_text)
        dailyRoseView = view.findViewById<TextView>(R.id.rank_other_rose_text)

        minePanel = view.findViewById<View>(R.id.rank_mine_panel)

        avatarView = view.findViewById<UserAvatarView>(R.id.rank_mine_avatar)
        sortView = view.findViewById<TextView>(R.id.rank_mine_sort_text)
        nicknameView = view.findViewById<TextView>(R.id.rank_mine_nick_name_text)
        roleView = view.findViewById<TextView>(R.id.rank_mine_role_text)
        nobleLevelView = view.findViewById<NobleLevelView>(R.id.rank_mine_noble_level)
        userLevelView = view.findViewById<UserLevelView>(R.id.userLevelView)
        platePlateView = view.findViewById<UserPlateView>(R.id.nameBoardView)
        scoreView = view.findViewById<TextView>(R.id.rank_mine_score_text)
    }

    /**
     * 绑定排行汇总信息
     *
     * @param bean 排行信息
     */
    private fun bindRankSummary(bean: PartyRankBean) {
        // getAdapter() may return null. In that case the loading text is not set, but the panels
        // are still updated.
        val adapter = getAdapter()
        //设置底部「没有更多」提示语
        adapter?.setLoadingText("已加载全部内容")
        //群主本人、其他用户切换
        if (TextUtils.equals(getViewModel().getMasterId(), UserUtils.getUid())) {
            // Owner branch: with owner id "42" and current uid "42", this panel shows the four
            // totals. Two null ids also land here.
            selfPanel?.visibility = View.VISIBLE
            otherPanel?.visibility = View.GONE

            //今日数量
            dailyAmountView?.text = bean.daily_amount.toString()
            //总数量
            totalAmountView?.text = bean.total_amount.toString()
            //今日收益
            dailyIncomeView?.text = bean.daily_income.toString()
            //总收益
            totalIncomeView?.text = bean.total_income.toString()
        } else {
            // Any other uid lands here. This panel shows only daily_amount, the same field the
            // owner sees as today's count, after a label.
            selfPanel?.visibility = View.GONE
            otherPanel?.visibility = View.VISIBLE
            //今日玫瑰
            dailyRoseView?.text = "今日玫瑰：" + bean.daily_amount
        }
    }

    /**
     * 绑定请求用户自己的排行信息
     *
     * @param bean 排行信息
     */
    private fun bindRankItem(bean: PartyRankItemBean?) {
        //排行信息为空，不展示列表项
        if (bean == null) {
            // A null mine value is posted on refresh when the response carries no mine entry, and
            // it hides the whole row.
            minePanel?.visibility = View.GONE
        } else {
            //展示列表项
            minePanel?.visibility = View.VISIBLE

            //绑定头像
            avatarView?.setAvatarBean(
                UserAvatarBean(
                    normalizeUrl(bean.avatar),
                    bean.isMale,
                    false,
                    bean.live_type ?: 0,
                    false,
                    bean.a_frame,
                    false,
                    false
                )
            )
            //昵称
            nicknameView?.text = bean.nickname
            //贵族等级（无贵族，传空）
            nobleLevelView?.loadImage(bean.nobility_info?.badge)
            //用户等级
            userLevelView?.updateLevel(bean.userLevelBean)
            //用户铭牌
            platePlateView?.bindPlate(bean.nameplate)
            //角色
            if (bean.role == ChatGroupRole.CHAT_GROUP_ROLE_MASTER.ordinal) {
                // role is compared with enum ordinals, so reordering the ChatGroupRole constants
                // changes which roles get a label.
                roleView?.visibility = View.VISIBLE
                roleView?.text = "群主"
            } else if (bean.role == ChatGroupRole.CHAT_GROUP_ROLE_ADMIN.ordinal) {
                roleView?.visibility = View.VISIBLE
                roleView?.text = "管理"
            } else {
                // INVISIBLE rather than GONE keeps the label's space in the layout when no role
                // text is shown.
                roleView?.visibility = View.INVISIBLE
            }
            //积分
            scoreView?.text = bean.score.toString()
            //排名
            sortView?.text = bean.sort.toString()
        }
    }
}
