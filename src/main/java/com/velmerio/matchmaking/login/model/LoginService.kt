/*
 * Runs the login-related HTTP calls and publishes each outcome as an Either on a LiveData field,
 * with Left carrying a failure and Right carrying the user detail or a success flag. Each method
 * builds a request, hands it to HttpEngineFactory and handles the reply in a callback. On success
 * that callback saves the user through UserManager, signs into IM, asks for an avatar STS token,
 * requests permissions and tags analytics with the uid. Callers start a request and then observe
 * the matching result field, because no method returns a value. Each view model creates its own
 * instance, so result fields and the loading flag are never shared between screens.
 */
package com.velmerio.matchmaking.login.model

import androidx.lifecycle.MutableLiveData

import com.velmerio.matchmaking.config.UserPermissionService
import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.dispatch.model.CheckPartyJumpEvent
import com.velmerio.matchmaking.login.BindingInfoBean
import com.velmerio.matchmaking.login.LoginEasyLoginRequest
import com.velmerio.matchmaking.login.OneKeyLoginActivity
import com.velmerio.matchmaking.login.request.FastLoginRequest
import com.velmerio.matchmaking.login.request.GetAuthCodeRequest
import com.velmerio.matchmaking.login.request.LoginByAuthCodeRequest
import com.velmerio.matchmaking.login.request.LoginOutRequest
import com.velmerio.matchmaking.login.request.SetPasswordRequest
import com.velmerio.matchmaking.message.tencentim.conversation2.WDConversationManager
import com.velmerio.matchmaking.party.PartyTaskManager
import com.velmerio.matchmaking.popup.ActivePopupManager
import com.velmerio.matchmaking.setting.request.LogoffCancelRequest
import com.velmerio.matchmaking.upload.UploadService
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.user.model.UserDetailBean
import com.velmerio.matchmaking.wallet.FirstRechargeActivity
import com.google.gson.Gson
import com.zenredex.lib.net.HttpEngineFactory
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.lib_tencent_cos.STSTokenManager
import com.dalrivex.lib_tencent_cos.STSType
import com.dalrivex.manager.EventBusManager
import com.dalrivex.statistics.EventAgentWrapper
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.MD5Util
import com.dalrivex.utils.ToastUtils
import com.dalrivex.utils.UserUtils

class LoginService {

    private val TAG = LoginService::class.java.simpleName

    /**
     * On success this holds the raw response data typed as Any, so observers cannot rely on any
     * particular payload type.
     */
    val authCodeResult = MutableLiveData<Either<Failure, Any>>()
    val loginByAuthCodeResult = MutableLiveData<Either<Failure, UserDetailBean>>()
    val fastLoginResult = MutableLiveData<Either<Failure, UserDetailBean>>()
    /**
     * This field, setPasswordResult and logoffCancelResult narrow Left to FailureCodeMsg because
     * their failure branches always build it with toFailureCodeMsg.
     */
    val loginByPasswordResult = MutableLiveData<Either<Failure.FailureCodeMsg, UserDetailBean>>()
    val easyLoginResult = MutableLiveData<Either<Failure, UserDetailBean>>()
    val setPasswordResult = MutableLiveData<Either<Failure.FailureCodeMsg, Boolean>>()
    val logoffCancelResult = MutableLiveData<Either<Failure.FailureCodeMsg, UserDetailBean>>()
    /**
     * Only easyLogin uses this flag: it is set before that request is sent and cleared at the end
     * of its callback.
     */
    private var loading = false

    /**
     * Tears down the local session and tells the server. It does not wipe stored user data or STS
     * tokens; fastLogin pairs it with STSTokenManager.clear and UserUtils.clearUserData for that.
     */
    fun logout() {
        UserManager.logoutIM()
        WDConversationManager.reset()
        val request = LoginOutRequest()
        // No callback is set, so the server's reply is never checked and the teardown below runs
        // whatever the outcome.
        HttpEngineFactory.create().setRequest(request)
            .execute()

        EventAgentWrapper.setUid(null)
        ActivePopupManager.cancelPendingPopup()

        FirstRechargeActivity.setMarkStartFirstRecharge(false)
    }

    /**
     * Sends mobile, code and the hashed password as a map. Only HTTP 200 counts as success and
     * posts Right(true); on success the response data is only logged.
     */
    fun setPassword(phone: String, code: String, pwd: String) {
        val map = mutableMapOf<String, String>()
        map["mobile"] = phone
        map["code"] = code
        // Only the MD5Util digest goes on the wire. loginByPassword hashes the same way, so both
        // calls send the password in the same form.
        val md5Pwd = MD5Util.getMD5code(pwd)
        map["password"] = md5Pwd
        val setPasswordRequest = SetPasswordRequest(map)
        HttpEngineFactory.create().setRequest(setPasswordRequest)
            .setCallback { request, httpResponse ->
                run {
                    if (httpResponse.code == 200) {
                        LivingLog.logDebug(TAG, "---setPassword---httpResponse.httpData:" + httpResponse.data)
                        setPasswordResult.postValue(Either.Right(true))
                    } else {
                        // Any non-200 reply, whatever its data, is turned into a FailureCodeMsg by
                        // toFailureCodeMsg.
                        setPasswordResult.postValue(Either.Left(httpResponse.toFailureCodeMsg()))
                    }
                }
            }
            .execute()
    }

    /**
     * On success this acts like a login: it saves the detail with the raw body, signs into IM and
     * asks for the avatar STS token. Unlike the password and code logins it neither sets the
     * analytics uid nor calls PartyTaskManager.
     */
    fun cancelLogoff() {
        val request = LogoffCancelRequest()
        HttpEngineFactory.create().setRequest(request)
            .setCallback { request, httpResponse ->
                run {
                    // Both tests must pass, so a 200 reply carrying anything other than a
                    // UserDetailBean goes to the failure branch.
                    if (httpResponse.code == 200
                        && httpResponse.data is UserDetailBean) {
                        val userDetail = httpResponse.data as UserDetailBean
                        val userManager = UserManager
                        userManager.saveUserDetail(userDetail, httpResponse.body)
                        userManager.loginIM(userDetail.uid)
                        UploadService().requestStsToken(STSType.STS_AVATAR.ordinal)
                        logoffCancelResult.postValue(Either.Right(userDetail))
                    } else {
                        logoffCancelResult.postValue(Either.Left(httpResponse.toFailureCodeMsg()))
                    }
                }
            }
            .execute()
    }

    /**
     * Sends a parameterless FastLoginRequest, which has three outcomes. A normal account gets the
     * full login setup and a CheckPartyJumpEvent. An account that is logging off is torn down
     * silently. A non-200 reply is torn down with a toast.
     */
    fun fastLogin() {
        val request = FastLoginRequest()
        HttpEngineFactory.create().setRequest(request)
            .setCallback { request, httpResponse ->
                run {
                    if (httpResponse.code == 200) {
                        LivingLog.logDebug(TAG, "---fastLogin---httpResponse.httpData:" + httpResponse.data)
                        val userDetail = httpResponse.data as UserDetailBean

                        // A successful reply for an account that is logging off still ends the
                        // session: the user is sent to one-key login with no message shown.
                        if (userDetail.isLogOffing()) {
                            // The teardown order is: clear STS tokens, log out, wipe user data,
                            // open OneKeyLoginActivity, then reset party tasks. The failure branch
                            // repeats this sequence and adds a toast.
                            STSTokenManager.clear()
                            logout()
                            UserUtils.clearUserData()
                            OneKeyLoginActivity.start(AppEnv.getContext())
                            PartyTaskManager.reset()
                        } else {
                            val userManager = UserManager
                            userManager.saveUserDetail(userDetail, httpResponse.body)
                            userManager.loginIM(userDetail.uid)
                            UploadService().requestStsToken(STSType.STS_AVATAR.ordinal)
                            UserPermissionService().requestPermission()
                            EventAgentWrapper.setUid(userDetail.uid)
                            PartyTaskManager.onLogin(userDetail)

                            // This method is the only one that posts this event, and it is posted
                            // only after PartyTaskManager.onLogin has seen the user.
                            EventBusManager.getInstance().eventBus.post(CheckPartyJumpEvent())
                        }
                    } else {
                        // The failure is converted once and reused for both the log line and the
                        // toast text.
                        val failureCodeMsg = httpResponse.toFailureCodeMsg()
                        LivingLog.logDebug(TAG, "---fastLogin---failed, failureCodeMsg:$failureCodeMsg")
                        STSTokenManager.clear()
                        logout()
                        UserUtils.clearUserData()
                        OneKeyLoginActivity.start(AppEnv.getContext())
                        ToastUtils.showShortToast(AppEnv.getContext(), failureCodeMsg.message)

                        PartyTaskManager.reset()
                    }
                }
            }
            .execute()
    }

    /**
     * Passes type through unchanged; each view model supplies its own value. Data that already is
     * a FailureCodeMsg is forwarded as is. Otherwise a failure is built from the HTTP code and
     * message, so a 500 reply with other data becomes FailureCodeMsg(500, message).
     */
    fun requestAuthCode(type: String, mobile: String) {
        val map = mutableMapOf<String, String>()
        map["type"] = type
        map["mobile"] = mobile
        val request = GetAuthCodeRequest(map)
        HttpEngineFactory.create().setRequest(request)
            .setCallback { request, httpResponse ->
            run {
                // Logging happens before the code check, so both success and failure data are
                // recorded.
                LivingLog.logDebug(TAG, "---getAuthCode---data:" + httpResponse.data)
                if (httpResponse.code == 200) {
                    authCodeResult.postValue(Either.Right(httpResponse.data))
                } else if (httpResponse.data is Failure.FailureCodeMsg) {
                    authCodeResult.postValue(Either.Left(httpResponse.data as Failure.FailureCodeMsg))
                } else {
                    authCodeResult.postValue(Either.Left(Failure.FailureCodeMsg(httpResponse.code, httpResponse.message)))
                }
            }
        }.execute()
    }

    fun loginByAuthCode(region: String, mobile: String, code: String) {
        // Passes type -1 with an empty openId and token, so the binding branch is skipped and the
        // body carries only mobile and code.
        loginByAuthCodeWithBinding(region, mobile, code, -1, "", "")
    }

    /**
     * Builds a Gson JSON body. With a binding of type 3 the body looks like
     * {"bind":{"source_type":3,"source_id":openId,"token_code":accessToken},"mobile":…,"code":…}.
     */
    fun loginByAuthCodeWithBinding(
        region: String, mobile: String, code: String,
        type: Int, openId: String, accessToken: String
    ) {
        val map = mutableMapOf<String, Any>()

        // A type of -1 means no third-party account is bound
        if (type != -1) {
            val bindMap = mutableMapOf<String, Any>()
            bindMap["source_type"] = type
            bindMap["source_id"] = openId
            bindMap["token_code"] = accessToken
            map["bind"] = bindMap
        }

        map["mobile"] = mobile
        map["code"] = code
        // The map is serialized to a JSON string here, whereas setPassword and easyLogin pass
        // their maps to the request directly.
        val requestBody = Gson().toJson(map)
        val loginByAuthCodeRequest = LoginByAuthCodeRequest(requestBody)
        HttpEngineFactory.create().setRequest(loginByAuthCodeRequest)
            .setCallback { request, httpResponse ->
                run {
                    if (httpResponse.code == 200 && httpResponse.data is UserDetailBean) {
                        LivingLog.logDebug(
                            TAG,
                            "---loginByAuthCode---httpResponse.httpData:" + httpResponse.data
                        )
                        val userDetail = httpResponse.data as UserDetailBean
                        val userManager = UserManager
                        userManager.saveUserDetail(userDetail, httpResponse.body)
                        // The detail is saved and the STS token requested even for an account that
                        // is logging off. Only IM sign-in is skipped, and observers still receive
                        // Right with that detail.
                        UploadService().requestStsToken(STSType.STS_AVATAR.ordinal)
                        if (!userDetail.isLogOffing()) {
                            userManager.loginIM(userDetail.uid)
                        }

                        UserPermissionService().requestPermission()
                        EventAgentWrapper.setUid(userDetail.uid)
                        PartyTaskManager.onLogin(userDetail)
                        loginByAuthCodeResult.postValue(Either.Right(userDetail))

                    } else {
                        // Party task state is reset on every failed attempt, before the failure is
                        // posted.
                        PartyTaskManager.reset()

                        if (httpResponse.data is Failure.FailureCodeMsg) {
                            loginByAuthCodeResult.postValue(Either.Left(httpResponse.data as Failure.FailureCodeMsg))
                        } else {
                            loginByAuthCodeResult.postValue(Either.Left(Failure.FailureCodeMsg(httpResponse.code, httpResponse.message)))
                        }
                    }
                }
            }.execute()
    }

    /**
     * Follows the same success path as loginByAuthCodeWithBinding, also sent through
     * LoginByAuthCodeRequest, but the body holds mobile plus the MD5 password instead of a code.
     */
    fun loginByPassword(region: String, mobile: String, password: String) {
        val map = mutableMapOf<String, String>()
        map["mobile"] = mobile
        val md5Password = MD5Util.getMD5code(password)
        map["password"] = md5Password
        val requestBody = Gson().toJson(map)
        val loginRequest = LoginByAuthCodeRequest(requestBody)
        HttpEngineFactory.create().setRequest(loginRequest)
            .setCallback { request, httpResponse ->
            run {
                if (httpResponse.code == 200 && httpResponse.data is UserDetailBean) {
                    LivingLog.logDebug(TAG, "---loginByPassword---httpResponse.httpData:" + httpResponse.data)
                    val userDetail = httpResponse.data as UserDetailBean
                    val userManager = UserManager
                    userManager.saveUserDetail(userDetail, httpResponse.body)
                    UploadService().requestStsToken(STSType.STS_AVATAR.ordinal)
                    if (!userDetail.isLogOffing()) {
                        userManager.loginIM(userDetail.uid)
                    }
                    UserPermissionService().requestPermission()
                    EventAgentWrapper.setUid(userDetail.uid)
                    PartyTaskManager.onLogin(userDetail)
                    loginByPasswordResult.postValue(Either.Right(userDetail))
                } else {
                    PartyTaskManager.reset()

                    // Unlike code login, failure data is never forwarded as is; every failure goes
                    // through toFailureCodeMsg.
                    loginByPasswordResult.postValue(Either.Left(httpResponse.toFailureCodeMsg()))
                }
            }
        }.execute()
    }

    /**
     * Sends ticket_id plus an optional bind object. The bind object is added only when binding is
     * non-null and its sourceType is not -1.
     */
    fun easyLogin(ticket_id: String, binding: BindingInfoBean?) {
        // Ignore repeated calls while a request is in flight
        if (loading) return

        loading = true
        val map = mutableMapOf<String, Any>()
        map["ticket_id"] = ticket_id
        if (binding != null && binding.sourceType != -1) {
            val bindMap = mutableMapOf<String, Any>()
            bindMap["source_type"] = binding.sourceType
            bindMap["source_id"] = binding.sourceID
            // A null tokenCode leaves the token_code key out of the map entirely rather than
            // sending it as null.
            binding.tokenCode?.let {
                bindMap["token_code"] = it
            }
            map["bind"] = bindMap
        }
        val loginEasyLoginRequest = LoginEasyLoginRequest(map)
        HttpEngineFactory.create().setRequest(loginEasyLoginRequest)
            .setCallback { request, httpResponse ->
            run {
                if (httpResponse.code == 200 && httpResponse.data is UserDetailBean) {
                    val userDetail = httpResponse.data as UserDetailBean
                    val userManager = UserManager
                    userManager.saveUserDetail(userDetail, httpResponse.body)
                    // IM sign-in here depends on gender being specified, not on logoff state as in
                    // the other logins. PartyTaskManager is not told about this login.
                    if (!userDetail.unSpecifiedGender()) {
                        userManager.loginIM(userDetail.uid)
                    }

                    UploadService().requestStsToken(STSType.STS_AVATAR.ordinal)
                    UserPermissionService().requestPermission()
                    EventAgentWrapper.setUid(userDetail.uid)
                    easyLoginResult.postValue(Either.Right(userDetail))
                } else {
                    if (httpResponse.data is Failure.FailureCodeMsg) {
                        easyLoginResult.postValue(Either.Left(httpResponse.data as Failure.FailureCodeMsg))
                    } else {
                        easyLoginResult.postValue(Either.Left(Failure.FailureCodeMsg(httpResponse.code, httpResponse.message)))
                    }
                }
                // The flag is cleared in both branches, after the result is posted, so a new
                // easyLogin can start only once observers have the outcome queued.
                loading = false
            }
        }.execute()
    }

}
