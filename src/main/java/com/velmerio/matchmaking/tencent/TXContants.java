/*
 * Holds the Tencent SDK app id, picked by whether the debug environment is active.
 */
package com.velmerio.matchmaking.tencent;

import com.dalrivex.constants.HttpConstants;

public class TXContants {


    // sdkappid，按测试环境与正式环境区分
    public final static int tencentAppId = HttpConstants.isDebugEnv() ? 1400752088: 1400750432;
}
