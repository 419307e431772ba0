/*
 * Marker interface with no members to implement.
 */
package com.velmerio.matchmaking.message.tencentim.conversation2

interface ConversationUnreadListener
