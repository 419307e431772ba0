/*
 * Names four chat group role constants, starting with an unspecified one.
 */
package com.velmerio.matchmaking.party.model

enum class ChatGroupRole{
    CHAT_GROUP_ROLE_UNSPECIFIED,
    CHAT_GROUP_ROLE_MASTER,
    CHAT_GROUP_ROLE_ADMIN,
    CHAT_GROUP_ROLE_NORMAL,
}
