/*
 * Opens a topic screen from either a topic bean or a bare topic string. The screen shows a header
 * over one tab of the topic's dynamics. The intent carries the id and name into
 * TopicDetailViewModel. The passed name shows at once. The loaded detail then replaces it and
 * fills the description, participant count and banner. A failed load only shows a toast.
 */
package com.velmerio.matchmaking.topic

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.databinding.ActivityTopicDetailBinding
import com.velmerio.matchmaking.live.model.DynamicTopicElementBean
import com.velmerio.matchmaking.topic.model.TopicDetailViewModel
import com.velmerio.matchmaking.topic.ui.TopicDynamicsFragment
import com.dalrivex.baseui.base.BaseActivity
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.utils.NumberUtils
import com.dalrivex.utils.ToastUtils

/**
 * A topic's page: its picture, title, description and count of joined users over the topic's
 * dynamics. Opened from a topic card or a post's topic tag.
 */
class TopicDetailActivity : BaseActivity() {

    companion object {
        private const val EXTRA_TOPIC_ID = "topic_id"
        private const val EXTRA_TOPIC_NAME = "topic_name"
        private const val EXTRA_FROM = "from"

        @JvmStatic
        fun open(context: Context, topic: DynamicTopicElementBean, from: String?) {
            launch(context, topic.topic_id, topic.title, from)
        }

        @JvmStatic
        fun start(context: Context, topic: String, from: String?) {
            // A bare topic string serves as both the id and the name.
            launch(context, topic, topic, from)
        }

        private fun launch(context: Context, topicId: String, name: String?, from: String?) {
            val intent = Intent(context, TopicDetailActivity::class.java)
                .putExtra(EXTRA_TOPIC_ID, topicId)
                .putExtra(EXTRA_TOPIC_NAME, name)
                .putExtra(EXTRA_FROM, from)
            // A context that is not an activity, such as the application context, needs a new
            // task, or startActivity throws.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityTopicDetailBinding
    private lateinit var viewModel: TopicDetailViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTopicDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProviders.of(this).get(TopicDetailViewModel::class.java)
        // Both extras are null when the intent lacks them. The view model and the fragment then
        // get a null id.
        viewModel.topicId = intent.getStringExtra(EXTRA_TOPIC_ID)
        viewModel.topicName = intent.getStringExtra(EXTRA_TOPIC_NAME)

        binding.iconImage.setOnClickListener { finish() }
        // The passed name shows before loading, so the header is not blank while the detail is
        // fetched.
        showName(viewModel.topicName)

        // Fragments and titles are paired by position: one fragment and one title here.
        binding.viewPager.adapter = TopicDetailViewPagerAdapter(
            supportFragmentManager,
            listOf(TopicDynamicsFragment.newInstance(viewModel.topicId)),
            listOf("动态")
        )
        binding.tabStrip.setViewPager(binding.viewPager)

        viewModel.detailLiveData.observe(this) { result ->
            result.either({ failure ->
                ToastUtils.showShortToast(this, failure.message)
            }, { topic ->
                viewModel.loaded = true
                showName(topic.title)
                binding.subtitleText.text = topic.desc ?: ""
                // A missing user count shows as 0. NumberUtils formats the count, and the
                // participant suffix follows it.
                binding.countText.text = "${NumberUtils.formatCount(topic.users ?: 0L)}人参与"
                FrescoImageLoader.getInstance().loadUrl(binding.bannerPhoto, topic.image, "topic")
            })
        }
        viewModel.loadDetail()
    }

    private fun showName(name: String?) {
        // A null or empty name clears both texts rather than showing a lone #. For example,
        // "travel" becomes "#travel".
        val text = if (name.isNullOrEmpty()) "" else "#$name"
        binding.titleText.text = text
        binding.nameText.text = text
    }
}
