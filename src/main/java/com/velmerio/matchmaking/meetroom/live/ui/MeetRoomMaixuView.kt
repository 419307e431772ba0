/*
 * Shows the users waiting below the seats in a horizontal list, with a count label, and forwards
 * taps on the label and on list items to one click listener. Separately, it keeps a timestamp that
 * callers set with recordTime and clear with reset. isExpired and remainingTime measure against
 * that timestamp with different limits, three seconds and ten seconds.
 */
package com.velmerio.matchmaking.meetroom.live.ui

import com.velmerio.matchmaking.proom.live.ui.ProomMaixuDecoration
import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.LayoutMeetroomMaixuBinding
import com.velmerio.matchmaking.proom.watch.model.VipListBean

class MeetRoomMaixuView(context: Context?, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {
    /**
     * The context is cast to Activity, so this view must be inflated with an Activity context or
     * construction throws.
     */
    private val binding = LayoutMeetroomMaixuBinding.inflate(LayoutInflater.from(context as Activity), this)

    private val adapter = MeetroomMaixuAdapter()

    /**
     * Milliseconds of SystemClock.elapsedRealtime from the last recordTime. After reset it is 0,
     * so both checks measure the full time since boot.
     */
    private var timestamp = 0L
    private var listener: MeetroomMaixuClickListener? = null


    init {
        orientation = HORIZONTAL
        setBackgroundResource(R.drawable.bg_29_10)
        binding.recyclerView.apply {
            addItemDecoration(ProomMaixuDecoration())
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = this@MeetRoomMaixuView.adapter
        }
        binding.emptyText.setOnClickListener {
            listener?.onSeatEmptyClick()
        }
    }

    /**
     * Recorded at 100000 and now 103500 gives 3500 > 3000, so it returns true. At exactly 3000 ms
     * it still returns false.
     */
    fun isExpired(): Boolean {
        return SystemClock.elapsedRealtime() - timestamp > 3000L
    }

    fun reset() {
        timestamp = 0L
    }

    /**
     * Recorded at 100000 and now 104000 gives 10000 - 4000 = 6000. The result goes negative once
     * ten seconds have passed.
     */
    fun remainingTime(): Long {
        return (10 * 1000 - (SystemClock.elapsedRealtime() - timestamp))
    }

    /**
     * The empty-label tap in init and the adapter's item taps both go to this one listener.
     */
    fun setListener(listener: MeetroomMaixuClickListener) {
        this.listener = listener
        adapter.setClickListener(listener)
    }

    fun recordTime() {
        timestamp = SystemClock.elapsedRealtime()
    }

    /**
     * A null or empty list clears the adapter and shows zero but leaves visibility unchanged. A
     * non-empty list forces the view visible and shows total_num from the bean, not the list size.
     */
    fun bindData(maixuBean: VipListBean) {
        val vipUserList = maixuBean.list
        if (vipUserList.isNullOrEmpty()) {
            adapter.replaceUsers(mutableListOf())
            binding.emptyText.text = "麦下\n0人"
        } else {
            this@MeetRoomMaixuView.isVisible = true
            adapter.replaceUsers(vipUserList)
            binding.emptyText.text = "麦下\n${maixuBean.total_num}人"
        }
    }
}
