/*
 * Stand-in for com.tencent.trtc.TRTCCloudListener (TRTC SDK): the room events the app's wrapper
 * listens to. Each has an empty body, as in the SDK.
 */
package com.tencent.trtc;

import android.os.Bundle;

import java.util.ArrayList;

public abstract class TRTCCloudListener {
    public void onEnterRoom(long result) {}

    public void onExitRoom(int reason) {}

    public void onError(int errCode, String errMsg, Bundle extraInfo) {}

    public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {}

    public void onConnectionLost() {}

    public void onConnectionRecovery() {}
}
