/*
 * Event that carries the url of a popup replaced by a higher-priority one.
 */
package com.velmerio.matchmaking.popup

data class CloseActivePopup(val url: String?) {
}
