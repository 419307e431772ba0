/*
 * Four input kinds as plain constants, with no attached data.
 */
package com.velmerio.matchmaking.party.input

enum class PartyInputType {
    TYPE_SYSTEM, TYPE_FACE, TYPE_QUICK, TYPE_GIFT
}
