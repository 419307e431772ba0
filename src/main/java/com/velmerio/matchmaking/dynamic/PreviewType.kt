/*
 * Ordinals serve as view types and are compared with plain ints, so the order of constants
 * matters.
 */
package com.velmerio.matchmaking.dynamic

/**
 * What a preview page shows; a bean's getType() is one of these ordinals.
 */
enum class PreviewType {
    TYPE_IMAGE,
    TYPE_VIDEO
}
