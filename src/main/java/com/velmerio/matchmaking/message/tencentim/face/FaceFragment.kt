package com.velmerio.matchmaking.message.tencentim.face

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.FragmentFaceNewBinding
import com.velmerio.matchmaking.databinding.ItemEmojiBinding
import com.dalrivex.baseui.base.BaseFragment

/**
 * 表情面板：一页 emoji，点选插入输入框；删除键与发送键交给监听器。
 */
class FaceFragment : BaseFragment() {

    interface OnEmojiClickListener {
        fun onEmojiItemClick(position: Int, emoji: Emoji)

        fun onEmojiSelected(emoji: Emoji)

        fun onDelete()

        fun onSend()
    }

    private var binding: FragmentFaceNewBinding? = null
    private var listener: OnEmojiClickListener? = null

    fun setOnEmojiClickListener(listener: OnEmojiClickListener?) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val vb = FragmentFaceNewBinding.inflate(inflater, container, false)
        binding = vb
        return vb.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val vb = binding ?: return
        vb.contentPager.adapter = EmojiPagerAdapter()
        vb.firstIcon.setOnClickListener { listener?.onDelete() }
        vb.labelText.setOnClickListener { listener?.onSend() }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private inner class EmojiPagerAdapter : PagerAdapter() {
        override fun getCount(): Int = 1

        override fun isViewFromObject(view: View, item: Any): Boolean = view == item

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val page = LayoutInflater.from(container.context).inflate(R.layout.layout_emoji_keyboard_new, container, false)
            val recyclerView: RecyclerView = ViewCompat.requireViewById(page, R.id.rv_emoji_panel)
            recyclerView.layoutManager = GridLayoutManager(container.context, COLUMNS)
            recyclerView.adapter = EmojiAdapter(FaceManager.getEmojiList())
            container.addView(page)
            return page
        }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            container.removeView(item as View)
        }
    }

    private class EmojiViewHolder(val binding: ItemEmojiBinding) : RecyclerView.ViewHolder(binding.root)

    private inner class EmojiAdapter(private val emojis: List<Emoji>) : RecyclerView.Adapter<EmojiViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiViewHolder {
            return EmojiViewHolder(ItemEmojiBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun getItemCount(): Int = emojis.size

        override fun onBindViewHolder(holder: EmojiViewHolder, position: Int) {
            val emoji = emojis[position]
            holder.binding.imageView.setImageBitmap(emoji.icon)
            holder.binding.root.setOnClickListener { listener?.onEmojiSelected(emoji) }
        }
    }

    companion object {
        private const val COLUMNS = 8
    }
}
