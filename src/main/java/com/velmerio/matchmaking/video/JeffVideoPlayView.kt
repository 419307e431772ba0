/*
 * A RelativeLayout that fills itself with a centered WDVideoTextureView and acts as its
 * surface-texture listener. It wraps each newly available texture in a Surface held in surface,
 * and its state starts at STATE_IDLE.
 */
package com.velmerio.matchmaking.video

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import android.widget.RelativeLayout

class JeffVideoPlayView : RelativeLayout, TextureView.SurfaceTextureListener {

    constructor(context: Context,attrs: AttributeSet?) : super(context,attrs) {
        // Property initializers run before this secondary constructor body, so textureView already
        // exists here even though it is declared below.
        textureView.setSurfaceTextureListener(this);
        val params = RelativeLayout.LayoutParams(-1, -1)
        params.addRule(CENTER_IN_PARENT)
        addView(textureView, params)

    }

    private val textureView = WDVideoTextureView(context,null)

    private var state = WDVideoState.STATE_IDLE
    private  var surface:Surface? = null;
    /**
     * 当SurfaceTexture可用的时候，创建用于显示的Surface
     *
     * @param surface 用于视频显示
     * @param width   width
     * @param height  height
     */
    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        this.surface = Surface(surface)

    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {

    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {

        // Returning false tells TextureView not to release the SurfaceTexture on its own.
        return false
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

    }

    companion object
}
