/*
 * Empty marker interface; it declares no methods for implementers to provide.
 */
package com.velmerio.matchmaking.gift

interface BigGiftExtraListener {
}
