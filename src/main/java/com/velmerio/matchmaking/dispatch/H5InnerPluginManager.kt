/*
 * Connects an in-app H5 page to native features: JSON messages from the page enter through
 * handleJsMessage, and the JSBridge routes them by name to the handler lambdas registered in
 * attach. Those handlers open activities, share to WeChat, pay, join IM groups or post EventBus
 * events. Requests whose answer comes later park the page's callbackId in a field. The later
 * native result (OAuth listener, payment LiveData, activity result, IM callback) reads that field,
 * answers through invokeCallback and usually clears it, so each id is answered at most once.
 * attach must run before any message arrives, because every handler relies on the activity
 * reference, WebView and view model it sets.
 */
package com.velmerio.matchmaking.dispatch

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Message
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.alipay.sdk.app.PayTask
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.dispatch.model.ClosePlayEvent
import com.velmerio.matchmaking.dispatch.model.DispatchNotificationEvent
import com.velmerio.matchmaking.dispatch.model.H5InnerPluginViewModel
import com.velmerio.matchmaking.dispatch.model.LinkApplyEvent
import com.velmerio.matchmaking.dispatch.model.PlayEventType
import com.velmerio.matchmaking.dispatch.model.RefreshWebDataEvent
import com.velmerio.matchmaking.h5.CommonWebView
import com.velmerio.matchmaking.h5.IJSBridgeMethod
import com.velmerio.matchmaking.h5.JSBridge
import com.velmerio.matchmaking.h5.JSBridgeUtil
import com.velmerio.matchmaking.home.ui.MainActivity
import com.velmerio.matchmaking.message.im.openChat
import com.velmerio.matchmaking.message.msgbean.BaseCustomMsgBean
import com.velmerio.matchmaking.message.msgbean.UserOperatorBean
import com.velmerio.matchmaking.setting.PushSettingConfirmActivity
import com.velmerio.matchmaking.share.ShareContentBean
import com.velmerio.matchmaking.share.ShareClickListener
import com.velmerio.matchmaking.share.ShareDialog
import com.velmerio.matchmaking.share.ShareUtil
import com.velmerio.matchmaking.share.WDShareType
import com.velmerio.matchmaking.statistics.EventManager
import com.velmerio.matchmaking.user.VerifyRealNameActivity
import com.velmerio.matchmaking.user.ui.DialogUploadAvatarFragment
import com.velmerio.matchmaking.wallet.HalfRechargeActivity
import com.velmerio.matchmaking.wallet.RechargeActivity
import com.velmerio.matchmaking.wallet.RechargeResultBean
import com.velmerio.matchmaking.wallet.model.ChargeOrderResultBean
import com.velmerio.matchmaking.wallet.model.ChargeType
import com.velmerio.matchmaking.wallet.model.IncomeService
import com.velmerio.matchmaking.wallet.model.PayResult
import com.velmerio.matchmaking.wallet.model.WXPayResultBean
import com.dalrivex.base.WeakHandler
import com.dalrivex.baseui.dialog.LoadingDialog
import com.dalrivex.baseui.immerse.getWindowInsetsTop
import com.dalrivex.baseui.permission.PermissionManager
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Failure
import com.dalrivex.lib.share.base.ShareCallBackListener
import com.dalrivex.lib.share.base.ShareResult
import com.dalrivex.lib.user.UserSDK
import com.dalrivex.lib.user.base.BaseUserAPI
import com.dalrivex.lib.user.base.IOAuthAPI
import com.dalrivex.manager.EventBusManager
import com.dalrivex.manager.LogManager
import com.dalrivex.utils.FileUtils
import com.dalrivex.utils.HttpUtils
import com.dalrivex.utils.JSONUtils
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.MediaStoreCompat
import com.dalrivex.utils.NotificationUtils
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.ThreadUtils
import com.dalrivex.utils.ToastUtils
import com.dalrivex.utils.UserUtils
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.lang.ref.WeakReference
import java.util.HashMap

/**
 * Implements WeakHandler.IHandler so the Alipay worker thread can hand its result back through
 * handler to handleMessage. The class is open so subclasses can veto closing through canFinish and
 * add methods through registerJsMethod.
 */
open class H5InnerPluginManager : WeakHandler.IHandler {
    /**
     * Held weakly so the manager never keeps the activity alive; handlers re-read it on each call
     * and quietly do nothing once it has been cleared.
     */
    protected var activityRef: WeakReference<FragmentActivity>? = null
    protected var webView: CommonWebView? = null
    /**
     * Registry of JS method names to handlers, filled by registerJsMethods and fed raw messages by
     * handleJsMessage.
     */
    protected val jsBridge = JSBridge()
    private var loadingDialog: LoadingDialog? = null
    /**
     * Each callback field holds the JS callback id of the one pending request of its kind. A new
     * request overwrites an older unanswered id, and the matching reply or send method clears it
     * after answering.
     */
    private var wxAuthCallback: String? = null
    private var shareCallback: String? = null
    private var avatarCallback: String? = null
    private var rechargeCallback: String? = null
    private var realNameCallback: String? = null
    private var refreshCallback: String? = null
    /**
     * Created per WeChat payment in payWithWeChat and kept afterwards.
     */
    private var wxApi: IWXAPI? = null
    /**
     * Kept so onWxPayResult can match the prepayId in a payment result against the request this
     * manager actually sent.
     */
    private var payReq: PayReq? = null
    private var viewModel: H5InnerPluginViewModel? = null
    /**
     * Bound to this instance; carries message 1001 from the Alipay thread back to handleMessage.
     */
    private val handler = WeakHandler(this)
    /**
     * IM group joined through joinRoom. It decides which room messages sendRoomMessageFor forwards
     * and which group quitLiveRoom leaves.
     */
    private var liveId: String? = null

    /**
     * Closes the host activity only when canFinish agrees, which is always in this class.
     */
    private val closePageHandler = IJSBridgeMethod { _, _, _ ->
        // 关闭当前页面
        if (canFinish()) {
            activityRef?.get()?.finish()
        }
    }

    /**
     * Replies with a single field, insetsTop, holding the window's top inset from
     * getWindowInsetsTop.
     */
    private val getImmerseHandler = IJSBridgeMethod { _, callbackId, _ ->
        try {
            val data = JSONObject().apply {
                put("insetsTop", getWindowInsetsTop())
            }
            invokeCallback(callbackId, data)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Copies every HTTP header into a flat JSON reply, so headers {token=abc, ver=3} become
     * {"token":"abc","ver":"3"}.
     */
    private val getHeaderHandler = IJSBridgeMethod { _, callbackId, _ ->
        val headers = HttpUtils.getHeaders()
        try {
            val data = JSONObject().apply {
                headers.forEach {
                    put(it.key, it.value)
                }
            }
            invokeCallback(callbackId, data)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Null data does nothing. JSON that does not parse into UserOperatorBean yields null and no
     * chat opens. A missing nickname is passed as an empty string.
     */
    private val chatHandler = IJSBridgeMethod { _, callbackId, data ->
        data ?: return@IJSBridgeMethod
        val bean: UserOperatorBean? =
            JSONUtils.parseJson(UserOperatorBean::class.java, data.toString())
        bean?.let {
            openChat(it.uid, it.nickname ?: "", it)
        }
    }

    /**
     * The callback id is stored before the activity check, so it replaces any earlier share id
     * even when nothing gets shared. shareTo defaults to "all", which shows a picker; "wx" and
     * "wxGroup" share directly, and any other value does nothing.
     */
    private val shareHandler = IJSBridgeMethod { jsonData, callbackId, data ->
        shareCallback = callbackId
        val activity = activityRef?.get() ?: return@IJSBridgeMethod
        val shareTo = data.optString("shareTo", "all") // wx, wxGroup, all
        val imageStr = data.optString("imageStr")
        val title = data.optString("title")
        val content = data.optString("content")
        val schema = data.optString("schema")
        val photo = data.optString("photo")
        val type = data.optInt("type")

        // With the picker, nothing is sent until the user taps a target, and only the WX and
        // WX_GROUP targets act.
        if ("all" == shareTo) {
            ShareDialog(activity, object : ShareClickListener { override fun onShareClick(target: WDShareType) {
                when (target) {
                    WDShareType.WX -> {
                        shareToWeChat(
                            type, title, content, photo, schema, imageStr
                        )
                    }
                    WDShareType.WX_GROUP -> shareToWeChatGroup(
                        type, title, content, photo, schema, imageStr
                    )
                    else -> {}
                }
            } }).show()
        } else if ("wx" == shareTo) {
            shareToWeChat(type, title, content, photo, schema, imageStr)
        } else if ("wxGroup" == shareTo) {
            shareToWeChatGroup(type, title, content, photo, schema, imageStr)
        }
    }

    /**
     * Every share result, whatever its outcome, answers the stored share callback with an empty
     * JSON object. Unlike the reply methods, it leaves shareCallback set.
     */
    private val shareListener = ShareCallBackListener { result ->
        LivingLog.logError("h5_inner_plugin", "shareresult: $result, shareResultCallback:$shareCallback")
        shareCallback?.let {
            invokeCallback(it, JSONObject())
        }
    }

    /**
     * Without a callback id there is nowhere to report the outcome, so authorization is not
     * started. Otherwise the id waits for replyWxAuth.
     */
    private val bindWeChatPayHandler = IJSBridgeMethod { _, callbackId, _ ->
        if (TextUtils.isEmpty(callbackId)) return@IJSBridgeMethod
        wxAuthCallback = callbackId
        startWeChatAuth()
    }

    /**
     * The picker's outcome comes back through the public replyAvatarUpload, which answers
     * avatarCallback.
     */
    private val uploadAvatarHandler = IJSBridgeMethod { _, callbackId, _ ->
        avatarCallback = callbackId
        openAvatarPicker()
    }

    /**
     * Opens the full recharge screen with no callback to the page. A missing or empty from becomes
     * "h5".
     */
    private val fullRechargeHandler = IJSBridgeMethod { _, _, data ->
        val from = data?.optString("from", "") ?: ""
        val fromValue = if (TextUtils.isEmpty(from)) "h5" else from
        activityRef?.get()?.let { activity ->
            RechargeActivity.start(activity, fromValue)
        }
    }

    /**
     * Opens the half-screen recharge. The stored id is answered by sendRechargeResult, either from
     * onRechargeActivityResult or from the payment observers.
     */
    private val rechargeEntryHandler = IJSBridgeMethod { _, callbackId, data ->
        rechargeCallback = callbackId
        val from = data?.optString("from", "") ?: ""
        val reason = data?.optString("reason", "") ?: ""
        val fromValue = if (TextUtils.isEmpty(from)) "h5" else from
        openHalfRecharge(fromValue, reason)
    }

    /**
     * An order is created only when type > 0 and either rmb > 0 or pack_id is non-empty. For
     * example, {"type":1,"rmb":0,"pack_id":""} creates nothing, yet the callback id is still
     * stored. chargeType is set first because handleChargeOrder reads it to choose WeChat or
     * Alipay.
     */
    private val rechargeHandler = IJSBridgeMethod { _, callbackId, data ->
        if (data != null) {
            val packId = data.optString("pack_id")
            val rmb = data.optLong("rmb")
            val rechargeType = data.optInt("type")
            val from = data.optString("from")
            if (rechargeType > 0 && (rmb > 0 || !packId.isNullOrEmpty())) {
                viewModel?.chargeType?.value = rechargeType
                showLoading()
                viewModel?.createRechargeOrder(
                    packId, rmb, rechargeType, if (TextUtils.isEmpty(from)) "h5" else from
                )
            }
        }
        rechargeCallback = callbackId
    }

    /**
     * An empty token answers false at once. A verified user gets a toast and true. Otherwise the
     * verification screen opens and the id waits for the public replyRealName.
     */
    private val authenticationHandler = IJSBridgeMethod { _, callbackId, data ->
        realNameCallback = callbackId
        val token = UserUtils.getToken()
        if (!TextUtils.isEmpty(token)) {
            if (UserUtils.isIdVerified()) {
                ToastUtils.showShortToast(AppEnv.getContext(), "已经实名认证")
                replyRealName(true)
            } else {
                activityRef?.get()?.let { activity ->
                    VerifyRealNameActivity.start(activity)
                }
            }
        } else {
            replyRealName(false)
        }
    }

    /**
     * Translates a notification name into an EventBus event: the four refresh names map to
     * DispatchNotificationEvent codes 1 to 4. refreshAllWebView posts its data string only when it
     * is non-empty, and unknown names are ignored.
     */
    private val notificationHandler = IJSBridgeMethod { _, _, data ->
        data ?: return@IJSBridgeMethod
        val type = data.optString("name")
        if (TextUtils.equals(type, "refreshFreeLinkmicCard")) {
            EventBusManager.getInstance().eventBus.post(DispatchNotificationEvent(1))
        } else if (TextUtils.equals(type, "refreshWallet")) {
            EventBusManager.getInstance().eventBus.post(DispatchNotificationEvent(2))
        } else if (TextUtils.equals(type, "refreshMine")) {
            EventBusManager.getInstance().eventBus.post(DispatchNotificationEvent(3))
        } else if (TextUtils.equals(type, "refreshProfile")) {
            EventBusManager.getInstance().eventBus.post(DispatchNotificationEvent(4))
        } else if (TextUtils.equals(type, "refreshAllWebView")) {
            val d = data.optString("data")
            if (!TextUtils.isEmpty(d)) {
                EventBusManager.getInstance().eventBus.post(RefreshWebDataEvent(d))
            }
        }
    }

    /**
     * Only remembers the callback id; the data is ignored. The id is never cleared, so
     * sendRefreshData can push to it any number of times.
     */
    private val refreshAllWebViewHandler = IJSBridgeMethod { _, callbackId, data ->
        if (!TextUtils.isEmpty(callbackId)) {
            refreshCallback = callbackId
        }
    }

    /**
     * Forwards the page's log text to the log reporter under the h5_log tag; missing data sends
     * nothing.
     */
    private val nativeLogHandler = IJSBridgeMethod { _, _, data ->
        if (data != null) {
            val log = data.optString("log")
            LogManager.getInstance().report("h5_log", log);
        }
    }

    /**
     * Flattens the value object into a string map and sends it as a statistics event named by key.
     * For example, {"key":"k","value":{"a":1}} sends event k with {a="1"}. Empty inner keys are
     * skipped, and a missing value still sends the event with an empty map. The loop variable
     * shadows the event key only inside the loop.
     */
    private val qdasHandler = IJSBridgeMethod { _, callbackId, data ->
        if (data != null) {
            val key = data.optString("key")
            if (!TextUtils.isEmpty(key)) {
                val value = data.optJSONObject("value")
                val map = HashMap<String, String>()
                value?.let {
                    val keys = it.keys()
                    keys?.let {
                        for (key in keys) {
                            if (TextUtils.isEmpty(key)) continue
                            val text = value.optString(key)
                            map[key] = text
                        }
                    }
                }
                EventManager.sendEventWithParams(key, map)
            }
        }
    }

    /**
     * Replies {"is_open": true/false} from the system notification setting; without a callback id
     * nothing is computed.
     */
    private val checkPushHandler = IJSBridgeMethod { _, callbackId, _ ->
        if (TextUtils.isEmpty(callbackId)) return@IJSBridgeMethod
        val isOpen = NotificationUtils.isNotificationEnabled()
        val object1 = JSONObject()
        try {
            object1.put("is_open", isOpen)
            invokeCallback(callbackId!!, object1)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Opens the push settings confirmation screen; there is no reply to the page.
     */
    private val pushSettingHandler = IJSBridgeMethod { _, _, _ ->
        activityRef?.get()?.let {
            PushSettingConfirmActivity.start(it)
        }
    }

    /**
     * Posts a LinkApplyEvent for other parts of the app to handle; no data is read and no reply is
     * sent.
     */
    private val linkApplyHandler = IJSBridgeMethod { _, _, _ ->
        EventBusManager.getInstance().eventBus.post(LinkApplyEvent())
    }

    /**
     * Asks for write-storage permission first and reads the base64 image only once it is granted.
     * A denial does nothing, and the save index is always 0.
     */
    private val saveImageHandler = IJSBridgeMethod { _, _, data ->
        if (data != null) {
            activityRef?.get()?.let { activity ->
                PermissionManager().requestWriteStoragePermission(activity, object :
                    PermissionManager.PermissionRequstCallBack() {
                    override fun onGranted() {
                        val base64Str = data.optString("image")
                        if (!TextUtils.isEmpty(base64Str)) {
                            saveBase64Image(base64Str, 0)
                        }
                    }

                    override fun onDenied() {
                    }
                })
            }
        }
    }

    /**
     * Type 0 records liveId before the asynchronous join finishes, so room messages start matching
     * right away. Type 1 clears it before the quit completes. An empty live_id or any other type
     * is ignored.
     */
    private val joinRoomHandler = IJSBridgeMethod { _, callbackId, data ->
        if (data != null) {
            val type = data.optInt("type")
            val liveId = data.optString("live_id")
            if (!TextUtils.isEmpty(liveId)) {
                if (type == 0) {
                    // 进直播间
                    this.liveId = liveId
                    joinIMRoom(liveId, callbackId)
                } else if (type == 1) {
                    // 退 IM 房间
                    quitIMRoom(liveId, callbackId)
                    this.liveId = null
                }
            }
        }
    }

    /**
     * Closes any playing content with a normal-type ClosePlayEvent, then opens the main activity
     * on its xiangqin tab.
     */
    private val goXiangqinHandler = IJSBridgeMethod { _, callbackId, data ->
        EventBusManager.getInstance().eventBus.post(ClosePlayEvent(PlayEventType.TYPE_NORMAL.ordinal))
        activityRef?.get()?.let {
            MainActivity.startWithTab(it, "xiangqin");
        }
    }

    /**
     * Decodes the base64 string to a bitmap and saves it to the picture collection as a JPEG at
     * quality 100. A string that does not decode to a bitmap ends the call with no toast.
     */
    private fun saveBase64Image(base64Str: String, index: Int) {
        val decodedBytes = android.util.Base64.decode(base64Str, android.util.Base64.DEFAULT)
        val decodedBitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)

        decodedBitmap?.let { bitmap ->
            // 生成文件名
            val fileName = "h5image_${System.currentTimeMillis()}_$index.jpg"

            val uri = MediaStoreCompat.saveBitmap(
                MediaStoreCompat.DIR_TYPE.PICTURE,
                fileName,
                bitmap,
                Bitmap.CompressFormat.JPEG,
                100, true
            )

            // A null URI means the save failed, so the failure toast is shown instead.
            if (uri != null) {
                var actualPath = uri.path

                // 如果路径为 content:// 开头，需要转换为文件路径
                if (uri.scheme == "content") {
                    actualPath = "/sdcard/DCIM/" + FileUtils.rootFolderName + File.separator + fileName
                }

                // Copied into a val so the Runnable captures the final path value.
                val path = actualPath
                // Toasts are posted to the main thread because this method does not guarantee
                // which thread it runs on.
                ThreadUtils.runOnMainThread(Runnable {
                    showSavedToast(path)
                })

            } else {
                ThreadUtils.runOnMainThread(Runnable {
                    showSaveFailedToast()
                })
            }
        }

    }

    private fun showSavedToast(path: String?) {
        ToastUtils.showShortToast(AppEnv.getContext(), "图片保存到: $path")
    }

    private fun showSaveFailedToast() {
        ToastUtils.showShortToast(AppEnv.getContext(), "图片保存失败")
    }

    /**
     * Leaves the IM group and reports the outcome through sendIMResult when a callback id is
     * given. quitLiveRoom passes null and only gets logging. Errors are always sent to the log
     * reporter.
     */
    private fun quitIMRoom(liveId: String, callbackId: String?) {
        V2TIMManager.getInstance().quitGroup(liveId, object : V2TIMCallback {
            override fun onSuccess() {
                if (null != callbackId) {
                    sendIMResult(callbackId, liveId, true, "quit")
                }
                LivingLog.logError("h5_inner_plugin", "h5 quitIMRoom success, liveId:$liveId")
            }

            override fun onError(code: Int, desc: String?) {
                if (null != callbackId) {
                    sendIMResult(callbackId, liveId, false, "quit, code = $code, desc = $desc")
                }
                LogManager.getInstance()
                    .report("h5_inner_plugin", "h5 quitIMRoom error, $code, $desc, liveId:$liveId")
            }
        })
    }

    /**
     * Maps the page-facing method names to their handlers. attach calls it only when a WebView is
     * present.
     */
    private fun registerJsMethods() {
        jsBridge.registerMethod("closePage", closePageHandler)
        jsBridge.registerMethod("getImmerse", getImmerseHandler)
        jsBridge.registerMethod("getHearInfo", getHeaderHandler)
        jsBridge.registerMethod("bindWeChatPay", bindWeChatPayHandler)
        jsBridge.registerMethod("callChat", chatHandler)
        jsBridge.registerMethod("callShare", shareHandler)
        jsBridge.registerMethod("callUploadAvatar", uploadAvatarHandler)
        jsBridge.registerMethod("callRecharge", rechargeEntryHandler)
        jsBridge.registerMethod("recharge", rechargeHandler)
        jsBridge.registerMethod("authentication", authenticationHandler)
        jsBridge.registerMethod("notification", notificationHandler)
        jsBridge.registerMethod("nativeLog", nativeLogHandler)
        jsBridge.registerMethod("qdas", qdasHandler)
        jsBridge.registerMethod("checkPush", checkPushHandler)
        jsBridge.registerMethod("pushSetting", pushSettingHandler)
        jsBridge.registerMethod("linkApply", linkApplyHandler)
        jsBridge.registerMethod("saveImage", saveImageHandler)
        jsBridge.registerMethod("joinRoom", joinRoomHandler)
        jsBridge.registerMethod("refreshAllWebView", refreshAllWebViewHandler)
        jsBridge.registerMethod("goXiangqin", goXiangqinHandler)
        jsBridge.registerMethod("callFullRecharge", fullRechargeHandler)
    }

    /**
     * Lets callers add methods beyond the built-in set to the same bridge.
     */
    fun registerJsMethod(name: String, method: IJSBridgeMethod) {
        jsBridge.registerMethod(name, method)
    }

    /**
     * Every failure path that gets past the activity check answers false, so the page learns the
     * outcome. A cleared activity returns without answering. Success is handled asynchronously in
     * handleWeChatAuthResult.
     */
    private fun startWeChatAuth() {
        val activity = activityRef?.get() ?: return
        val api = UserSDK.createUserAPI(activity, UserSDK.UserType.WXSESSION) as BaseUserAPI?
        if (null != api) {
            if (!api.isSupported()) {
                ToastUtils.showShortToast(AppEnv.getContext(), "暂时不支持此种认证方式")
                replyWxAuth(false)
                return
            }
            api.setOauthListener(object : IOAuthAPI.OauthListener<ShareResult> {
                override fun onResult(result: ShareResult) {
                    handleWeChatAuthResult(result)
                }
            })
            api.authorize()
        } else {
            ToastUtils.showShortToast(AppEnv.getContext(), "暂时不支持此种认证方式")
            replyWxAuth(false)
        }
    }

    /**
     * Result code 0 binds the WeChat account with the OAuth openId and accessToken, and the page
     * receives true only if bindWechat returns a Right. Any other code answers false, shows the
     * SDK message and reports the code.
     */
    private fun handleWeChatAuthResult(result: ShareResult) {
        if (result.resultCode == 0) {
            IncomeService().bindWechat(
                result.oauthInfo.openId,
                result.oauthInfo.accessToken
            ) { either -> replyWxAuth(either.isRight) }
        } else {
            replyWxAuth(false)
            ToastUtils.showShortToast(AppEnv.getContext(), result.resultMsg)
            LogManager.getInstance()
                .report(
                    "h5_inner_plugin",
                    "bindWeChatPay failed, code:${result.resultCode}, msg:${result.resultMsg}"
                )
        }
    }

    /**
     * Sends {"success": ...} to the waiting page and clears the id, so a second call with no new
     * request does nothing.
     */
    private fun replyWxAuth(success: Boolean) {
        val callback = wxAuthCallback ?: return
        val data = JSONObject()
        try {
            data.put("success", success)
            invokeCallback(callback, data)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        wxAuthCallback = null
    }

    /**
     * Removes any picker already shown under the same tag in the same transaction before showing
     * the new one, so only one avatar dialog exists at a time.
     */
    private fun openAvatarPicker() {
        activityRef?.get()?.let { activity ->
            val fragment = DialogUploadAvatarFragment()
            val fm = activity.supportFragmentManager
            val trans = fm.beginTransaction()
            val tag = "select_avatar"
            val fragmentByTag = fm.findFragmentByTag(tag)
            if (fragmentByTag != null) {
                trans.remove(fragmentByTag)
            }
            fragment.show(trans, tag)
            EventManager.sendEventWithFrom("upload_pic_click", "h5_pic_icon")
        }
    }

    private fun openHalfRecharge(from: String, reason: String) {
        activityRef?.get()?.let { activity ->
            HalfRechargeActivity.start(activity, from, reason)
        }
    }

    /**
     * Shows the shared loading dialog with the generic loading text.
     */
    private fun showLoading() {
        showLoadingDialog(StringUtils.getString2(R.string.album__loading))
    }

    /**
     * Creates the dialog once, bound to the activity alive at that moment, and reuses it for later
     * calls with a new message. With no activity on first use, no dialog exists and the setMessage
     * and show calls do nothing.
     */
    private fun showLoadingDialog(msg: String?) {
        if (loadingDialog == null) {
            activityRef?.get()?.let { activity ->
                loadingDialog = LoadingDialog(activity).apply {
                    setCancelable(true)
                }
            }
        }
        loadingDialog?.setMessage(msg)
        loadingDialog?.show()
    }

    /**
     * Dismisses only a dialog that is actually showing, so calling this repeatedly or before any
     * dialog exists is harmless.
     */
    private fun dismissLoading() {
        val dialog = loadingDialog
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
    }

    /**
     * Both observers follow the activity's lifecycle. An orderResult success hands the order to a
     * payment SDK, while a failure hides the loading dialog, shows the server message and answers
     * the page with failure. rechargeResult carries the outcome of queryRechargeResult, ending in
     * either rechargeSucceededBridge or cancelRechargeBridge.
     */
    private fun observeRecharge() {
        val activity = activityRef?.get() ?: return
        viewModel?.orderResult?.observe(activity, Observer {
            it?.either({ failure ->
                dismissLoading()
                failure as Failure.FailureCodeMsg
                ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                cancelRechargeBridge()
            }, { chargeOrderResultBean ->
                handleChargeOrder(chargeOrderResultBean as ChargeOrderResultBean)
            })
        })
        viewModel?.rechargeResult?.observe(activity, Observer {
            it?.either({ failure ->
                failure as Failure.FailureCodeMsg
                ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                dismissLoading()
                cancelRechargeBridge()
            }, { _ ->
                dismissLoading()
                ToastUtils.showShortToast(AppEnv.getContext(), "充值成功")
                rechargeSucceededBridge()
            })
        })
    }

    /**
     * Uses the chargeType stored by the recharge handler to pick the SDK payload from the order.
     * Any other type does nothing further.
     */
    private fun handleChargeOrder(orderResult: ChargeOrderResultBean) {
        val rechargeType = viewModel?.chargeType?.value
        if (rechargeType == ChargeType.TYPE_WX.getValue()) {
            payWithWeChat(orderResult.wechat)
        } else if (rechargeType == ChargeType.TYPE_ALI.getValue()) {
            payWithAlipay(orderResult.alipay)
        }
    }

    /**
     * Copies the server's pay JSON into a PayReq and sends it through the WeChat API. If WeChat is
     * missing, the user sees a toast and the page gets no reply. Parse or SDK exceptions are only
     * reported. The payment outcome comes back through onWxPayResult.
     */
    private fun payWithWeChat(data: String?) {
        val activity = activityRef?.get() ?: return
        dismissLoading()
        try {
            val json = JSONObject(data)
            payReq = PayReq()
            payReq?.appId = json.optString("app_id")
            payReq?.partnerId = json.optString("partner_id")
            payReq?.prepayId = json.optString("prepay_id")
            payReq?.packageValue = json.optString("package")
            payReq?.nonceStr = json.optString("nonce_str")
            payReq?.timeStamp = json.optString("timestamp")
            payReq?.sign = json.optString("sign")
            wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", false)
            wxApi?.registerApp("YOUR_WX_APP_ID")
            if (wxApi?.isWXAppInstalled == false) {
                ToastUtils.showShortToast(AppEnv.getContext(), AppEnv.getContext().getString(R.string.toast_wx_not_installed))
                LogManager.getInstance().report("h5_inner_plugin", "h5 weixin pay not installed")
            } else {
                wxApi?.sendReq(payReq)
            }
        } catch (e: Exception) {
            LogManager
                .getInstance()
                .report(
                    "h5_inner_plugin",
                    "h5 weixin pay error: " + e.message
                )
        }
    }

    /**
     * payV2 blocks while the Alipay flow runs, so it runs on a new thread. Its result map is
     * posted to the main handler as message 1001. Empty order data shows a failure toast and sends
     * no reply to the page.
     */
    private fun payWithAlipay(data: String?) {
        val activity = activityRef?.get() ?: return
        dismissLoading()
        if (TextUtils.isEmpty(data)) {
            ToastUtils.showShortToast(AppEnv.getContext(), "支付宝充值失败")
            return
        }
        val runnable = Runnable {
            val alipay = PayTask(activity)
            val result = alipay.payV2(data, true)
            LivingLog.logError("msp", result.toString())
            val msg = Message()
            msg.what = 1001
            msg.obj = result
            handler.sendMessage(msg)
        }
        Thread(runnable).start()
    }

    /**
     * Ignores results when the activity is gone, when no WeChat payment was sent, or when the
     * prepayId differs from the one sent. For a match, code 0 starts the result query, -2 shows
     * the user-cancel toast, and anything else shows the event's message or a generic failure;
     * both of those answer the page with failure.
     */
    fun onWxPayResult(eventBean: WXPayResultBean?) {
        val activity = activityRef?.get() ?: return
        if (activity.isDestroyed) return
        if (eventBean == null || payReq == null) return
        if (TextUtils.equals(eventBean.prepayId, payReq?.prepayId)) {
            if (eventBean.code == 0) {
                showRechargePending()
            } else if (eventBean.code == -2) {
                ToastUtils.showShortToast(
                    AppEnv.getContext(),
                    StringUtils.getString2(R.string.toast_pay_user_cancel)
                )
                cancelRechargeBridge()
            } else {
                ToastUtils.showShortToast(
                    AppEnv.getContext(),
                    if (TextUtils.isEmpty(eventBean.msg)) StringUtils.getString2(R.string.toast_pay_fail) else eventBean.msg
                )
                cancelRechargeBridge()
            }
            LogManager.getInstance().report("h5_inner_plugin", "h5 wx pay result: $eventBean")
        }
    }

    /**
     * Changes the loading text and asks the server for the final recharge result, which arrives
     * through the rechargeResult observer.
     */
    private fun showRechargePending() {
        showLoadingDialog(StringUtils.getString2(R.string.payment_get_recharge_result))
        viewModel?.queryRechargeResult()
    }

    /**
     * Sends a failure that echoes the current order's pack_id, rmb and type, or null and zeros
     * when no order exists, then forgets the order.
     */
    private fun cancelRechargeBridge() {
        val bean = viewModel?.rechargeOrder
        val result = bean?.let {
            RechargeResultBean(false, it.pack_id, it.rmb, it.type)
        } ?: RechargeResultBean(false, null, 0, 0)
        sendRechargeResult(result)
        viewModel?.rechargeOrder = null
    }

    /**
     * Sends success only when an order is still known; the order is cleared either way.
     */
    private fun rechargeSucceededBridge() {
        val bean = viewModel?.rechargeOrder
        bean?.let {
            val result = RechargeResultBean(true, it.pack_id, it.rmb, it.type)
            sendRechargeResult(result)
        }
        viewModel?.rechargeOrder = null
    }

    /**
     * Serializes the result bean to JSON and answers the stored recharge callback once. With no
     * waiting callback nothing is sent, and the id is cleared after sending.
     */
    private fun sendRechargeResult(result: RechargeResultBean) {
        if (null == rechargeCallback) return
        try {
            val json = JSONUtils.toJson(result)
            val data = JSONObject(json)
            invokeCallback(rechargeCallback!!, data)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        rechargeCallback = null
    }

    /**
     * Answers the pending authentication request with {"success": ...} and clears it, so later
     * calls without a new request do nothing.
     */
    fun replyRealName(success: Boolean) {
        if (realNameCallback == null) return
        val data = JSONObject()
        try {
            data.put("success", success)
            invokeCallback(realNameCallback!!, data)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        realNameCallback = null
    }

    /**
     * Forwards an IM custom message only while a room is joined and the message's data carries a
     * live_id equal to it. For example, with liveId "123", data {"live_id":"123"} is forwarded and
     * {"live_id":"456"} is dropped.
     */
    fun sendRoomMessageFor(msg: BaseCustomMsgBean?) {
        if (TextUtils.isEmpty(this.liveId)) return
        if (msg != null) {
            val data = msg.data
            if (data != null && TextUtils.equals(JSONObject(data).optString("live_id"), this.liveId)) {
                sendRoomMessage(msg)
            }
        }
    }

    /**
     * Pushes to the fixed JS function roomMessage rather than a callback id. The payload holds
     * type, timestamp and the parsed data, wrapped by buildResponse with code 0.
     */
    private fun sendRoomMessage(msg: BaseCustomMsgBean) {
        try {
            val obj = JSONObject()
            obj.put("type", msg.type)
            obj.put("timestamp", msg.timestamp)
            obj.put("data", JSONObject(msg.data))
            webView?.callJs("roomMessage", JSBridgeUtil.buildResponse(0, "", obj))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Pushes {"data": ...} to the page that registered through refreshAllWebView. Nothing happens
     * if no page registered, and the id stays set for later pushes.
     */
    fun sendRefreshData(data: String) {
        refreshCallback?.let {
            val obj = JSONObject()
            try {
                obj.put("data", data)
                invokeCallback(it, obj)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Type 1 shares text, 2 a link card built from title, content, photo and schema, and 3 a
     * base64 image, all to a WeChat chat session. Empty text or image and any other type share
     * nothing, so shareListener is never called.
     */
    private fun shareToWeChat(
        type: Int,
        title: String,
        content: String,
        photo: String,
        schema: String,
        imageStr: String
    ) {
        val activity = activityRef?.get() ?: return
        when (type) {
            1 -> {
                if (!TextUtils.isEmpty(content)) {
                    ShareUtil.shareTextToSession(activity, content, shareListener)
                }
            }
            2 -> {
                ShareUtil.shareContentToSession(
                    activity, ShareContentBean(
                        title, content, photo, schema
                    ), shareListener
                )
            }
            3 -> {
                if (!TextUtils.isEmpty(imageStr)) {
                    ShareUtil.shareImageToSession(activity, imageStr, shareListener)
                }
            }
        }
    }

    /**
     * Same type rules as shareToWeChat, but posts to the WeChat timeline instead of a chat
     * session.
     */
    private fun shareToWeChatGroup(
        type: Int,
        title: String,
        content: String,
        photo: String,
        schema: String,
        imageStr: String
    ) {
        val activity = activityRef?.get() ?: return
        when (type) {
            1 -> {
                if (!TextUtils.isEmpty(content)) {
                    ShareUtil.shareTextToTimeline(activity, content, shareListener)
                }
            }
            2 -> {
                ShareUtil.shareContentToTimeline(
                    activity, ShareContentBean(
                        title, content, photo, schema
                    ), shareListener
                )
            }
            3 -> {
                if (!TextUtils.isEmpty(imageStr)) {
                    ShareUtil.shareImageToTimeline(activity, imageStr, shareListener)
                }
            }
        }
    }

    /**
     * Answers the pending avatar request once with {"success": ...}; without a pending id it does
     * nothing.
     */
    fun replyAvatarUpload(success: Boolean) {
        val callback = avatarCallback ?: return
        val data = JSONObject()
        try {
            data.put("success", success)
            invokeCallback(callback, data)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        avatarCallback = null
    }

    /**
     * Joins the IM group named by liveId. Success and failure go to sendIMResult when a callback
     * id was given, and failures are always reported.
     */
    private fun joinIMRoom(liveId: String, callbackId: String?) {
        val imManager = V2TIMManager.getInstance()
        imManager.joinGroup(liveId, "", object : V2TIMCallback {
            override fun onSuccess() {
                LivingLog.logError("h5_inner_plugin", "h5 join success, liveId = $liveId")
                if (null != callbackId) {
                    sendIMResult(callbackId, liveId, true, "join")
                }
            }

            override fun onError(code: Int, desc: String) {
                if (null != callbackId) {
                    sendIMResult(callbackId, liveId, false, "join, code = $code, desc = $desc")
                }
                LogManager
                    .getInstance()
                    .report(
                        "h5_inner_plugin", "h5 join err liveId = $liveId, " +
                                "code = $code, desc = $desc"
                    )
            }

        })
    }

    /**
     * Replies to the page with {"live_id", "success", "message"}, where message names the action
     * and, on failure, the IM error code and description.
     */
    private fun sendIMResult(callbackId: String, liveId: String, success: Boolean, msg: String) {
        val object1 = JSONObject()
        try {
            object1.put("live_id", liveId)
            object1.put("success", success)
            object1.put("message", msg)
            invokeCallback(callbackId, object1)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Leaves the joined room without any page callback. liveId itself is left unchanged here.
     */
    fun quitLiveRoom() {
        liveId?.let {
            quitIMRoom(it, null)
        }
    }

    /**
     * Every reply to the page goes through here, wrapped by buildResponse with code 0 and an empty
     * message. With no WebView the reply is dropped.
     */
    private fun invokeCallback(callbackId: String, data: JSONObject) {
        webView?.callJs(callbackId, JSBridgeUtil.buildResponse(0, "", data))
    }

    /**
     * Only strings that start with { and end with } reach the bridge, so null or plain text such
     * as "ping" is dropped.
     */
    fun handleJsMessage(message: String?) {
        message?.let {
            if (message.startsWith("{") && message.endsWith("}")) {
                jsBridge.handleMessage(it)
            }
        }
    }

    /**
     * Sets the weak activity, the WebView and the activity-scoped view model, then starts the
     * recharge observers. JS methods and the bridge's WebView are registered only when a WebView
     * is supplied.
     */
    fun attach(activity: FragmentActivity, webView: CommonWebView?) {
        activityRef = WeakReference(activity)
        this.webView = webView
        viewModel = ViewModelProviders
            .of(activity)
            .get(H5InnerPluginViewModel::class.java)
        observeRecharge()
        this.webView?.let {
            jsBridge.setCallback(it)
            registerJsMethods()
        }
    }

    /**
     * Handles only message 1001 from payWithAlipay, whose obj is the Alipay result map.
     */
    override fun handleMessage(msg: Message?) {
        when (msg?.what) {
            1001 -> {
                val result = msg.obj as Map<String?, String?>
                val payResult = PayResult(result)
                val resultInfo: String = payResult.getResult()
                val resultStatus: String = payResult.getResultStatus()
                LogManager.getInstance().report("h5_inner_plugin", "ali pay result: $payResult")
                // Status 9000 starts the server result query. 8000 shows the wait toast, 6001 the
                // user-cancel toast and anything else the failure toast; all three answer the page
                // with failure.
                if (TextUtils.equals(resultStatus, "9000")) {
                    showRechargePending()
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.toast_pay_wait))
                    cancelRechargeBridge()
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    ToastUtils.showShortToast(
                        AppEnv.getContext(),
                        StringUtils.getString2(R.string.toast_pay_user_cancel)
                    )
                    cancelRechargeBridge()
                } else {
                    ToastUtils.showShortToast(
                        AppEnv.getContext(),
                        StringUtils.getString2(R.string.toast_pay_fail)
                    )
                    cancelRechargeBridge()
                }
                LogManager.getInstance().report("h5_inner_plugin", "h5 ali pay result: $resultStatus")
            }
        }
    }

    /**
     * Answers the stored recharge callback with the result screen's RechargeResultBean. A missing
     * extra or a null result becomes a failure bean with null pack and zero amount and type.
     */
    fun onRechargeActivityResult(resultCode: Int, data: Intent?) {
        val result = if (data != null && data.hasExtra("recharge_result")) {
            data.getParcelableExtra<RechargeResultBean>("recharge_result")
        } else {
            null
        } ?: RechargeResultBean(false, null, 0, 0)
        sendRechargeResult(result)
    }

    /**
     * Hook for closePage; subclasses override it to keep the page open.
     */
    open fun canFinish(): Boolean {
        return true
    }

    fun getWebViewRef(): CommonWebView? {
        return this.webView
    }

    companion object
}
