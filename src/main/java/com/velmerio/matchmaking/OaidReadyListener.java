/*
 * Receives the OAID callback from Statistics and ignores the delivered value.
 */
package com.velmerio.matchmaking;

import com.dalrivex.statistics.Statistics;

public final class OaidReadyListener implements Statistics.OnOAIDReady {

    @Override
    public void onOaidReady(String oaidStr) {
    }
}
