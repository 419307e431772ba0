/*
 * Drives a live session's server calls and its IM group membership. requestSn, startLive and
 * stopLive send HTTP requests and post their outcomes as Either values to LiveData exposed through
 * the getters, while getLiveInfo passes its result to a callback. startLive does not post success
 * directly: it first joins the IM group named by live_id, and only when the join succeeds is Right
 * posted and the room id cached in preferences. Quitting that group clears the cache on success,
 * so checkLostRoom can use any id still cached to leave it later.
 */
package com.velmerio.matchmaking.live.model

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.live.request.GetLiveInfoRequest
import com.velmerio.matchmaking.live.request.GetSNRequest
import com.velmerio.matchmaking.live.request.StartLiveRequest
import com.velmerio.matchmaking.live.request.StopLiveRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.manager.LogManager
import com.dalrivex.manager.PreferenceCacheManager
import com.dalrivex.utils.LivingLog
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager

class LiveService {
    /**
     * Fed by requestSn; Right carries the sn pair, Left the server failure.
     */
    private val prepareLiveData = MutableLiveData<Either<Failure, LivePrepareBean>>()
    private val liveInfoLiveData = MutableLiveData<Either<Failure, LiveInfoBean>>()
    private val joinLiveInfoLiveData = MutableLiveData<Either<Failure, LiveInfoBean>>()
    /**
     * Fed by stopLive with either the achievement payload or the failure.
     */
    private val achievementLiveData = MutableLiveData<Either<Failure, LiveAchievementBean>>()
    val tag: String
        get() = TAG
    /**
     * Simple class name used as the log tag; the tag getter reads it at call time, so declaring it
     * after tag does not matter.
     */
    private val TAG = LiveService::class.java.simpleName

    companion object {
        /**
         * Preferences key for the id of the last joined IM group; an empty string means no group
         * is recorded.
         */
        private const val KEY_CACHE_ROOM_ID: String = "key_cache_room_id"
        /**
         * Quits the cached IM group if one is recorded. The cache is cleared only when the quit
         * succeeds, so a failed attempt keeps the id for the next call.
         */
        fun checkLostRoom() {
            val cacheRoomId = getCachedRoomId()
            if (!TextUtils.isEmpty(cacheRoomId)) {
                V2TIMManager.getInstance().quitGroup(cacheRoomId, object : V2TIMCallback {
                    override fun onSuccess() {
                        LivingLog.logWarning("LiveService", "check quitIMRoom success")
                        saveCachedRoomId("")
                    }

                    override fun onError(code: Int, msg: String?) {
                        LivingLog.logWarning("LiveService", "check quitIMRoom error, $code, $msg")
                    }

                })
                // The report is sent right after the quit is issued, whatever its outcome.
                LogManager.getInstance().report("LiveService", "check quitIMRoom: $cacheRoomId")
            }

        }

        /**
         * Returns the empty string when nothing has been cached.
         */
        fun getCachedRoomId(): String {
            return PreferenceCacheManager.getString(KEY_CACHE_ROOM_ID, "")
        }
        fun saveCachedRoomId(cacheRoomId: String) {
            PreferenceCacheManager.putString(KEY_CACHE_ROOM_ID, cacheRoomId)
        }

    }

    fun getJoinLiveInfoLiveData(): MutableLiveData<Either<Failure, LiveInfoBean>> {
        return joinLiveInfoLiveData
    }

    fun getPrepareLiveData(): MutableLiveData<Either<Failure, LivePrepareBean>> {
        return prepareLiveData
    }

    fun getLiveInfoLiveData(): MutableLiveData<Either<Failure, LiveInfoBean>> {
        return liveInfoLiveData
    }

    fun getAchievementLiveData(): MutableLiveData<Either<Failure, LiveAchievementBean>> {
        return achievementLiveData
    }

    /**
     * Posts the sn pair for live_type to prepareLiveData; live_type is sent as a decimal string,
     * so 2 becomes "2".
     */
    fun requestSn(live_type: Int) {
        val queries: MutableMap<String, String> = mutableMapOf()
        queries["live_type"] = live_type.toString()
        val request = GetSNRequest(queries)
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { _, response ->
                LivingLog.logDebug(TAG, "---getSN---data:${response.data}")
                if (response.code == 200 && response.data is LivePrepareBean) {// 请求成功
                    // A 200 response must carry a LivePrepareBean; any other data type is
                    // reported as a failure.
                    prepareLiveData.postValue(Either.Right(response.data as LivePrepareBean))
                } else {
                    prepareLiveData.postValue(Either.Left(response.toFailureCodeMsg()))
                }
            }
            execute()
        }
    }

    /**
     * push_to_singles and password are added only when non-null, so a null leaves the key out of
     * the query. Success is judged by the payload type alone: a LiveInfoBean goes on to
     * enterIMRoom, which posts Right only after the IM join succeeds, and anything else posts Left
     * at once.
     */
    fun startLive(live_type: Int, sn: String, push_to_singles: Boolean?, password: String? = null) {
        val queries: MutableMap<String, Any> = mutableMapOf()
        queries["live_type"] = live_type
        queries["sn"] = sn
        push_to_singles?.let {
            queries["push_to_singles"] = push_to_singles
        }
        password?.let {
            queries["password"] = password
        }
        val request = StartLiveRequest(queries)
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { _, response ->
                if (response.data is LiveInfoBean) {
                    enterIMRoom(response.data as LiveInfoBean, liveInfoLiveData)
                } else {
                    liveInfoLiveData.postValue(Either.Left(response.toFailureCodeMsg()))
                }
            }
            execute()
        }
    }

    /**
     * When the payload is a LiveAchievementBean, the IM group with the same id is quit and the
     * achievement is posted without waiting for the quit callback; any other payload posts Left.
     */
    fun stopLive(identity: String) {
        val queries: MutableMap<String, Any> = mutableMapOf()
        queries["live_id"] = identity
        val request = StopLiveRequest(queries)
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { _, response ->
                if (response.data is LiveAchievementBean) {
                    quitIMRoom(identity)
                    achievementLiveData.postValue(Either.Right(response.data as LiveAchievementBean))
                } else {
                    achievementLiveData.postValue(Either.Left(response.toFailureCodeMsg()))
                }
            }
            execute()
        }
    }

    /**
     * Clears the cached room id only on success, so after an error the id stays cached for
     * checkLostRoom.
     */
    fun quitIMRoom(liveId: String) {
        V2TIMManager.getInstance().quitGroup(liveId, object : V2TIMCallback {
            override fun onSuccess() {
                LivingLog.logWarning(TAG, "quitIMRoom success")
                saveCachedRoomId("")
            }

            override fun onError(code: Int, msg: String?) {
                LivingLog.logWarning(TAG, "quitIMRoom error, $code, $msg")
            }
        })
    }

    /**
     * Joins the IM group whose id is live_id, sending an empty join message. On success it posts
     * Right with the same liveInfoBean to observable and caches the id. On error it reports the
     * failure and posts Left built from the IM code and description.
     */
    fun enterIMRoom(
        liveInfoBean: LiveInfoBean,
        observable: MutableLiveData<Either<Failure, LiveInfoBean>>
    ) {
        val liveId = liveInfoBean.live_id
        V2TIMManager.getInstance().joinGroup(liveId, "", object : V2TIMCallback {
            override fun onSuccess() {
                LivingLog.logWarning(TAG, "enterIMRoom success, $liveId")
                observable.postValue(Either.Right(liveInfoBean))
                saveCachedRoomId(liveId)
            }

            override fun onError(code: Int, desc: String) {
                LogManager.getInstance()
                    .report(TAG, "enterIMRoom err liveId = $liveId, code = $code, desc = $desc")
                observable.postValue(Either.Left(Failure.FailureCodeMsg(code, desc)))
            }

        })
    }

    /**
     * The password is sent only when it is non-null. The result goes to onResult rather than to a
     * LiveData, and success is chosen by payload type alone, so a LiveInfoBean counts as success
     * whatever the response code.
     */
    fun getLiveInfo(
        identity: String,
        password: String? = null,
        onResult: (Either<Failure.FailureCodeMsg, LiveInfoBean>) -> Unit
    ) {
        val queries: MutableMap<String, String> = mutableMapOf()
        queries["live_id"] = identity
        password?.let {
            queries["password"] = it
        }
        val request = GetLiveInfoRequest(queries)
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { _, response ->
                LivingLog.logDebug(TAG, "---getLiveInfo withcallback---httpCode:${response.code},httpData:${response.data}")
                if (response.data is LiveInfoBean) {
                    val data = response.data as LiveInfoBean
                    onResult.invoke(Either.Right(data))
                } else {
                    onResult.invoke(Either.Left(response.toFailureCodeMsg()))
                }
            }
            execute()
        }
    }
}
