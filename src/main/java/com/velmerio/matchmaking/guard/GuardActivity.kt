/*
 * Reads a target uid from the launch intent, then either forwards to the half-height sheet or
 * builds a screen with a summary line, a top-up link and a ranked list. The list draws from users,
 * a copy of GuardViewModel.items that is refilled on each page emission. The summary line is
 * rebuilt from guardLiveData and roseLiveData whenever either one changes. Tapping a row goes
 * through guardClickListener to that user's profile.
 */
package com.velmerio.matchmaking.guard

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.databinding.ActivityGuardBinding
import com.velmerio.matchmaking.databinding.GuardUserItemBinding
import com.velmerio.matchmaking.guard.model.RankUserItemBean
import com.velmerio.matchmaking.user.UserProfileActivity
import com.velmerio.matchmaking.wallet.HalfRechargeActivity
import com.dalrivex.baseui.base.BaseActivity
import com.dalrivex.utils.DisplayUtils

/**
 * 守护席: a user's guardians ranked by score, the viewer's own score and rose balance, and a way
 * to top up to guard them. Opened with the user's uid (extra "key_guard_uid", or targetUid / uid
 * in the app link .../goto/guard).
 */
open class GuardActivity : BaseActivity() {

    protected lateinit var binding: ActivityGuardBinding
    private lateinit var viewModel: GuardViewModel
    /**
     * The adapter's backing list; it is replaced as a whole from viewModel.items on each page and
     * never edited by position.
     */
    private val users = ArrayList<RankUserItemBean>()
    private lateinit var summaryText: TextView

    private val guardClickListener = object : OnGuardClickListener {
        override fun onGuardClick(user: RankUserItemBean) {
            UserProfileActivity.start(this@GuardActivity, user.uid)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val data: Uri? = intent.data
        // The uid comes from the extra first, then targetUid, then uid in the link. It stays null
        // if none is present and is passed to the view model as it is.
        val uid = intent.getStringExtra("key_guard_uid")
            ?: data?.getQueryParameter("targetUid") ?: data?.getQueryParameter("uid")
        // The link with half=1 (from a room's mini card) opens the half-height sheet instead.
        if (this !is HalfGuardActivity && data?.getQueryParameter("half") == "1" && uid != null) {
            // When this instance is itself a HalfGuardActivity the redirect is skipped, so that
            // screen never forwards to itself; finish and return run before any view is inflated.
            HalfGuardActivity.start(this, uid)
            finish()
            return
        }
        binding = ActivityGuardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProviders.of(this).get(GuardViewModel::class.java)
        viewModel.uid = uid
        binding.topBar.setTitle("守护席")

        val content = LinearLayout(this)
        content.orientation = LinearLayout.VERTICAL
        summaryText = TextView(this)
        val padding = DisplayUtils.dp2px(16f)
        summaryText.setPadding(padding, padding, padding, padding)
        content.addView(summaryText)
        val topUp = TextView(this)
        topUp.setPadding(padding, 0, padding, padding)
        topUp.text = "送礼物成为TA的守护，去充值"
        topUp.setOnClickListener { HalfRechargeActivity.start(this, "guard", "成为守护") }
        content.addView(topUp)
        val list = RecyclerView(this)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = GuardAdapter()
        // Height 0 with weight 1 lets the list fill whatever space the summary and top-up rows
        // leave.
        content.addView(list, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        binding.contentLayout.addView(content)

        viewModel.pageLiveData.observe(this, Observer { page ->
            users.clear()
            // users is emptied and refilled from viewModel.items, then the whole list is redrawn.
            users.addAll(viewModel.items)
            list.adapter?.notifyDataSetChanged()
        })
        // A change to either value redraws the full summary, which reads both current values, so a
        // new rose balance still shows the latest guard score.
        viewModel.guardLiveData.observe(this, Observer { showSummary() })
        viewModel.roseLiveData.observe(this, Observer { showSummary() })
        viewModel.loadBalance()
        viewModel.refresh()
    }

    /**
     * Missing values fall back to the placeholder protector and 0, so before either load returns
     * the line shows the placeholder, 0 and 0.
     */
    private fun showSummary() {
        val guard = viewModel.guardLiveData.value
        val protector = guard?.protector?.nickname ?: "虚位以待"
        summaryText.text = "守护：$protector　我的守护值：${guard?.my_score ?: 0}　玫瑰：${viewModel.roseLiveData.value ?: 0}"
    }

    private inner class GuardAdapter : RecyclerView.Adapter<GuardViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuardViewHolder {
            return GuardViewHolder(GuardUserItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun onBindViewHolder(holder: GuardViewHolder, position: Int) {
            val user = users[position]
            holder.bind(user, position)
            // The listener captures this position's user at bind time; after a refill,
            // notifyDataSetChanged rebinds it.
            holder.itemView.setOnClickListener { guardClickListener.onGuardClick(user) }
        }

        override fun getItemCount(): Int = users.size
    }
}
