/*
 * The preview adapter uses each bean's value directly as its RecyclerView view type.
 */
package com.velmerio.matchmaking.dynamic

/**
 * One page of MultiImagePreviewActivity; getType() is a PreviewType ordinal.
 */
abstract class PreviewBean {
    abstract fun getType(): Int
}
