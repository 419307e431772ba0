/*
 * Abstract source of adapter lists; subclasses build one list per group.
 */
package com.velmerio.matchmaking.gift

abstract class BaseCateItem {

    abstract  fun buildAdapterLists() : MutableList<BaseAdapterList>

}
