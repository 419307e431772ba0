/*
 * Stores packet statuses per group but looks them up by packet id alone across all groups; both
 * calls synchronize on the object.
 */
package com.velmerio.matchmaking.party

/**
 * The last known status (a RedPackageStatus ordinal) of each red packet this user looked at, by
 * party, so a packet already grabbed or found empty keeps its state when the chat is reloaded.
 */
object RedPacketCache {

    private val statusByGroup = HashMap<String, HashMap<String, Int>>()

    @Synchronized
    fun put(groupId: String, packetId: String, status: Int) {
        statusByGroup.getOrPut(groupId) { HashMap() }[packetId] = status
    }

    /**
     * Null when the packet was never looked at.
     */
    @Synchronized
    fun getPacketStatus(packetId: String): Int? {
        for (statuses in statusByGroup.values) {
            // If one packet id was stored under two groups, the group the HashMap iteration
            // reaches first decides the result.
            statuses[packetId]?.let { return it }
        }
        return null
    }
}
