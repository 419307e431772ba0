package com.velmerio.matchmaking.watch

import android.content.Context
import com.velmerio.utils.JumpUtils
import com.dalrivex.utils.ThreadUtils
import com.dalrivex.utils.UserUtils

// delay is given in seconds
fun enterLive(context: Context, delay: Int, schema: String, authorId: String, liveId: String) {
    // A positive delay in seconds is turned into milliseconds, e.g. 3 becomes 3000 ms; zero or
    // negative jumps at once on the calling thread.
    if (delay > 0) {
        ThreadUtils.postDelayed({
            // The uid is read when the delayed task runs, not when it is scheduled.
            val uid = UserUtils.getUid()
            JumpUtils.from(schema)
                .setUserId(uid)
                .setAuthorId(authorId)
                .setLiveId(liveId)
                .setFromFloat(false)
                .setFromInvite(true)
                .jump(context)
        }, delay * 1000L)
    } else {
        val uid = UserUtils.getUid()
        JumpUtils.from(schema)
            .setUserId(uid)
            .setAuthorId(authorId)
            .setLiveId(liveId)
            .setFromFloat(false)
            .setFromInvite(true)
            .jump(context)
    }
}
