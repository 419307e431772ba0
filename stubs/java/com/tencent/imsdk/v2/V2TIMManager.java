/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2: V2TIMManager and the classes beside it).
 * The served imsdk needs its native library, which can't load on the JVM, and lacks the user
 * status and pinned-conversation calls the app makes. This is a small working IM kept in the
 * process, with the calls the app makes: users log in and out; a one-to-one message is stored in
 * the sender's conversation and in the receiver's, where it counts as unread until the receiver
 * marks the conversation read (the sender's copy then reads as peer-read); the logged-in user's
 * listeners hear new messages (one-to-one ones that came while the user was logged out at their
 * next login, as the SDK's offline pull does), conversation changes and status changes of the users they
 * subscribed to; groups are joined and quit. Callbacks arrive on the main thread, as the SDK's do.
 */
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public class V2TIMManager {

    static final int ERR_SDK_NOT_INITIALIZED = 6013;
    static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_NOT_GROUP_MEMBER = 10007;

    /**
     * Every user, conversation, message and group lives in this one object's memory and is lost
     * when the process ends; the IM SDK keeps them on its servers.
     */
    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager(INSTANCE);
    private static final V2TIMConversationManager CONVERSATION_MANAGER = new V2TIMConversationManager(INSTANCE);

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicLong idSeed = new AtomicLong();
    /** Each user's conversations, by conversation id, with their messages oldest first. */
    private final Map<String, Map<String, Conversation>> stores = new HashMap<>();
    private final Set<String> everLoggedIn = new HashSet<>();
    private final Map<String, Set<String>> groupMembers = new HashMap<>();
    private final Map<String, Set<String>> statusSubscriptions = new HashMap<>();
    final List<V2TIMAdvancedMsgListener> msgListeners = new ArrayList<>();
    V2TIMConversationListener conversationListener;
    private V2TIMSDKListener sdkListener;
    private boolean initialized;
    private String loginUser;

    static final class Conversation {
        final V2TIMConversation conversation;
        final List<V2TIMMessage> messages = new ArrayList<>();

        Conversation(V2TIMConversation conversation) {
            this.conversation = conversation;
        }

        void refreshLast() {
            conversation.lastMessage = messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATION_MANAGER;
    }

    void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    void fail(final V2TIMCallback callback, final int code, final String desc) {
        if (callback != null) {
            post(() -> callback.onError(code, desc));
        }
    }

    void succeed(final V2TIMCallback callback) {
        if (callback != null) {
            post(callback::onSuccess);
        }
    }

    <T> void fail(final V2TIMValueCallback<T> callback, final int code, final String desc) {
        if (callback != null) {
            post(() -> callback.onError(code, desc));
        }
    }

    <T> void succeed(final V2TIMValueCallback<T> callback, final T value) {
        if (callback != null) {
            post(() -> callback.onSuccess(value));
        }
    }

    String newId() {
        return System.currentTimeMillis() + "-" + idSeed.incrementAndGet();
    }

    synchronized String loginUserOrNull() {
        return loginUser;
    }

    /** The user's conversation with a peer or group, made on first use. */
    synchronized Conversation conversation(String owner, String peer, String groupID) {
        Map<String, Conversation> store = stores.get(owner);
        if (store == null) {
            store = new LinkedHashMap<>();
            stores.put(owner, store);
        }
        String id = groupID != null ? "group_" + groupID : "c2c_" + peer;
        Conversation conv = store.get(id);
        if (conv == null) {
            conv = new Conversation(new V2TIMConversation(id,
                    groupID != null ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C,
                    groupID != null ? null : peer, groupID));
            store.put(id, conv);
        }
        return conv;
    }

    /** The user's conversation with a peer or group, or null when there is none yet. */
    synchronized Conversation findConversationOf(String owner, String peer, String groupID) {
        Map<String, Conversation> store = stores.get(owner);
        return store == null ? null : store.get(groupID != null ? "group_" + groupID : "c2c_" + peer);
    }

    /** The logged-in user's conversation with this id, or null. */
    synchronized Conversation findConversation(String conversationID) {
        Map<String, Conversation> store = loginUser == null ? null : stores.get(loginUser);
        return store == null ? null : store.get(conversationID);
    }

    synchronized List<Conversation> conversationsOf(String owner) {
        Map<String, Conversation> store = stores.get(owner);
        return store == null ? new ArrayList<>() : new ArrayList<>(store.values());
    }

    synchronized void removeConversation(String owner, String conversationID) {
        Map<String, Conversation> store = stores.get(owner);
        if (store != null) {
            store.remove(conversationID);
        }
    }

    synchronized Set<String> membersOf(String groupID) {
        Set<String> members = groupMembers.get(groupID);
        return members == null ? Collections.emptySet() : new HashSet<>(members);
    }

    /** Tells the logged-in user's conversation listener that these conversations changed. */
    void notifyConversationChanged(String owner, final List<V2TIMConversation> changed, final boolean isNew) {
        final V2TIMConversationListener listener;
        synchronized (this) {
            if (!TextUtils.equals(owner, loginUser) || conversationListener == null || changed.isEmpty()) {
                return;
            }
            listener = conversationListener;
        }
        post(() -> {
            if (isNew) {
                listener.onNewConversation(changed);
            } else {
                listener.onConversationChanged(changed);
            }
        });
    }

    /**
     * sdkAppID and config are ignored, and initialization always succeeds with an instant connect;
     * the SDK reaches its servers and can report a connect failure.
     */
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, final V2TIMSDKListener listener) {
        synchronized (this) {
            initialized = true;
            sdkListener = listener;
        }
        if (listener != null) {
            post(() -> {
                listener.onConnecting();
                listener.onConnectSuccess();
            });
        }
        return true;
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        final List<V2TIMConversation> synced = new ArrayList<>();
        // One-to-one messages that came while the user was logged out: the SDK throws them to the
        // new-message listeners after login, as it pulls offline messages.
        final List<V2TIMMessage> offline = new ArrayList<>();
        final List<V2TIMAdvancedMsgListener> heardBy;
        final V2TIMConversationListener listener;
        synchronized (this) {
            if (!initialized) {
                fail(callback, ERR_SDK_NOT_INITIALIZED, "sdk not init");
                return;
            }
            // userSig is never checked here, so any non-empty userID logs in; the SDK rejects a
            // signature that does not match the user.
            if (TextUtils.isEmpty(userID)) {
                fail(callback, ERR_INVALID_PARAMETERS, "invalid userID");
                return;
            }
            if (loginUser != null && !loginUser.equals(userID)) {
                String previous = loginUser;
                loginUser = null;
                statusChanged(previous);
            }
            loginUser = userID;
            everLoggedIn.add(userID);
            for (Conversation conv : conversationsOf(userID)) {
                synced.add(conv.conversation);
                for (V2TIMMessage m : conv.messages) {
                    if (!m.heard) {
                        m.heard = true;
                        offline.add(m);
                    }
                }
            }
            listener = conversationListener;
            heardBy = new ArrayList<>(msgListeners);
        }
        statusChanged(userID);
        succeed(callback);
        if (listener != null) {
            post(() -> {
                listener.onSyncServerStart();
                if (!synced.isEmpty()) {
                    listener.onNewConversation(synced);
                }
                listener.onSyncServerFinish();
            });
        }
        if (!offline.isEmpty()) {
            post(() -> {
                for (V2TIMMessage m : offline) {
                    for (V2TIMAdvancedMsgListener l : heardBy) {
                        l.onRecvNewMessage(m);
                    }
                }
            });
        }
    }

    public void logout(V2TIMCallback callback) {
        String previous;
        synchronized (this) {
            previous = loginUser;
            loginUser = null;
        }
        if (previous != null) {
            statusChanged(previous);
        }
        succeed(callback);
    }

    public String getLoginUser() {
        return loginUserOrNull();
    }

    private synchronized int statusOf(String userID) {
        // Only the one logged-in user of this process reads as online; with the SDK, each user
        // signed in on any device does.
        if (userID.equals(loginUser)) {
            return V2TIMUserStatus.V2TIM_USER_STATUS_ONLINE;
        }
        return everLoggedIn.contains(userID) ? V2TIMUserStatus.V2TIM_USER_STATUS_OFFLINE
                : V2TIMUserStatus.V2TIM_USER_STATUS_UNLOGINED;
    }

    /** Tells the logged-in user's SDK listener when a user it subscribed to changed status. */
    private void statusChanged(String userID) {
        final V2TIMSDKListener listener;
        final List<V2TIMUserStatus> changed;
        synchronized (this) {
            Set<String> subscribed = loginUser == null ? null : statusSubscriptions.get(loginUser);
            if (sdkListener == null || subscribed == null || !subscribed.contains(userID)) {
                return;
            }
            listener = sdkListener;
            changed = Collections.singletonList(new V2TIMUserStatus(userID, statusOf(userID)));
        }
        post(() -> listener.onUserStatusChanged(changed));
    }

    public void getUserStatus(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserStatus>> callback) {
        if (loginUserOrNull() == null) {
            fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMUserStatus> result = new ArrayList<>();
        for (String userID : userIDList) {
            result.add(new V2TIMUserStatus(userID, statusOf(userID)));
        }
        succeed(callback, result);
    }

    public void subscribeUserStatus(List<String> userIDList, V2TIMCallback callback) {
        synchronized (this) {
            if (loginUser == null) {
                fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            Set<String> subscribed = statusSubscriptions.get(loginUser);
            if (subscribed == null) {
                subscribed = new HashSet<>();
                statusSubscriptions.put(loginUser, subscribed);
            }
            subscribed.addAll(userIDList);
        }
        succeed(callback);
    }

    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        if (userIDList == null || userIDList.isEmpty()) {
            fail(callback, ERR_INVALID_PARAMETERS, "invalid userIDList");
            return;
        }
        List<V2TIMUserFullInfo> result = new ArrayList<>();
        for (String userID : userIDList) {
            // Built from the ID alone; the SDK fetches each user's stored profile.
            result.add(new V2TIMUserFullInfo(userID));
        }
        succeed(callback, result);
    }

    /** Joins a (live-room) group; joining one already joined succeeds again. */
    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        synchronized (this) {
            if (loginUser == null) {
                fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (TextUtils.isEmpty(groupID)) {
                fail(callback, ERR_INVALID_PARAMETERS, "invalid groupID");
                return;
            }
            // Any groupID is accepted and the group is made on first join, and the message is
            // ignored; the SDK only joins groups that already exist.
            Set<String> members = groupMembers.get(groupID);
            if (members == null) {
                members = new HashSet<>();
                groupMembers.put(groupID, members);
            }
            members.add(loginUser);
        }
        succeed(callback);
    }

    public void quitGroup(String groupID, V2TIMCallback callback) {
        synchronized (this) {
            if (loginUser == null) {
                fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            Set<String> members = groupMembers.get(groupID);
            if (members == null || !members.remove(loginUser)) {
                fail(callback, ERR_NOT_GROUP_MEMBER, "not a group member");
                return;
            }
        }
        succeed(callback);
    }
}
