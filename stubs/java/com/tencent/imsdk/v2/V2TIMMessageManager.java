/* Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2); see V2TIMManager. */
package com.tencent.imsdk.v2;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Messages of the logged-in user: create, send, read state, history and delete. */
public class V2TIMMessageManager {

    private final V2TIMManager im;

    V2TIMMessageManager(V2TIMManager im) {
        this.im = im;
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        synchronized (im) {
            if (listener != null && !im.msgListeners.contains(listener)) {
                im.msgListeners.add(listener);
            }
        }
    }

    public V2TIMMessage createTextMessage(String text) {
        return new V2TIMMessage(im.newId(), V2TIMMessage.V2TIM_ELEM_TYPE_TEXT, new V2TIMTextElem(text), null, null, null);
    }

    public V2TIMMessage createImageMessage(String imagePath) {
        return new V2TIMMessage(im.newId(), V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE, null, null, new V2TIMImageElem(imagePath), null);
    }

    public V2TIMMessage createSoundMessage(String soundPath, int duration) {
        String id = im.newId();
        return new V2TIMMessage(id, V2TIMMessage.V2TIM_ELEM_TYPE_SOUND, null, null, null, new V2TIMSoundElem(soundPath, duration, id));
    }

    /**
     * Sends to a user (or to the members of a group): the message goes into the sender's
     * conversation and a copy into each receiver's, unread there; a receiver who is logged in
     * hears it at once. Returns the message id.
     */
    public String sendMessage(final V2TIMMessage message, String receiver, String groupID, int priority,
                              boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo,
                              final V2TIMSendCallback<V2TIMMessage> callback) {
        // The priority, onlineUserOnly and offlinePushInfo arguments are ignored here, whereas in
        // the real SDK an onlineUserOnly message reaches only receivers who are online and is not
        // stored, and offlinePushInfo sets the offline push.
        final String sender = im.loginUserOrNull();
        if (message == null) {
            im.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "message is null");
            return null;
        }
        if (sender == null) {
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
            im.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return message.msgID;
        }
        boolean toGroup = !TextUtils.isEmpty(groupID);
        if (!toGroup && TextUtils.isEmpty(receiver)) {
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
            im.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "no receiver");
            return message.msgID;
        }
        List<String> receivers = new ArrayList<>();
        if (toGroup) {
            if (!im.membersOf(groupID).contains(sender)) {
                message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
                im.fail(callback, V2TIMManager.ERR_NOT_GROUP_MEMBER, "not a group member");
                return message.msgID;
            }
            receivers.addAll(im.membersOf(groupID));
            receivers.remove(sender);
        } else {
            receivers.add(receiver);
        }

        // Delivery here is only storing the message in the sender's conversation and a copy in
        // each receiver's conversation of this V2TIMManager; the real SDK sends it through the IM
        // server.
        synchronized (im) {
            message.sender = sender;
            message.self = true;
            message.userID = toGroup ? null : receiver;
            message.groupID = toGroup ? groupID : null;
            message.timestamp = System.currentTimeMillis() / 1000;
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
            // No image file goes to any server here; the real SDK uploads the file as part of
            // sending.
            if (message.imageElem != null) {
                message.imageElem.uploaded();
            }
        }
        store(sender, toGroup ? null : receiver, toGroup ? groupID : null, message, false);

        final List<V2TIMMessage> heardNow = new ArrayList<>();
        for (String to : receivers) {
            if (to.equals(sender)) {
                // A message to oneself is one message, heard at once.
                heardNow.add(message);
                continue;
            }
            V2TIMMessage copy = message.copyFor(toGroup ? null : sender);
            copy.heard = toGroup || to.equals(im.loginUserOrNull());
            store(to, toGroup ? null : sender, toGroup ? groupID : null, copy, true);
            if (to.equals(im.loginUserOrNull())) {
                heardNow.add(copy);
            }
        }

        if (callback != null) {
            im.post(() -> {
                // Progress is reported once, as 100, after delivery; the real SDK reports progress
                // while media files upload.
                callback.onProgress(100);
                callback.onSuccess(message);
            });
        }
        if (!heardNow.isEmpty()) {
            final List<V2TIMAdvancedMsgListener> listeners;
            synchronized (im) {
                listeners = new ArrayList<>(im.msgListeners);
            }
            im.post(() -> {
                for (V2TIMMessage copy : heardNow) {
                    for (V2TIMAdvancedMsgListener listener : listeners) {
                        listener.onRecvNewMessage(copy);
                    }
                }
            });
        }
        return message.msgID;
    }

    private void store(String owner, String peer, String groupID, V2TIMMessage message, boolean unread) {
        boolean isNew;
        V2TIMManager.Conversation conv;
        synchronized (im) {
            isNew = im.findConversationOf(owner, peer, groupID) == null;
            conv = im.conversation(owner, peer, groupID);
            conv.messages.add(message);
            conv.refreshLast();
            if (unread) {
                conv.conversation.unreadCount++;
            }
        }
        im.notifyConversationChanged(owner, Collections.singletonList(conv.conversation), isNew);
    }

    /**
     * Marks the logged-in user's conversation with userID (all one-to-one conversations when null)
     * read: its unread count drops to 0 and the peer's own copies read as peer-read.
     */
    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        String me = im.loginUserOrNull();
        if (me == null) {
            im.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMConversation> changed = new ArrayList<>();
        final List<V2TIMMessageReceipt> receipts = new ArrayList<>();
        synchronized (im) {
            for (V2TIMManager.Conversation conv : im.conversationsOf(me)) {
                V2TIMConversation c = conv.conversation;
                if (c.type != V2TIMConversation.V2TIM_C2C || (userID != null && !userID.equals(c.userID))) {
                    continue;
                }
                if (c.unreadCount > 0) {
                    c.unreadCount = 0;
                    changed.add(c);
                }
                // The peer learns of the read by having their own sent copies set to peer-read in
                // place, not through a receipt carried by the IM server as in the real SDK.
                V2TIMManager.Conversation peerSide = im.findConversationOf(c.userID, me, null);
                if (peerSide != null) {
                    for (V2TIMMessage m : peerSide.messages) {
                        if (m.self && !m.peerRead) {
                            m.peerRead = true;
                        }
                    }
                    if (c.userID.equals(me)) {
                        receipts.add(new V2TIMMessageReceipt(me, System.currentTimeMillis() / 1000));
                    }
                }
            }
        }
        im.notifyConversationChanged(me, changed, false);
        if (!receipts.isEmpty()) {
            final List<V2TIMAdvancedMsgListener> listeners;
            synchronized (im) {
                listeners = new ArrayList<>(im.msgListeners);
            }
            im.post(() -> {
                for (V2TIMAdvancedMsgListener listener : listeners) {
                    listener.onRecvC2CReadReceipt(receipts);
                }
            });
        }
        im.succeed(callback);
    }

    /** Up to count messages of the conversation with userID sent before lastMsg, newest first. */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg,
                                         V2TIMValueCallback<List<V2TIMMessage>> callback) {
        V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        option.setUserID(userID);
        option.setCount(count);
        option.setLastMsg(lastMsg);
        getHistoryMessageList(option, callback);
    }

    /**
     * Messages of the conversation named by the option: older ones than lastMsg newest first, or
     * (for the NEWER types) later ones oldest first.
     */
    public void getHistoryMessageList(V2TIMMessageListGetOption option, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        String me = im.loginUserOrNull();
        if (me == null) {
            im.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (option == null || option.getCount() <= 0
                || (TextUtils.isEmpty(option.getUserID()) && TextUtils.isEmpty(option.getGroupID()))) {
            im.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "invalid option");
            return;
        }
        List<V2TIMMessage> result = new ArrayList<>();
        synchronized (im) {
            V2TIMManager.Conversation conv = TextUtils.isEmpty(option.getGroupID())
                    ? im.findConversationOf(me, option.getUserID(), null)
                    : im.findConversationOf(me, null, option.getGroupID());
            if (conv != null) {
                List<V2TIMMessage> all = conv.messages;
                int anchor = -1;
                if (option.getLastMsg() != null) {
                    for (int i = 0; i < all.size(); i++) {
                        if (all.get(i).msgID.equals(option.getLastMsg().msgID)) {
                            anchor = i;
                            break;
                        }
                    }
                }
                // The CLOUD and LOCAL get types act alike here, both reading the in-process
                // conversation; in the real SDK the CLOUD types fetch from the IM server.
                boolean newer = option.getGetType() == V2TIMMessageListGetOption.V2TIM_GET_CLOUD_NEWER_MSG
                        || option.getGetType() == V2TIMMessageListGetOption.V2TIM_GET_LOCAL_NEWER_MSG;
                if (newer) {
                    for (int i = anchor + 1; i < all.size() && result.size() < option.getCount(); i++) {
                        result.add(all.get(i));
                    }
                } else {
                    int start = anchor >= 0 ? anchor - 1 : all.size() - 1;
                    for (int i = start; i >= 0 && result.size() < option.getCount(); i--) {
                        result.add(all.get(i));
                    }
                }
            }
        }
        im.succeed(callback, result);
    }

    /** Deletes the messages from the logged-in user's conversations. */
    public void deleteMessages(List<V2TIMMessage> messages, V2TIMCallback callback) {
        String me = im.loginUserOrNull();
        if (me == null) {
            im.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMConversation> changed = new ArrayList<>();
        synchronized (im) {
            for (V2TIMMessage message : messages) {
                V2TIMManager.Conversation conv = im.findConversationOf(me, message.userID, message.groupID);
                if (conv == null) {
                    continue;
                }
                for (int i = conv.messages.size() - 1; i >= 0; i--) {
                    if (conv.messages.get(i).msgID.equals(message.msgID)) {
                        conv.messages.remove(i).status = V2TIMMessage.V2TIM_MSG_STATUS_HAS_DELETED;
                    }
                }
                message.status = V2TIMMessage.V2TIM_MSG_STATUS_HAS_DELETED;
                conv.refreshLast();
                if (!changed.contains(conv.conversation)) {
                    changed.add(conv.conversation);
                }
            }
        }
        im.notifyConversationChanged(me, changed, false);
        im.succeed(callback);
    }
}
