/*
 * Runs the standard check first. Then, only while PermissionValue.simulateEnabled is on, it probes
 * camera and microphone permissions through simulate classes. Every other permission is settled by
 * the standard check alone.
 */
package com.dalrivex.permission.checker

import android.Manifest
import android.content.Context
import com.dalrivex.permission.simulate.CameraSimulate
import com.dalrivex.permission.simulate.RecordAudioSimulate
import com.dalrivex.permission.simulate.SimulateInterface
import com.dalrivex.permission.util.PermissionValue

/**
 * The system's answer, and, while PermissionValue.simulateEnabled is on, a hardware probe for the
 * camera and the microphone (a probe answering true lets the permission pass).
 */
class StrictChecker : PermissionChecker {

    private val standardChecker = StandardChecker()

    override fun hasPermission(context: Context?, permissions: Array<String>): Boolean {
        if (context == null) return false
        if (!standardChecker.hasPermission(context, permissions)) return false
        if (!PermissionValue.simulateEnabled) return true
        for (permission in permissions) {
            // Only CAMERA and RECORD_AUDIO get a probe; the else branch skips to the next
            // permission.
            val simulate: SimulateInterface = when (permission) {
                Manifest.permission.CAMERA -> CameraSimulate(context)
                Manifest.permission.RECORD_AUDIO -> RecordAudioSimulate(context)
                else -> continue
            }
            // A probe that throws counts as a failure, so the check answers false.
            val passed = try {
                simulate.isDenied()
            } catch (e: Throwable) {
                false
            }
            if (!passed) return false
        }
        return true
    }
}
