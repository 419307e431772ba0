/*
 * Shows the user's mystery state from UserManager and asks NobleViewModel to flip it when the
 * switch is tapped. The switch is redrawn only from updateAccountResult, whose entries carry a
 * key. Entries for other keys are skipped, and failures toast and leave the switch as it was.
 */
package com.velmerio.matchmaking.setting

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.databinding.ActivityMysterySettingBinding
import com.velmerio.matchmaking.setting.model.NobleViewModel
import com.velmerio.matchmaking.user.UserManager
import com.dalrivex.baseui.base.BaseActivity
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ToastUtils

/**
 * 神秘人: the level privilege that hides the user in rooms and lists; the switch saves is_mystery.
 */
class MysterySettingActivity : BaseActivity() {

    private lateinit var binding: ActivityMysterySettingBinding
    private lateinit var viewModel: NobleViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMysterySettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProviders.of(this).get(NobleViewModel::class.java)
        binding.topBar.setTitle("神秘人")
        binding.mysteryText.text = "开启后，你在房间和列表中将以神秘人身份出现"
        binding.settingItem.setTitle("神秘人")
        binding.settingItem.setSwitchChecked(UserManager.isMysteryUser())
        binding.settingItem.setSwitchClickListener(object : SwitchClickListener() {
            override fun onSwitchClick(view: View, isOpen: Boolean) {
                // isOpen is the state before the tap, so !isOpen is the requested state; the
                // switch is not touched until the result arrives.
                viewModel.setMystery(!isOpen)
            }
        })
        viewModel.updateAccountResult.observe(this, Observer { result ->
            if (result.key != "is_mystery") return@Observer
            result.either.either({
                ToastUtils.showShortToast(AppEnv.getContext(), "设置失败")
            }, {
                // A null value counts as off: only an exact true checks the switch.
                binding.settingItem.setSwitchChecked(result.value == true)
            })
        })
    }
}
