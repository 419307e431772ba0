/*
 * Hosts the input panel, a ViewPager of three pages (emoji grid, emotion list, face thumbnails)
 * with delete and send controls below it. onCreate builds FaceVPAdapter only when a
 * FaceInputListener was passed in. onViewCreated attaches that adapter, hands it the three page
 * descriptors, and wires the page-change and button listeners. FaceVPAdapter turns each
 * FaceBaseAdapterList subtype into a page view holding a RecyclerView with a matching adapter and
 * item decoration. Every item click, and the delete and send taps, go straight to the listener;
 * the fragment keeps no selection state of its own.
 */
package com.velmerio.matchmaking.party.input

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.FragmentFaceNewBinding
import com.velmerio.matchmaking.databinding.ItemBiaoqingBinding
import com.velmerio.matchmaking.databinding.ItemEmojiBinding
import com.velmerio.matchmaking.databinding.LayoutEmotionItemBinding
import com.velmerio.matchmaking.emotion.model.EmotionItemBean
import com.velmerio.matchmaking.gift.GiftViewAdapterInterface
import com.velmerio.matchmaking.message.tencentim.face.Emoji
import com.velmerio.matchmaking.message.tencentim.face.FaceManager
import com.velmerio.matchmaking.party.model.BiaoqingItemBean
import com.dalrivex.baseui.base.BaseFragment
import com.dalrivex.imageloader.FrescoImageLoader

import java.util.ArrayList
import java.util.Collections
import java.util.LinkedList

/**
 * faceListener may be null, and every use below is null-safe. Without a listener no pager adapter
 * exists, so the pager shows nothing.
 */
class FaceFragment2 constructor(private val faceListener: FaceInputListener? = null) : BaseFragment() {

    /**
     * This stays null when faceListener is null, and then the pager gets a null adapter in
     * onViewCreated.
     */
    private var vpAdapter: FaceVPAdapter? = null
    private var binding: com.velmerio.matchmaking.databinding.FragmentFaceNewBinding? = null
    /**
     * The emoji list is read from FaceManager once, when the fragment is constructed, and passed
     * to the first page.
     */
    private val emojiList = FaceManager.getEmojiList()
    private val emotionList: MutableList<EmotionItemBean> = arrayListOf()
    private var faceList: MutableList<BiaoqingItemBean> = arrayListOf()

    companion object {

    }

    class EmojiViewHolder(val binding: ItemEmojiBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(emoji: Emoji) {
            binding.imageView.setImageBitmap(emoji.getIcon())

        }
    }

    class EmojiAdapter(
        private val emojiList: List<Emoji>,
        private val faceListener: FaceInputListener
    ) : RecyclerView.Adapter<EmojiViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiViewHolder {
            return EmojiViewHolder(
                ItemEmojiBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun getItemCount(): Int {
            return emojiList.size
        }

        /**
         * The click listener is replaced on every bind. A recycled holder therefore reports the
         * item at its newest bound position, read from the same list the adapter was built with.
         */
        override fun onBindViewHolder(holder: EmojiViewHolder, position: Int) {
            holder.bind(emojiList[position])
            holder.binding.root.setOnClickListener {
                faceListener.onEmojiSelected(emojiList[position])
            }
        }
    }

    /**
     * Loads the icon by URL through Fresco and shows the title under it. The third argument is
     * passed to the loader as it stands.
     */
    class EmotionViewHolder(val binding: LayoutEmotionItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: EmotionItemBean) {
            FrescoImageLoader.getInstance()
                .loadUrl(binding.emotionImage, item.icon, "Emotion")
            binding.emotionText.text = item.title
        }
    }

    class EmotionAdapter(
        private val emotionList: List<EmotionItemBean>,
        private val faceListener: FaceInputListener
    ) : RecyclerView.Adapter<EmotionViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmotionViewHolder {
            return EmotionViewHolder(
                LayoutEmotionItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun getItemCount(): Int {
            return emotionList.size
        }

        override fun onBindViewHolder(holder: EmotionViewHolder, position: Int) {
            holder.bind(emotionList[position])
            holder.binding.root.setOnClickListener {
                faceListener.onEmotionClick(emotionList[position])
            }
        }
    }

    /**
     * Shows only the item's sub_uri image; the whole bean goes to onFaceItemClick when the item is
     * tapped.
     */
    class FaceViewHolder(val binding: ItemBiaoqingBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: BiaoqingItemBean) {
            FrescoImageLoader.getInstance()
                .loadUrl(binding.imgEmoji, item.sub_uri, "face_thumb")
        }
    }

    class FaceAdapter(
        private val faceList: List<BiaoqingItemBean>,
        private val faceListener: FaceInputListener
    ) : RecyclerView.Adapter<FaceViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaceViewHolder {
            return FaceViewHolder(
                ItemBiaoqingBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun getItemCount(): Int {
            return faceList.size
        }

        override fun onBindViewHolder(holder: FaceViewHolder, position: Int) {
            holder.bind(faceList[position])
            holder.binding.root.setOnClickListener {
                faceListener.onFaceItemClick(faceList[position])
            }
        }
    }

    /**
     * Builds one page view per FaceBaseAdapterList in pages. Each page view is tagged with its
     * descriptor and index so getItemPosition can tell whether it still matches. Every adapter
     * created for a page is also appended to the synchronized pageViews list.
     */
    class FaceVPAdapter(private val faceListener: FaceInputListener) : PagerAdapter() {
        private val pages: MutableList<FaceBaseAdapterList> = ArrayList()
        private val pageViews: MutableList<Any> = Collections.synchronizedList(
            LinkedList()
        )

        companion object {
            // View tag key holding the page position
            private const val PAGE_ITEM_POS_ID = R.id.page_item_pos
        }

        /**
         * Replaces all descriptors at once. notifyDataSetChanged makes the ViewPager call
         * getItemPosition for each live page view and rebuild any that no longer match.
         */
        fun setPages(items: List<FaceBaseAdapterList>) {
            pages.clear()
            pages.addAll(items)
            this.notifyDataSetChanged()
        }

        /**
         * Only View items are removed from the container; any other object passed in is ignored.
         */
        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            if (item is View) {
                val isGiftVp = if (item is RecyclerView) {
                    item.adapter is GiftViewAdapterInterface
                } else if (item is RelativeLayout && item.childCount > 0) {
                    val childView = item.getChildAt(0)
                    if (childView is RecyclerView) {
                        childView.adapter is GiftViewAdapterInterface
                    } else {
                        false
                    }
                } else {
                    false
                }
                container.removeView(item)
            }
        }

        /**
         * Returns null for an out-of-range index instead of throwing, so getItemPosition can
         * handle a page view whose stored index is past a shortened list.
         */
        private fun getPageAt(index: Int): Any? {
            return if (pages.size > index && index >= 0) {
                pages[index]
            } else {
                null
            }
        }

        override fun getCount(): Int {
            return pages.size
        }

        /**
         * Compares the view's descriptor tag with the descriptor now at its stored index. The page
         * classes do not override equals, so this is an identity check. After setPages with new
         * descriptor objects every old view gets POSITION_NONE and is rebuilt. Objects that are
         * not Views use the PagerAdapter default.
         */
        override fun getItemPosition(obj: Any): Int {
            if (obj is View) {
                val viewPos: Any = obj.getTag(PAGE_ITEM_POS_ID)
                // The cast needs the index tag; createPageView sets it on every view this adapter
                // returns.
                val pos = viewPos as Int
                val cateItem = getPageAt(pos)
                return if (obj.tag == cateItem) {
                    POSITION_UNCHANGED
                } else {
                    POSITION_NONE
                }
            }
            return super.getItemPosition(obj)
        }

        /**
         * Chooses the layout, RecyclerView id, adapter and decoration by descriptor subtype. The
         * emotion page reuses the four-column BiaoqingViewItemDecoration. Inflating with a null
         * parent drops the layout params of the XML root until the view is added to the container.
         */
        private fun createPageView(inflater: LayoutInflater, position: Int, cateItem: FaceBaseAdapterList): View {
            val pageView: View
            when (cateItem) {
                is EmojiAdapterList -> {
                    pageView = inflater.inflate(R.layout.layout_emoji_keyboard_new, null)
                    val recyclerView =
                        pageView.findViewById<RecyclerView>(R.id.rv_emoji_panel)!!
                    val adapter = EmojiAdapter(cateItem.emojiList, faceListener)
                    recyclerView.addItemDecoration(EmojiViewItemDecoration())
                    recyclerView.adapter = adapter
                    pageViews.add(adapter)
                }
                is FaceAdapterList -> {
                    pageView = inflater.inflate(R.layout.layout_emoji_keyboard_face, null)
                    val recyclerView =
                        pageView.findViewById<RecyclerView>(R.id.rv_biaoqing_panel)!!
                    recyclerView.addItemDecoration(BiaoqingViewItemDecoration())
                    val adapter = FaceAdapter(cateItem.faceList, faceListener)
                    recyclerView.adapter = adapter
                    pageViews.add(adapter)
                }
                is EmotionAdapterList -> {
                    pageView = inflater.inflate(R.layout.laout_emotion_keyboard_new, null)
                    val recyclerView =
                        pageView.findViewById<RecyclerView>(R.id.rv_emotion_panel)!!
                    recyclerView.addItemDecoration(BiaoqingViewItemDecoration())
                    val adapter = EmotionAdapter(cateItem.emotionList, faceListener)
                    recyclerView.adapter = adapter
                    pageViews.add(adapter)
                }
                else -> {
                    // An unknown subtype gets the emoji layout with no adapter attached, so that
                    // page is empty.
                    pageView = inflater.inflate(R.layout.layout_emoji_keyboard_new, null)
                }
            }
            // getItemPosition reads both tags. The plain tag holds the descriptor and the keyed
            // tag holds the index.
            pageView.tag = cateItem
            pageView.setTag(PAGE_ITEM_POS_ID, position)
            return pageView
        }

        /**
         * The page view itself is the key object, so isViewFromObject reduces to an identity match
         * between view and key.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val inflater = LayoutInflater.from(container.context)
            val cateItem = pages[position]
            val pageView = createPageView(inflater, position, cateItem)
            container.addView(pageView)
            return pageView
        }

        override fun isViewFromObject(view: View, item: Any): Boolean {
            return view == item
        }
    }

    /**
     * These are plain holders with no equals override, so two descriptors compare equal only when
     * they are the same instance.
     */
    open class FaceBaseAdapterList()
    class EmojiAdapterList(val emojiList: List<Emoji>) : FaceBaseAdapterList()
    class EmotionAdapterList(val emotionList: List<EmotionItemBean>) : FaceBaseAdapterList()
    class FaceAdapterList(val faceList: List<BiaoqingItemBean>) : FaceBaseAdapterList()


    /**
     * Maps a page index to the tab icons, following the order set in onViewCreated. Index 0
     * (emoji) selects thirdIcon and shows tabContainer. Index 1 (emotion) selects fourthIcon and
     * index 2 (face) selects secondIcon, and both hide tabContainer. Any other index changes
     * nothing, and every call does nothing once binding is null.
     */
    private fun updateTabSelection(target: Int) {
        when (target) {
            0 -> {
                binding?.thirdIcon?.isSelected = true
                binding?.secondIcon?.isSelected = false
                binding?.fourthIcon?.isSelected = false
                binding?.tabContainer?.visibility = View.VISIBLE
            }
            1 -> {
                binding?.thirdIcon?.isSelected = false
                binding?.secondIcon?.isSelected = false
                binding?.fourthIcon?.isSelected = true
                binding?.tabContainer?.visibility = View.GONE
            }
            2 -> {
                binding?.thirdIcon?.isSelected = false
                binding?.secondIcon?.isSelected = true
                binding?.fourthIcon?.isSelected = false
                binding?.tabContainer?.visibility = View.GONE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created in onCreate so the pager adapter outlives view recreation and is reattached in
        // onViewCreated. A panel the system re-created has no listener and stays empty until the
        // dialog puts a new one in its place.
        vpAdapter = faceListener?.let { FaceVPAdapter(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is created anew for each view and stays null before onCreateView, so every
        // later access goes through ?.
        binding = FragmentFaceNewBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The empty listener makes bottomContainer clickable, so taps on it are consumed there and
        // not passed to views behind it.
        binding?.bottomContainer?.setOnClickListener {  }
        // Icon state changes only through onPageSelected, so it follows swipes and programmatic
        // page changes but is not set here directly.
        binding?.contentPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                updateTabSelection(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
        // The adapter is attached before setPages, so the notifyDataSetChanged inside setPages
        // reaches a pager that already uses it.
        binding?.contentPager?.adapter = vpAdapter
        // This order fixes the index mapping that updateTabSelection relies on: 0 is emoji, 1 is
        // emotion and 2 is face.
        vpAdapter?.setPages(mutableListOf<FaceBaseAdapterList>().apply {
            add(EmojiAdapterList(emojiList))
            add(EmotionAdapterList(emotionList))
            add(FaceAdapterList(faceList))
        })
        binding?.contentPager?.currentItem = 0

        // Delete and send are forwarded to the listener and do nothing when no listener was given.
        binding?.firstIcon?.setOnClickListener {
            faceListener?.onDeleteClick()
        }
        binding?.labelText?.setOnClickListener {
            faceListener?.onSendClick()
        }
    }
}
