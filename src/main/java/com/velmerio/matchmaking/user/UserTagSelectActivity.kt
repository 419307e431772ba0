/*
 * Lets the user toggle character tags and save them. The view model supplies the tag list and
 * holds the selected count shown in the title. A click flips the item's select flag in place,
 * rebinds only that row and asks the view model to recount. Saving goes through saveCharacters,
 * and the screen closes only when saveSuccess emits true.
 */
package com.velmerio.matchmaking.user

import android.os.Bundle
import androidx.lifecycle.Observer
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.databinding.ActivityTagSelectBinding
import com.velmerio.matchmaking.layoutmanager.AutoLayoutManager
import com.velmerio.matchmaking.user.model.CharacterSelectViewModel
import com.velmerio.matchmaking.user.model.ProfileTagItem
import com.velmerio.matchmaking.user.ui.ProfileItemDecoration
import com.velmerio.matchmaking.user.ui.ProfileTagAdapter
import com.velmerio.matchmaking.user.ui.ProfileTagClickListener
import com.dalrivex.baseui.base.BaseActivity
import com.dalrivex.utils.DisplayUtils

/**
 * 个性标签: the character tags to toggle, with the count chosen in the title; "保存" saves them.
 */
class UserTagSelectActivity : BaseActivity() {

    private lateinit var binding: ActivityTagSelectBinding
    private lateinit var viewModel: CharacterSelectViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTagSelectBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProviders.of(this).get(CharacterSelectViewModel::class.java)
        binding.topBar.setTitle("个性标签")
        val adapter = ProfileTagAdapter(object : ProfileTagClickListener {
            override fun onTagClick(position: Int, item: ProfileTagItem) {
                // The item object is changed in place, and only its row is redrawn.
                item.select = !item.select
                binding.tagList.adapter?.notifyItemChanged(position)
                viewModel.updateSelectedCount()
            }
        })
        binding.tagList.layoutManager = AutoLayoutManager()
        binding.tagList.addItemDecoration(ProfileItemDecoration(DisplayUtils.dp2px(8f), DisplayUtils.dp2px(8f)))
        binding.tagList.adapter = adapter
        viewModel.tagItems.observe(this, Observer {
            adapter.setItems(it)
            // The count is recomputed for every new list, so preselected tags appear in the title
            // before any click.
            viewModel.updateSelectedCount()
        })
        viewModel.selectedCount.observe(this, Observer { binding.topBar.setTitle("个性标签($it)") })
        binding.topBar.setRightText("保存")
        binding.topBar.setRightTextClickListener { viewModel.saveCharacters() }
        // False leaves the screen open.
        viewModel.saveSuccess.observe(this, Observer { if (it) finish() })
        viewModel.requestCharacters()
    }
}
