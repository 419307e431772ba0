/*
 * Encodes frames drawn onto a MediaCodec input Surface into H.264 and writes them into an MP4 file
 * through a MediaMuxer that is shared with an audio input. The constructor configures and starts
 * the encoder and creates the muxer. The caller draws onto getInputSurface and calls drainEncoder,
 * which queues a drain pass on a single-thread executor, so passes run one at a time in call
 * order. The first INFO_OUTPUT_FORMAT_CHANGED runs startRecordeAndMuxer, and video samples are
 * written only after that. release stops audio, the drain executor and the encoder, and stops the
 * muxer last.
 */
package com.qihoo.livecloud.recorder.hc;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

import com.qihoo.livecloud.utils.PlayerLogger;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@SuppressLint("NewApi")
public class HCVideoEncoderCore {
    private static final String TAG = "VideoEncoderCore";
    // 指定VideoCodec 这里使用h.264
    private static final String MIME_TYPE = "video/avc"; // H.264 Advanced Video Coding

    private MediaCodec mEncoder;
    private Surface mInputSurface;
    private MediaMuxer mMuxer;
    /**
     * Stays -1 until startRecordeAndMuxer stores the index returned by addTrack; every
     * writeSampleData uses it.
     */
    private int mTrackIndex;
    /**
     * Becomes true only after mMuxer.start(); encoded frames that come out before that are
     * released to the codec without being written.
     */
    private boolean mMuxerStarted;
    private MediaCodec.BufferInfo mBufferInfo;
    /**
     * Started from the drain thread when the first video frame is written, and cleared by the
     * thread that release launches.
     */
    AudioInputByMediaCodec mAudioInput ;
    private String savePath;
    /**
     * One worker thread, so drain passes never overlap and mBufferInfo and writeTimeStamp are
     * updated by one pass at a time.
     */
    ExecutorService mThreadPool = Executors.newSingleThreadExecutor();
    /**
     * Presentation time in microseconds of the last video sample passed to the muxer; used to keep
     * written timestamps strictly increasing.
     */
    private long writeTimeStamp = 0;
    /**
     * Replaced with a fresh copy each time the encoder emits a codec-config buffer.
     */
    byte[] sps_pps = null ;

    /**
     * Deletes the output path only if it is a regular file; release calls it when mMuxer.stop()
     * throws, so the partly written MP4 is removed.
     */
    public void checkFile() {

        File file = new File(savePath);
        if (file.exists()) {
            if (file.isFile()) {
                PlayerLogger.i(TAG,"delete file------fileSize:" + file.length());
                file.delete();
            }
        }
    }

    /**
     * 视频录制编码核心,(MediaMuxer+MediaCodec)
     */
    public HCVideoEncoderCore(int width, int height, int bitRate, int fps, int iframeInterval,
                              String savePath, AudioInputByMediaCodec mAudioInput, int orientationHint) {

        // A bitrateMode of -1 means no rate-control mode, quality, profile or level keys are added
        // to the format.
        this(width, height, bitRate, fps, iframeInterval, savePath, mAudioInput, orientationHint, -1);
    }

    public HCVideoEncoderCore(int width, int height, int bitRate, int fps, int iframeInterval,
                              String savePath, AudioInputByMediaCodec mAudioInput, int orientationHint, int bitrateMode) {

        // Any failure here is only logged and construction goes on, so mEncoder and mInputSurface
        // can remain null.
        try {
            this.mAudioInput = mAudioInput ;
            mBufferInfo = new MediaCodec.BufferInfo();
            PlayerLogger.d(TAG, "VideoEncoderCore width : " + width + " --height : " + height + "---fps:" + fps + "---iframeInterval:" + iframeInterval + "----savePath:" + savePath + "----bitRate:" + bitRate + ",bitrateMode:" + bitrateMode);
            MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
            // COLOR_FormatSurface makes the encoder take its input from the Surface created below
            // rather than from queued byte buffers.
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                    MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, fps);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iframeInterval);
            format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);

            if(bitrateMode != -1){
                // On API levels above 27 the bitrate mode key is left out and only logged. For
                // example, SDK 28 skips it and SDK 27 sets it.
                if(Build.VERSION.SDK_INT >27 ){
                    PlayerLogger.d(TAG,"HCVideoEncoderCore Build.VERSION.SDK_INT > 27 ，VERSION: " + Build.VERSION.SDK_INT);
                }else{
                    format.setInteger(MediaFormat.KEY_BITRATE_MODE, bitrateMode);
                    PlayerLogger.d(TAG,"HCVideoEncoderCore bitrateMode : " + bitrateMode);

                }
                format.setInteger(MediaFormat.KEY_QUALITY, 8);
                format.setInteger(MediaFormat.KEY_PROFILE, MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline);
                // 921600 is 1280×720. So 1280×720 selects level 3.1, and 1920×1080 (2073600
                // pixels) selects level 4.
                format.setInteger(MediaFormat.KEY_LEVEL, width * height > 921600 ? MediaCodecInfo.CodecProfileLevel.AVCLevel4 : MediaCodecInfo.CodecProfileLevel.AVCLevel31);

            }

            PlayerLogger.i(TAG, "format: " + format);
            mEncoder = MediaCodec.createEncoderByType(MIME_TYPE);
            mEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            // MediaCodec requires createInputSurface after configure and before start.
            mInputSurface = mEncoder.createInputSurface();
            mEncoder.start();
        } catch (Throwable e) {
            PlayerLogger.e(TAG, Log.getStackTraceString(e));
        }

        // The muxer is created even if encoder setup failed; an IOException leaves mMuxer null.
        try {
            PlayerLogger.i("TAG", "----------path:" + savePath);
            this.savePath = savePath ;
            mMuxer = new MediaMuxer(savePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // MediaMuxer accepts the orientation hint only before start, which here happens later
            // in startRecordeAndMuxer.
            mMuxer.setOrientationHint(orientationHint);
        } catch (IOException ioe) {
            PlayerLogger.e("TAG", "mMuxer create error e:" + ioe.toString());
        }

        mTrackIndex = -1;
        mMuxerStarted = false;
    }

    /**
     * 编码 H264，然后写入到 MP4 文件
     */
    public void drainEncoder(final boolean endOfStream) {
        // With endOfStream false, a pass stops at the first dequeue that finds nothing within 10
        // ms (10*1000 µs). With true, it signals end of input and keeps looping until a buffer
        // flagged END_OF_STREAM arrives or dequeue throws.
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                if (endOfStream) {
                    // endOfStream
                    mEncoder.signalEndOfInputStream();
                }

                ByteBuffer[] encoderOutputBuffers = null;

                try {
                    // If this throws, the array stays null and the first data buffer ends the pass
                    // through the null-buffer branch at the bottom.
                    encoderOutputBuffers = mEncoder.getOutputBuffers();
                } catch (Throwable t) {
                    // keep draining without the output buffer array
                }

                while (true) {
                    // 可取得可用 byte buffer 的索引
                    int outputBufferIndex = -1;
                    try {
                        // If dequeue throws, the codec cannot be used any more and this pass
                        // ends.
                        outputBufferIndex = mEncoder.dequeueOutputBuffer(mBufferInfo, 10 * 1000);
                    } catch (Throwable t) {
                        break;      // out of while
                    }

                    if (outputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                        // While waiting for end of stream, an empty dequeue just loops again and
                        // waits another 10 ms.
                        if (!endOfStream) {
                            break;      // out of while
                        } else {
                            PlayerLogger.i(TAG, "no output available, spinning to await EOS");
                        }
                    } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                        // not expected for an encoder
                        try {
                            encoderOutputBuffers = mEncoder.getOutputBuffers();
                        } catch (Throwable t) {
                            encoderOutputBuffers = null;
                        }
                    } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        // should happen before receiving buffers, and should only happen once
                        try {
                            // The encoder's final output format exists only at this point, so the
                            // video track can be added and the muxer started here.
                            startRecordeAndMuxer();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (outputBufferIndex < 0) {
                        // let's ignore it
                    } else {
                        ByteBuffer outputBuffer = null;
                        if (null != encoderOutputBuffers) {
                            outputBuffer = encoderOutputBuffers[outputBufferIndex];
                        }
                        if (null != outputBuffer) {
                            // Zeroing size makes the write step below skip this buffer, but it is
                            // still released back to the codec further down.
                            if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                                // The codec config data reaches the muxer with the
                                // output format; keep a copy in sps_pps and skip writing it.
                                if (mBufferInfo.size > 0) {
                                    int size = mBufferInfo.size;
                                    final byte[] bytes = new byte[size];
                                    outputBuffer.get(bytes);

                                    sps_pps = new byte[size];
                                    System.arraycopy(bytes, 0, sps_pps, 0, size);

                                }
                                mBufferInfo.size = 0;
                            }

                            if (mBufferInfo.size != 0) {
                                // adjust the ByteBuffer values to match BufferInfo
                                outputBuffer.position(mBufferInfo.offset);
                                outputBuffer.limit(mBufferInfo.offset + mBufferInfo.size);
                                // A frame is written only when both the muxer has started and an
                                // audio input exists; otherwise it is dropped.
                                if (mMuxerStarted) {
                                    final AudioInputByMediaCodec audioInput = mAudioInput;
                                    if (audioInput != null) {

                                        // The first writable video frame starts audio encoding if
                                        // it is not already running.
                                        if (!audioInput.isEncoding()) {
                                            audioInput.start();
                                        }

                                        // The write and the timestamp update happen while holding
                                        // the audio input's lock, so they are serialised with any
                                        // other code that synchronises on that object.
                                        synchronized (audioInput.saveAudioAndVideo_lock) {
                                            // Example: if the last write was at 33000 µs and this
                                            // frame also reports 33000, it is written as 33001.
                                            if (mBufferInfo.presentationTimeUs <= writeTimeStamp) {

                                                PlayerLogger.e(TAG, "-----mBufferInfo.presentationTimeUs <writeTimeStamp:" + "---mBufferInfo.presentationTimeU:" + mBufferInfo.presentationTimeUs + "----writeTimeStamp:" + writeTimeStamp);
                                                mBufferInfo.presentationTimeUs = writeTimeStamp + 1;
                                            }
                                            try {
                                                mMuxer.writeSampleData(mTrackIndex, outputBuffer, mBufferInfo);
                                            } catch (IllegalStateException e) {
                                                e.printStackTrace();
                                                PlayerLogger.e(TAG, " mMuxer.writeSampleData e:" + e.toString());

                                            }
                                            // Updated even when the write above threw, so the next
                                            // frame is still compared with this timestamp.
                                            writeTimeStamp = mBufferInfo.presentationTimeUs;
                                            PlayerLogger.d(TAG, "-----mMuxer.writeSampleData---video+mBufferInfo.size: " + mBufferInfo.size + "-----mBufferInfo.presentationTimeUs:" + mBufferInfo.presentationTimeUs);

                                        }
                                    }
                                }
                            }
                            try {
                                // Every dequeued data buffer is returned, whether written, skipped
                                // or dropped, so the codec does not run out of output buffers.
                                mEncoder.releaseOutputBuffer(outputBufferIndex, false);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }

                            // The flags are read from mBufferInfo, which the release call does not
                            // change.
                            if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                                // reached endOfStream
                                if (!endOfStream) {
                                    PlayerLogger.d(TAG, "reached end of stream unexpectedly");
                                } else {
                                    PlayerLogger.d(TAG, "end of stream reached");
                                }
                                break;      // out of while
                            }
                        } else {
                            // Without a buffer object the data cannot be read, so the pass ends.
                            break;      // out of while
                        }
                    }
                }
            }
        });
    }

    public Surface getInputSurface() {
        return mInputSurface;
    }

    public void release() {
        PlayerLogger.i(TAG, "release");
        //视频结束后停止音频录制
        new Thread() {
            @Override
            public void run() {
                if (mAudioInput != null) {
                    mAudioInput.stop();
                    mAudioInput.unInit();
                    mAudioInput = null;
                }
            }
        }.start();
        try {
            // The drain executor is stopped and awaited first so no pass touches the encoder while
            // it is stopped and released.
            mThreadPool.shutdownNow();
            mThreadPool.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
            if (mEncoder != null) {
                mEncoder.stop();
                mEncoder.release();
                mEncoder = null;
            }
        } catch (Throwable e) {
            // If stopping the executor or encoder throws, both references are dropped with no
            // further cleanup of the codec.
            mEncoder = null;
            mThreadPool = null;
        }
        //此处释放muxer顺序放最后
        if (mMuxer != null) {
            PlayerLogger.i(TAG, " mMuxer.stop");
            try {
                // MediaMuxer.stop throws IllegalStateException if the muxer was never started, for
                // example when no format change arrived; in that case the output file is deleted
                // and mMuxer stays set.
                mMuxer.stop();
                mMuxer.release();
                mMuxer = null;
            } catch (IllegalStateException ioe) {
                PlayerLogger.e(TAG, " mMuxer.stop()" + ioe.toString());
                checkFile();
            }
        }

    }

    /**
     * Must run after the encoder reports its output format. The audio input receives the muxer
     * before start, and mMuxerStarted is set only after start returns.
     */
    public void startRecordeAndMuxer() {
        MediaFormat newFormat = mEncoder.getOutputFormat();
        mTrackIndex = mMuxer.addTrack(newFormat);
        PlayerLogger.i(TAG, "-----addTrack------mTrackIndex:video" + mTrackIndex);
        mAudioInput.setMuxer(mMuxer);
        mMuxer.start();
        mMuxerStarted = true;
    }

}
