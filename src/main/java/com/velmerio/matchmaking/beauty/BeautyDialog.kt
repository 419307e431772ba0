/*
 * Dialog fragment that hosts the Ti SDK's TiBeautyView panel and opens only when
 * AppEnv.isDebugMode is set. onCreate initialises the config tools and migrates stored UI
 * settings. onStart initialises the tools for the context and docks the window at the bottom, and
 * onStop releases them, so each init is paired with a release across every start/stop cycle. The
 * panel gets the shared SDK manager and a child fragment manager, and its back button dismisses
 * the dialog.
 */
package com.velmerio.matchmaking.beauty

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import cn.tillusory.sdk.TiSDKManager
import cn.tillusory.tiui.custom.TiConfigTools
import cn.tillusory.tiui.custom.TiFileUtil
import cn.tillusory.tiui.custom.TiSharePreferences
import cn.tillusory.tiui.view.TiBeautyView
import cn.tillusory.tiui.view.TiBeautyViewListener
import com.velmerio.matchmaking.R
import com.dalrivex.env.AppEnv

/**
 * 美颜管理
 */
class BeautyDialog : DialogFragment(), TiBeautyViewListener {


    private var beautyView: TiBeautyView? = null

    private val sdkManager: TiSDKManager = TiSDKManager.getInstance()


    private fun migrateUiVersion() {
        val current = TiSharePreferences.getInstance().uiVersion
        // An empty stored version counts as old. For example, a stored "1.4" gives 1.5 > 1.4, so
        // the config and resource files are reset and "1.5" is saved, while "1.5" or higher skips
        // the reset. A non-numeric value makes toFloat throw.
        if (current == "" || "1.5".toFloat() > current.toFloat()) {
            //如果本地是旧的UI版本，重置配置文件和资源文件，并更新SP中UI版本号
            TiConfigTools.getInstance().resetConfigFile()
            TiSharePreferences.getInstance().putUIVersion("1.5")
            TiFileUtil.resetFile(context)
        }
    }


    companion object {

        /**
         * 展示美颜面板
         */
        @JvmStatic
        fun showIfDebug(fm: FragmentManager) {
            if (AppEnv.isDebugMode) {
                val dialog = BeautyDialog()
                val ft = fm.beginTransaction()
                val prev = fm.findFragmentByTag("beauty_dialog")
                if (prev != null) {
                    ft.remove(prev)
                }
                dialog.show(fm, "beauty_dialog")
            }
        }

    }

    override fun onBackClick() {
        // Allowing state loss lets the panel's back button close the dialog even after the host's
        // state has been saved.
        dismissAllowingStateLoss()
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must be called in onCreate, before the dialog is built, for the theme to take
        // effect.
        setStyle(STYLE_NORMAL, R.style.beauty_dialog)

        TiConfigTools.getInstance().initTiConfigTools(context)
        migrateUiVersion()

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_beauty, container, false)
    }

    override fun onStart() {
        super.onStart()
        TiConfigTools.getInstance().init(context)

        // The window exists only after the dialog is created, so here it is set to full width,
        // content height, pinned to the bottom edge.
        if (dialog != null) {
            val window = dialog!!.window
            if (window != null) {
                val params = window.attributes
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                params.y = 0
                params.gravity = Gravity.BOTTOM
                dialog?.onWindowAttributesChanged(params)
            }
        }
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onStop() {
        super.onStop()
        TiConfigTools.getInstance().release()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        beautyView = view.findViewById(R.id.testTibsp)


        beautyView?.setFragmentManager(childFragmentManager, this)
        beautyView?.init(sdkManager)

        beautyView?.refreshData(10, false, 0)

    }


}
