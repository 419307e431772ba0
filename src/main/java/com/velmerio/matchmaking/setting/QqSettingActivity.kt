/*
 * Saves a QQ number through QQSettingViewModel.bindQq and finishes when qqResult reports true; a
 * false result leaves the screen open with nothing shown from here.
 */
package com.velmerio.matchmaking.setting

import android.os.Bundle
import androidx.lifecycle.Observer
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.databinding.ActivityQqSettingBinding
import com.velmerio.matchmaking.setting.model.QQSettingViewModel
import com.dalrivex.baseui.base.BaseActivity

/**
 * Sets the QQ number shown to matches.
 */
class QqSettingActivity : BaseActivity() {

    private lateinit var binding: ActivityQqSettingBinding
    private lateinit var viewModel: QQSettingViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQqSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProviders.of(this).get(QQSettingViewModel::class.java)
        binding.topBar.setTitle("QQ号")
        binding.textView.text = "QQ号"
        binding.topBar.setRightText("保存")
        binding.topBar.setRightTextClickListener {
            val qq = binding.editText.text.toString().trim()
            // The input is trimmed first; blank input is ignored with no message, and no format
            // check is made.
            if (qq.isNotEmpty()) viewModel.bindQq(qq)
        }
        viewModel.qqResult.observe(this, Observer { if (it) finish() })
    }
}
