/*
 * Uploads a user-chosen avatar image to a COS bucket and then asks the account service to set it
 * as the avatar, reporting progress through LiveData. selectAvatar stores the path and requests an
 * STS token. The token observer set up in init starts doUpload, and doUpload's outcome arrives at
 * the account-update observer. Upload errors are written into that same account-update LiveData,
 * so one failure branch logs, toasts and clears the loading flag for every case. init must be
 * called before selectAvatar, or the token result has no observer to act on it.
 */
package com.velmerio.matchmaking.user.model

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velmerio.matchmaking.upload.UploadService
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.lib_tencent_cos.CosManager
import com.dalrivex.lib_tencent_cos.STSType
import com.dalrivex.lib_tencent_cos.STSTokenManager
import com.dalrivex.manager.LogManager
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.MD5Util
import com.dalrivex.utils.ToastUtils
import com.dalrivex.utils.UserUtils
import com.tencent.cos.xml.ktx.cosBucket
import com.tencent.cos.xml.ktx.cosObject
import com.tencent.cos.xml.model.CosXmlResult
import java.io.File
import kotlinx.coroutines.launch

class ChooseAvatarViewModel: ViewModel()  {

  private val userService = UserService()
  private val uploadService = UploadService()
  /**
   * Holds the path between selectAvatar and the token callback, which reads it back when starting
   * the upload.
   */
  private val selectedAvatarPath = MutableLiveData<String>()

  /**
   * Set twice on success: first to the COS access URL after upload, then to the reviewing_avatar
   * value from the account update.
   */
  val avatarUrl: MutableLiveData<String> = MutableLiveData<String>()
  /**
   * Written false on token or update failure and true on update success.
   */
  val uploading = MutableLiveData<Boolean>()

  fun init(owner: LifecycleOwner) {
    uploadService.stsTokenResult.observe(owner) {
      it.either ({ error ->
        LogManager.getInstance().report("choose_avatar", "getToken failed, ${error.code} ${error.message}")
        hideLoading()
      },{
        doUpload(AppEnv.getContext(), selectedAvatarPath.value)
      })
    }

    userService.accountUpdateLiveData.observe(owner) {
      // Only FailureCodeMsg failures are reported and toasted, but any failure clears the loading
      // flag.
      it.either.either ({ failure ->
        (failure as? Failure.FailureCodeMsg)?.let { msg ->
          LogManager.getInstance().report("choose_avatar", "updateAvatar failed, ${msg.code} ${msg.message}")
          ToastUtils.showShortToast(AppEnv.getContext(), msg.message.toString())
        }
        hideLoading()
      },{
        it.reviewing_avatar?.let {  avatarUrl.value = it }
        showLoading()
      })
    }
  }


  fun selectAvatar(filePath: String) {
    selectedAvatarPath.value = filePath
    uploadService.requestStsToken(STSType.STS_AVATAR.ordinal)
  }


  private fun doUpload(appContext: Context, filePath: String?) {

      viewModelScope.launch {
        // Hashing the uid with the current millis and a random number gives each upload its own
        // object key under the token's directory.
        val key = STSTokenManager.directory + "/" + MD5Util.md5(UserUtils.getUid() + System.currentTimeMillis() + Math.random())
        val cosXmlService = CosManager(appContext).cosService
        val cosBucket = cosBucket {
          service = cosXmlService
          name = "${STSTokenManager.bucket}"
        }

        val localCosObject = cosObject {
          bucket = cosBucket
          this.key = key // 对象在存储桶中的位置标识符，即为对象键
        }

        // A null path makes File throw NullPointerException, which the catch below turns into a
        // failure with code -1.
        val file = File(filePath)

        try {
          val result = localCosObject.upload(
            file,
            null,
            null,
            null,
            null,
            { complete: Long, target: Long ->
              LivingLog.logDebug(
                "choose_avatar",
                "upload onProgress: $complete / $target"
              )
            },
            { state ->
              LivingLog.logDebug(
                "choose_avatar",
                "upload state is : $state"
              )
            })
          // 返回结果
          result as CosXmlResult

          LivingLog.logDebug(
            "choose_avatar", "---upload---httpCode:" + result.httpCode +
              ",accessUrl:" + result.accessUrl + ", bucketKey:" + key
          )
          // Only 200 counts as success; the avatar is saved as the CDN host plus the key, not the
          // access URL.
          when(result.httpCode) {
            200 -> {
              avatarUrl.value = result.accessUrl
              userService.updateAvatar(STSTokenManager.cdnHost + key)
            }
            else -> {
              // For example, httpCode 403 posts Left(FailureCodeMsg(403, httpMessage)), which the
              // account observer logs and toasts.
              userService.accountUpdateLiveData.value = UpdateAccountResult(
                "avatar",
                "",
                Either.Left(Failure.FailureCodeMsg(result.httpCode, result.httpMessage))
              )
            }
          }

        } catch (e: Exception) {
          LivingLog.logInfo("choose_avatar", "error:" + e.message)
          // Thrown upload errors carry code -1, since no HTTP status is available.
          userService.accountUpdateLiveData.value = UpdateAccountResult(
                "avatar",
                "",
                Either.Left(Failure.FailureCodeMsg(-1, e.message))
              )
        }
    }

  }

  private fun hideLoading() {
    uploading.value = false
  }

  private fun showLoading() {
    uploading.value = true
  }

  companion object

}
