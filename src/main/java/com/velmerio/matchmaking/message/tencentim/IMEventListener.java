/*
 * Base class for connection and account events from the IM SDK; TIMKit relays each SDK callback to
 * every registered instance. The defaults only log the event, and the user-status hook does
 * nothing, so subclasses override just the callbacks they need.
 */
package com.velmerio.matchmaking.message.tencentim;

import com.dalrivex.utils.LivingLog;
import com.tencent.imsdk.v2.V2TIMUserStatus;

import java.util.List;

public abstract class IMEventListener {
    private static final String logTag = IMEventListener.class.getSimpleName();

    public IMEventListener(){

    }

    public void onConnected(){
        LivingLog.logInfo(logTag,"onConnected");
    }

    public void onDisconnected(int code, String desc){
        LivingLog.logInfo(logTag,"onDisconnected, code:" + code + "|desc:"+desc);
    }

    /**
     * 当前用户被踢下线
     */
    public void onForceOffline(){
        LivingLog.logInfo(logTag,"onForceOffline");
    }

    /**
     * 登录用户的 userSig 过期（用户需要重新获取 userSig 后登录）
     */
    public void onUserSigExpired(){
        LivingLog.logInfo(logTag,"onUserSigExpired");
    }

    /**
     * 用户状态变更通知
     *
     * @param userStatusList 用户状态
     */
    public void onUserStatusChanged(List<V2TIMUserStatus> userStatusList){

    }
}
