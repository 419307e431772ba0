/*
 * Collects feedback into FeedbackViewModel: both text fields push every edit into its LiveData, a
 * picked image lands in imageUri, and the submit text calls submit() once the content is not
 * blank. The activity only reacts to the view model. imageUri refreshes the preview, and
 * submitResult toasts either the failure message or thanks, finishing only on success.
 */
package com.velmerio.matchmaking.setting

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.Observer
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.databinding.ActivityFeedbackBinding
import com.velmerio.matchmaking.setting.model.FeedbackViewModel
import com.dalrivex.baseui.base.BaseActivity
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ToastUtils

/**
 * 意见反馈: the complaint text, a contact and an optional screenshot (uploaded before sending).
 */
class FeedbackActivity : BaseActivity() {

    private lateinit var binding: ActivityFeedbackBinding
    private lateinit var viewModel: FeedbackViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProviders.of(this).get(FeedbackViewModel::class.java)
        viewModel.observeToken(this)
        binding.topBar.setTitle("意见反馈")
        binding.titleText.text = "问题截图（选填）"
        binding.contentInput.addTextChangedListener(watcher { viewModel.content.value = it })
        // The view model keeps the contact under getImage().
        binding.contactInput.addTextChangedListener(watcher { viewModel.getImage().value = it })
        binding.avatarImage.setOnClickListener {
            // Any app that handles ACTION_GET_CONTENT for images may answer; its result comes back
            // in onActivityResult under REQUEST_IMAGE.
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_IMAGE)
        }
        binding.topBar.setRightText("提交")
        binding.topBar.setRightTextClickListener {
            // Only the content is checked; a blank contact or no image still submits.
            // isNullOrBlank covers a null value as well as text made only of spaces.
            if (viewModel.content.value.isNullOrBlank()) {
                ToastUtils.showShortToast(AppEnv.getContext(), "请填写反馈内容")
            } else {
                viewModel.submit()
            }
        }
        viewModel.imageUri.observe(this, Observer { binding.avatarImage.setImageURI(it) })
        viewModel.submitResult.observe(this, Observer { result ->
            result.either({ ToastUtils.showShortToast(AppEnv.getContext(), it.message) }, {
                ToastUtils.showShortToast(AppEnv.getContext(), "感谢您的反馈")
                finish()
            })
        })
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and other request codes are ignored, and a result without a Uri leaves
        // the current image in place.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            data?.data?.let { viewModel.imageUri.value = it }
        }
    }

    private fun watcher(onChange: (String) -> Unit) = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        // A null Editable becomes an empty string, so the callbacks always get a non-null String.
        override fun afterTextChanged(s: Editable?) = onChange(s?.toString() ?: "")
    }

    companion object {
        private const val REQUEST_IMAGE = 1
    }
}
