/*
 * Probes camera access by opening the front-facing camera with a throwaway surface holder and
 * preview callback, then reading a private field of the opened Camera by reflection. isDenied runs
 * these steps, findCameraId picks the camera index and readHasPermission reads the field. If any
 * step throws, the result falls back to whether the device reports a camera feature.
 */
package com.dalrivex.permission.simulate

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Camera
import android.view.SurfaceHolder
import android.view.SurfaceView

import java.io.IOException

class CameraSimulate(context: Context) : SimulateInterface(context) {


    // Frames are ignored; only attaching a preview callback matters for the check
    private val previewCallback = Camera.PreviewCallback { data: ByteArray, camera: Camera -> }

    /**
     * No-op callback; the holder only needs one registered, and surface events are ignored.
     */
    private val CALLBACK = object : SurfaceHolder.Callback {
        override fun surfaceCreated(holder: SurfaceHolder) {}
        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}
        override fun surfaceDestroyed(holder: SurfaceHolder) {}
    }

    /**
     * Returns the reflected field value when every setup step succeeds. On any throw it returns
     * true only if the device lacks the camera feature, so a device with a camera then reports
     * false.
     */
    @Throws(IOException::class)
    override fun isDenied(): Boolean {
        val surfaceView = SurfaceView(context)
        val holder = surfaceView.holder
        holder.addCallback(CALLBACK)

        var back: Camera? = null
        try {
            back = Camera.open(findCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT))
            back!!.parameters = back.parameters
            back.setPreviewDisplay(holder)
            back.setPreviewCallback(previewCallback)

            return readHasPermission(back)

        } catch (throwable: Throwable) {
            // Opening the camera failed; the result then depends only on whether the device has a camera
            return !context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)
        } finally {
            // Runs after the return value is computed. Display and callback are cleared before
            // release, so the camera is freed on every path where open succeeded.
            if (back != null) {
                back.setPreviewDisplay(null)
                back.setPreviewCallback(null)
                back.release()
            }
        }
    }


    /**
     * Reads the private Boolean field mHasPermission of this Camera instance. If the field is
     * absent or inaccessible, or its value is not a Boolean, the exception yields true.
     */
    private fun readHasPermission(back: Camera): Boolean {
        return try {
            val mHasPermission = back.javaClass.getDeclaredField("mHasPermission");
            mHasPermission.isAccessible = true;
            mHasPermission.get(back) as Boolean
        } catch (e: Exception) {
            true
        }
    }

    /**
     * Scans camera indices in order and returns the first whose facing matches. Returns -1 when
     * none matches or the device reports zero cameras.
     */
    fun findCameraId(cameraFront: Int): Int {
        var camerasAvailable = Camera.getNumberOfCameras()
        var cameraInfo = Camera.CameraInfo()
        for (i in 0 until camerasAvailable) {
            Camera.getCameraInfo(i, cameraInfo)
            if (cameraInfo.facing == cameraFront) {
                return i
            }
        }
        return -1
    }
}
