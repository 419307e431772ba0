/*
 * Empty class with no fields or methods, so only its type carries meaning.
 */
package com.velmerio.matchmaking.wallet.model

class FirstRechargeSuccessEvent
