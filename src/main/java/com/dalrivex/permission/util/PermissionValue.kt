/*
 * Fixed groups of Android permission names as string arrays, plus a legacy group that depends on
 * the Android version and a global simulation switch.
 */
package com.dalrivex.permission.util

import android.Manifest
import android.os.Build

object PermissionValue {

    val allPermissions = arrayOf(
          Manifest.permission.RECORD_AUDIO,
          Manifest.permission.CAMERA,
          Manifest.permission.WRITE_EXTERNAL_STORAGE,
    )

    val audioCameraPermissions = arrayOf(
          Manifest.permission.RECORD_AUDIO,
          Manifest.permission.CAMERA,
    )

    val cameraStoragePermissions = arrayOf(
          Manifest.permission.CAMERA,
          Manifest.permission.WRITE_EXTERNAL_STORAGE,
    )

    val cameraLocationStoragePermissions = arrayOf(
          Manifest.permission.CAMERA,
          Manifest.permission.ACCESS_FINE_LOCATION,
          Manifest.permission.WRITE_EXTERNAL_STORAGE
    )


    val locationPermissions = arrayOf(
          Manifest.permission.ACCESS_FINE_LOCATION,
    )

    /**
     * Each call returns a new zero-length array, while emptyPermissions below is one shared
     * instance.
     */
    fun newEmptyPermissions() = arrayOf<String>()

    val emptyPermissions = newEmptyPermissions()

    /**
     * 根据每个版本适配权限
     */
    val legacyPermissions: Array<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
         /**
          * Computed once, when the object is first used. Android Q and later get no permissions
          * here; older versions get storage write and fine location.
          */
         newEmptyPermissions()
    else arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION)


    /**
     * Global switch, off by default, that any caller can change at runtime.
     */
    var simulateEnabled = false
}
