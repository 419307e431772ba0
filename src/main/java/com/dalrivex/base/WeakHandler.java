/*
 * The handler looks its owner up through a WeakReference each time a message arrives, and only the
 * IHandler callback ever sees the message.
 */
package com.dalrivex.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A Handler that holds its owner weakly and passes each message to it, so pending messages don't
 * keep a finished screen alive; messages arriving after the owner is gone are dropped.
 */
public class WeakHandler extends Handler {

    public interface IHandler {
        void handleMessage(Message msg);
    }

    private final WeakReference<IHandler> owner;

    /**
     * Runs on the looper of the thread that creates it.
     */
    public WeakHandler(IHandler owner) {
        // Falls back to the main looper on a thread with no Looper, where the plain Handler
        // constructor would throw. Messages from such a thread are then handled on the main
        // thread.
        super(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        this.owner = new WeakReference<>(owner);
    }

    public WeakHandler(IHandler owner, Looper looper) {
        super(looper);
        this.owner = new WeakReference<>(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        IHandler target = owner.get();
        // Once the owner has been collected, the message is dropped without notice. The caller
        // must therefore keep its own strong reference to the owner, or delivery can stop at any
        // time.
        if (target != null) target.handleMessage(msg);
    }
}
