/*
 * Mirrors two LiveData switches from PrivacyViewModel and fills them with refresh() at the end of
 * onCreate, after the observers are attached. The notification switch saves through the static
 * postPrivacySetting and refreshes on completion, so it shows what was stored. The recommendation
 * switch goes through setSuggestFeedEnabled.
 */
package com.velmerio.matchmaking.setting

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.databinding.ActivityPrivacySettingBinding
import com.velmerio.matchmaking.setting.model.PrivacyViewModel
import com.dalrivex.baseui.base.BaseActivity

/**
 * 隐私设置: message notifications (kept on the server too, shown as stored once it answers) and personalised
 * recommendations.
 */
class PrivacySettingActivity : BaseActivity() {

    private lateinit var binding: ActivityPrivacySettingBinding
    private lateinit var viewModel: PrivacyViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPrivacySettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProviders.of(this).get(PrivacyViewModel::class.java)
        binding.topBar.setTitle("隐私设置")

        viewModel.notificationState.observe(this, Observer { binding.firstPrivacyItem.setSwitchOn(it) })
        viewModel.suggestFeedState.observe(this, Observer { binding.secondPrivacyItem.setSwitchOn(it) })
        binding.firstPrivacyItem.setSwitchClickListener(object : SwitchClickListener() {
            override fun onSwitchClick(view: View, isOpen: Boolean) {
                // !isOpen is the wanted value, since isOpen is the state before the tap; the
                // switch flips only when refresh() republishes notificationState.
                PrivacyViewModel.postPrivacySetting("property_2", !isOpen, "key_open_notification") { viewModel.refresh() }
            }
        })
        binding.secondPrivacyItem.setSwitchClickListener(object : SwitchClickListener() {
            override fun onSwitchClick(view: View, isOpen: Boolean) {
                viewModel.setSuggestFeedEnabled(!isOpen)
            }
        })
        viewModel.refresh()
    }
}
