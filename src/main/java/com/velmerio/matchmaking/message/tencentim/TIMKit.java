/*
 * Static entry point to the Tencent IM SDK. init configures the SDK and installs a connection
 * listener that relays each SDK event to every IMEventListener added through addIMEventListener.
 * It also installs a conversation listener that pushes new or changed conversations into
 * WDConversationManager. login2 and logout2 only forward to the SDK's login and logout. Events
 * from these calls reach only the listeners registered at that moment, since each callback walks
 * the shared list as it stands.
 */
package com.velmerio.matchmaking.message.tencentim;

import android.content.Context;

import com.velmerio.matchmaking.message.tencentim.conversation2.IMConversationBean;
import com.velmerio.matchmaking.message.tencentim.conversation2.WDConversationManager;
import com.velmerio.matchmaking.message.tencentim.conversation2.WDConversationUnreadManager;
import com.dalrivex.utils.LivingLog;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMUserStatus;

import java.util.ArrayList;
import java.util.List;

public class TIMKit {

    /**
     * Process-wide list shared by all callers; this class only adds to it and never removes
     * entries.
     */
    private static List<IMEventListener> listeners = new ArrayList<IMEventListener>();

    /**
     * Returns a raw List, so each dispatch loop casts it back to List<IMEventListener>.
     */
    static List getListeners(){
        return listeners;
    }

    public static void addIMEventListener(IMEventListener l){
        LivingLog.logDebug("TIMKit","addIMEventListener:" + listeners.size() + "|l:" + l);
        // Null and duplicate listeners are ignored; contains uses equals, so an instance added
        // twice is notified once.
        if(l != null && !listeners.contains(l)){
            listeners.add(l);
        }
    }

    public static void init(Context context, int sdkAppId){
        V2TIMSDKConfig config = new V2TIMSDKConfig();
        config.setLogLevel(4);
        V2TIMManager.getInstance().initSDK(context, sdkAppId, config, new V2TIMSDKListener() {
            @Override
            public void onConnecting() {
            }

            @Override
            public void onConnectSuccess() {
                for(IMEventListener listener : (List<IMEventListener>) getListeners()){
                    listener.onConnected();
                }
            }

            @Override
            public void onConnectFailed(int code, String error) {
                for(IMEventListener listener : (List<IMEventListener>) getListeners()){
                    listener.onDisconnected(code, error);
                }
            }

            @Override
            public void onKickedOffline() {
                // Both conversation managers are reset before listeners are notified, so the reset
                // has already happened when handlers react to the kick.
                WDConversationManager.INSTANCE.reset();
                WDConversationUnreadManager.INSTANCE.reset();

                for(IMEventListener listener : (List<IMEventListener>) getListeners()){
                    listener.onForceOffline();
                }
            }

            @Override
            public void onUserSigExpired() {
                // Same order as on kick-off: reset the conversation state first, then notify
                // listeners.
                WDConversationManager.INSTANCE.reset();
                WDConversationUnreadManager.INSTANCE.reset();

                for(IMEventListener listener : (List<IMEventListener>) getListeners()){
                    listener.onUserSigExpired();
                }
            }

            @Override
            public void onUserStatusChanged(List<V2TIMUserStatus> userStatusList) {
                for(IMEventListener listener : (List<IMEventListener>) getListeners()){
                    listener.onUserStatusChanged(userStatusList);
                }
            }
        });
        //添加会话监听器
        V2TIMManager.getConversationManager().setConversationListener(new V2TIMConversationListener() {
            // The three sync callbacks only call super and add no behaviour.
            @Override
            public void onSyncServerStart() {
                super.onSyncServerStart();
            }

            @Override
            public void onSyncServerFinish() {
                super.onSyncServerFinish();
            }

            @Override
            public void onSyncServerFailed() {
                super.onSyncServerFailed();
            }

            @Override
            public void onNewConversation(List<V2TIMConversation> conversationList) {
                if(conversationList != null){
                    // New and changed conversations are forwarded identically, with the true flag
                    // and the "new" tag; a null list is skipped.
                    WDConversationManager.INSTANCE.onRefreshConversation(new IMConversationBean(true, conversationList),"new");
                }
            }

            @Override
            public void onConversationChanged(List<V2TIMConversation> conversationList) {
                if(conversationList != null){
                    WDConversationManager.INSTANCE.onRefreshConversation(new IMConversationBean(true, conversationList),"new");
                }

            }
        });
    }

    public static void login2(String userId, String userSig, V2TIMCallback callback){
        V2TIMManager.getInstance().login(userId, userSig, callback);
    }

    public static void logout2(V2TIMCallback callback){
        V2TIMManager.getInstance().logout(callback);
    }
}
