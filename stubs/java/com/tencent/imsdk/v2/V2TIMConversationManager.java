/* Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2); see V2TIMManager. */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The logged-in user's conversation list: paging, pinning, deleting, and its listener. */
public class V2TIMConversationManager {

    private final V2TIMManager im;

    V2TIMConversationManager(V2TIMManager im) {
        this.im = im;
    }

    public void setConversationListener(V2TIMConversationListener listener) {
        synchronized (im) {
            im.conversationListener = listener;
        }
    }

    /**
     * A page of count conversations from position nextSeq: pinned ones first, then by the time of
     * their last message, newest first.
     */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        String me = im.loginUserOrNull();
        if (me == null) {
            im.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMConversation> all = new ArrayList<>();
        synchronized (im) {
            // Conversations are read from the V2TIMManager's own Conversation objects in this
            // process, unlike the real SDK, which loads the list synced from the IM server.
            for (V2TIMManager.Conversation conv : im.conversationsOf(me)) {
                all.add(conv.conversation);
            }
            Collections.sort(all, (a, b) -> {
                if (a.pinned != b.pinned) {
                    return a.pinned ? -1 : 1;
                }
                long ta = a.lastMessage == null ? 0 : a.lastMessage.timestamp;
                long tb = b.lastMessage == null ? 0 : b.lastMessage.timestamp;
                return Long.compare(tb, ta);
            });
        }
        int from = (int) Math.min(Math.max(nextSeq, 0), all.size());
        int to = Math.min(from + Math.max(count, 0), all.size());
        im.succeed(callback, new V2TIMConversationResult(to, to >= all.size(), new ArrayList<>(all.subList(from, to))));
    }

    public void pinConversation(String conversationID, boolean isPinned, V2TIMCallback callback) {
        V2TIMManager.Conversation conv = im.findConversation(conversationID);
        if (conv == null) {
            im.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "conversation not found");
            return;
        }
        synchronized (im) {
            conv.conversation.pinned = isPinned;
        }
        im.notifyConversationChanged(im.loginUserOrNull(), Collections.singletonList(conv.conversation), false);
        im.succeed(callback);
    }

    /** Removes the conversation and its messages from the logged-in user's list. */
    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        String me = im.loginUserOrNull();
        if (me == null) {
            im.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        im.removeConversation(me, conversationID);
        im.succeed(callback);
    }
}
