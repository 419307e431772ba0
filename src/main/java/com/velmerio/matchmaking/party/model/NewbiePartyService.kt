/*
 * Asks for the newcomer party with a new HTTP engine on every call, and folds the reply into a
 * yes/no plus a group id.
 */
package com.velmerio.matchmaking.party.model

import com.velmerio.matchmaking.party.request.NewbiePartyRequest
import com.zenredex.lib.net.HttpEngineFactory

/**
 * Asks which party to recommend to a newcomer. The callback gets true with the group id when there
 * is one, else false with an empty id.
 */
class NewbiePartyService {

    fun requestNewbieParty(callback: (Boolean, String) -> Unit) {
        HttpEngineFactory.create().apply {
            setRequest(NewbiePartyRequest())
            setCallback { _, response ->
                val groupId = (response.data as? NewbiePartyGroupBean)?.group_id
                // A non-200 code, a body of another type, and a null or empty group_id all end in
                // false.
                if (response.code == 200 && !groupId.isNullOrEmpty()) {
                    callback(true, groupId)
                } else {
                    callback(false, "")
                }
            }
            // execute comes last, after the request and the callback are in place.
            execute()
        }
    }
}
