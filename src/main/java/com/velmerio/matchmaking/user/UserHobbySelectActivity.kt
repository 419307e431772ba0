/*
 * Shows six hobby categories, each a RecyclerView bound to one LiveData list of ProfileTagItem in
 * HobbySelectViewModel. Taps flip the select flag on the item itself and redraw that cell, and
 * nothing is posted back to the LiveData. Saving goes through saveHobbies, and the screen closes
 * only when saveSuccess emits true.
 */
package com.velmerio.matchmaking.user

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.databinding.ActivityHobbySelectBinding
import com.velmerio.matchmaking.layoutmanager.AutoLayoutManager
import com.velmerio.matchmaking.user.model.HobbySelectViewModel
import com.velmerio.matchmaking.user.model.ProfileTagItem
import com.velmerio.matchmaking.user.ui.ProfileItemDecoration
import com.velmerio.matchmaking.user.ui.ProfileTagAdapter
import com.velmerio.matchmaking.user.ui.ProfileTagClickListener
import com.dalrivex.baseui.base.BaseActivity
import com.dalrivex.utils.DisplayUtils

/**
 * 兴趣爱好: the six hobby categories, each a list of tags to toggle; "保存" saves the choice.
 */
class UserHobbySelectActivity : BaseActivity() {

    private lateinit var binding: ActivityHobbySelectBinding
    private lateinit var viewModel: HobbySelectViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHobbySelectBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProviders.of(this).get(HobbySelectViewModel::class.java)
        binding.topBar.setTitle("兴趣爱好")
        binding.titleOne.text = "运动"
        binding.titleTwo.text = "美食"
        binding.titleThree.text = "音乐"
        binding.titleFour.text = "旅行"
        binding.titleFive.text = "电影"
        binding.titleSix.text = "书籍"
        binding.titleSeven.text = "选择你的兴趣，遇见同频的人"
        // Each list view is paired with one category's LiveData, and listOne to listSix follow the
        // titles above.
        setup(binding.listOne, viewModel.sportTags)
        setup(binding.listTwo, viewModel.foodTags)
        setup(binding.listThree, viewModel.musicTags)
        setup(binding.listFour, viewModel.travelTags)
        setup(binding.listFive, viewModel.movieTags)
        setup(binding.listSix, viewModel.bookTags)
        binding.topBar.setRightText("保存")
        binding.topBar.setRightTextClickListener { viewModel.saveHobbies() }
        // A false result keeps the screen open.
        viewModel.saveSuccess.observe(this, Observer { if (it) finish() })
        // Runs after all observers are attached, so the tag lists fill in whenever the view model
        // sets them.
        viewModel.loadHobbies()
    }

    private fun setup(list: RecyclerView, tags: MutableLiveData<ArrayList<ProfileTagItem>>) {
        val adapter = ProfileTagAdapter(object : ProfileTagClickListener {
            override fun onTagClick(position: Int, item: ProfileTagItem) {
                item.select = !item.select
                // list.adapter is the adapter assigned below, so only the tapped cell is rebound.
                list.adapter?.notifyItemChanged(position)
            }
        })
        list.layoutManager = AutoLayoutManager()
        // Both ProfileItemDecoration values are 8dp converted to pixels.
        list.addItemDecoration(ProfileItemDecoration(DisplayUtils.dp2px(8f), DisplayUtils.dp2px(8f)))
        list.adapter = adapter
        // Observed with this activity as owner, so updates stop when it is destroyed.
        tags.observe(this, Observer { adapter.setItems(it) })
    }
}
