/*
 * Holds the state behind a withdrawal screen. Loading options, binding accounts and withdrawing
 * are all passed on to IncomeService, while the eligibility checks read the option bean in options
 * and accountDays. loadOptions never writes options, so the caller has to store the loaded bean
 * through getOptions() before the checks are meaningful. Until then every check sees a null bean.
 */
package com.velmerio.matchmaking.wallet

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velmerio.matchmaking.wallet.model.IncomeService
import com.velmerio.matchmaking.wallet.model.WithdrawOptionBean
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.UserUtils

class WithdrawViewModel : ViewModel() {
    companion object {}

    /**
     * Set only by setAccountDays and 0 until then. At 0, needsBinding returns true, and the value
     * is sent with every withdraw call.
     */
    private var accountDays: Long = 0
    private val incomeService = IncomeService()
    private val options = MutableLiveData<WithdrawOptionBean>()

    fun getOptions(): MutableLiveData<WithdrawOptionBean> = options

    fun loadOptions(
        onResult: (Either<Failure.FailureCodeMsg, WithdrawOptionBean>) -> Unit
    ) {
        incomeService.getWithdrawOptions(onResult)
    }

    fun setAccountDays(days: Long) {
        accountDays = days
    }

    /**
     * 实名认证以后才能绑定
     * 实名认证以后 加入1个月后才能绑定
     */
    fun needsBinding(): Boolean {
        // Returns false only when all conditions hold, for example 30 days, face certified and
        // wechat bound. At 29 days it returns true whatever is bound.
        if (accountDays >= 30 &&
            UserUtils.isFaceCertified()
        ) {
            if (options.value?.wechat == true ||
                !TextUtils.isEmpty(options.value?.alipay)
            ) {
                return false
            }
        }
        return true
    }

    fun isWechatBound(): Boolean {
        return options.value?.wechat == true
    }

    fun needsContractSigning(): Boolean {
        // A null contract_signed counts as unsigned. A null or empty contract_url means no signing
        // is needed.
        return !(options.value?.contract_signed == true) &&
                !TextUtils.isEmpty(options.value?.contract_url)
    }

    fun hasAlipay(): Boolean {
        return !TextUtils.isEmpty(options.value?.alipay)
    }

    fun bindAlipay(
        alipayId: String,
        onResult: (Either<Failure.FailureCodeMsg, Boolean>) -> Unit
    ) {
        incomeService.bindAlipay(alipayId, onResult)
    }

    fun bindWechat(
        openId: String,
        accessToken: String,
        onResult: (Either<Failure.FailureCodeMsg, Boolean>) -> Unit
    ) {
        incomeService.bindWechat(openId, accessToken, onResult)
    }

    fun withdraw(
        chanel: Int,
        onResult: (Either<Failure.FailureCodeMsg, Boolean>) -> Unit
    ) {
        incomeService.applyWithdraw(chanel, accountDays, onResult)
    }
}
