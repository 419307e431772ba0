/*
 * Routes exposure-tracking calls to one DisplayStatisticManager per tag and creates each manager
 * on first use. Once a minute, on the main looper, it calls flush on every registered manager.
 * Because this is an object, the timer starts the first time anything here is touched.
 */
package com.velmerio.matchmaking.statistics.display

import android.os.Handler
import android.os.Looper
import java.util.HashMap

/**
 * 类描述：曝光统计路由
 */
object DisplayStaticRouter {

    private var handler: Handler? = null
    private val managers: HashMap<String, DisplayStatisticManager> = HashMap()

    /**
     * Reposts itself after each run, so the 60-second flush keeps repeating once started.
     */
    private val refreshTask = object : Runnable {
        override fun run() {
            flushAll()
            handler?.postDelayed(this, 60 * 1000L)
        }
    }

    init {
        startRefreshTimer()
    }

    private fun flushAll() {
        managers.values.forEach {
            it.flush()
        }
    }

    private fun removeManager(tag: String) {
        managers.remove(tag)
    }

    /**
     * Any call with an unknown tag builds a fresh manager. Calls made after releaseReport
     * therefore start from empty sets.
     */
    private fun getManager(tag: String): DisplayStatisticManager {
        var manager = managers[tag]
        if (manager == null) {
            manager = DisplayStatisticManagerImpl(tag)
            managers[tag] = manager
        }
        return manager
    }

    private fun startRefreshTimer() {
        if(handler == null){
            handler = Handler(Looper.getMainLooper())
            handler?.postDelayed(refreshTask, 60 * 1000L)
        }
    }

    fun addReportItem(tag: String, live: ReportItemBean) {
        getManager(tag).onItemShown(tag, live)
    }

    fun markClicked(tag:String, position: Int){
        getManager(tag).markClicked(tag, position)
    }

    fun onItemDetached(tag: String, live: ReportItemBean) {
        getManager(tag).onItemDetached(tag, live)
    }

    fun finishReport(tag: String){
        getManager(tag).run {
            flush()
            clear()
        }
    }

    /**
     * Flushes only if the list is still on screen, then drops the manager along with its item
     * sets.
     */
    fun releaseReport(tag: String, displayOnScreen: Boolean) {
        if(displayOnScreen){
            getManager(tag).flush()
        }
        removeManager(tag)
    }

    /**
     * Deselecting flushes and clears before storing the flag, while selecting only stores it.
     */
    fun setSelected(tag: String, select: Boolean){
        getManager(tag).run {
            if(select){
                setSelected(select)
            }else{
                flush()
                clear()
                setSelected(select)
            }
        }
    }

}
