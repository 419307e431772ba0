/*
 * An empty type; WatchPopupTips.getGiftShowData declares it as its nullable return type.
 */
package com.velmerio.matchmaking.watch.popup

class GiftShowData
