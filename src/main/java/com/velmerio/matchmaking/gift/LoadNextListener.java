/*
 * Callback fired after an auto-next load finishes, so the caller can start the next one.
 */
package com.velmerio.matchmaking.gift;

public interface LoadNextListener {
    void onLoadNext();
}
