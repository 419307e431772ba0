/*
 * Empty open base type shared by gift and backpack adapter lists.
 */
package com.velmerio.matchmaking.gift

open class BaseAdapterList {

}
