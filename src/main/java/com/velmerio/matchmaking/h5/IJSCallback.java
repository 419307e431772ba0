/*
 * A marker interface with no methods; CommonWebView implements it and JSBridge stores one.
 */
package com.velmerio.matchmaking.h5;

public interface IJSCallback {
}
