/*
 * Share targets chosen in ShareDialog; ShareListener defaults shareType to WX.ordinal.
 */
package com.velmerio.matchmaking.share

enum class WDShareType {
    WX,
    WX_GROUP,
    WEDDING,

    }
