/*
 * Arrow alignment choices. Code compares these by ordinal, from LEFT 0 to CENTER 4.
 */
package com.velmerio.matchmaking.base

enum class WDBubbleAlign {
    LEFT, TOP, RIGHT, BOTTOM, CENTER
}
