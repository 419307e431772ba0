/*
 * Backs a registration form whose fields are LiveData: submit is enabled once a non-zero gender, a
 * nickname and an age are present. Submitting without an avatar path registers at once. With a
 * path, it first requests a storage token; the observer set up in init then uploads the file and
 * registers with the uploaded object key. Registration results and upload failures share one
 * stream, userDetailResult, as Either values. init must run before uploadAvatar or submit, or the
 * token result is never acted on.
 */
package com.velmerio.matchmaking.login.register

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velmerio.matchmaking.login.request.RecommendNicknameRequest
import com.velmerio.matchmaking.upload.UploadService
import com.velmerio.matchmaking.user.model.UserDetailBean
import com.velmerio.matchmaking.user.model.UserService
import com.zenredex.lib.net.HttpEngineFactory
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.lib_tencent_cos.CosManager
import com.dalrivex.lib_tencent_cos.STSTokenManager
import com.dalrivex.lib_tencent_cos.STSType
import com.dalrivex.manager.LogManager
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.MD5Util
import com.dalrivex.utils.ToastUtils
import com.dalrivex.utils.UserUtils
import com.tencent.cos.xml.ktx.cosBucket
import com.tencent.cos.xml.ktx.cosObject
import kotlinx.coroutines.launch
import java.io.File
import java.util.HashMap

class RegisterViewModel : ViewModel() {

    private val userService = UserService()
    private var uploadService = UploadService()
    /**
     * Holds the local path between uploadAvatar and the token callback, because the token arrives
     * asynchronously and doUpload reads the path only then.
     */
    private var avatarPath = MutableLiveData<String>()
    val submitEnabled = MutableLiveData<Boolean>()
    val gender = MutableLiveData<Int>()
    val nickname = MutableLiveData<String>()
    val age = MutableLiveData<String>()
    val ageOption = MutableLiveData<Int>()
    val recommendedNickname = MutableLiveData<String>()
    var loading = MutableLiveData<Boolean>()
    var avatarUrl = MutableLiveData<String>()
    /**
     * submit treats this as the local file path of the chosen avatar; an empty or null value means
     * register without one.
     */
    val avatarKey = MutableLiveData<String>()
    val sexOption = MutableLiveData<Int>()

    /**
     * Same LiveData the service writes registration results to, so upload errors posted by
     * doUpload reach the same observers.
     */
    val userDetailResult: MutableLiveData<Either<Failure, UserDetailBean>>
        get() {
            return userService.userDetailLiveData
        }

    private fun hideLoading() {
        loading.value = false
    }

    /**
     * Runs in viewModelScope, so the upload is cancelled if the ViewModel is cleared before it
     * finishes.
     */
    private fun doUpload(context: Context, localPath: String?) {
        viewModelScope.launch {
            // The key is the token directory, a slash, then an MD5 of uid, current millis and a
            // random double, so repeated uploads by one user get distinct names.
            val fileKey =
                STSTokenManager.directory + "/" + MD5Util.md5(UserUtils.getUid() + System.currentTimeMillis() + Math.random())
            val localCosObject = cosObject {
                bucket = cosBucket {
                    service = CosManager(context).cosService
                    name = STSTokenManager.bucket.toString()
                }
                key = fileKey
            }

            val file = File(localPath)
            try {
                val result = localCosObject.upload(file,
                    onProgress = { progress: Long, total: Long ->
                        LivingLog.logDebug("choose_avatar", "upload onProgress: " + progress + " / " + total)
                    },
                    onState = { state ->
                        LivingLog.logDebug("choose_avatar", "upload state is : $state")
                    }
                )
                LivingLog.logDebug(
                    "choose_avatar",
                    "---upload---httpCode:" + result.httpCode + ",accessUrl:" + result.accessUrl + ", bucketKey:" + fileKey
                )
                // Only HTTP 200 counts as success; avatarUrl gets the public URL, while
                // registration is sent the object key.
                if (result.httpCode == 200) {
                    avatarUrl.value = result.accessUrl
                    /* 上传成功 */
                    register(gender.value!!, nickname.value!!, age.value!!.toInt(), fileKey)
                } else {
                    /* 上传失败 */
                    val msgBean = Failure.FailureCodeMsg(result.httpCode, result.httpMessage)
                    userService.userDetailLiveData.value = Either.Left(msgBean)
                }
            } catch (e: Exception) {
                LivingLog.logInfo("choose_avatar", "error:" + e.message)
                // Code -1 marks a thrown exception rather than an HTTP status.
                val msgBean = Failure.FailureCodeMsg(-1, e.message)
                userService.userDetailLiveData.value = Either.Left(msgBean)
            }
        }
    }

    /**
     * Gender is sent only when chosen; the callback updates recommendedNickname only for code 200
     * with a non-empty string, and other responses are dropped silently.
     */
    fun requestRecommendedNickname() {
        val dataMap: MutableMap<String, String> = HashMap()
        val g = gender.value
        if (g != null) {
            dataMap["gender"] = g.toString()
        }
        val request = RecommendNicknameRequest(dataMap)

        HttpEngineFactory.create().run {
            setRequest(request)
            setCallback { url, response ->
                if (response.code == 200) {
                    val data = response.data
                    if (data is String && !TextUtils.isEmpty(data)) {
                        recommendedNickname.value = data
                    }
                }
            }
            get()
        }
    }

    /**
     * The token failure branch reports, toasts and clears loading; the success branch starts
     * doUpload, which reads bucket and directory from STSTokenManager rather than from the emitted
     * bean.
     */
    fun init(owner: LifecycleOwner) {
        uploadService.stsTokenResult.observe(owner) { stsTokenBeanEither ->
            stsTokenBeanEither.either(
                { failure ->
                    /* 获取Token失败 */
                    LogManager.getInstance().report(
                        "choose_avatar",
                        "getToken failed, " + failure.code + " " + failure.message
                    )
                    ToastUtils.showShortToast(AppEnv.getContext(), "${failure.code} - ${failure.message}")
                    hideLoading()
                },
                { stsTokenBean ->
                    doUpload(AppEnv.getContext(), avatarPath.value)
                }
            )
        }
    }

    fun uploadAvatar(filePath: String) {
        avatarPath.value = filePath
        // The avatar token type is sent as its enum ordinal.
        uploadService.requestStsToken(STSType.STS_AVATAR.ordinal)
    }

    fun updateSubmitEnabled() {
        // Gender 0 counts as not chosen; for example gender 1, nickname "a" and age "" give false.
        submitEnabled.value = gender.value != null && gender.value != 0 && !TextUtils.isEmpty(nickname.value) && !TextUtils.isEmpty(age.value)
    }

    fun submit() {
        if (TextUtils.isEmpty(avatarKey.value)) {
            /* 未添加头像 */
            register(gender.value!!, nickname.value!!, age.value!!.toInt(), null)
        } else {
            uploadAvatar(avatarKey.value!!)
        }
    }

    fun register(gender: Int, nickname: String, age: Int, avatar: String?) {
        userService.updateBasicInfo(gender, nickname, age, avatar)
    }

}
