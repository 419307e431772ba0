/*
 * Drives an account-deletion flow across three fragments and several network calls. showFragment
 * hides the page it last recorded and then adds or re-shows the target in home_container, and
 * goBack steps backwards from phone to confirm to notice. Each request method builds a request,
 * runs it on an engine from HttpEngineFactory, and posts the outcome to LiveData from the
 * callback. canLogoff needs both acceptance flags plus a successful auth-code response, so
 * requestAuthCode must succeed before it can return true.
 */
package com.velmerio.matchmaking.setting.model

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.login.request.GetAuthCodeRequest
import com.velmerio.matchmaking.setting.request.LogoffCancelRequest
import com.velmerio.matchmaking.setting.request.LogoffDeleteRequest
import com.velmerio.matchmaking.setting.view.LogoffConfirmFragment
import com.velmerio.matchmaking.setting.view.LogoffNoticeFragment
import com.velmerio.matchmaking.setting.view.LogoffPhoneFragment
import com.velmerio.matchmaking.wallet.model.BalanceService
import com.velmerio.matchmaking.wallet.model.WalletBalanceBean
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.ToastUtils
import com.dalrivex.utils.UserUtils

class LogoffViewModel : ViewModel() {
    val step = MutableLiveData<Int>()
    val noticeChecked = MutableLiveData<Boolean>()
    val logoffResult = MutableLiveData<Boolean>()
    val walletBalance = MutableLiveData<WalletBalanceBean>()
    /**
     * Only read here, by canLogoff, so they must be set by callers.
     */
    val noticeAccepted = MutableLiveData<Boolean>()
    val confirmAccepted = MutableLiveData<Boolean>()
    /**
     * Private, so only onAuthCodeResponse writes it; it stays null until a code request answers.
     */
    private val authCodeVerified = MutableLiveData<Boolean>()

    /**
     * Either.Right(true) on code 200, otherwise Either.Left carrying the failure from the response
     * data.
     */
    val authCodeResult = MutableLiveData<Either<Failure, Boolean>>()

    companion object

    /**
     * Each is created once per ViewModel, so goBack can match currentFragment against these same
     * instances.
     */
    val noticeFragment = LogoffNoticeFragment()
    val confirmFragment = LogoffConfirmFragment()
    val phoneFragment = LogoffPhoneFragment()

    /**
     * Last page passed to showFragment; null before the first call, so the first transaction hides
     * nothing.
     */
    private var currentFragment: Fragment? = null

    fun showFragment(fm: FragmentManager, fragment: Fragment, tag: String) {
        val ft = fm.beginTransaction()
        // hide the page shown now, then add the target or show it again
        currentFragment?.also {
            ft.hide(it)
        }
        // The tag decides add versus show: the first call for a tag adds the fragment, and later
        // calls re-show what is registered under it.
        val oldFragment = fm.findFragmentByTag(tag)
        if (oldFragment == null) {
            ft.add(R.id.home_container, fragment, tag)
        } else {
            ft.show(oldFragment)
        }
        currentFragment = fragment
        // commit() schedules the transaction, so the change is applied later on the main thread.
        ft.commit()
    }

    /**
     * Phone goes back to confirm and confirm goes back to notice, returning true; notice or null
     * returns false so the caller handles back.
     */
    fun goBack(fm: FragmentManager): Boolean {
        when (currentFragment) {
            confirmFragment -> {
                showFragment(fm, noticeFragment, "notice_frag")
                return true
            }
            phoneFragment -> {
                showFragment(fm, confirmFragment, "confirm_frag")
                return true
            }
        }
        return false
    }

    fun requestAuthCode(mobile: String?) {
        // A null mobile sends nothing, leaving authCodeResult and authCodeVerified as they were.
        if (mobile == null) {
            return
        }
        val paraMap = hashMapOf("type" to "2", "mobile" to mobile)
        val request = GetAuthCodeRequest(paraMap)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setCallback { r: IRequest, resp: IResponse ->
            onAuthCodeResponse(r, resp)
        }
        engine.execute()
    }

    private fun onAuthCodeResponse(r: IRequest, resp: IResponse) {
        // Only code 200 counts as success; any other code casts resp.data to
        // Failure.FailureCodeMsg.
        if (resp.code == 200) {
            authCodeResult.postValue(Either.Right(true))
            // postValue applies later, so canLogoff called right afterwards may still read the old
            // value.
            authCodeVerified.postValue(true)
        } else {
            authCodeResult.postValue(Either.Left(resp.data as Failure.FailureCodeMsg))
            authCodeVerified.postValue(false)
        }
    }

    /**
     * A failure shows a short toast and leaves walletBalance unchanged; a success posts the
     * balance.
     */
    fun checkBalanceBeforeLogoff() {
        BalanceService().fetchBalance {
            it.either({
                ToastUtils.showShortToast(AppEnv.getContext(), it.message)
            }, {
                walletBalance.postValue(it)
            })
        }
    }

    fun cancelLogoff() {
        val request = LogoffCancelRequest()
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setCallback { r: IRequest, resp: IResponse ->
            onCancelLogoffResponse(r, resp)
        }
        engine.execute()
    }

    private fun onCancelLogoffResponse(r: IRequest, resp: IResponse) {
        if (resp.code == 200) {
            // The user status is set before logoffResult is posted, so observers already see it.
            UserUtils.setStatus(1)
            logoffResult.postValue(true)
        } else {
            logoffResult.postValue(false)
            ToastUtils.showShortToast(AppEnv.getContext(), (resp.data as Failure.FailureCodeMsg).message)
        }
    }

    /**
     * Each flag must be exactly true; null (never set) counts as false.
     */
    fun canLogoff(): Boolean {
        return noticeAccepted.value == true &&
                confirmAccepted.value == true &&
                authCodeVerified.value == true
    }

    /**
     * canLogoff is not consulted here; the request goes out with whatever mobile and code are
     * passed.
     */
    fun deleteAccount(mobile: String, code: String) {
        val paraMap = hashMapOf("mobile" to mobile, "code" to code)
        val request = LogoffDeleteRequest(paraMap)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setCallback { r: IRequest, resp: IResponse ->
            onDeleteLogoffResponse(r, resp)
        }
        engine.execute()
    }

    private fun onDeleteLogoffResponse(r: IRequest, resp: IResponse) {
        if (resp.code == 200) {
            // This handler matches the cancel handler but sets status 4 instead of 1; both post to
            // the shared logoffResult, so observers cannot tell which call produced a value.
            UserUtils.setStatus(4)
            logoffResult.postValue(true)
        } else {
            logoffResult.postValue(false)
            ToastUtils.showShortToast(AppEnv.getContext(), (resp.data as Failure.FailureCodeMsg).message)
        }
    }
}
