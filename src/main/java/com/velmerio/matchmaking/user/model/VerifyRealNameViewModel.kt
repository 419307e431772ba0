/*
 * Backs the real-name screen. It holds the unsubmitted name and ID inputs and works out whether
 * submit can be tapped. It forwards real-name and face submissions to VerifyRealNameService and
 * hands out that service's result LiveData, plus the result from TencentFaceService. It also loads
 * the user's own detail and falls back to a locally built one when that fails.
 */
package com.velmerio.matchmaking.user.model

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velmerio.matchmaking.user.UserManager
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.UserUtils

class VerifyRealNameViewModel : ViewModel() {
    private var userDetailService = UserDetailService()
    private val verifyRealNameService = VerifyRealNameService()
    private val tencentFaceService = TencentFaceService()

    /**
     * A plain flag, not LiveData. Callers set and clear it through the setter and getter, and
     * nothing here changes it on its own.
     */
    private var faceInProgress = false
    val submittable = MutableLiveData<Boolean>()    //真实姓名和身份证号码中间的提交是否可以点击
    val realName = MutableLiveData<String>()        //真实姓名（未提交的原始字符串）
    val idNumber = MutableLiveData<String>()        //身份证号码（未提交的原始字符串）
    val userDetail = MutableLiveData<UserDetailBean>()      //用户详细信息


    /**
     * 腾讯云人脸识别的结果
     */
    val tencentFaceIdResult: MutableLiveData<Either<Failure.FailureCodeMsg, TencentFaceIDBean>>
        get() = tencentFaceService.faceIdResult

    fun setFaceInProgress(flag: Boolean) {
        faceInProgress = flag
    }

    fun getFaceInProgress(): Boolean {
        return faceInProgress
    }

    fun submitRealName() {
        // Null inputs become empty strings and surrounding spaces are trimmed before sending.
        val realName = realName.value?.trim() ?: ""
        val idNumber = idNumber.value?.trim() ?: ""
        verifyRealNameService.verifyRealName(realName, idNumber)
    }

    fun verifyFaceId(order_id: String) {
        verifyRealNameService.verifyFaceId(order_id)
    }

    /**
     * Must be called after either input changes, because submittable is not derived automatically.
     * For example, "  Li " trims to "Li", so an 18-character ID gives true and a 17-character one
     * gives false. Only the length of the ID is checked, not its characters.
     */
    fun refreshSubmittable() {
        val realName = realName.value?.trim() ?: ""
        val idNumber = idNumber.value?.trim() ?: ""
        submittable.value = !TextUtils.isEmpty(realName) && idNumber.length == 18
    }

    /**
     * Each getter returns the service's own LiveData instance, so observers here receive what
     * submitRealName and verifyFaceId produce.
     */
    val faceIdResult: MutableLiveData<Either<Failure.FailureCodeMsg, UserDetailBean>>
        get() = verifyRealNameService.faceIdResult

    val realNameResult: MutableLiveData<Either<Failure.FailureCodeMsg, UserDetailBean>>
        get() = verifyRealNameService.realNameResult

    fun loadMyDetail() {
        // Fetches detail for the current uid. The left branch covers any failure, and the right
        // branch publishes the fetched bean.
        userDetailService.getUserDetail(UserUtils.getUid()) {
            it.either({
                //拉取失败仍然用本地自己的数据完成
                userDetail.value = UserManager.createSelfDetail()
            }, {
                userDetail.value = it
            })
        }
    }
}
