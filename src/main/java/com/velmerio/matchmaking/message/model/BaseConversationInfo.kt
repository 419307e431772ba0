/*
 * Base for conversation items that fix a view type and carry optional mutable text.
 */
package com.velmerio.matchmaking.message.model

abstract class BaseConversationInfo(val viewType: Int) {
    var text: String? = null

    companion object
}
