/*
 * Shows the signed-in user's level page from three LiveData sources of UserLevelViewModel: level
 * rows, level info and privilege rows. The view counts are fixed at five level rows and eight
 * privilege rows. Extra items are not shown, and rows without an item are hidden. Privileges
 * depend on both the privilege list and the current experience, so they are redrawn whenever
 * either arrives, in either order.
 */
package com.velmerio.matchmaking.user

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.databinding.ActivityUserLevelBinding
import com.velmerio.matchmaking.user.model.LevelPlateBean
import com.dalrivex.baseui.base.BaseActivity
import com.dalrivex.utils.UserUtils

/**
 * 我的等级: the user's level and experience from the server, how experience is earned and the
 * privileges each level unlocks.
 */
class UserLevelActivity : BaseActivity() {

    private lateinit var binding: ActivityUserLevelBinding
    private lateinit var viewModel: UserLevelViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserLevelBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProviders.of(this).get(UserLevelViewModel::class.java)
        binding.topBar.setTitle("我的等级")
        binding.avatarView.setAvatarBean(UserUtils.getAvatar(), UserManager.isMale())
        binding.textView4.text = "如何获得经验"
        binding.textView5.text = "等级特权"

        val levelViews = listOf(binding.levelItem1, binding.levelItem2, binding.levelItem3,
            binding.levelItem4, binding.levelItem5)
        val privilegeViews = listOf(binding.privilegeItem1, binding.privilegeItem2,
            binding.privilegeItem3, binding.privilegeItem4, binding.privilegeItem5,
            binding.privilegeItem6, binding.privilegeItem7, binding.privilegeItem8)
        viewModel.getLevelItems().observe(this, Observer { items ->
            levelViews.forEachIndexed { index, view ->
                val item = items.getOrNull(index)
                view.visibility = if (item == null) View.GONE else View.VISIBLE
                item?.let { view.bind(it) }
            }
        })
        viewModel.getLevelInfo().observe(this, Observer { info ->
            val exp = info.exp ?: 0L
            binding.levelView.updateLevel(LevelPlateBean(info.user_lv_bg, info.user_lv))
            binding.textView1.text = "Lv.${info.user_lv ?: 0}"
            binding.textView2.text = "当前经验 $exp"
            // Example: exp 120 and next_exp 300 give 180, while a null next_exp or one below exp
            // gives 0.
            binding.textView3.text = "距离下一级还需 ${maxOf(0L, (info.next_exp ?: exp) - exp)} 经验"
            showPrivileges(privilegeViews, exp)
        })
        // If the privilege list comes first, experience is read from the level info if it is
        // already there, else 0.
        viewModel.getPrivilegeItems().observe(this, Observer { showPrivileges(privilegeViews, viewModel.getLevelInfo().value?.exp ?: 0L) })
        viewModel.populateLevelData()
        // Observers are attached first, so whatever these calls publish is shown.
        viewModel.loadLevelInfo()
    }

    private fun showPrivileges(views: List<com.velmerio.matchmaking.user.ui.UserLevelPrivilegeItemView>, exp: Long) {
        // Nothing is drawn until the privilege list exists.
        val items = viewModel.getPrivilegeItems().value ?: return
        views.forEachIndexed { index, view ->
            val item = items.getOrNull(index)
            view.visibility = if (item == null) View.GONE else View.VISIBLE
            item?.let {
                // calc runs with the given exp on every redraw, before the item is bound.
                it.calc(exp)
                view.bind(it)
            }
        }
    }
}
