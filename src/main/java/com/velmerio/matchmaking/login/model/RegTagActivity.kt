/*
 * Lets a new user pick one intent from six fixed text views and any number of tags from a grid,
 * with the choices kept in RegTagModel. Every tap updates the model's flags and then calls
 * updateCanSubmit, whose canSubmit LiveData enables the finish button. Submitting calls
 * submitTags, and the saved LiveData then opens the main screen. Skipping goes to the main screen
 * at once. fetchCharacters is called last to load the tags.
 */
package com.velmerio.matchmaking.login.model

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.databinding.ActivityRegTagBinding
import com.velmerio.matchmaking.home.ui.MainActivity
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.user.model.ProfileTagItem
import com.dalrivex.baseui.base.BaseActivity

/**
 * The last registration step: what the user is looking for (one of the intents) and up to the
 * offered personality tags; saved to the profile, or skipped, then the main screen.
 */
class RegTagActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, RegTagActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityRegTagBinding
    private lateinit var viewModel: RegTagModel
    private val tagAdapter = TagAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRegTagBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        viewModel = ViewModelProviders.of(this).get(RegTagModel::class.java)

        val intentViews = listOf(binding.firstText, binding.secondText, binding.thirdText,
            binding.fourthText, binding.fifthText, binding.sixthText)
        // Options beyond the sixth are not shown, and a view without an option gets empty text but
        // stays clickable.
        val intents = UserManager.getIntentOptions()
        intentViews.forEachIndexed { index, view ->
            view.text = intents.getOrNull(index) ?: ""
            view.setOnClickListener {
                // The view's index, from 0 to 5, is stored as the chosen intent.
                viewModel.intent.value = index
                viewModel.intentSet = true
                viewModel.updateCanSubmit()
            }
        }
        // Only the view whose index matches is marked selected; a null value clears them all.
        viewModel.intent.observe(this) { selected ->
            intentViews.forEachIndexed { index, view -> view.isSelected = index == selected }
        }

        binding.seventhText.text = "跳过"
        binding.seventhText.setOnClickListener { toMain() }
        // The grid shows four tags per row.
        binding.tagList.layoutManager = GridLayoutManager(this, 4)
        binding.tagList.adapter = tagAdapter
        viewModel.tags.observe(this) { tagAdapter.setTags(it) }
        viewModel.selectedCount.observe(this) { binding.eighthText.text = "已选${it}个" }

        binding.ninthText.text = "完成"
        // The button stays disabled until the model reports canSubmit.
        binding.ninthText.isEnabled = false
        viewModel.canSubmit.observe(this) { binding.ninthText.isEnabled = it }
        binding.ninthText.setOnClickListener { viewModel.submitTags() }
        // Only a true value leaves the screen; false keeps the user here.
        viewModel.saved.observe(this) { if (it) toMain() }

        // This is called after every observer is attached, so the loaded tags reach the adapter.
        viewModel.fetchCharacters()
    }

    private fun toMain() {
        MainActivity.start(this)
        finish()
    }

    private inner class TagAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val tags = ArrayList<ProfileTagItem>()

        /**
         * Copies the given list into the adapter's own list and redraws every cell.
         */
        fun setTags(list: List<ProfileTagItem>) {
            tags.clear()
            tags.addAll(list)
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = tags.size

        /**
         * Each cell is a plain TextView created in code, sized to wrap its content.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = TextView(parent.context)
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val tag = tags[position]
            val view = holder.itemView as TextView
            view.text = tag.text
            // The tag's select flag picks which of its two styles is drawn.
            val style = if (tag.select) tag.selectStyle else tag.normalStyle
            view.setTextColor(style.textColor)
            view.background = style.bgDrawable
            view.setOnClickListener {
                // Flips the flag on the tag object itself, which is the same object as in the list
                // passed to setTags, and redraws only this cell.
                tag.select = !tag.select
                notifyItemChanged(position)
                viewModel.updateSelectedCount()
                // tagsSet is true while at least one tag is selected, read after the count is
                // updated; a null count counts as zero.
                viewModel.tagsSet = (viewModel.selectedCount.value ?: 0) > 0
                viewModel.updateCanSubmit()
            }
        }
    }
}
