/*
 * Reuses a four-row layout with only the first row shown. Tapping it hands the log cache folder
 * from FileUtils to LogUpload.uploadLogsAsync, and the call returns at once with no result shown
 * on this screen.
 */
package com.velmerio.matchmaking.setting

import android.os.Bundle
import android.view.View
import com.velmerio.matchmaking.databinding.ActivityLogmodeBinding
import com.velmerio.matchmaking.upload.LogUpload
import com.dalrivex.baseui.base.BaseActivity
import com.dalrivex.utils.FileUtils

/**
 * 上传日志: sends the app's log folder to the server for diagnosis.
 */
class LogModeActivity : BaseActivity() {

    private lateinit var binding: ActivityLogmodeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLogmodeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.topBar.setTitle("上传日志")
        binding.titleText.text = "日志上传"
        binding.descriptionText.text = "遇到问题时上传日志，帮助我们排查"
        binding.settingItem1.setTitle("上传日志")
        binding.settingItem1.setOnClickListener {
            // Each tap starts its own upload; nothing here reports progress or the outcome.
            LogUpload.uploadLogsAsync(FileUtils.getLogCacheDir(), 1, true)
        }
        // Rows two to four are not used by this screen.
        binding.settingItem2.visibility = View.GONE
        binding.settingItem3.visibility = View.GONE
        binding.settingItem4.visibility = View.GONE
    }
}
