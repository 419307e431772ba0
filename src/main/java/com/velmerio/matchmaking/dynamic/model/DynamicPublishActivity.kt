/*
 * The view model holds all draft state: text, count, topic and content type. The activity mirrors
 * that state into views through observers. A content-type value swaps in either the picture or the
 * video panel, each attached into the same container. Picker results set the type before handing
 * their data to the matching panel. Publishing first has the current panel sync its selection,
 * then asks the view model to send. Its service result clears the busy flag and, on success,
 * closes the screen.
 */
package com.velmerio.matchmaking.dynamic.model

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.databinding.ActivityDynamicPublishBinding
import com.velmerio.matchmaking.dynamic.ui.ContentPublish
import com.velmerio.matchmaking.dynamic.ui.ContentPublishPicture
import com.velmerio.matchmaking.dynamic.ui.ContentPublishVideo
import com.velmerio.matchmaking.dynamic.ui.DynamicTopicSelectDialog
import com.velmerio.matchmaking.dynamic.ui.PublishContentType
import com.velmerio.matchmaking.dynamic.ui.TopicSelectListener
import com.velmerio.matchmaking.live.model.DynamicTopicElementBean
import com.dalrivex.album.PhotoPickActivity
import com.dalrivex.baseui.base.BaseActivity
import com.dalrivex.env.AppEnv
import com.dalrivex.manager.EventBusManager
import com.dalrivex.utils.ToastUtils

/**
 * The publish screen of a dynamic: text, pictures (up to 9) or one video, and an optional topic.
 * It opens on the media kind chosen in the dynamics tab and starts its picker; a sent post is
 * posted on the event bus (DynamicPublishResult) for the feed.
 */
class DynamicPublishActivity : BaseActivity() {

    companion object {
        private const val EXTRA_CONTENT_TYPE = "content_type"
        /**
         * The request codes route onActivityResult to the panel that handles that picker's reply.
         */
        private const val REQUEST_PICTURES = 10001
        private const val REQUEST_VIDEO = 10004

        @JvmStatic
        fun start(context: Context, contentType: Int) {
            val intent = Intent(context, DynamicPublishActivity::class.java)
                .putExtra(EXTRA_CONTENT_TYPE, contentType)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityDynamicPublishBinding
    private lateinit var viewModel: DynamicPublishViewModel
    private val picturePanel = ContentPublishPicture()
    private val videoPanel = ContentPublishVideo()
    /**
     * Null until the first content type arrives; it always points at whichever panel is attached.
     */
    private var currentPanel: ContentPublish? = null
    /**
     * True while a publish the view model accepted awaits its result; it blocks a second send
     * until then.
     */
    private var publishing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDynamicPublishBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProviders.of(this).get(DynamicPublishViewModel::class.java)
        binding.topBar.setTitle("发布动态")

        binding.contentEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Every edit writes the full text and its length into the view model; a null
                // Editable counts as length 0.
                viewModel.getContent().value = s?.toString()
                viewModel.getCount().value = s?.length ?: 0
            }
        })
        viewModel.getCount().observe(this) { binding.countText.text = "$it" }

        viewModel.getHasTopic().observe(this) {
            // The topic bar shows only when the view model reports that topics exist.
            binding.toolbarLayout.visibility = if (it == true) View.VISIBLE else View.GONE
        }
        // Hidden at start, until the topic config result arrives.
        binding.toolbarLayout.visibility = View.GONE
        binding.toolbarLayout.setOnClickListener { showTopicDialog() }
        // Clears the topic; the observer below then empties the title and hides this icon.
        binding.imageIcon2.setOnClickListener { viewModel.getTopic().value = null }
        viewModel.getTopic().observe(this) { topic ->
            binding.titleText.text = if (topic.isNullOrEmpty()) "" else "#$topic"
            binding.imageIcon2.visibility = if (topic.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

        viewModel.getContentType().observe(this) { showPanel(it) }
        binding.publishText.setOnClickListener { publish() }
        viewModel.getServiceResult().observe(this) { onPublished(it) }

        // Fetched on every create, including after recreation.
        viewModel.fetchTopicConfig()
        // Only on a first start are the type set and the picker opened; after recreation the
        // picker is not reopened.
        if (savedInstanceState == null) {
            // Without an extra the screen opens on pictures.
            val type = intent.getIntExtra(EXTRA_CONTENT_TYPE, PublishContentType.TYPE_IMAGE.ordinal)
            viewModel.getContentType().value = type
            if (type == PublishContentType.TYPE_VIDEO.ordinal) {
                PhotoPickActivity.launchPhotoPick(this, "INTENT_SHOW_VIDEO", 1, REQUEST_VIDEO)
            } else {
                // Pictures allow up to 9, starting with an empty selection.
                PhotoPickActivity.launchWithSelection(this, 9, REQUEST_PICTURES, "INTENT_SHOW_PIC", null, 0, arrayListOf())
            }
        }
    }

    /** The picture or the video panel, after the content type. */
    private fun showPanel(type: Int?) {
        // Any type other than the video ordinal, including null, shows the picture panel.
        val panel = if (type == PublishContentType.TYPE_VIDEO.ordinal) videoPanel else picturePanel
        // The same panel again means nothing to do, so setting the same type twice does not
        // reattach it.
        if (panel === currentPanel) return
        // The old panel is detached before the new one attaches, so only one panel sits in the
        // container.
        currentPanel?.detach()
        panel.attach(this, layoutInflater, binding.constraintContainer)
        currentPanel = panel
    }

    private fun showTopicDialog() {
        DynamicTopicSelectDialog(object : TopicSelectListener {
            override fun onTopicSelected(topicItem: DynamicTopicElementBean) {
                viewModel.getTopic().value = topicItem.title
            }
        }).show(supportFragmentManager, "dialog_topic_select")
    }

    private fun publish() {
        if (publishing) return
        // The panel copies its current selection into the draft before the view model reads it.
        currentPanel?.syncSelected()
        // The flag takes publish()'s return value, so a declined publish (false) leaves the guard
        // open.
        publishing = viewModel.publish()
    }

    private fun onPublished(result: DynamicPublishResult) {
        // Cleared on every result, success or not, so a failed publish can be tried again while
        // the screen stays open.
        publishing = false
        if (result.success) {
            ToastUtils.showShortToast(AppEnv.getContext(), "发布成功")
            // The result object itself is posted, so subscribers receive what the service
            // returned.
            EventBusManager.getInstance().eventBus.post(result)
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker or one with no data is ignored, leaving the panel and type as they
        // were.
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            REQUEST_PICTURES -> {
                // The type follows the picker that answered, so a picture result shows the picture
                // panel even if the screen opened on video.
                viewModel.getContentType().value = PublishContentType.TYPE_IMAGE.ordinal
                // The picker's from_type extra is passed on, with "from_album" when it is absent.
                picturePanel.handleResult(this, data, data.getStringExtra("from_type") ?: "from_album")
            }
            REQUEST_VIDEO -> {
                viewModel.getContentType().value = PublishContentType.TYPE_VIDEO.ordinal
                videoPanel.handleResult(this, data, "from_album")
            }
        }
    }

    override fun onDestroy() {
        // The attached panel is detached before the activity goes away.
        currentPanel?.detach()
        super.onDestroy()
    }
}
