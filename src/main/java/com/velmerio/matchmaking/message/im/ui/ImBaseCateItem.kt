/*
 * A category source that each subclass turns into one adapter list per page.
 */
package com.velmerio.matchmaking.message.im.ui

abstract class ImBaseCateItem {
    abstract fun buildAdapterLists(): List<ImBaseAdapterList>
}
