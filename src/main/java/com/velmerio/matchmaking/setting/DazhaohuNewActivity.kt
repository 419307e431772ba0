/*
 * Edits one greeting text. start() passes an optional GreetInfoBean, and whether it is present
 * picks the add or modify title and prefills the field. A live counter tracks the field's length
 * against MAX_LENGTH. save() trims and checks the text, then sends it through GreetUpdateRequest.
 * On code 200 it posts GreetRefreshData on the event bus and finishes; any other code toasts the
 * failure message and keeps the screen.
 */
package com.velmerio.matchmaking.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import com.velmerio.matchmaking.databinding.ActivityModifyDazhaohuBinding
import com.velmerio.matchmaking.setting.model.GreetInfoBean
import com.velmerio.matchmaking.setting.model.GreetRefreshData
import com.velmerio.matchmaking.setting.model.GreetType
import com.velmerio.matchmaking.setting.request.GreetUpdateRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.dalrivex.baseui.base.BaseActivity
import com.dalrivex.env.AppEnv
import com.dalrivex.manager.EventBusManager
import com.dalrivex.utils.ToastUtils

/**
 * Writes a new greeting text, or edits the one passed in; a saved text refreshes the list
 * (GreetRefreshData on the event bus).
 */
class DazhaohuNewActivity : BaseActivity() {

    private lateinit var binding: ActivityModifyDazhaohuBinding
    /**
     * Null means a new greeting; set once from the intent in onCreate and read again in save() to
     * decide whether greet_id is sent.
     */
    private var greet: GreetInfoBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityModifyDazhaohuBinding.inflate(layoutInflater)
        setContentView(binding.root)
        greet = intent.getParcelableExtra(EXTRA_GREET)
        binding.topBar.setTitle(if (greet == null) "添加打招呼文案" else "修改打招呼文案")
        binding.header.text = "打招呼文案"
        binding.header22.setText(greet?.content ?: "")
        // The first count is written here because setText above runs before the watcher is
        // attached, so the watcher never sees the prefilled text.
        binding.header21.text = "${binding.header22.length()}/$MAX_LENGTH"
        binding.header22.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The counter shows the raw length including spaces, while save() checks the
                // trimmed length: "  hi  " shows 6/50 but saves as the 2-character "hi".
                binding.header21.text = "${s?.length ?: 0}/$MAX_LENGTH"
            }
        })
        binding.topBar.setRightText("保存")
        binding.topBar.setRightTextClickListener { save() }
    }

    private fun save() {
        val content = binding.header22.text.toString().trim()
        // Rejects blank and too-long text after trimming; for example, 51 characters, or only
        // spaces, toast the 1-50 hint and send nothing.
        if (content.isEmpty() || content.length > MAX_LENGTH) {
            ToastUtils.showShortToast(AppEnv.getContext(), "请输入1-${MAX_LENGTH}字的文案")
            return
        }
        val params = HashMap<String, Any>()
        // Only an edit carries greet_id; without it the request holds just content and type.
        greet?.let { params["greet_id"] = it.greet_id }
        params["content"] = content
        // ordinal is the constant's position in the GreetType declaration, so reordering that enum
        // changes the number sent.
        params["type"] = GreetType.TEXT.ordinal
        HttpEngineFactory.create().apply {
            setRequest(GreetUpdateRequest(params))
            setCallback { _, response ->
                if (response.code == 200) {
                    EventBusManager.getInstance().eventBus.post(GreetRefreshData())
                    finish()
                } else {
                    ToastUtils.showShortToast(AppEnv.getContext(), response.toFailureCodeMsg().message)
                }
            }
            post()
        }
    }

    companion object {
        private const val EXTRA_GREET = "greet"
        private const val MAX_LENGTH = 50

        @JvmStatic
        fun start(context: Context, greet: GreetInfoBean?) {
            context.startActivity(Intent(context, DazhaohuNewActivity::class.java).putExtra(EXTRA_GREET, greet))
        }
    }
}
