/*
 * Declares three parameterless callbacks: onConfirm, onCancel and onDismiss.
 */
package com.velmerio.matchmaking.watch

interface DeductListener {
    fun onConfirm()

    fun onCancel()

    fun onDismiss()
}
