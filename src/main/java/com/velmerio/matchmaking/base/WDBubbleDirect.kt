/*
 * Side of the bubble where the arrow sits, compared by ordinal from LEFT 0 to BOTTOM 3.
 */
package com.velmerio.matchmaking.base

enum class WDBubbleDirect {
    LEFT, TOP, RIGHT, BOTTOM
}
