/*
 * Marker interface with no methods; SpanArrayWrapper implements it.
 */
package com.velmerio.matchmaking.span.base.wrapper;

public interface BaseSpannableImp {
}
