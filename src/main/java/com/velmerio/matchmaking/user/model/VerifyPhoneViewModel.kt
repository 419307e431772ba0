/*
 * Runs the requests behind changing the account's phone number: sending and verifying an unbind
 * code, sending a code to a new number, submitting the new number with its code, and loading the
 * current number. Each public request method builds a field map, hands it to a new HTTP engine and
 * routes the reply through a private handler. Each handler writes the outcome into LiveData that
 * the screen observes. The unbind steps publish a plain Boolean and show a toast on failure. The
 * rebind, update and load steps publish an Either that carries the failure. canSubmit reads the
 * two validity flags together with rebindSuccess, which only the rebind-code handler writes.
 */
package com.velmerio.matchmaking.user.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.user.request.GetMobileRequest
import com.velmerio.matchmaking.user.request.ReBindCodeRequest
import com.velmerio.matchmaking.user.request.UnBindCodeRequest
import com.velmerio.matchmaking.user.request.UnBindVerifyRequest
import com.velmerio.matchmaking.user.request.UpdateMobileRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.ToastUtils

class VerifyPhoneViewModel : ViewModel() {
    val countdown = MutableLiveData<Int>()                                                  //当前剩余的秒数

    val unbindCodeResult = MutableLiveData<Boolean>()                                       //解绑手机的验证码发送结果
    val unbindVerifyResult = MutableLiveData<Boolean>()                                     //验证解绑手机

    /**
     * This class never writes mobileValid or codeValid, so whoever validates the inputs must set
     * both for canSubmit to pass.
     */
    val mobileValid = MutableLiveData<Boolean>()                                            //新的手机号是否有效
    val codeValid = MutableLiveData<Boolean>()                                              //验证码是否有效
    /**
     * Stays null until the first rebind-code reply arrives, which keeps canSubmit false until a
     * code has been sent to the new number.
     */
    private val rebindSuccess = MutableLiveData<Boolean>()                                  //是否已经成功发送了验证码
    val phoneBean = MutableLiveData<Either<Failure, PhoneBean>>()                           //当前账号的手机信息

    val rebindResult = MutableLiveData<Either<Failure, Boolean>>()                          //发送验证码的结果
    val updateMobileResult = MutableLiveData<Either<Failure, Boolean>>()                    //更新手机号码的结果

    /**
     * The request carries no fields, and its outcome lands in unbindCodeResult.
     */
    fun sendUnbindCode() {
        val request = UnBindCodeRequest()
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { request, response ->
                onUnbindCodeResponse(this@VerifyPhoneViewModel, request, response)
            }
        }.execute()
    }

    /**
     * The code is sent under the key "code", and the outcome lands in unbindVerifyResult.
     */
    fun verifyUnbindCode(code: String) {
        val fields = mutableMapOf<String, String>()
        fields["code"] = code
        val request = UnBindVerifyRequest(fields)

        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { request, response ->
                onUnbindVerifyResponse(this@VerifyPhoneViewModel, request, response)
            }
        }.execute()
    }

    /**
     * Sends the new number and the code in one request, and the outcome lands in
     * updateMobileResult as Right(true) or Left(failure).
     */
    fun updateMobile(mobile: String, code: String) {
        val fields = mutableMapOf<String, String>()
        fields["mobile"] = mobile
        fields["code"] = code
        val request = UpdateMobileRequest(fields)
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { request, response ->
                onUpdateMobileResponse(this@VerifyPhoneViewModel, request, response)
            }
        }.execute()
    }

    /**
     * Comparing with == true treats an unset (null) flag as false. For example, mobileValid true,
     * codeValid true and rebindSuccess still null gives false.
     */
    fun canSubmit(): Boolean {
        return mobileValid.value == true && codeValid.value == true && rebindSuccess.value == true
    }

    /**
     * The reply is published to phoneBean as Right(PhoneBean) on code 200 and as Left otherwise.
     */
    fun loadMobile() {
        val request = GetMobileRequest()
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { request, response ->
                onGetMobileResponse(this@VerifyPhoneViewModel, request, response)
            }
        }.execute()
    }

    /**
     * 发送验证码，1：修改绑定的新手机；
     */
    fun sendRebindCode(mobile: String) {
        val fields = mutableMapOf<String, String>()
        fields["type"] = "1"
        fields["mobile"] = mobile
        val request = ReBindCodeRequest(fields)
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { request, response ->
                onRebindCodeResponse(this@VerifyPhoneViewModel, request, response)
            }
        }.execute()
    }

    /**
     * The handlers assign LiveData.value directly, and LiveData requires that on the main thread,
     * so the engine's callback must be delivered there.
     */
    private fun onRebindCodeResponse(viewModel: VerifyPhoneViewModel, request: IRequest, response: IResponse) {
        if (response.code == 200) {
            // Both fields are set: rebindResult tells observers the outcome, and rebindSuccess
            // feeds canSubmit.
            viewModel.rebindResult.value = Either.Right(true)
            viewModel.rebindSuccess.value = true
        } else {
            // On any code other than 200, the response data is taken as a FailureCodeMsg and
            // passed on as Left. The gate is closed again with false.
            viewModel.rebindResult.value = Either.Left(response.data as Failure.FailureCodeMsg)
            viewModel.rebindSuccess.value = false
        }
    }

    private fun onUnbindCodeResponse(viewModel: VerifyPhoneViewModel, request: IRequest, response: IResponse) {
        if (response.code == 200) {
            viewModel.unbindCodeResult.value = true
        } else {
            // Any code other than 200 is turned into a FailureCodeMsg so that its code and message
            // can be read.
            val failure = response.toFailureCodeMsg()
            if (failure.code == 1005) {
                //错误码1005不弹出失败提示，按发送成功处理
                viewModel.unbindCodeResult.value = true
            } else {
                // This toast is the only error display on this path. Observers of unbindCodeResult
                // see nothing but false.
                ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                viewModel.unbindCodeResult.value = false
            }
        }
    }

    /**
     * Follows the same shape as the unbind-code handler, but no failure code is treated as success
     * here.
     */
    private fun onUnbindVerifyResponse(viewModel: VerifyPhoneViewModel, request: IRequest, response: IResponse) {
        if (response.code == 200) {
            viewModel.unbindVerifyResult.value = true
        } else {
            val failure = response.toFailureCodeMsg()
            ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
            viewModel.unbindVerifyResult.value = false
        }
    }

    private fun onUpdateMobileResponse(viewModel: VerifyPhoneViewModel, request: IRequest, response: IResponse) {
        if (response.code == 200) {
            viewModel.updateMobileResult.value = Either.Right(true)
        } else {
            viewModel.updateMobileResult.value = Either.Left(response.data as Failure.FailureCodeMsg)
        }
    }

    private fun onGetMobileResponse(viewModel: VerifyPhoneViewModel, request: IRequest, response: IResponse) {
        if (response.code == 200) {
            viewModel.phoneBean.value = Either.Right(response.data as PhoneBean)
        } else {
            viewModel.phoneBean.value = Either.Left(response.data as Failure.FailureCodeMsg)
        }
    }
}
