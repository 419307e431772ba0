/*
 * Controls a player's lifecycle: it takes a DataSource, attaches to and detaches from a parent
 * ViewGroup, resumes and releases, and reports to an IPlayerAction and an IMonitor.
 */
package com.ss.ugc.android.alpha_player.controller

import android.view.ViewGroup
import com.ss.ugc.android.alpha_player.IMonitor
import com.ss.ugc.android.alpha_player.IPlayerAction
import com.ss.ugc.android.alpha_player.model.DataSource

interface IPlayerController {

    fun setDataSource(dataSource: DataSource)

    fun attachView(parentView: ViewGroup)

    fun detachView(parentView: ViewGroup)

    fun resume()

    fun release()

    fun setPlayerAction(playerAction: IPlayerAction)

    fun setMonitor(monitor: IMonitor)
}
