/*
 * Wraps the shared TRTCCloud instance for room work, and keeps one TXLivePlayer per pulled stream
 * for playback outside the room. enterRoom must come first. It installs the internal listener that
 * turns TRTC events into TCloudListener calls, sets up video and volume reporting, and starts
 * local audio. Publishing moves the user between anchor and audience within the room. exitRoom
 * stops every player as well as leaving the room. The players map is the only per-stream state,
 * and startPlay, stopPlay and exitRoom keep it matched to the running players.
 */
package com.velmerio.matchmaking.tencent

import android.os.Bundle
import com.dalrivex.env.AppEnv
import com.tencent.rtmp.ITXLivePlayListener
import com.tencent.rtmp.TXLiveConstants
import com.tencent.rtmp.TXLivePlayer
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener

/**
 * The app's wrapper over TRTC. It enters one room at a time, previews and publishes the local
 * stream, shows the other users of the room, and plays the pulled streams of seats while this
 * user is not in the room. Room events go to one [TCloudListener]; the events of each played
 * stream go to the [TRTCCallback] given to [startPlay].
 */
class TXLiveCloudEngine {

    /**
     * sharedInstance returns one object for the whole process, so the listener and settings set
     * here apply to that single TRTC instance.
     */
    private val trtcCloud: TRTCCloud = TRTCCloud.sharedInstance(AppEnv.getContext())
    /**
     * Set through setListener. Events that arrive while it is null are dropped.
     */
    private var listener: TCloudListener? = null
    private var roomInfo: TXRoomInfo? = null
    /**
     * Keyed by the stream passed to startPlay, so playing the same stream again replaces its
     * player.
     */
    private val players = HashMap<String, TXLivePlayer>()

    private val trtcListener = object : TRTCCloudListener() {
        override fun onEnterRoom(result: Long) {
            // A positive result is the time entering took; a negative one is the error code.
            if (result > 0) {
                listener?.onEnterRoom()
            } else {
                // A result of exactly 0 also takes this branch.
                listener?.onStreamError(result.toInt(), "enter room failed")
            }
        }

        override fun onExitRoom(reason: Int) {
            listener?.onExitRoom()
        }

        override fun onError(errCode: Int, errMsg: String?, extraInfo: Bundle?) {
            listener?.onError(errCode, errMsg, extraInfo)
        }

        // Only the per-user list is forwarded, and totalVolume is dropped.
        override fun onUserVoiceVolume(
            userVolumes: ArrayList<TRTCCloudDef.TRTCVolumeInfo>?,
            totalVolume: Int
        ) {
            listener?.onUserVoiceVolume(userVolumes)
        }

        override fun onConnectionLost() {
            listener?.onConnectionLost()
        }

        override fun onConnectionRecovery() {
            listener?.onConnectionRecovery()
        }
    }

    fun setListener(listener: TCloudListener?) {
        this.listener = listener
    }

    fun enterRoom(info: TXRoomInfo) {
        roomInfo = info
        val params = TRTCCloudDef.TRTCParams()
        params.sdkAppId = TXContants.tencentAppId
        params.userId = info.userId
        params.userSig = info.userSig
        params.strRoomId = info.roomId
        params.role = info.role
        params.streamId = info.streamId
        // The listener is installed before entering, so the enter result reaches it.
        trtcCloud.setListener(trtcListener)
        trtcCloud.setVideoEncoderParam(info.videoConfig.toEncParam())
        // Volumes are reported every VOLUME_INTERVAL ms to onUserVoiceVolume.
        trtcCloud.enableAudioVolumeEvaluation(VOLUME_INTERVAL)
        trtcCloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_LIVE)
        // Audio starts for every role. Video follows info.videoEnabled, so a false value enters
        // with local video muted.
        trtcCloud.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT)
        muteLocalVideo(!info.videoEnabled)
    }

    fun exitRoom() {
        // Each listener is removed before its player stops, so a stopping player sends no late
        // event to its callback.
        for (player in players.values) {
            player.setPlayListener(null)
            player.stopPlay(true)
        }
        players.clear()
        trtcCloud.stopLocalAudio()
        trtcCloud.exitRoom()
        roomInfo = null
    }

    fun startLocalPreview(frontCamera: Boolean, view: TXCloudVideoView?) {
        trtcCloud.startLocalPreview(frontCamera, view)
    }

    fun stopLocalPreview() {
        trtcCloud.stopLocalPreview()
    }

    /** Publishes the local stream (as an anchor of the room) to [streamId]. */
    fun startPublish(streamId: String?, muteAudio: Boolean, muteVideo: Boolean) {
        // The user becomes an anchor before audio starts. With a null streamId the user is still
        // an anchor in the room but publishes to no stream id.
        trtcCloud.switchRole(TRTCCloudDef.TRTCRoleAnchor)
        trtcCloud.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT)
        if (streamId != null) {
            trtcCloud.startPublishing(streamId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG)
        }
        // The mutes are applied after starting, so the audio device runs even when muteAudio is
        // true.
        muteLocalAudio(muteAudio)
        muteLocalVideo(muteVideo)
    }

    /** Stops publishing but stays an anchor in the room, so [startPublish] resumes. */
    fun pausePublish() {
        trtcCloud.stopPublishing()
    }

    /** Stops publishing and the local devices, and goes back to being an audience. */
    fun stopPublish() {
        trtcCloud.stopPublishing()
        trtcCloud.stopLocalAudio()
        trtcCloud.stopLocalPreview()
        trtcCloud.switchRole(TRTCCloudDef.TRTCRoleAudience)
    }

    fun muteLocal(muteAudio: Boolean, muteVideo: Boolean, muteRemoteAudio: Boolean) {
        muteLocalAudio(muteAudio)
        muteLocalVideo(muteVideo)
        // This mutes or unmutes every remote user at once. muteRemoteAudio(uid, mute) handles one
        // user.
        trtcCloud.muteAllRemoteAudio(muteRemoteAudio)
    }

    fun muteLocalAudio(mute: Boolean) {
        trtcCloud.muteLocalAudio(mute)
    }

    fun muteLocalVideo(mute: Boolean) {
        trtcCloud.muteLocalVideo(TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, mute)
    }

    /** Voice-only rooms send and show no video. */
    fun setVoiceOnly(voiceOnly: Boolean) {
        muteLocalVideo(voiceOnly)
        // All remote video is hidden too, while remote audio keeps playing.
        trtcCloud.muteAllRemoteVideoStreams(voiceOnly)
    }

    fun startRemoteView(uid: String?, view: TXCloudVideoView?) {
        // A null uid makes this and the following per-user calls do nothing.
        uid ?: return
        trtcCloud.startRemoteView(uid, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, view)
    }

    fun updateRemoteView(uid: String?, view: TXCloudVideoView?) {
        uid ?: return
        trtcCloud.updateRemoteView(uid, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, view)
    }

    fun stopRemoteView(uid: String?) {
        uid ?: return
        trtcCloud.stopRemoteView(uid, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG)
    }

    fun muteRemoteAudio(uid: String?, mute: Boolean) {
        uid ?: return
        trtcCloud.muteRemoteAudio(uid, mute)
    }

    fun muteRemoteVideo(uid: String?, mute: Boolean) {
        uid ?: return
        trtcCloud.muteRemoteVideoStream(uid, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, mute)
    }

    /**
     * Plays the pulled stream of [uid]'s seat into [view]; [fill] fills the view instead of
     * fitting the picture into it. Player events and the stream's volume go to [callback].
     */
    fun startPlay(
        uid: String,
        stream: String?,
        mute: Boolean,
        view: TXCloudVideoView?,
        fill: Boolean,
        callback: TRTCCallback?
    ) {
        // A null stream returns without touching any player.
        stream ?: return
        // Any player already on this stream is stopped first, so one stream never has two players.
        // For example, calling startPlay twice for the same stream leaves only the second player.
        players.remove(stream)?.stopPlay(true)
        val player = TXLivePlayer(AppEnv.getContext())
        player.setPlayerView(view)
        player.setMute(mute)
        player.setRenderMode(
            if (fill) TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN
            else TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION
        )
        player.setPlayListener(object : ITXLivePlayListener {
            override fun onPlayEvent(event: Int, param: Bundle?) {
                // A missing description is sent as an empty string, because msg cannot be null.
                callback?.onCallback(event, param?.getString(TXLiveConstants.EVT_DESCRIPTION) ?: "")
            }

            override fun onNetStatus(status: Bundle?) {}
        })
        player.enableAudioVolumeEvaluation(VOLUME_INTERVAL)
        // Volume events carry the uid given here rather than the stream, so the callback can tell
        // seats apart.
        player.setAudioVolumeEvaluationListener { volume -> callback?.onRemoteVolume(uid, volume) }
        player.startPlay(stream, TXLivePlayer.PLAY_TYPE_LIVE_FLV)
        players[stream] = player
    }

    fun stopPlay(stream: String, callback: TRTCCallback?) {
        // An unknown stream is ignored.
        val player = players.remove(stream) ?: return
        player.setPlayListener(null)
        player.stopPlay(true)
    }

    companion object {
        /**
         * In milliseconds. Both the room's and the players' volume reports use this interval.
         */
        private const val VOLUME_INTERVAL = 300
    }
}
