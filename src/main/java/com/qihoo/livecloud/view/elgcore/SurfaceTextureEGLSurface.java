/*
 * Draws video frames from an external OES texture onto a SurfaceTexture supplied by the caller,
 * and can also draw them onto a second record surface, all on one dedicated GL thread. The outer
 * object holds settings such as undistortion, video size, the frame-data callback and the subtitle
 * manager, and the inner GLThread reads them. GLThread owns the EGL core, the read SurfaceTexture
 * that wraps its texture, and the shader program. Frame callbacks set a render request, and the
 * thread, waiting on the GLThreadManager monitor that guards the shared handoff state, wakes up to
 * draw, swap and draw the record surface. Call init first, then setSurface to give an output;
 * release signals exit and blocks until the thread has torn down its GL state. Each drawn frame
 * can also be read back to produce a snapshot Bitmap or raw RGBA/YUV bytes.
 */
package com.qihoo.livecloud.view.elgcore;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;

import com.qihoo.livecloud.undistort.UnDistortJni;
import com.qihoo.livecloud.utils.PlayerLogger;
import com.qihoo.videocloud.IQHVCPlayerAdvanced;
import com.qihoo.videocloud.subtitle.QHVCSubtitleManager;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.Map;

/**
 * Acts as the frame listener of its own read SurfaceTexture. Callbacks arrive on a HandlerThread
 * and only wake the GL thread; they do no GL work.
 */
public class SurfaceTextureEGLSurface implements SurfaceTexture.OnFrameAvailableListener {

    private static final String TAG = "SurfaceSwap";
    /**
     * One monitor for all cross-thread handoff. Every synchronized block, wait and notifyAll in
     * GLThread uses it, so surface changes, render requests, listeners and the exit flag are
     * exchanged under it.
     */
    private final GLThreadManager mGLThreadManager = new GLThreadManager();
    /**
     * Null before init and after release. Each public delegate checks it and then does nothing or
     * returns -1.
     */
    private GLThread mGLThread;
    /**
     * Receives surface created/destroyed and first-frame events on the GL thread. It is cleared
     * only after release has waited for the thread to exit, so onSurfaceTextureDestroyed can still
     * reach it.
     */
    private SurfaceTextureListener mListener;

    /**
     * When non-null, every drawn frame is read back and converted synchronously on the GL thread
     * in drawEglSurfaceFrame.
     */
    private IQHVCPlayerAdvanced.DataCallBackListener mDataCallBackListener;
    /**
     * A zero expected width or height means the output uses the video size. Otherwise the expected
     * box is shrunk to the video aspect ratio.
     */
    private int mExpectWidth;
    private int mExpectHeight;
    /**
     * 64 selects interleaved-chroma YUV, 2 selects planar YUV, and any other value sends RGBA
     * bytes reported as type 1024.
     */
    private int mExpectType;

    /**
     * Has effect only while the video size is also known (both dimensions above zero).
     */
    private boolean mEnableDistort = false;

    /**
     * Gives the size of the off-screen undistortion buffer and the aspect ratio for the frame
     * callback. A zero value disables both features.
     */
    private int mVideoWidth;
    private int mVideoHeight;

    /**
     * Passed to UnDistortJni.undistort_create. A change causes the native handle to be recreated
     * on the next frame.
     */
    private int mDistortType = 0;

    /**
     * Every entry is pushed to the native handle on every undistorted frame, not only when the map
     * changes.
     */
    private Map<Integer, Integer> mDistortParam;

    /**
     * Video size seen on the previous drawOneFrame. A difference from the current size causes the
     * render buffer and the native handle to be rebuilt.
     */
    private int mLastVideoWidth;
    private int mLastVideoHeight;

    /**
     * Draws subtitles over each frame and has its GL resources freed on the GL thread at shutdown.
     */
    private QHVCSubtitleManager mSubtitleManager;

    /**
     * Number of incoming frames still to be latched but not drawn. It is decremented on the GL
     * thread under the monitor and never goes below zero.
     */
    private int mDelayRefreshCnt = 0;

    /**
     * Read by drawOneFrame on the next frame; no redraw is requested here.
     */
    public void enableUndistort(boolean enable){
        mEnableDistort = enable;
    }

    public GLThreadManager getGLThreadManager() {
        return mGLThreadManager;
    }

    /**
     * Returns 0 when it starts the thread, and -1 if a thread already exists or the listener is
     * null. The render listener is set before start so that initGLResource can see it when the
     * program is built.
     */
    public int init(SurfaceTextureListener listener, SurfaceTextureRenderListener renderListener) {
        PlayerLogger.d(TAG, "SurfaceTextureEGLSurface init");
        if (mGLThread == null && listener != null) {
            mListener = listener;
            mGLThread = new GLThread();
            mGLThread.setRenderListener(renderListener);
            mGLThread.start();
            return 0;
        }
        return -1;
    }

    /**
     * False until four frames have been drawn, and always false when no thread exists.
     */
    public boolean isFirstFrameAvailable() {
        if (mGLThread != null) {
            return mGLThread.isFirstFrameAvailable();
        }
        return false;
    }
    /**
     * drawEglSurface decrements before it tests the counter. With 3, the next frames go 3→2 and
     * 2→1 and are skipped, and the third goes 1→0 and is drawn, so two flushed frames are dropped.
     */
    public void notifyMediaCodecFlush() {
        mDelayRefreshCnt = 3;
    }

    /**
     * Runs on the handler thread set up in initGLResource. It only flags a render; the GL thread
     * itself calls updateTexImage.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        if (mGLThread != null) mGLThread.requestRender();
    }

    /**
     * Blocks until the GL thread has released its GL and EGL objects. The listener is nulled only
     * afterwards.
     */
    public void release() {
        if (mGLThread != null) {
            mGLThread.release();
            mGLThread = null;
        }
        mListener = null;
    }

    /**
     * Takes effect only with the built-in fragment shader, whose uniforms are named brightness,
     * contrast and saturation.
     */
    public void setFilterValues(float brightness, float contrast, float saturation) {
        if (mGLThread != null) mGLThread.setFilterValues(brightness, contrast, saturation);
    }


    /**
     * Stores the callback and the output shape; the GL thread reads them on its next frame.
     */
    public void setOnDataCallBackListener(IQHVCPlayerAdvanced.DataCallBackListener listener,
                                          int expectWidth, int expectHeight, int expectType, int packagePixels) {
        mDataCallBackListener = listener;
        mExpectWidth = expectWidth;
        mExpectHeight = expectHeight;
        mExpectType = expectType;
    }

    /**
     * The GL thread creates or destroys the matching EGL surface the next time it wakes.
     */
    public int setRecordSurface(SurfaceTexture surface) {
        if (mGLThread != null) return mGLThread.setRecordSurface(surface);
        return -1;
    }

    public int setSubtitleManager(QHVCSubtitleManager value) {
        mSubtitleManager = value;
        return 0;
    }

    /**
     * Returns -1 before init or after release. Otherwise it hands the surface to the GL thread,
     * which always reports 0.
     */
    public int setSurface(SurfaceTexture surface) {
        if (mGLThread != null) return mGLThread.setSurface(surface);
        return -1;
    }

    /**
     * A width or height of zero or less makes drawing fall back to the whole EGL surface at origin
     * 0,0.
     */
    public void setSurfaceViewport(int surfaceX, int surfaceY, int surfaceWidth, int surfaceHeight) {
        if (mGLThread != null)
            mGLThread.setSurfaceViewport(surfaceX, surfaceY, surfaceWidth, surfaceHeight);
    }

    /**
     * The type and map are used by drawOneFrame while undistortion is enabled.
     */
    public void setUndistorType(int type, Map<Integer, Integer> param){
        mDistortType = type;
        mDistortParam = param;
    }
    /**
     * Used for undistortion and the frame callback. It triggers no redraw by itself.
     */
    public void setVideoWxH(int videoWidth, int videoHeight) {
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;
    }

    /**
     * A one-shot request that the next drawn frame consumes.
     */
    public void snapshot(SurfaceTextureSnapshotListener snapshotListener) {
        if (mGLThread != null) mGLThread.snapshot(snapshotListener);
    }

    /**
     * Callbacks are made from the GL thread.
     */
    public interface SurfaceTextureListener {
        void onFirstFrameAvailable();

        void onSurfaceTextureCreated(SurfaceTexture surfaceTexture);

        void onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture);
    }

    /**
     * Lets a caller supply its own shaders. If onCreateShader returns an id above zero for a
     * stage, that stage is treated as custom, and drawing of every frame is handed to onDraw
     * instead of the built-in draw call.
     */
    public interface SurfaceTextureRenderListener {
        /**
         * Names shared by the default vertex shader and the built-in bindings in
         * drawEglSurfaceWithShader.
         */
        String VERTEX_ATTRIBUTE_POSITION = "aPosition";
        String VERTEX_ATTRIBUTE_TEXTURE_COORD = "aTextureCoord";
        String VERTEX_UNIFORM_TEXTURE_MATRIX = "uTextureMatrix";
        String VERTEX_VARYING_TEXTURE_COORD = "vTextureCoord";
        /**
         * Passes the position through unchanged and maps the texture coordinate through the
         * SurfaceTexture transform matrix.
         */
        String VERTEX_DEFAULT_SHADER =
                "uniform mat4 " + VERTEX_UNIFORM_TEXTURE_MATRIX + ";\n"
                        + "attribute vec4 " + VERTEX_ATTRIBUTE_POSITION + ";\n"
                        + "attribute vec4 " + VERTEX_ATTRIBUTE_TEXTURE_COORD + ";\n"
                        + "varying vec2 " + VERTEX_VARYING_TEXTURE_COORD + ";\n"
                        + "void main() {\n"
                        + "    gl_Position = " + VERTEX_ATTRIBUTE_POSITION + ";\n"
                        + "    " + VERTEX_VARYING_TEXTURE_COORD + " = " + "(" + VERTEX_UNIFORM_TEXTURE_MATRIX + " * " + VERTEX_ATTRIBUTE_TEXTURE_COORD + ")" + ".xy;\n"
                        + "}";
        String FRAGMENT_UNIFORM_TEXTURE = "sTexture";
        /**
         * initGLResource compiles its own filter shader, not this constant, when no custom
         * fragment shader is supplied.
         */
        String FRAGMENT_DEFAULT_SHADER =
                "#extension GL_OES_EGL_image_external : require\n"
                        + "precision mediump float;\n"
                        + "uniform samplerExternalOES " + FRAGMENT_UNIFORM_TEXTURE + ";\n"
                        + "varying vec2 " + VERTEX_VARYING_TEXTURE_COORD + ";\n"
                        + "void main() {\n"
                        + "    gl_FragColor = " + "texture2D(" + FRAGMENT_UNIFORM_TEXTURE + ", " + VERTEX_VARYING_TEXTURE_COORD + ")" + ";\n"
                        + "}";

        /**
         * Called with the new program id before any shader is requested.
         */
        void onCreateProgram(int program);

        /**
         * Receives GL_VERTEX_SHADER or GL_FRAGMENT_SHADER. A result of zero or less keeps the
         * built-in shader for that stage.
         */
        int onCreateShader(int type);

        void onDeleteProgram(int program);

        /**
         * Called after linking, for custom shaders only, in place of glDeleteShader.
         */
        void onDeleteShader(int shader);

        /**
         * Called under the monitor on each frame where either stage is custom. The texture is
         * bound by the caller as an external OES texture on unit GL_TEXTURE0.
         */
        void onDraw(int program, FloatBuffer vertexBuffer, FloatBuffer mTexCoordBuffer, float[] textureMatrix, int textureUnit, int textureType, int textureId);
    }

    /**
     * onSuccess runs on a worker thread. onError can run on the GL thread when the draw area is
     * empty, or on the worker thread when conversion fails.
     */
    public interface SurfaceTextureSnapshotListener {
        void onError(int errorCode, String errorMsg);

        void onSuccess(Bitmap bitmap);
    }

    /**
     * Exists only as a shared monitor; its private constructor means only the outer class creates
     * it.
     */
    public class GLThreadManager {
        private GLThreadManager() {
        }

        /**
         * Called from run's finally block; it wakes release, which waits for mExited.
         */
        synchronized void threadExiting(GLThread thread) {
            thread.mExited = true;
            notifyAll();
        }
    }

    /**
     * Owns every GL and EGL object. Fields touched by other threads are accessed under
     * mGLThreadManager.
     */
    private class GLThread extends Thread {

        /**
         * Indices into mRenderFlags.
         */
        private static final int RENDER_FRAGMENT_SHADER = 1;
        private static final int RENDER_VERTEX_SHADER = 0;
        /**
         * Created at the start of guardedRun and released in its finally block, so its whole
         * lifetime stays on this thread.
         */
        private EglCoreProxy mEglCoreProxy;
        private Object mEglRecordSurface;
        private Object mEglSurface;
        /**
         * True from construction until run begins, and true again once threadExiting runs. release
         * waits for it.
         */
        private boolean mExited;
        private boolean mFirstFrameAvailable = false;
        /**
         * Counts frames actually drawn to the display surface. Skipped frames are not counted.
         */
        private long mDrawFrameCount = 0;
        /**
         * The defaults make the built-in filter an identity: adding 0, scaling by 1 around 0.5,
         * and mixing fully toward the original colour.
         */
        private float mBrightnessValue = 0;
        private float mContrastValue = 1;
        private float mSaturationValue = 1;
        /**
         * True for a stage means its shader came from the render listener. The built-in bindings
         * for that stage are then skipped.
         */
        private boolean[] mRenderFlags = new boolean[2];
        private SurfaceTextureRenderListener mRenderListener;
        /**
         * Set by requestRender and cleared when the loop takes it, so several frame callbacks
         * before the thread wakes merge into one draw.
         */
        private boolean mRequestRender;
        /**
         * Wraps mTextures[0]. Its frames are latched with updateTexImage on this thread.
         */
        private SurfaceTexture mReadSurfaceTexture;
        private SurfaceTexture mRecordSurfaceTexture;
        private int[] mTextures;
        /**
         * Filled from getTransformMatrix each frame. It is a 4x4 column-major matrix.
         */
        private float[] mTextureMatrix = new float[16];
        private FloatBuffer mVertexs;
        private FloatBuffer mTexCoords;
        /**
         * Stays 0 until initGLResource builds it. Every draw path returns early while it is zero
         * or less.
         */
        private int mProgram;
        private boolean mShouldExit;
        /**
         * Display target set by setSurface. A null value makes the loop destroy the EGL window
         * surface.
         */
        private SurfaceTexture mWriteSurfaceTexture;
        private HandlerThread mOnFrameAvailableHandlerThread;
        /**
         * Set by setSurface when a different non-null surface replaces the current one, and
         * cleared only by a successful createEglSurface.
         */
        private boolean mNeedRecreateEglSurface = false;
        private SurfaceTextureSnapshotListener mSnapshotListener;
        private int mWriteSurfaceX;
        private int mWriteSurfaceY;
        private int mWriteSurfaceWidth;
        private int mWriteSurfaceHeight;

        /**
         * Native undistortion handle. Zero means none exists.
         */
        private long mDistortHandle;
        /**
         * Starts at -1 so the first undistorted frame always creates a handle.
         */
        private int mLastDistortType = -1;
        private BaseShader mBaseShader;
        /**
         * Off-screen target at video size. The frame is drawn into it before undistortion.
         */
        private RenderBuffer mRenderBuffer;

        /**
         * Each buffer is 32 bytes, which is 8 floats or 4 (x,y) pairs. Clip-space corners (1,-1),
         * (-1,-1), (1,1), (-1,1) pair with texture corners (1,0), (0,0), (1,1), (0,1) in the same
         * order.
         */
        GLThread() {
            // Starting as true lets release return at once if the thread never ran.
            this.mExited = true;
            this.mVertexs = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
            this.mVertexs.put(new float[]{
                    1.0f, -1.0f,
                    -1.0f, -1.0f,
                    1.0f, 1.0f,
                    -1.0f, 1.0f});
            ((Buffer) this.mVertexs).position(0);

            this.mTexCoords = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
            this.mTexCoords.put(new float[]{
                    1.0f, 0.0f,
                    0.0f, 0.0f,
                    1.0f, 1.0f,
                    0.0f, 1.0f});
            ((Buffer) this.mTexCoords).position(0);
        }

        /**
         * Needs both the EGL core and an output. It runs inside guardedRun's locked block. On
         * success the new surface is made current, which initGLResource relies on for its GL
         * calls.
         */
        private boolean createEglSurface() {
            PlayerLogger.d(TAG, "SurfaceTextureEGLSurface createEglSurface");
            if (mEglCoreProxy != null && mWriteSurfaceTexture != null) {
                if (mEglSurface != null) {
                    PlayerLogger.d(TAG, "SurfaceTextureEGLSurface createEglSurface recreate");
                    // Detaches the old surface before releasing it, so a current surface is never
                    // destroyed.
                    mEglCoreProxy.makeNothingCurrent();
                    mEglCoreProxy.releaseSurface(mEglSurface);
                    mEglSurface = null;
                }
                PlayerLogger.d(TAG, "SurfaceTextureEGLSurface mEglCoreProxy.createWindowSurface= " + mWriteSurfaceTexture);
                // A failure here is only logged. The surface stays null, so the loop tries again
                // on its next wake-up while the output is set.
                try {
                    mEglSurface = mEglCoreProxy.createWindowSurface(mWriteSurfaceTexture);
                } catch (Throwable ex) {
                    PlayerLogger.d(TAG, "SurfaceTextureEGLSurface mEglCoreProxy.createWindowSurface failed " + ex.toString());
                }
                if (mEglSurface != null && mEglCoreProxy.isValid(mEglSurface)) {
                    mEglCoreProxy.makeCurrent(mEglSurface);
                    mNeedRecreateEglSurface = false;
                    return true;
                }
                // Drops an invalid surface so the loop does not draw to it and retries creation.
                mEglSurface = null;
                return false;
            }
            return false;
        }

        /**
         * Unlike the display path, the new surface is not made current here. The loop makes it
         * current just before drawing to it.
         */
        private boolean createRecordEglSurface() {
            PlayerLogger.d(TAG, "SurfaceTextureEGLSurface createRecordEglSurface");
            if (mEglCoreProxy != null && mRecordSurfaceTexture != null) {
                if (mEglRecordSurface != null) {
                    PlayerLogger.d(TAG, "SurfaceTextureEGLSurface createRecordEglSurface recreate");
                    mEglCoreProxy.makeNothingCurrent();
                    mEglCoreProxy.releaseSurface(mEglRecordSurface);
                    mEglRecordSurface = null;
                }
                PlayerLogger.d(TAG, "SurfaceTextureEGLSurface mEglCoreProxy.createRecordEglSurface= " + mRecordSurfaceTexture);
                try {
                    mEglRecordSurface = mEglCoreProxy.createWindowSurface(mRecordSurfaceTexture);
                } catch (Throwable ex) {
                    PlayerLogger.d(TAG, "SurfaceTextureEGLSurface createRecordEglSurface mEglCoreProxy.createWindowSurface failed");
                }
                if (mEglRecordSurface != null && mEglCoreProxy.isValid(mEglRecordSurface)) {
                    return true;
                }
                mEglRecordSurface = null;
                return false;
            }
            return false;
        }

        /**
         * Does nothing when no record surface exists, so calling it twice does no harm.
         */
        private void destroyElgRecordSurface() {
            PlayerLogger.d(TAG, "SurfaceTextureEGLSurface destroyElgRecordSurface");
            if (mEglRecordSurface != null) {
                mEglCoreProxy.makeNothingCurrent();
                mEglCoreProxy.releaseSurface(mEglRecordSurface);
                mEglRecordSurface = null;
            }
        }

        /**
         * Detaches the context before releasing, matching createEglSurface.
         */
        private void destroyElgSurface() {
            PlayerLogger.d(TAG, "SurfaceTextureEGLSurface destroyElgSurface");
            if (mEglSurface != null) {
                mEglCoreProxy.makeNothingCurrent();
                mEglCoreProxy.releaseSurface(mEglSurface);
                mEglSurface = null;
            }
        }

        /**
         * Redraws the texture already latched in drawEglSurface, at the record surface's full
         * size, with no updateTexImage. The frame is stamped with System.nanoTime.
         */
        private void drawEglRecordSurface() {
            if (mProgram <= 0) {
                return;
            }
            drawOneFrame(0, 0, mEglCoreProxy.getSurfaceWidth(mEglRecordSurface), mEglCoreProxy.getSurfaceHeight(mEglRecordSurface));

            mEglCoreProxy.setPresentationTime(mEglRecordSurface, System.nanoTime());

        }

        /**
         * The per-frame display path: latch, then skip or draw, then read back for snapshot and
         * data callbacks, then track the first frame. The caller swaps afterwards.
         */
        private void drawEglSurface() {
            synchronized (mGLThreadManager) {
                // The output may have been removed by another thread since the loop released the
                // monitor.
                if (mWriteSurfaceTexture == null) {
                    return;
                }
            }

            if (mProgram <= 0) {
                return;
            }
            // The frame is latched even on skipped frames, so the newest image keeps replacing
            // older ones while the counter runs down.
            mReadSurfaceTexture.updateTexImage();
            mReadSurfaceTexture.getTransformMatrix(mTextureMatrix);
            synchronized (mGLThreadManager) {
                mDelayRefreshCnt--;
                // Clamps at zero, so with no pending skips every frame is drawn.
                mDelayRefreshCnt = mDelayRefreshCnt<0?0:mDelayRefreshCnt;
                if (mDelayRefreshCnt!=0){
                    return;
                }
            }
            int x = mWriteSurfaceX;
            int y = mWriteSurfaceY;
            int width = mWriteSurfaceWidth;
            int height = mWriteSurfaceHeight;
            // An unset or invalid viewport makes the whole EGL surface the draw and readback area.
            if (width<=0||height<=0){
                width = mEglCoreProxy.getSurfaceWidth(mEglSurface);
                height = mEglCoreProxy.getSurfaceHeight(mEglSurface);
                x = 0;
                y = 0;
            }
            // Drawing and both readbacks happen before the caller swaps buffers, so glReadPixels
            // sees the frame just drawn.
            drawOneFrame(x,y,width,height);

            drawEglSurfaceBitmap(x,y,width,height,mTextureMatrix);

            if (mDataCallBackListener!=null){
                drawEglSurfaceFrame(x,y,width,height,mTextureMatrix);
            }

            // The counter is tested before it is incremented, so it reads 0, 1 and 2 on the first
            // three draws. The event fires on the fourth drawn frame, once per thread, on the GL
            // thread.
            if (!mFirstFrameAvailable && mDrawFrameCount > 2) {
                mFirstFrameAvailable = true;
                PlayerLogger.d(TAG, "SurfaceTextureEGLSurface drawEglSurface width = " + mWriteSurfaceWidth + " height = " + mWriteSurfaceHeight);
                if (mListener != null) {
                    mListener.onFirstFrameAvailable();
                }

            }
            mDrawFrameCount++;
        }
        /**
         * Takes and clears the pending listener under the monitor, so each request is answered for
         * exactly one frame.
         */
        private void drawEglSurfaceBitmap(final int x, final int y,
                                          final int width, final int height,
                                          final float[] textureMatrix){
            final SurfaceTextureSnapshotListener snapshotListener;
            synchronized (mGLThreadManager) {
                snapshotListener = mSnapshotListener;
                mSnapshotListener = null;
            }
            if(snapshotListener == null){
                return;
            }
            PlayerLogger.i(TAG, x + ", y=" + y + ", width=" + width + ", height=" + height);
            // An empty area is reported as an error straight from the GL thread.
            if (width<=0||height<=0){
                snapshotListener.onError(-1, null);
            }else{

                final long begin = System.currentTimeMillis();

                // Reads width*height RGBA pixels synchronously on the GL thread. The slow Bitmap
                // work is moved to a new thread.
                final IntBuffer intBuffer = IntBuffer.allocate(width * height);
                ((Buffer) intBuffer).position(0);
                GLES20.glReadPixels(x,y,width,height,GLES20.GL_RGBA,GLES20.GL_UNSIGNED_BYTE,intBuffer);
                PlayerLogger.i(TAG,"snapshot getReadPixels time=" + (System.currentTimeMillis() - begin));

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final long beginBitmap = System.currentTimeMillis();
                            int[]pixels = new int[width * height];
                            ((Buffer) intBuffer).position(0);
                            intBuffer.get(pixels);
                            // Swaps the lowest and third bytes and keeps alpha and green, turning
                            // the read into the ARGB int layout that Bitmap.createBitmap(int[])
                            // expects. For example, 0x80112233 becomes 0x80332211.
                            for (int i = 0; i < pixels.length; i++) {
                                int a = pixels[i] & 0xff000000;
                                int b = (pixels[i] << 16) & 0x00ff0000;
                                int g = pixels[i] & 0x0000ff00;
                                int r = (pixels[i] >> 16) & 0x000000ff;
                                pixels[i] = a | r | g | b;
                            }
                            Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
                            // upper-left 3x3 part of the 4x4 GL texture matrix
                            float[] values = {
                                    textureMatrix[0], textureMatrix[1], textureMatrix[2],
                                    textureMatrix[4], textureMatrix[5], textureMatrix[6],
                                    textureMatrix[8], textureMatrix[9], textureMatrix[10]};
                            Matrix matrix = new Matrix();
                            matrix.setValues(values);
                            // Replaces the raw bitmap with a copy transformed by the texture
                            // matrix, with filtering on.
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                            PlayerLogger.i(TAG,"snapshot bitmap=" + bitmap + ", time=" + (System.currentTimeMillis() - beginBitmap));
                            if (bitmap != null) {
                                snapshotListener.onSuccess(bitmap);
                            } else {
                                snapshotListener.onError(-1, null);
                            }
                        } catch (Throwable ex) {
                            // Any failure in conversion is reported with code -1 and the exception
                            // message.
                            snapshotListener.onError(-1, ex.getMessage());
                        }
                    }
                }).start();
            }

        }

        /**
         * Runs synchronously on the GL thread every drawn frame while a data listener is set, so
         * its cost adds to frame time.
         */
        private void drawEglSurfaceFrame(final int x, final int y,
                                         final int width, final int height,
                                         final float[] textureMatrix){
            PlayerLogger.d(TAG, "drawEglSurfaceFrame x=" + x +", y=" + y + ", width=" + width + ", height=" + height);
            // Needs a valid area and a known video size; otherwise the frame is skipped silently.
            if (width>0&&height>0&&mVideoWidth>0&&mVideoHeight>0){
                IntBuffer intBuffer = IntBuffer.allocate(width * height);
                ((Buffer) intBuffer).position(0);
                GLES20.glReadPixels(x,y,width,height,GLES20.GL_RGBA,GLES20.GL_UNSIGNED_BYTE,intBuffer);
                int[]pixels = new int[width * height];
                intBuffer.get(pixels);
                for (int i = 0; i < pixels.length; i++) {
                    int a= pixels[i] & 0xff000000;
                    int b = (pixels[i] << 16) & 0x00ff0000;
                    int g = pixels[i] & 0x0000ff00;
                    int r = (pixels[i] >> 16) & 0x000000ff;
                    pixels[i] = a | r | g | b;
                }
                Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
                float[] values = {
                        textureMatrix[0], textureMatrix[1], textureMatrix[2],
                        textureMatrix[4], textureMatrix[5], textureMatrix[6],
                        textureMatrix[8], textureMatrix[9], textureMatrix[10]};
                Matrix matrix = new Matrix();
                matrix.setValues(values);
                Bitmap bitmap0 = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                bitmap = bitmap0;

                int destWidth=mExpectWidth;
                int destHeight=mExpectHeight;
                // Fits the expected box to the video ratio. With 1280x1280 expected and 1920x1080
                // video, the ratio is 1.78 and 1.0 is not larger, so height becomes 1280/1.78 =
                // 720. With 1280x720 expected and 4:3 video, 1.78 > 1.33, so width becomes
                // 1.33*720 = 960.
                if (destWidth == 0 || destHeight == 0) {
                    destWidth = mVideoWidth;
                    destHeight = mVideoHeight;
                } else {
                    // The video size was checked above to be nonzero, so this ratio is finite.
                    double videoWidthdivHeight = (double) mVideoWidth / mVideoHeight;
                    if ((double) destWidth / destHeight > videoWidthdivHeight) {
                        destWidth = (int)(videoWidthdivHeight*destHeight);
                    } else {
                        destHeight = (int)(destWidth/videoWidthdivHeight);
                    }
                }
                Matrix matrix1 = new Matrix();
                // Scales from the transformed bitmap's actual size, so the result is about
                // destWidth x destHeight, give or take rounding in createBitmap.
                matrix1.setScale((float)destWidth/bitmap.getWidth(),(float)destHeight/bitmap.getHeight());
                bitmap = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix1,true);
                // An ARGB_8888 bitmap copies out 4 bytes per pixel; rgbaToYuv reads each group as
                // R, G, B, A.
                ByteBuffer byteBuffer = ByteBuffer.allocate(bitmap.getByteCount());
                ((Buffer) byteBuffer).position(0);
                bitmap.copyPixelsToBuffer(byteBuffer);

                byte[] bytes = byteBuffer.array();
                // The reported type is the requested one for the YUV cases and 1024 for raw RGBA
                // bytes.
                int type = mExpectType;
                if (type == 64) {
                    bytes = rgbaToYuv(bytes, destWidth, destHeight, false);
                } else if(type == 2) {
                    bytes = rgbaToYuv(bytes, destWidth, destHeight, true);
                } else {
                    type = 1024;
                }
                if (mDataCallBackListener!=null) {
                    mDataCallBackListener.OnFrameDataCallBack(type, destWidth,
                            destHeight, bytes);
                }
                // Frees the final scaled bitmap once its bytes have been handed to the callback.
                bitmap.recycle();
            }
        }

        /**
         * For each default stage it binds the built-in attributes, matrix, texture and filter
         * uniforms. If either stage is custom, the listener's onDraw does the draw call instead.
         */
        private void drawEglSurfaceWithShader() {
            if (mProgram <= 0) return;
            if (!mRenderFlags[0]) {
                BaseGLRender.vertexAttribPointer(mProgram, SurfaceTextureRenderListener.VERTEX_ATTRIBUTE_POSITION, 2, mVertexs);
                BaseGLRender.vertexAttribPointer(mProgram, SurfaceTextureRenderListener.VERTEX_ATTRIBUTE_TEXTURE_COORD, 2, mTexCoords);
                BaseGLRender.uniformMatrix4fv(mProgram, SurfaceTextureRenderListener.VERTEX_UNIFORM_TEXTURE_MATRIX, mTextureMatrix);
            }
            if (!mRenderFlags[1]) {
                // The external texture is bound on unit 0, and the sampler uniform is pointed at
                // that unit.
                BaseGLRender.bindTexture(0, BaseGLRender.TextureType.TEXTURE_EXTERNAL_OES, mTextures[0]);
                BaseGLRender.uniformTexture(mProgram, SurfaceTextureRenderListener.FRAGMENT_UNIFORM_TEXTURE, 0);
                BaseGLRender.uniform1f(mProgram,"brightness",mBrightnessValue);
                BaseGLRender.uniform1f(mProgram,"contrast",mContrastValue);
                BaseGLRender.uniform1f(mProgram,"saturation",mSaturationValue);
            }
            // The listener is called under the monitor so that setRenderListener cannot swap it
            // out in the middle of a call.
            if (mRenderFlags[0] || mRenderFlags[1]) {
                synchronized (mGLThreadManager) {
                    if (mRenderListener != null) {
                        mRenderListener.onDraw(mProgram, mVertexs, mTexCoords, mTextureMatrix,
                                GLES20.GL_TEXTURE0, GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextures[0]);
                    }
                }
            } else {
                BaseGLRender.drawArrays(false, BaseGLRender.BlendSrcType.BLEND_SRC_ONE, 4);
            }
        }
        /**
         * Draws the latched texture either straight into the given area of the current surface, or
         * into the video-sized render buffer, then undistorts it, then draws the result into the
         * given area.
         */
        private void drawOneFrame(int x,int y,int width,int height) {

            int fbo = 0;
            int viewportX = x;
            int viewportY = y;
            int viewportWidth = width;
            int viewportHeight = height;
            boolean enableUnDistort = false;
            if (mEnableDistort && mVideoWidth > 0 && mVideoHeight > 0) {
                enableUnDistort = true;
            }
            if (enableUnDistort){
                // Compared before mLastVideoWidth/Height are updated below, so a size change since
                // the previous frame rebuilds the buffer.
                if (mRenderBuffer == null || (mLastVideoWidth != mVideoWidth || mLastVideoHeight != mVideoHeight)) {
                    PlayerLogger.i(TAG, "SurfaceTextureEGLSurface new RenderBuffer");
                    if (mRenderBuffer != null) {
                        mRenderBuffer.release();
                    }
                    mRenderBuffer = new RenderBuffer(mVideoWidth, mVideoHeight);
                }

                if (mBaseShader == null) {
                    mBaseShader = new BaseShader(BaseShader.mDefaultFragment2);
                }

                // The native handle is rebuilt when it is missing, when the type has changed, or
                // when the video size has changed.
                if (mDistortHandle == 0 || mLastDistortType != mDistortType ||
                        (mLastVideoWidth != mVideoWidth || mLastVideoHeight != mVideoHeight)) {
                    PlayerLogger.i(TAG, "SurfaceTextureEGLSurface drawOneFrame UnDistortJni.undistort_create");
                    if (mDistortHandle != 0) {
                        UnDistortJni.undistort_destory(mDistortHandle);
                        mDistortHandle = 0;
                    }
                    mDistortHandle = UnDistortJni.undistort_create(mDistortType, mVideoWidth, mVideoHeight);
                    mLastDistortType = mDistortType;
                }

                // When undistort_create returns 0, the frame is drawn directly into the caller's
                // area instead.
                if (mDistortHandle != 0) {
                    mRenderBuffer.bind();
                    // render into the buffer at video size, undistorted output goes to the given area
                    viewportX = 0;
                    viewportY = 0;
                    viewportWidth = mVideoWidth;
                    viewportHeight = mVideoHeight;
                }else {
                    enableUnDistort = false;
                }
            }

            // Updated on every frame, whether or not undistortion ran.
            mLastVideoWidth = mVideoWidth;
            mLastVideoHeight = mVideoHeight;

            // Clears to opaque black before drawing. A viewport is set only when its size is
            // positive.
            if (mProgram > 0){
                BaseGLRender.clear(0, 0, 0, 1);
                if (viewportWidth>0&&viewportHeight>0){
                    BaseGLRender.viewport(viewportX, viewportY, viewportWidth, viewportHeight);
                }
                BaseGLRender.useProgram(mProgram);
                drawEglSurfaceWithShader();
            }

            // Unbinding sends later drawing back to the window surface. The parameters are pushed
            // again on every frame.
            if (enableUnDistort){
                mRenderBuffer.unbind();

                if (mDistortHandle != 0 && mDistortParam != null) {
                    for (Map.Entry<Integer, Integer> param : mDistortParam.entrySet()){
                        int key = param.getKey();
                        int value = param.getValue();
                        UnDistortJni.undistort_set_param(mDistortHandle, key, value);
                    }
                }

                if (mDistortHandle!=0){
                    // The native call's return value goes to mBaseShader.onDraw with the caller's
                    // original area, so the undistorted image lands at x, y, width, height.
                    fbo = UnDistortJni.undistort_one_frame(mDistortHandle, mRenderBuffer.getTexId());
                }

                mBaseShader.onDraw(fbo,
                        x, y, width, height,
                        0);
            }
            // Subtitles are drawn last, on top of the frame, and only once a program exists.
            if (mProgram > 0) {
                if (mSubtitleManager != null) {
                    mSubtitleManager.drawSubtitle();
                }
            }

        }

        /**
         * Inside the monitor it changes surfaces to match the requested state and waits for work.
         * The GL drawing runs outside the lock, so callers setting state are not blocked during
         * rendering.
         */
        private void guardedRun() throws InterruptedException {
            try {
                PlayerLogger.d(TAG, "SurfaceTextureEGLSurface guardedRun begin");
                // Created on this thread so that its creation and its release in the finally block
                // both happen here.
                mEglCoreProxy = new EglCoreProxy(null, 1);
                while (true) {
                    Object eglSurface;
                    synchronized (mGLThreadManager) {
                        while (true) {
                            // Exit is checked first on every wake-up, before any surface work.
                            if (mShouldExit) {
                                PlayerLogger.d(TAG, "SurfaceTextureEGLSurface guardedRun mShouldExit = true");
                                return;
                            }
                            // initGLResource runs only after a surface is current. After a
                            // recreation it reuses the existing texture and program.
                            if (mWriteSurfaceTexture != null && (mEglSurface == null || mNeedRecreateEglSurface)
                                    && createEglSurface()) {
                                initGLResource();
                            }
                            // Removing the output destroys its EGL surface and wakes any thread
                            // waiting on the monitor.
                            if (mWriteSurfaceTexture == null) {
                                destroyElgSurface();
                                mGLThreadManager.notifyAll();
                            }
                            // The record surface follows the same create and destroy rules, but
                            // its creation failing does not stop display drawing.
                            if (mRecordSurfaceTexture != null) {
                                if (mEglRecordSurface == null) {
                                    createRecordEglSurface();
                                }
                            }
                            if (mRecordSurfaceTexture == null) {
                                if (mEglRecordSurface != null) {
                                    destroyElgRecordSurface();
                                    mGLThreadManager.notifyAll();
                                }
                            }
                            // Drawing needs both a pending request and a display surface. A record
                            // surface alone never triggers a draw.
                            if (mRequestRender && (eglSurface = mEglSurface) != null) {
                                mRequestRender = false;
                                break;
                            } else {
                                // Waiting releases the monitor. Every setter, requestRender and
                                // release calls notifyAll, which makes this loop re-check its
                                // conditions.
                                mGLThreadManager.wait();
                            }
                        }
                    }
                    // Uses the surface captured under the lock, so a concurrent setSurface cannot
                    // change the target during this frame.
                    mEglCoreProxy.makeCurrent(eglSurface);
                    drawEglSurface();
                    // A failed swap is only logged, and the loop continues.
                    int ret = mEglCoreProxy.swap(mEglSurface);
                    if (ret != 0)
                        PlayerLogger.d(TAG, "SurfaceTextureEGLSurface swap failed");
                    synchronized (mGLThreadManager) {
                        if (mEglRecordSurface != null) {
                            eglSurface = mEglRecordSurface;
                        } else {
                            // Without a record surface, the loop goes straight back to waiting.
                            continue;
                        }
                    }
                    mEglCoreProxy.makeCurrent(eglSurface);
                    drawEglRecordSurface();
                    mEglCoreProxy.swap(mEglRecordSurface);
                }
            } finally {
                PlayerLogger.d(TAG, "SurfaceTextureEGLSurface guardedRun finally");
                releaseGLResource();
                destroyElgSurface();
                if (mEglCoreProxy != null) {
                    mEglCoreProxy.release();
                    mEglCoreProxy = null;
                }
            }
        }

        /**
         * Needs a current context. It creates the texture, the read SurfaceTexture, the handler
         * thread and the program once. Later calls after a surface recreation only re-latch the
         * image.
         */
        private boolean initGLResource() {
            PlayerLogger.d(TAG, "SurfaceTextureEGLSurface initGLResource");
            if (!EglCoreProxy.haveEGLContext()) {
                PlayerLogger.d(TAG, "SurfaceTextureEGLSurface haveEGLContext error");
                return false;
            }
            if (mTextures == null) {
                mTextures = BaseGLRender.genTextures(BaseGLRender.TextureType.TEXTURE_EXTERNAL_OES);
            }
            if (mReadSurfaceTexture == null) {
                mReadSurfaceTexture = new SurfaceTexture(mTextures[0]);
                // A dedicated looper thread delivers frame callbacks, whichever thread produces
                // the frames.
                if (mOnFrameAvailableHandlerThread == null) {
                    mOnFrameAvailableHandlerThread = new HandlerThread("onFrameAvailableHandlerThread");
                    mOnFrameAvailableHandlerThread.start();
                }
                Handler mHandler = new Handler(mOnFrameAvailableHandlerThread.getLooper());
                mReadSurfaceTexture.setOnFrameAvailableListener(SurfaceTextureEGLSurface.this, mHandler);
                // The listener receives the SurfaceTexture that frames should be written into.
                if (mListener != null) {
                    mListener.onSurfaceTextureCreated(mReadSurfaceTexture);
                }
            }else{
                mReadSurfaceTexture.updateTexImage();
                PlayerLogger.d(TAG, "SurfaceTextureEGLSurface mReadSurfaceTexture updateTexImage");
            }

            // The program is built once and survives surface recreation.
            if (mProgram == 0) {
                mProgram = GLES20.glCreateProgram();
                synchronized (mGLThreadManager) {
                    if (mRenderListener != null) {
                        mRenderListener.onCreateProgram(mProgram);
                    }
                }
                int vertexShader = 0;
                int fragmentShader = 0;
                synchronized (mGLThreadManager) {
                    if (mRenderListener != null) {
                        vertexShader = mRenderListener.onCreateShader(GLES20.GL_VERTEX_SHADER);
                        fragmentShader = mRenderListener.onCreateShader(GLES20.GL_FRAGMENT_SHADER);
                    }
                }

                if (vertexShader <= 0) {
                    vertexShader = BaseGLRender.createShader(GLES20.GL_VERTEX_SHADER, SurfaceTextureRenderListener.VERTEX_DEFAULT_SHADER);
                    mRenderFlags[RENDER_VERTEX_SHADER] = false;
                } else {
                    mRenderFlags[RENDER_VERTEX_SHADER] = true;
                }
                // The built-in shader adds brightness, scales contrast around 0.5, and mixes from
                // grey luminance toward the colour by saturation. With saturation 0 the output is
                // pure grey; with 0, 1, 1 the input passes through unchanged.
                if (fragmentShader <= 0) {
                    fragmentShader = BaseGLRender.createShader(GLES20.GL_FRAGMENT_SHADER,
                            "#extension GL_OES_EGL_image_external : require\n"
                                    + "precision mediump float;\n"
                                    + "varying vec2 vTextureCoord;\n"
                                    + "uniform samplerExternalOES sTexture;\n"
                                    + "uniform float brightness;\n"
                                    + "uniform float contrast;\n"
                                    + "uniform float saturation;\n"
                                    + "const mediump vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n"
                                    + "void main() {\n"
                                    + "    vec4 textureColor = texture2D(sTexture, vTextureCoord);\n"
                                    + "    vec4 brightnessColor = vec4((textureColor.rgb + vec3(brightness)), textureColor.w);\n"
                                    + "    vec4 contrastColor = vec4(((brightnessColor.rgb - vec3(0.5)) * contrast + vec3(0.5)), brightnessColor.w);\n"
                                    + "    float luminance = dot(contrastColor.rgb, luminanceWeighting);\n"
                                    + "    vec3 greyScaleColor = vec3(luminance);\n"
                                    + "    gl_FragColor = vec4(mix(greyScaleColor, contrastColor.rgb, saturation), contrastColor.w);\n"
                                    + "}\n");
                    mRenderFlags[RENDER_FRAGMENT_SHADER] = false;
                } else {
                    mRenderFlags[RENDER_FRAGMENT_SHADER] = true;
                }
                GLES20.glAttachShader(mProgram, vertexShader);
                GLES20.glAttachShader(mProgram, fragmentShader);
                GLES20.glLinkProgram(mProgram);
                // Shaders may be deleted after linking, since GL defers deletion while they are
                // attached. Custom ones go back to the listener, and built-in ones are deleted
                // here.
                if (mRenderFlags[RENDER_VERTEX_SHADER]) {
                    synchronized (mGLThreadManager) {
                        if (mRenderListener != null) {
                            mRenderListener.onDeleteShader(vertexShader);
                        }
                    }
                } else {
                    GLES20.glDeleteShader(vertexShader);
                }
                if (mRenderFlags[RENDER_FRAGMENT_SHADER]) {
                    synchronized (mGLThreadManager) {
                        if (mRenderListener != null) {
                            mRenderListener.onDeleteShader(fragmentShader);
                        }
                    }
                } else {
                    GLES20.glDeleteShader(fragmentShader);
                }
            }
            // Frame requests that arrived before setup are dropped; the next onFrameAvailable
            // starts drawing.
            mRequestRender = false;
            return true;
        }
        /**
         * Rewrites a Y plane followed by interleaved V,U pairs into Y, then all U, then all V. For
         * a 4x2 image, y=8 and uv=2, and bytes V0 U0 V1 U1 become U0 U1 V0 V1.
         */
        private byte[] nv21ToYuv(byte[] data,int w,int h){
            byte[] ret = new byte[data.length];
            int y = w * h;
            int uv = y/4;
            for (int i = 0; i < y; i++) {
                ret[i] = data[i];
            }

            byte[] bytesV = new byte[uv];
            byte[] bytesU = new byte[uv];
            // Stopping at length-1 keeps data[i+1] in range; each step consumes one V,U pair.
            for (int i = y,j=0; i < data.length-1;j++,i+=2) {
                bytesU[j]=data[i+1];
                bytesV[j]=data[i];
            }
            System.arraycopy(bytesU,0,ret,y,uv);
            System.arraycopy(bytesV,0,ret,y+uv,uv);
            return ret;
        }
        /**
         * Called on the GL thread from guardedRun's finally. The handler thread stops first so no
         * more frame callbacks arrive. The read SurfaceTexture is announced and released before
         * its texture is deleted.
         */
        private void releaseGLResource() {
            PlayerLogger.d(TAG, "SurfaceTextureEGLSurface releaseGLResource");
            if (mOnFrameAvailableHandlerThread != null) {
                mOnFrameAvailableHandlerThread.quit();
            }
            mOnFrameAvailableHandlerThread = null;
            mRenderListener = null;
            mSnapshotListener = null;
            mDataCallBackListener = null;
            mWriteSurfaceTexture = null;
            if (mProgram != 0) {
                synchronized (mGLThreadManager) {
                    if (mRenderListener != null) {
                        mRenderListener.onDeleteProgram(mProgram);
                    }
                }
                BaseGLRender.deleteProgram(mProgram);
                mProgram = 0;
            }

            // Subtitle GL objects are freed here because only this thread has the context current.
            if (mSubtitleManager != null){
                mSubtitleManager.freeGLSource();
            }

            if (mBaseShader != null) {
                mBaseShader.releaseShader();
                mBaseShader = null;
            }

            if (mRenderBuffer != null) {
                mRenderBuffer.release();
                mRenderBuffer = null;
            }

            if (mDistortHandle != 0) {
                UnDistortJni.undistort_destory(mDistortHandle);
                mDistortHandle = 0;
            }

            if (mReadSurfaceTexture != null) {
                if (mListener != null) {
                    mListener.onSurfaceTextureDestroyed(mReadSurfaceTexture);
                }
                mReadSurfaceTexture.release();
                mReadSurfaceTexture = null;
            }
            if (mTextures != null) {
                BaseGLRender.deleteTextures(mTextures);
                mTextures = null;
            }
        }

        /**
         * Only sets the flag and wakes the loop. Several calls before the loop runs produce one
         * draw.
         */
        private void requestRender() {
            synchronized (mGLThreadManager) {
                mRequestRender = true;
                mGLThreadManager.notifyAll();
            }
        }
        // Writes Y plane plus interleaved VU; toPlanar splits the chroma into U and V planes.
        private byte[] rgbaToYuv(byte[] rgba,int width, int height,boolean toPlanar){
            int pixelCount = width*height;
            // Caps the loop at the smaller of the pixel count and the available RGBA pixels, so a
            // short input leaves the rest zeroed.
            int count = rgba.length/4;
            if (count>pixelCount)
                count=pixelCount;
            int capacity = pixelCount*3/2;
            byte[] yuv = new byte[capacity];
            for (int index = 0; index < count; index++) {
                // This is index % width, the column.
                int x = index - index / width * width;
                int y = index / width;
                int indexY = index;
                // Each 2x2 block shares one V,U pair, at pixelCount + (row/2)*width + even column,
                // with V first. For width 4, pixel 5 (x=1, y=1) maps to V at 8 and U at 9. The
                // last pixel of the block written wins.
                int indexV = pixelCount + (y >> 1) * width + (x & ~1);
                int indexU = indexV + 1;
                // Stops before the chroma index would run past the buffer, which can happen for
                // odd sizes.
                if (indexU>=capacity){
                    break;
                }
                int r = rgba[index*4] & 0xff;
                int g = rgba[index*4+1] & 0xff;
                int b = rgba[index*4+2] & 0xff;
                int a = rgba[index*4+3];
                int dstY = ((( 66 * r + 129 * g +  25 * b + 128) >> 8) + 16);
                int dstU = (((-38 * r -  74 * g + 112 * b + 128) >> 8) + 128);
                int dstV = (((112 * r -  94 * g -  18 * b + 128) >> 8) + 128);
                // Luma is clamped to 16..255 and chroma to 0..255 before being narrowed to bytes.
                dstY = clamp(dstY, 16,255);
                dstU=clamp(dstU,0,255);
                dstV=clamp(dstV,0,255);
                yuv[indexY] =  (byte) dstY;
                yuv[indexU] = (byte) dstU;
                yuv[indexV] = (byte) dstV;

            }

            // The planar output puts U before V after the Y plane.
            if (toPlanar){
                yuv = nv21ToYuv(yuv,width,height);
            }
            return yuv;
        }

        private int clamp(int value, int min, int max) {
            if (value < min) {
                value = min;
            }
            if (value > max) {
                value = max;
            }
            return value;
        }
        /**
         * Reads under the monitor; the flag is written on the GL thread.
         */
        public boolean isFirstFrameAvailable() {
            synchronized (mGLThreadManager) {
                return mFirstFrameAvailable;
            }
        }

        /**
         * Sets the exit flag, wakes the loop, and blocks the caller until run's finally has called
         * threadExiting. An interrupt is re-asserted and waiting goes on.
         */
        public void release() {
            synchronized (mGLThreadManager) {
                mShouldExit = true;
                mGLThreadManager.notifyAll();
                while (!mExited) {
                    try {
                        mGLThreadManager.wait();
                    } catch (InterruptedException ex) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
        }

        /**
         * An InterruptedException from the loop's wait ends the thread quietly. threadExiting in
         * finally always wakes release.
         */
        @Override
        public void run() {
            this.mExited = false;
            try {
                guardedRun();
            } catch (InterruptedException ex) {
            } finally {
                PlayerLogger.d(TAG, "SurfaceTextureEGLSurface guardedRun threadExiting");
                mGLThreadManager.threadExiting(this);
            }
        }

        /**
         * Written without the monitor and picked up by the next frame's uniform upload.
         */
        public void setFilterValues(float brightness, float contrast, float saturation) {
            PlayerLogger.d(TAG, "SurfaceTextureEGLSurface setFilterValues brightness:" + brightness + " contrast:" + contrast + " saturation:" + saturation);
            this.mBrightnessValue = brightness;
            this.mContrastValue = contrast;
            this.mSaturationValue = saturation;
        }

        /**
         * A null surface asks the loop to destroy the record EGL surface; a non-null one asks it
         * to create one if none exists.
         */
        public int setRecordSurface(SurfaceTexture surface) {
            PlayerLogger.d(TAG, "SurfaceTextureEGLSurface setSurface " + surface);
            if (surface != null) {
                synchronized (mGLThreadManager) {
                    mRecordSurfaceTexture = surface;
                    mGLThreadManager.notifyAll();
                }
            }else{
                synchronized (mGLThreadManager) {
                    mRecordSurfaceTexture = null;
                    mGLThreadManager.notifyAll();
                }
            }
            return 0;
        }

        /**
         * Guarded by the monitor because initGLResource, drawing and release read the listener
         * under the same lock.
         */
        public int setRenderListener(SurfaceTextureRenderListener renderListener) {
            synchronized (mGLThreadManager) {
                mRenderListener = renderListener;
            }
            return 0;
        }

        /**
         * Setting a different surface while one is already set flags recreation. Setting the same
         * surface only wakes the loop. Setting null makes the loop destroy the EGL surface on its
         * next wake-up.
         */
        public int setSurface(SurfaceTexture surface) {
            PlayerLogger.d(TAG, "SurfaceTextureEGLSurface setSurface " + surface);
            if (surface != null) {
                synchronized (mGLThreadManager) {
                    if (mWriteSurfaceTexture != surface) {
                        if (mWriteSurfaceTexture != null) {
                            mNeedRecreateEglSurface = true;
                        }
                        PlayerLogger.d(TAG, "SurfaceTextureEGLSurface mNeedRecreateEglSurface= " + mNeedRecreateEglSurface);
                    }
                    mWriteSurfaceTexture = surface;
                    mGLThreadManager.notifyAll();
                }
            }else{
                synchronized (mGLThreadManager) {
                    mWriteSurfaceTexture = null;
                    mGLThreadManager.notifyAll();
                }
            }
            return 0;
        }

        /**
         * Written without the monitor; drawEglSurface reads the values on its next frame.
         */
        public void setSurfaceViewport(int surfaceX, int surfaceY, int surfaceWidth, int surfaceHeight) {
            PlayerLogger.d(TAG, "SurfaceTextureEGLSurface setSurfaceViewport surfaceX:" + surfaceX + " surfaceY:" + surfaceY + " surfaceWidth:" + surfaceWidth + " surfaceHeight:" + surfaceHeight);
            this.mWriteSurfaceX = surfaceX;
            this.mWriteSurfaceY = surfaceY;
            this.mWriteSurfaceWidth = surfaceWidth;
            this.mWriteSurfaceHeight = surfaceHeight;
        }

        /**
         * A second call before the next drawn frame replaces the pending listener, and the earlier
         * one is never called.
         */
        public void snapshot(SurfaceTextureSnapshotListener snapshotListener) {
            synchronized(mGLThreadManager) {
                mSnapshotListener = snapshotListener;
            }
        }
    }
}
