/*
 * Holds one page of backpack items under the shared adapter-list base type.
 */
package com.velmerio.matchmaking.message.im.ui

import com.velmerio.matchmaking.gift.model.BackpackItemBean

class ImBackpackAdapterList(
    val backpackList: List<BackpackItemBean>
) : ImBaseAdapterList()
