/*
 * Read state whose ordinal MessageInfo stores in the SDK message's localCustomInt.
 */
package com.velmerio.matchmaking.message2.model

enum class LocalStatus {
    UnRead,
    Read
}
