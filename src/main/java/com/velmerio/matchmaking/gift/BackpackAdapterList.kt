/*
 * Holds one group of backpack items as a BaseAdapterList subtype.
 */
package com.velmerio.matchmaking.gift

import com.velmerio.matchmaking.gift.model.BackpackItemBean

class BackpackAdapterList(val backpackList: MutableList<BackpackItemBean>) : BaseAdapterList() {

}
