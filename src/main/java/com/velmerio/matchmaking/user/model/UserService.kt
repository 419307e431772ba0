/*
 * Wraps the user-profile HTTP calls: each method builds a request from an argument map, creates a
 * fresh engine from HttpEngineFactory, attaches the request and a callback, and only then sends it
 * with post or get. Profile updates that return a UserDetailBean store it through
 * UserManager.saveUserDetail before the result is published. Results go either to the shared
 * LiveData fields, written with postValue so that callbacks on any thread can publish, or to a
 * callback the caller passes in. Several methods feed the same LiveData, so observers see results
 * from every call that targets that field.
 */
package com.velmerio.matchmaking.user.model

import androidx.lifecycle.MutableLiveData
import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.live.model.FeedLiveInfoBean
import com.velmerio.matchmaking.live.request.GetMiniCardRequest
import com.velmerio.matchmaking.setting.request.IntroUpdateRequest
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.user.request.ModifyUserInfoRequest
import com.velmerio.matchmaking.user.request.ModifyUserSelectionRequest
import com.velmerio.matchmaking.user.request.GetUserStatesRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.ToastUtils

class UserService{

    /**
     * Used as the log tag for the mini-card debug lines.
     */
    private val tag=UserService::class.java.simpleName

    companion object{
    }

    /**
     * Fed by updateBasicInfo and updateBirthProfile: Right holds the saved detail, Left the
     * server's or a synthesized failure.
     */
    val userDetailLiveData:MutableLiveData<Either<Failure,UserDetailBean>> = MutableLiveData()

    /**
     * Shared by updateAccountField and updateAvatar; each UpdateAccountResult echoes the key and
     * value so observers can tell which change finished.
     */
    val accountUpdateLiveData:MutableLiveData<UpdateAccountResult> = MutableLiveData()

    /**
     * Fed only by modifySelection, echoing the params that were sent.
     */
    val selectionUpdateLiveData:MutableLiveData<UpdateAccountSelectionResult> = MutableLiveData()

    /**
     * The params map goes to the request unchanged; no keys are added or checked here.
     */
    fun modifySelection(params:Map<String,Any>){
        val request=ModifyUserSelectionRequest(params)
        val httpEngine= HttpEngineFactory.create()
        httpEngine.setRequest(request)
        httpEngine.setCallback{ request, response ->
            if(response.code==200 && response.data is UserDetailBean){
                // A 200 response without a UserDetailBean goes to the failure branch instead of
                // making this cast throw inside the callback.
                val info=response.data as UserDetailBean

                // Saving happens before posting, so the stored detail is already updated when the
                // value is dispatched.
                UserManager.saveUserDetail(info, response.body)
                selectionUpdateLiveData.postValue(UpdateAccountSelectionResult(params,Either.Right(info)))
            }else{
                // Prefers a FailureCodeMsg the server put in data; otherwise one is built from the
                // HTTP code and message, e.g. a 500 with other data becomes FailureCodeMsg(500,
                // message).
                selectionUpdateLiveData.postValue(UpdateAccountSelectionResult(params,Either.Left(response.data as? Failure.FailureCodeMsg
                    ?:Failure.FailureCodeMsg(response.code,response.message))))
            }
        }
        // The request and callback must be set before post, which sends the request.
        httpEngine.post()
    }


    /**
     * 隐藏神秘人
     */
    fun updateMysteryHidden(onResult:(Boolean)->Unit){
        val args=HashMap<String,Any>()
        // is_mystery set to false is the only field this request sends.
        args["is_mystery"]=false
        val request=ModifyUserInfoRequest(args)
        val httpEngine=HttpEngineFactory.create()
        httpEngine.setRequest(request)
        httpEngine.setCallback{ request, response ->
                if (response.code == 200 && response.data is UserDetailBean) {
                    val info = response.data as UserDetailBean
                    UserManager.saveUserDetail(info, response.body)
                    // Reports success when the returned bean's is_mystery is anything but true, so
                    // false and null both count as hidden.
                    onResult(info.is_mystery!=true)
                } else {
                    // This path shows a short toast with the failure message and reports false,
                    // instead of publishing to LiveData.
                    val msg = response.toFailureCodeMsg()
                    ToastUtils.showShortToast(AppEnv.getContext(), msg.message)
                    onResult(false)
                }
            }
        httpEngine.post()
    }

    /**
     * 更新基本信息
     */
    fun updateBasicInfo(gender: Int,nickname: String,age: Int,avatar:String?){
        val args=HashMap<String,Any>()
        args["gender"]=gender
        args["nickname"]=nickname
        args["age"]=age
        // The avatar key is left out when null, because a HashMap<String, Any> cannot hold null
        // values.
        if(avatar!=null){
            args["avatar"]=avatar
        }
        val request=ModifyUserInfoRequest(args)
        val httpEngine=HttpEngineFactory.create()
        httpEngine.setRequest(request)
        httpEngine.setCallback{ request, response ->
                if (response.code == 200 && response.data is UserDetailBean) {
                    val info = response.data as UserDetailBean
                    UserManager.saveUserDetail(info, response.body)
                    userDetailLiveData.postValue(Either.Right(info))
                } else {
                    // Same fallback as in modifySelection: use the server's FailureCodeMsg when
                    // present, else build one from code and message.
                    val msg = response.data
                    if (msg is Failure.FailureCodeMsg) {
                        userDetailLiveData.postValue(Either.Left(msg))
                    } else {
                        userDetailLiveData.postValue(Either.Left(Failure.FailureCodeMsg(response.code,response.message)))
                    }
                }
            }
        httpEngine.post()
    }

    /**
     * 更新出生展示能力
     */
    fun updateBirthProfile(gender: Int, nickname: String, birthday: String) {
        // Same flow and LiveData as updateBasicInfo, but it sends a birthday string as given
        // instead of age and avatar.
        val args=HashMap<String,Any>()
        args["gender"]=gender
        args["nickname"]=nickname
        args["birthday"]=birthday
        val request=ModifyUserInfoRequest(args)
        val httpEngine=HttpEngineFactory.create()
        httpEngine.setRequest(request)
        httpEngine.setCallback{ request, response ->
                if (response.code == 200 && response.data is UserDetailBean) {
                    val info = response.data as UserDetailBean
                    UserManager.saveUserDetail(info, response.body)
                    userDetailLiveData.postValue(Either.Right(info))
                } else {
                    val msg = response.data
                    if (msg is Failure.FailureCodeMsg) {
                        userDetailLiveData.postValue(Either.Left(msg))
                    } else {
                        userDetailLiveData.postValue(Either.Left(Failure.FailureCodeMsg(response.code,response.message)))
                    }
                }
            }
        httpEngine.post()
    }

    /**
     * Written only by fetchMiniCard; the callback variant bypasses it.
     */
    val miniCardLiveData:MutableLiveData<Either<Failure.FailureCodeMsg,UserMiniCardBean>> = MutableLiveData()

    fun fetchMiniCard(uid:String,roomId:String?){
        val args=HashMap<String,String>()
        args["uid"]=uid
        // A non-null roomId is sent under the key live_id; without it, only uid is sent.
        if(roomId!=null){
            args["live_id"]=roomId
        }
        val request=GetMiniCardRequest(args)
        val httpEngine=HttpEngineFactory.create()
        httpEngine.setRequest(request)
        httpEngine.setCallback{ request, response ->
            LivingLog.logDebug(tag,"---getUserMiniCardInfo---httpCode:${response.code},httpData:${response.data}")
            // Success depends only on the type of data, not on the HTTP code, so any response
            // carrying a UserMiniCardBean counts as success.
            if(response.data is UserMiniCardBean){
                miniCardLiveData.postValue(Either.Right(response.data as UserMiniCardBean))
            }else{
                miniCardLiveData.postValue(Either.Left(response.toFailureCodeMsg()))
            }
        }
        // Unlike the profile updates, the mini card is fetched with get.
        httpEngine.get()
    }

    /**
     * Same request as fetchMiniCard but never sends live_id, and it hands the result straight to
     * onResult instead of to miniCardLiveData.
     */
    fun fetchMiniCardWithCallback(uid: String,onResult:(Either<Failure.FailureCodeMsg, UserMiniCardBean>)->Unit){
        val args=HashMap<String,String>()
        args["uid"]=uid
        val request=GetMiniCardRequest(args)
        val httpEngine=HttpEngineFactory.create()
        httpEngine.setRequest(request)
        httpEngine.setCallback{ request, response ->
            LivingLog.logDebug(tag,"---getUserMiniCardInfo---httpCode:${response.code},httpData:${response.data}")
            if(response.data is UserMiniCardBean){
                onResult(Either.Right(response.data as UserMiniCardBean))
            }else{
                onResult(Either.Left(response.toFailureCodeMsg()))
            }
        }
        httpEngine.get()
    }

    private val accountStatesLiveData = MutableLiveData<Either<Failure, AccountStatesBean>>()

    private val liveInfoLiveData = MutableLiveData<Either<Failure.FailureCodeMsg, FeedLiveInfoBean>>()

    /**
     * Asks /v1/api/user/states for the given keys (null sends an empty body); onResult gets the
     * AccountStatesBean, or the reply's failure when it carries none.
     */
    fun fetchAccountStates(keys: List<String>?, onResult: (Either<Failure.FailureCodeMsg, AccountStatesBean>) -> Unit) {
        val request=GetUserStatesRequest(keys)
        val httpEngine=HttpEngineFactory.create()
        httpEngine.setRequest(request)
        httpEngine.setCallback{ request, response ->
            if(response.data is AccountStatesBean){
                onResult(Either.Right(response.data as AccountStatesBean))
            }else{
                onResult(Either.Left(response.toFailureCodeMsg()))
            }
        }
        httpEngine.post()
    }

    /**
     * Sends one arbitrary key-value pair; value is Any, so the caller chooses the field and its
     * type.
     */
    fun updateAccountField(key: String, value: Any) {
        val args = HashMap<String, Any>()
        args[key] = value
        val request = ModifyUserInfoRequest(args)
        val httpEngine = HttpEngineFactory.create()
        httpEngine.setRequest(request)
        httpEngine.setCallback { request, response ->
            if (response.code == 200 && response.data is UserDetailBean) {
                val info = response.data as UserDetailBean
                UserManager.saveUserDetail(info, response.body)
                // Key and value are echoed back so the observer can match the result to the field
                // it changed.
                accountUpdateLiveData.postValue(UpdateAccountResult(key, value, Either.Right(info)))
            } else {
                val msg = response.data
                accountUpdateLiveData.postValue(
                    UpdateAccountResult(
                        key, value,
                        if (msg is Failure.FailureCodeMsg) {
                            Either.Left(msg)
                        } else {
                            Either.Left(Failure.FailureCodeMsg(response.code, response.message))
                        }
                    )
                )
            }
        }
        httpEngine.post()
    }

    /**
     * Goes through IntroUpdateRequest rather than ModifyUserInfoRequest, with a body shaped as
     * type IntroType.AVATAR.value plus an image map whose origin entry is the avatar string.
     */
    fun updateAvatar(avatar: String) {
        val args = HashMap<String, Any>()
        args["type"] = IntroType.AVATAR.value
        val imageListJson = HashMap<String, Any>()
        imageListJson["origin"] = avatar
        args["image"] = imageListJson
        val request = IntroUpdateRequest(args)
        val httpEngine = HttpEngineFactory.create()
        httpEngine.setRequest(request)
        httpEngine.setCallback { request, response ->
            if (response.code == 200 && response.data is UserDetailBean) {
                val info = response.data as UserDetailBean
                UserManager.saveUserDetail(info, response.body)
                // Publishes under the literal key "avatar" on the same LiveData as
                // updateAccountField, so observers handle both the same way.
                accountUpdateLiveData.postValue(UpdateAccountResult("avatar", avatar,Either.Right(info)))
            } else {
                val msg = response.data
                accountUpdateLiveData.postValue(
                    UpdateAccountResult(
                        "avatar", avatar,
                        if (msg is Failure.FailureCodeMsg) {
                            Either.Left(msg)
                        } else {
                            Either.Left(Failure.FailureCodeMsg(response.code, response.message))
                        }
                    )
                )
            }
        }
        // Posted only after the callback is set, as in the other methods.
        httpEngine.post()
    }

}
