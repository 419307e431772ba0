/*
 * Wraps a native remuxing engine behind a single handle: create() stores the handle the native
 * side returns, startRemux and stopRemux pass it on, and destory releases it and resets it to
 * zero. Each call returns -1 without touching native code when the handle is in the wrong state,
 * so create must come first.
 */
package com.qihoo.livecloud.play.jni;

import com.qihoo.livecloud.tools.LocalSoLoadManager;

public class Transcode {

	public static long TranscodeTCommandError = -1;
	public static long TranscodeTCommandSucess = 0;
	public static long TranscodeTCommandProgress = 1;
	
	static
	{
		// Loads the native libraries once, when the class is first initialized, so they are in
		// place before any native method can run.
		LocalSoLoadManager.getInstance().loadSo("transcore", "viewer", "qhffmpeg", "jplayer");
	}
	
	/**
	 * Zero means there is no live native instance; every public method checks it before calling
	 * native code.
	 */
	private long mNativeHandle = 0;
	
	
	public interface TranscodeMsgCallBack
	{
		public void onMsg(long msg_id, long param);
	}

	/*
	 * 创建转码实例.
	 */
	public int create() {
		if (this.mNativeHandle != 0) {
			return -1;
		}

		this.mNativeHandle = createNative();
		return 0;
	}

	/*
	 * 销毁转码实例.
	 */
	public int destory() {
		if (this.mNativeHandle == 0) {
			return -1;
		}
		int ret = destoryNative(this.mNativeHandle);
		this.mNativeHandle = 0;
		return ret;
	}

	/*
	 * 开始转码.
	 */
	public int startRemux(String inputurl, long starttime, long duration, String outputurl, String logDir, TranscodeMsgCallBack callBack) {
		if (this.mNativeHandle == 0) {
			return -1;
		}

		return startRemuxNative(this.mNativeHandle, inputurl, starttime,
				duration, outputurl, logDir, callBack);
	}

	/*
	 * 停止转码.
	 */
	public int stopRemux() {
		if (this.mNativeHandle == 0) {
			return -1;
		}

		return stopRemuxNative(this.mNativeHandle);
	}

	private native long createNative();

	private native int destoryNative(long handle);

	private native int startRemuxNative(long handle, String inputurl, long starttime, long duration, String outputurl, String logDir, TranscodeMsgCallBack callBack);

	private native int stopRemuxNative(long handle);
}
