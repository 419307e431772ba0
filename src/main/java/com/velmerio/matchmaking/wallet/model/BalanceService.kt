/*
 * Fetches the wallet balance from the server and caches it in preferences. Both refreshBalance and
 * fetchBalance send a BalanceRequest. On code 200 with a WalletBalanceBean body, each of rose,
 * coin and diamond that is present is written to its own preference key. After that,
 * refreshBalance notifies every registered WalletListener, while fetchBalance answers only its own
 * callback. The listener list lives in the companion, so registrations are shared across instances
 * and last until removeListener is called.
 */
package com.velmerio.matchmaking.wallet.model

import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.wallet.request.BalanceRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.manager.PreferenceManager
import java.util.LinkedList

class BalanceService {
    companion object {
        /**
         * Keeps insertion order. addListener skips a listener that is already present, so each
         * listener is told at most once per refresh.
         */
        private val listeners = LinkedList<WalletListener>()

        fun addListener(walletListener: WalletListener) {
            if (!listeners.contains(walletListener)) {
                listeners.add(walletListener)
            }
        }

        fun removeListener(walletListener: WalletListener) {
            if (listeners.contains(walletListener)) {
                listeners.remove(walletListener)
            }
        }

        fun getCachedBalanceText(): String {
            return PreferenceManager.getString("key_my_wallet_balance_p")
        }

        /**
         * Returns 0 when no balance has been saved yet.
         */
        fun getCachedBalance(): Long {
            return PreferenceManager.getLong("key_my_wallet_balance", 0)
        }

        fun saveBalance(balance: Long) {
            PreferenceManager.putLong("key_my_wallet_balance", balance)
        }

        fun saveBalanceText(balance: String) {
            PreferenceManager.putString("key_my_wallet_balance_p", balance)
        }

        fun saveDiamond(balance: Long) {
            PreferenceManager.putLong("key_my_wallet_diamond", balance)
        }

        fun refreshBalance() {
            val request = BalanceRequest()
            HttpEngineFactory.create().apply {
                setRequest(request)
                setCallback(::notifyListeners)
                execute()
            }
        }

        /**
         * Any code other than 200 leaves both the cache and the listeners untouched.
         */
        private fun notifyListeners(request: IRequest, response: IResponse) {
            if (response.getCode() == 200) {
                (response.data as? WalletBalanceBean)?.let { balance ->
                    balance.rose?.let { saveBalance(it.toLong()) }
                    balance.coin?.let { saveBalanceText(it) }
                    balance.diamond?.let { saveDiamond(it.toLong()) }
                    listeners.forEach { p ->
                        p.onBalanceUpdated(balance)
                    }
                }
            }
        }

        private fun handleBalanceResponse(
            onResult: (Either<Failure.FailureCodeMsg, WalletBalanceBean>) -> Unit,
            request: IRequest,
            response: IResponse
        ) {
            if (response.getCode() == 200) {
                (response.data as? WalletBalanceBean)?.let { balance ->
                    balance.rose?.let { saveBalance(it.toLong()) }
                    balance.coin?.let { saveBalanceText(it) }
                    balance.diamond?.let { saveDiamond(it.toLong()) }
                    onResult(Either.Right(balance))
                }
            } else {
                // A non-200 response becomes a failure for the caller, and the cached values stay
                // as they were.
                onResult(Either.Left(response.toFailureCodeMsg()))
            }
        }
    }


    fun fetchBalance(
        onResult: (Either<Failure.FailureCodeMsg, WalletBalanceBean>) -> Unit
    ) {
        val request = BalanceRequest()
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { httpRequest, httpResponse -> handleBalanceResponse(onResult, httpRequest, httpResponse) }
            execute()
        }
    }
}
