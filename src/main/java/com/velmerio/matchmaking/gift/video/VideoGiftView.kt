/*
 * Wraps one PlayerController at a time: initPlayer builds it and binds it to this view,
 * startVideoGift feeds it a data source, and detach releases it. Until initPlayer runs, and after
 * any detach, the playback calls return without effect. Leaving the window detaches automatically,
 * so a view that is shown again needs initPlayer once more.
 */
package com.velmerio.matchmaking.gift.video

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.ss.ugc.android.alpha_player.IMonitor
import com.ss.ugc.android.alpha_player.IPlayerAction
import com.ss.ugc.android.alpha_player.controller.IPlayerController
import com.ss.ugc.android.alpha_player.controller.PlayerController
import com.ss.ugc.android.alpha_player.model.DataSource
import com.ss.ugc.android.alpha_player.model.ScaleType
import java.io.File

/**
 * Plays a gift's (or an entrance's) alpha video over the room through an alpha player
 * controller attached to this view.
 */
class VideoGiftView : FrameLayout {

    /**
     * Null before initPlayer and after detach; every method checks it before use.
     */
    private var playerController: IPlayerController? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * The player action and monitor receive the controller's playback callbacks; attachView binds
     * the controller to this view.
     */
    fun initPlayer(context: Context, owner: LifecycleOwner, playerAction: IPlayerAction, monitor: IMonitor) {
        val controller = PlayerController(context, owner)
        controller.setPlayerAction(playerAction)
        controller.setMonitor(monitor)
        controller.attachView(this)
        playerController = controller
    }

    /**
     * Plays the video file [filePath]; [repeat] above 1 loops it, [scaleType] is an ordinal of
     * [ScaleType].
     */
    fun startVideoGift(filePath: String, repeat: Int, scaleType: Int = ScaleType.ScaleAspectFill.ordinal) {
        // Returns without playing when no controller is set.
        val controller = playerController ?: return
        val file = File(filePath)
        // The path is split into parent directory and file name; a bare name with no directory
        // gives an empty base dir.
        val dataSource = DataSource()
            .setBaseDir(file.parent ?: "")
            .setPortraitPath(file.name, scaleType)
            .setLooping(repeat > 1)
        // The view is made visible before the source is set and playback resumes.
        visibility = View.VISIBLE
        controller.setDataSource(dataSource)
        controller.resume()
    }

    /**
     * Hands this view to the player set by [initPlayer] again; after [detach] there is none.
     */
    fun attach() {
        playerController?.attachView(this)
    }

    /**
     * Takes the player off this view and releases it, as leaving the window does.
     */
    fun detach() {
        playerController?.let {
            it.detachView(this)
            it.release()
        }
        // Cleared so later attach or start calls do nothing until initPlayer runs again.
        playerController = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Ties the controller's release to the view leaving its window.
        detach()
    }
}
