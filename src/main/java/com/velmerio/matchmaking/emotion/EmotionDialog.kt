/*
 * Shows a bottom-anchored dialog that loads emotions through a view model, splits them into pages
 * of ten for a ViewPager with a page indicator, and passes a tapped emotion to the view model for
 * sending. On view creation the views and click handlers are set up first; then the view model is
 * obtained, given the live id, observed and asked to load. A load result either shows the error or
 * empty state or rebuilds the pager. The loading animation runs during a load, but only while no
 * pages are shown yet, and a successful send dismisses the dialog.
 */
package com.velmerio.matchmaking.emotion

import androidx.core.view.ViewCompat
import android.graphics.Rect
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.facebook.drawee.view.SimpleDraweeView
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.LayoutEmotionViewBinding
import com.velmerio.matchmaking.emotion.model.EmotionBean
import com.velmerio.matchmaking.emotion.model.EmotionItemBean
import com.velmerio.matchmaking.emotion.model.EmotionViewModel
import com.dalrivex.env.AppEnv
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.utils.ToastUtils

class EmotionDialog constructor(
    private val liveId: String,
    listener: EmotionDialogListener?
) : DialogFragment() {

    /**
     * Readable from outside but set only here; onDestroyView clears it, so later callbacks see
     * null and take the close path or do nothing.
     */
    var listener: EmotionDialogListener? = listener
        private set

    /**
     * Non-null only between onCreateView and onDestroyView, which is why every view access goes
     * through a safe call.
     */
    private var binding: LayoutEmotionViewBinding? = null
    private var viewModel: EmotionViewModel? = null
    private var pagerAdapter: EmotionPagerAdapter? = null
    /**
     * Set only when imageViewThree's background is an AnimationDrawable; otherwise start and stop
     * do nothing while the view's visibility still toggles.
     */
    private var loadingAnimation: AnimationDrawable? = null

    /** 将表情按每页 10 个拆分成页面数据 */
    private fun splitIntoPages(emotionBean: EmotionBean): List<EmotionPagerBean> {
        val pages = ArrayList<EmotionPagerBean>()
        var pageList = ArrayList<EmotionItemBean>()

        // i counts the items in the current page; reaching 10 stores the page and resets i, so the
        // next item starts a fresh list. With 23 items this gives pages of 10 and 10, and the
        // remaining 3 are stored by the tail check below.
        var i = 0
        emotionBean.list.forEach {
            if (i == 0) {
                pageList = ArrayList()
            }
            pageList.add(it)
            i += 1

            if (i == 10) {
                pages.add(EmotionPagerBean(pageList))
                i = 0
            }
        }

        // A full last page was already stored when i hit 10, and pageList still holds those 10
        // items, so the 1..9 range keeps it from being added twice. Empty input leaves the initial
        // empty list, so no page is added.
        if (pageList.size in 1..9) {
            pages.add(EmotionPagerBean(pageList))
        }
        return pages
    }

    /** 初始化界面、列表、加载与错误状态 */
    private fun setupViews() {
        // 初始化加载 loading
        binding?.imageViewThree?.background?.let { background ->
            if (background is AnimationDrawable) {
                loadingAnimation = background
            }
        }

        // leftContainer is the empty state and rightContainer the error state (see showEmptyState
        // and showErrorState); tapping either one retries the load.
        binding?.leftContainer?.setOnClickListener {
            startLoadingAnimation()
            hideStatusViews()
            viewModel?.loadEmotions()
        }
        binding?.rightContainer?.setOnClickListener {
            startLoadingAnimation()
            hideStatusViews()
            viewModel?.loadEmotions()
        }

        // 打开即开始 loading
        startLoadingAnimation()

        // 列表
        pagerAdapter = EmotionPagerAdapter(object : EmotionListener {
            // A tap sends the emotion id only when the listener answers true; a false answer, or a
            // listener already cleared to null, notifies any remaining listener and closes the
            // dialog.
            override fun onEmotionSelected(emotion: EmotionItemBean) {
                if (listener?.canSend() == true) {
                    viewModel?.sendEmotion(emotion.emotion_id)
                } else {
                    listener?.onClosed()
                    dismiss()
                }
            }
        })

        // Normal and selected dots share the same 3dp width, so only the colour marks the current
        // page.
        binding?.pageIndicator?.indicatorConfig?.apply {
            normalColor = AppEnv.getContext().resources.getColor(R.color.color_6C7280)
            selectedColor = AppEnv.getContext().resources.getColor(R.color.color_F9CE2C)
            val gap = DisplayUtils.dp2px(3f)
            normalWidth = gap
            selectedWidth = gap
        }

        binding?.viewPager?.apply {
            adapter = pagerAdapter
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // Keeps the indicator in step with swipes; the indicator is reset to page 0
                // whenever new pages arrive.
                override fun onPageSelected(position: Int) {
                    binding?.pageIndicator?.onPageSelected(position)
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
        }
    }

    private fun observeViewModel() {
        // Failure hides loading, toasts the message and shows the error state. Success hides
        // loading, picks the empty state or hides both status views, then always rebuilds the
        // pages; an empty list yields zero pages and an indicator count of 0.
        viewModel?.getEmotionResult()?.observe(this, Observer { either ->
            either.either({ failure ->
                stopLoadingAnimation()
                ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                // 展示错误页面
                showErrorState()
            }, { emotionBean ->
                stopLoadingAnimation()

                if (emotionBean.list.isEmpty()) {
                    // 展示空页面
                    showEmptyState()
                } else {
                    // 展示列表页
                    hideStatusViews()
                }

                // 获取页面数据列表
                val pageList = splitIntoPages(emotionBean)
                // 通知 pageIndicator 更新
                binding?.pageIndicator?.onPageChanged(pageList.size, 0)
                //通知 pagerAdapter 更新
                pagerAdapter?.setPages(pageList)
                // Makes the branch evaluate to Unit rather than the nullable result of the safe
                // call above.
                Unit
            })
        })

        // Only a true result closes the dialog; false leaves it open for another try.
        viewModel?.getSendResult()?.observe(this, Observer { success ->
            if (success) {
                dismiss()
            }
        })
    }

    /** 隐藏空态和错误态 */
    private fun hideStatusViews() {
        binding?.leftContainer?.visibility = View.GONE
        binding?.rightContainer?.visibility = View.GONE
    }

    /** 仅显示空态 */
    private fun showEmptyState() {
        binding?.leftContainer?.visibility = View.VISIBLE
        binding?.rightContainer?.visibility = View.GONE
    }

    /** 仅显示错误态 */
    private fun showErrorState() {
        binding?.leftContainer?.visibility = View.GONE
        binding?.rightContainer?.visibility = View.VISIBLE
    }

    /** 开始 loading 并展示加载动画 */
    private fun startLoadingAnimation() {
        // Once pages are shown, retries and reloads skip the animation so the current list stays
        // visible. The first call from setupViews runs before pagerAdapter exists, so it always
        // shows the animation.
        if (pagerAdapter?.hasPages() == true) return
        binding?.imageViewThree?.visibility = View.VISIBLE
        loadingAnimation?.start()
    }

    /** 停止并隐藏 loading 动画 */
    private fun stopLoadingAnimation() {
        binding?.imageViewThree?.visibility = View.GONE
        loadingAnimation?.stop()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the style applies when the dialog is created.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LayoutEmotionViewBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Drops the binding and the host listener so neither outlives the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        listener = null
    }

    override fun onStart() {
        super.onStart()
        // Reapplied on every start: full width, 250dp high, pinned to the bottom with no vertical
        // offset.
        dialog?.window?.let { window ->
            val layoutParams = window.attributes
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = DisplayUtils.dp2px(250f)
            layoutParams.y = 0
            layoutParams.gravity = Gravity.BOTTOM
            dialog?.onWindowAttributesChanged(layoutParams)
        }
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the view model is assigned, so a container tap before the next line would
        // find viewModel null and not reload.
        setupViews()
        viewModel = ViewModelProviders.of(this).get(EmotionViewModel::class.java)
        // The live id is handed over before observation starts and before the first loadEmotions
        // call.
        viewModel?.setLiveId(liveId)

        observeViewModel()
        viewModel?.loadEmotions()
    }

    /**
     * One pager page holding at most ten emotions.
     */
    class EmotionPagerBean(val emotions: List<EmotionItemBean>)

    class EmotionPagerAdapter constructor(private val emotionListener: EmotionListener) : PagerAdapter() {
        private val pagerBeans = ArrayList<EmotionPagerBean>()

        /**
         * Returns null for an out-of-range position, so getItemPosition's comparison fails instead
         * of throwing.
         */
        private fun getPageBean(position: Int): Any? {
            return if (pagerBeans.size > position && position >= 0) {
                pagerBeans[position]
            } else {
                null
            }
        }

        private fun createPageView(
            inflater: LayoutInflater,
            position: Int,
            pagerBean: EmotionPagerBean
        ): View {
            // Inflated without a parent; instantiateItem attaches it to the container.
            val view = inflater.inflate(R.layout.emotion_emotion_pager_item, null)

            val recyclerView: RecyclerView = ViewCompat.requireViewById(view, R.id.recyclerView)
            val adapter =
                EmotionAdapter(
                    pagerBean.emotions,
                    emotionListener
                )

            recyclerView.addItemDecoration(EmotionViewItemDecoration())
            recyclerView.adapter = adapter
            // The page bean and its position are stored on the view so that getItemPosition can
            // later check whether the view still matches its page.
            view.tag = pagerBean
            view.setTag(R.id.tag_key_page, position)
            return view
        }

        fun hasPages(): Boolean = pagerBeans.size > 0

        fun setPages(pagerList: List<EmotionPagerBean>) {
            pagerBeans.clear()
            pagerBeans.addAll(pagerList)
            // Makes the ViewPager re-ask getItemPosition for each existing view.
            notifyDataSetChanged()
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            if (`object` is View) {
                container.removeView(`object`)
            }
        }

        override fun getCount(): Int {
            return pagerBeans.size
        }

        /**
         * EmotionPagerBean is a plain class, so == compares identity. splitIntoPages creates new
         * beans on every load, so after a reload every old view gets POSITION_NONE and is rebuilt.
         * A view at position 2 after the list shrinks to 2 pages finds null and is also rebuilt.
         */
        override fun getItemPosition(`object`: Any): Int {
            return if (`object` is View) {
                val position = `object`.getTag(R.id.tag_key_page) as Int
                if (`object`.tag == getPageBean(position)) {
                    PagerAdapter.POSITION_UNCHANGED
                } else {
                    PagerAdapter.POSITION_NONE
                }
            } else {
                super.getItemPosition(`object`)
            }
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val inflater = LayoutInflater.from(container.context)
            // The ViewPager requests only positions below getCount, so the direct index stays in
            // range.
            val view = createPageView(inflater, position, pagerBeans[position])
            container.addView(view)
            return view
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // The page view itself serves as the key object returned by instantiateItem.
            return view == `object`
        }
    }

    class EmotionViewItemDecoration : RecyclerView.ItemDecoration() {
        /**
         * Adds 18dp of space below every emotion cell; the other sides get no offset.
         */
        private val bottomOffset = DisplayUtils.dp2px(18f)

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            outRect.set(0, 0, 0, bottomOffset)
        }
    }

    class EmotionAdapter(
        private val emotionList: List<EmotionItemBean>,
        private val emotionListener: EmotionListener
    ) : RecyclerView.Adapter<EmotionItemViewHolder>() {
        override fun getItemCount(): Int {
            return emotionList.size
        }

        override fun onBindViewHolder(holder: EmotionItemViewHolder, position: Int) {
            val item = emotionList[position]
            holder.bind(item)
            // The listener is reattached on every bind, so a recycled view reports the item it
            // currently shows.
            holder.itemView.setOnClickListener {
                emotionListener.onEmotionSelected(item)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmotionItemViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val itemView = inflater.inflate(R.layout.emotion_emotion_item, parent, false)
            return EmotionItemViewHolder(itemView)
        }
    }

    class EmotionItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private var icon: SimpleDraweeView? = null
        private var title: TextView? = null

        fun bind(item: EmotionItemBean) {
            FrescoImageLoader.getInstance().loadUrl(icon, item.icon, "Emotion")
            title?.run {
                text = item.title
            }
        }

        /**
         * Runs after the property initializers, so both views are looked up once per holder;
         * either stays null if the layout lacks that id.
         */
        init {
            icon = itemView.findViewById(R.id.icon_sdv)
            title = itemView.findViewById(R.id.title_tv)
        }
    }
}
