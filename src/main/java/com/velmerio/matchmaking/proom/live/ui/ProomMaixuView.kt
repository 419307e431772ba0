/*
 * A horizontal LinearLayout that inflates its binding into itself. It hosts a horizontal
 * RecyclerView backed by ProomMaixuAdapter and a text view that acts as a "more" control.
 * bindVipList hides the whole view for a null or empty list. Otherwise it shows the view, shows
 * the more label only above three users, and passes all users to the adapter. setClickListener
 * gives one listener to both the label and the adapter rows. A separate timestamp lets callers
 * throttle actions by pairing recordActionTime with isIdleTimeout.
 */
package com.velmerio.matchmaking.proom.live.ui

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velmerio.matchmaking.databinding.LayoutProomMaixuBinding
import com.velmerio.matchmaking.proom.watch.model.VipListBean

class ProomMaixuView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Milliseconds on the elapsedRealtime clock. A value of 0 means no action has been recorded.
     */
    private var lastActionTime = 0L
    private var clickListener: ProomMaixuClickListener? = null
    /**
     * The view must be created with an Activity context, because this cast throws for any other
     * kind of context.
     */
    private val binding: LayoutProomMaixuBinding = LayoutProomMaixuBinding.inflate(
        LayoutInflater.from(context as Activity),
        this
    )
    private val adapter = ProomMaixuAdapter()

    init {
        this.orientation = HORIZONTAL
        binding.recyclerView.addItemDecoration(ProomMaixuDecoration())
        binding.recyclerView.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.recyclerView.adapter = adapter
        binding.textView.setOnClickListener {
            handleMoreClick(it)
        }
    }

    private fun handleMoreClick(view: View) {
        clickListener?.onMoreClick()
    }

    // true once more than 3 seconds have passed since the last recorded action
    fun isIdleTimeout(): Boolean {
        // Example: recorded at 10,000 and checked at 12,500 gives 2,500, which returns false.
        // Checked at 13,001, the gap exceeds 3000 and it returns true.
        return SystemClock.elapsedRealtime() - lastActionTime > 3000
    }

    fun recordActionTime() {
        lastActionTime = SystemClock.elapsedRealtime()
    }

    fun resetActionTime() {
        // After a reset, isIdleTimeout returns true as soon as the device has been up more than 3
        // seconds.
        lastActionTime = 0
    }

    public fun setClickListener(listener: ProomMaixuClickListener) {
        clickListener = listener
        // The same listener object goes to the adapter, so row taps and the more label report to
        // one place.
        adapter.setClickListener(listener)
    }

    public fun bindVipList(maixuBean: VipListBean) {
        val userList = maixuBean.list
        if (userList.isNullOrEmpty()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        // Example: 4 users shows the more label, and 3 users hides it. The adapter still receives
        // every user either way.
        binding.textView.visibility = if (userList.size > 3) VISIBLE else GONE
        adapter.setUsers(userList)
    }


}
