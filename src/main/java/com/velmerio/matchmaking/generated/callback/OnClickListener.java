/*
 * Forwards clicks to one shared Listener, tagging each click with the integer view id given at
 * construction, so one handler can serve many views.
 */
package com.velmerio.matchmaking.generated.callback;

import android.view.View;

public final class OnClickListener implements android.view.View.OnClickListener{

    final Listener listener;
    final int viewId;

    public OnClickListener(Listener listener, int viewId) {
        this.listener = listener;
        this.viewId = viewId;
    }

    @Override
    public void onClick(View v) {
        listener.onViewClicked(viewId, v);
    }

    public interface Listener{
        public void onViewClicked(int viewId, View view);
    }
}
