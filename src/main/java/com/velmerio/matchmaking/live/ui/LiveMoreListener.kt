/*
 * Four argument-less callbacks, one for each action slot.
 */
package com.velmerio.matchmaking.live.ui

interface LiveMoreListener {
    fun onFirstAction()

    fun onSecondAction()

    fun onThirdAction()

    fun onFourthAction()
}
