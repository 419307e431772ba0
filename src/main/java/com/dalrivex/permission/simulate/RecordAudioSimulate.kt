/*
 * Probes microphone access by starting a real recording from the microphone at 44100 Hz, stereo,
 * 16-bit, with the minimum buffer size. If startRecording throws, the result falls back to the
 * microphone feature check; otherwise the recorder's state decides it.
 */
package com.dalrivex.permission.simulate

import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder

class RecordAudioSimulate(context: Context) : SimulateInterface(context) {
    override fun isDenied(): Boolean {
        val audioSource = MediaRecorder.AudioSource.MIC
        val sampleRateInHz = 44100
        val channelConfig = AudioFormat.CHANNEL_IN_STEREO
        val audioFormat = AudioFormat.ENCODING_PCM_16BIT
        val bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat)
        val audioRecord = AudioRecord(audioSource, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes)
        try {
            audioRecord.startRecording()
        } catch (throwable: Throwable) {
            return !context.packageManager.hasSystemFeature(PackageManager.FEATURE_MICROPHONE)
        }
        // If startRecording returned without throwing but the recorder is not recording, the
        // result is false. Only a recorder that reached the recording state is stopped and
        // released, and the result is true.
        if (audioRecord.recordingState != AudioRecord.RECORDSTATE_RECORDING) {
            return false
        }
        audioRecord.stop()
        audioRecord.release()
        return true
    }
}
