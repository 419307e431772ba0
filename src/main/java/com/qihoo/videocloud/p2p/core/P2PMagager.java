/*
 * Chooses one of three plugin-loaded P2P cores, forwards the task API to it, and keeps a per-URL
 * reference count so that repeated createTask calls for the same URL share one core task.
 * initialize parses the cloud-control config, rolls a one-time coverage decision, registers a
 * network listener and tries to build the core. createTask decides whether P2P applies,
 * initializes the core lazily, records the task and returns either the core's rewritten URL or the
 * input URL. cancelTask removes one reference and cancels the core task only when the last
 * reference goes. mTaskLock guards both URL maps, and while any task exists a 1-second timer
 * reports each URL's speeds at most once a minute.
 */
package com.qihoo.videocloud.p2p.core;

import android.content.Context;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.qihoo.livecloud.authentication.QHVCAppAuth;
import com.qihoo.livecloud.network.NetworkStateMonitor;
import com.qihoo.livecloud.plugin.ILiveCloudPlugin;
import com.qihoo.livecloud.plugin.ILiveCloudPluginEx;
import com.qihoo.livecloud.tools.CloudControlManager;
import com.qihoo.livecloud.tools.MD5;
import com.qihoo.livecloud.tools.NetUtil;
import com.qihoo.livecloud.tools.Version;
import com.qihoo.videocloud.p2p.CancelTaskCallback;
import com.qihoo.videocloud.p2p.TaskInfo;
import com.qihoo.videocloud.p2p.config.CloudControlP2P;
import com.qihoo.videocloud.p2p.core.xingyu.XyP2PCore;
import com.qihoo.videocloud.p2p.core.xingyu.XyP2PPlugin;
import com.qihoo.videocloud.p2p.core.xpcnd.XPCdnP2PCore;
import com.qihoo.videocloud.p2p.core.xpcnd.XPCdnP2PPlugin;
import com.qihoo.videocloud.p2p.core.yunfan.YfP2PCore;
import com.qihoo.videocloud.p2p.core.yunfan.YfP2PPlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class P2PMagager implements IP2PServer {
	private static final String TAG = "P2PServer";
	private static final String VERSION = "3.0.6.22011101";
	private static final int P2P_MOUDLE_COUNT = 3;
	private static final long NOTIFY_SPEED_INFO_INTERVAL = 1000 * 60; // 60 seconds
	private static P2PMagager sInst;
	/**
	 * Bookkeeping for one original URL. refCount counts createTask calls not yet matched by
	 * cancelTask, and p2pUrl is the core's rewritten URL. lastReportTime throttles speed reports;
	 * its starting value of 0 means the first timer tick reports.
	 */
	class P2PTaskInfo {
		long addTasktTime = 0;
		long lastReportTime = 0; 
		int refCount = 0;
		String p2pUrl;
	}
	
	/**
	 * Keyed by original URL. This map and the reverse map below are read and written only under
	 * mTaskLock.
	 */
	Map<String, P2PTaskInfo> mCurrentTaskMap = new HashMap<String, P2PTaskInfo>();
	/**
	 * Maps a rewritten URL back to its original URL for getOriginUrl.
	 */
	Map<String, String> mP2pUrlToUrlMap =  new HashMap<String, String>();
	NetworkStateMonitor.NetworkChangeListener mNetworkChangeListener;
	Object mTaskLock  = new Object();
	
	/**
	 * -1 means undecided, 0 means outside coverage and 1 means inside coverage; intRandomUseP2P
	 * sets it once and nothing resets it.
	 */
	private int mRandomUseP2P = -1;
	private CloudControlP2P mCloudControlP2p = null;
	private IP2PCore mCurrentP2P;
	private Context mContext;
	private String mCacheDir;
	private int mCacheSize = 50;
	/**
	 * Starts true so that the first P2P createTask pushes mCacheSize to the core.
	 */
	private boolean mParamChanged = true;
	private String mCId;
	private String mUId;
	private String mNetworkType;
	private Map<String, Object> mParams = new HashMap<String, Object>();
	
	/**
	 * Stays -1 until createP2PCore picks a vendor, and stays -1 when p2p_operators is empty or its
	 * ratios sum to zero, in which case no core is ever built.
	 */
	private int mScheeduleIndex = -1;
	private Timer mTimer = null;
	private TimerTask mTimerTask = null;

	public static synchronized P2PMagager getInstance() {
		if (sInst == null) {
			sInst = new P2PMagager();
		}
		return sInst;
	}

	public String getVersion() {
		return VERSION;
	}

	/**
	 * Returns 0 on success or when a core already exists, 1000 for an empty cacheDir and -2 when
	 * no core could be built, for example while a plugin is still installing. It throws for an
	 * empty channelId. Because isInit only checks mCurrentP2P, a call after a -2 result runs the
	 * whole setup again.
	 */
	public synchronized int initialize(Context cxt, String cacheDir, String channelId, String qdt, Map<String, Object> params) {
		P2PLogger.v(TAG, "initialize cacheDir = " + cacheDir);
		Version.check("2.0.3.0");
		if (TextUtils.isEmpty(channelId)) {
			throw new IllegalArgumentException("need channel id");
		}
		if (isInit()) {
			return 0;
		}
		if (TextUtils.isEmpty(cacheDir)) {
			P2PLogger.i(TAG, "cacheDir is empty!");
			return 1000;
		}
		if (cxt != null) {
			mContext = cxt.getApplicationContext();
		}
		mCacheDir = cacheDir;
		if (!TextUtils.isEmpty(channelId)) {
			mCId = channelId;
		} else {
			mCId = "";
		}
		if (!TextUtils.isEmpty(qdt)) {
			mUId = qdt;
		} else {
			mUId = "";
		}

		if (params != null) {
			mParams.putAll(params);
		}

		// The config must be parsed first, because intRandomUseP2P and createP2PCore both return
		// early while mCloudControlP2p is null.
		String configJson = CloudControlManager.getInstance().getConfigJson();
		mCloudControlP2p = CloudControlP2P.fromJsonStr(configJson);
		intRandomUseP2P();
		
		// On each change the listener stores the type and, once connected, re-applies the upload
		// rule for that network type.
		mNetworkChangeListener  = new NetworkStateMonitor.NetworkChangeListener(){
			public void onNetworkChange(NetworkInfo info, String type) {
				P2PLogger.d(TAG, "P2PMagager onNetworkChange type= " + type);
				mNetworkType = type;
				if(info.isConnected()){
					checkNetStatus();
				}
			}
		};
		if(mContext != null){
			// Seeds the network type so checkNetStatus has a value before the first change event.
			mNetworkType = NetUtil.getNetworkTypeName(cxt);
			NetworkStateMonitor.getInstance().registerNetworkChangeListener(mContext, mNetworkChangeListener);
		}
		
		mCurrentP2P = createP2PCore();
		if (mCurrentP2P == null) {
			return -2;
		}
		return 0;
	}

	/**
	 * Returns the input URL unchanged when auth status is not 1, the URL is empty, P2P is not
	 * chosen, no core exists, or anything throws.
	 */
	public String createTask(String url, int type, boolean forceP2P) {
		P2PLogger.i(TAG, "P2PMagager createTask origin url = " + url + ", mode = " + type + ", forceP2P  = " + forceP2P);
		
		int auth = QHVCAppAuth.getInstance().getAuthStatus();
		if(auth != 1){
			P2PLogger.e(TAG, "P2PMagager auth fail! errCode=" + auth);
			return url;
		}
		
		// A URL that already has a task returns its cached P2P URL and takes another
		// reference through addP2PTask.
		String p2pUrl = getTaskP2pUrl(url);
		if(!TextUtils.isEmpty(p2pUrl)){
			addP2PTask(url);
			return p2pUrl;
		}

		if (TextUtils.isEmpty(url)) {
			P2PLogger.i(TAG, "P2PMagager url is empty, return");
			return url;
		}
		
		try{
			// Users inside coverage always use P2P; everyone else uses it only when enable_p2p is
			// nonzero and forceP2P is set.
			boolean useP2p = mRandomUseP2P == 1 ? true : false;
			if(!useP2p){
				useP2p = isCanUseP2P(forceP2P);
			}
			
			if (useP2p) {
				if (mCurrentP2P == null) {
					mCurrentP2P = createP2PCore();
				}
				if (mCurrentP2P != null) {
					addP2PTask(url);
					
					if(getAllTaskCount() > 0){
						// initTimer does nothing if the timer and its task already exist, so
						// calling it on every task is harmless.
						initTimer();
					}
					
					Util.sessionStart(getSessionId(url), mCId, mUId, mCurrentP2P.getName());
					
					if (!mCurrentP2P.isInit()) {
						mCurrentP2P.initialize(mContext, mCacheDir, mParams);
					}

					if(mParamChanged){
						mCurrentP2P.setCacheSize(mCacheSize);
						P2PLogger.v(TAG, "P2PMagager p2pCore set param mCacheSize = " + mCacheSize);
						mParamChanged = false;
					}

					// Applies the upload rule to a core that may have been created or initialized
					// only moments ago.
					checkNetStatus();

					String newUrl = mCurrentP2P.createTask(url, type);
					// Caching the rewritten URL lets a repeat call for this URL take the early
					// return above.
					setTaskP2pUrl(url, newUrl);
					return newUrl;
				} else {
					P2PLogger.v(TAG, "P2PMagager mCurrentP2P == null");
				}
			} else {
				P2PLogger.v(TAG, "P2PMagager useP2p = " + useP2p);
			}
		} catch(Throwable e){
			P2PLogger.v(TAG, "P2PMagager exception. url = " + url);
		}

		return url;
	}

	public int setVideoRate(String filename, int rate) {
		if (mCurrentP2P != null) {
			P2PLogger.d(TAG, "setVideoRate = " + rate + " url=" +  filename);
			return mCurrentP2P.setVideoRate(filename, rate);
		}
		// 1002 is the result whenever no core exists; the other forwarding methods use the same
		// code.
		return 1002;
	}

    public int setVideoDuration(String filename, int duration) {
        if (mCurrentP2P != null) {
            return mCurrentP2P.setVideoDuration(filename, duration);
        }
        return 1002;
    }

	/**
	 * Non-positive sizes are rejected with 1000. A changed size reaches the core only on the next
	 * P2P createTask, through mParamChanged.
	 */
	public int setCacheSize(int size) {
		if(size <= 0){
			return 1000;
		}

		if(mCacheSize != size){
			mCacheSize = size;
			mParamChanged = true;
		}

		return 0;
	}

	/**
	 * This may build and initialize a core only to clear its cache.
	 */
	public int clearCache() {
		if (mCurrentP2P == null) {
			mCurrentP2P = createP2PCore();
		}

		if (mCurrentP2P != null) {
			if (!mCurrentP2P.isInit()) {
				mCurrentP2P.initialize(mContext, mCacheDir, mParams);
			}
			return mCurrentP2P.clearCache();
		}

		return 1002;
	}

	public int getTaskInfo(String url, TaskInfo taskInfo) {
		if (mCurrentP2P != null) {
			return mCurrentP2P.getTaskInfo(url, taskInfo);
		}

		return 1002;
	}

	/**
	 * When other references remain, the core task is kept and the callback is not called. With no
	 * core, the callback receives 1002.
	 */
	public void cancelTask(String url, CancelTaskCallback callback) {
		P2PLogger.i(TAG, "P2PMagager cancelTask url=" +  url);
		if (mCurrentP2P != null) {
			P2PLogger.v(TAG, "P2PMagager clearP2PTask url=" +  url);
			if(clearP2PTask(url)){
				Util.sessionStop( getSessionId(url));
				mCurrentP2P.cancelTask(url, callback);
			}
			
			// The report timer stops once the last task is removed.
			if(getAllTaskCount() == 0){
				unInitTimer();
			}
		} else if(callback != null){
			callback.onCallback(1002, "common");
		}
	}

	public String getOriginUrl(String p2pUrl ){
		synchronized(mTaskLock){
			return mP2pUrlToUrlMap.get(p2pUrl);
		}
	}
	
	/**
	 * The session ID is the MD5 of the original URL, so sessionStart, the speed reports and
	 * sessionStop for one URL all share it. It is an empty string if hashing throws.
	 */
	String getSessionId(String url){
		synchronized(mTaskLock){
			if(mCurrentTaskMap.containsKey(url)){
				long addTasktTime = mCurrentTaskMap.get(url).addTasktTime;
			}
		}
		
		String sId = "";
		try {
			sId = MD5.encryptMD5(url);
		} catch (Throwable e) {}
		
		return sId;
	}
	
	private void intRandomUseP2P() {
		if(mRandomUseP2P != -1){
			return; 
		}
		
		if(mCloudControlP2p == null){
			return;
		} 
		
		// rand ranges from 0 to 99. With p2p_coverage 30, rand 30 is not greater than 30 and so
		// counts as covered, giving 31 covered values out of 100.
		int rand = (int) (Math.random() * 100);
		if(mCloudControlP2p.enable_p2p == 0){
			P2PLogger.i(TAG, "P2PMagager CloudControlP2p use_p2p == 0, return");
			mRandomUseP2P = 0;
		} else if(rand > mCloudControlP2p.p2p_coverage){
			P2PLogger.i(TAG, "P2PMagager rand > CloudControlP2p p2p_rate, return rand = " + rand);
			mRandomUseP2P = 0;
		} else {
			mRandomUseP2P = 1;
		}
	}
	
	/**
	 * Returns true when the caller should stop the session and cancel the core task: the URL was
	 * unknown, or this was its last reference. Otherwise it decrements refCount and returns false.
	 */
	private boolean clearP2PTask(String url) {
		synchronized(mTaskLock){
			if(mCurrentTaskMap.containsKey(url)){
				if(mCurrentTaskMap.get(url).refCount <= 1){
					String p2pUrl = mCurrentTaskMap.get(url).p2pUrl; 
					if(!TextUtils.isEmpty(p2pUrl)){
						mP2pUrlToUrlMap.remove(p2pUrl);
						P2PLogger.v(TAG, "P2PMagager url cache. remove p2pUrl=" +  p2pUrl);
					}
					
					mCurrentTaskMap.remove(url);
					return true;
				} else {
					mCurrentTaskMap.get(url).refCount --;
					return false;
				}
			}
			return true;
		}
	}
	
	/**
	 * The first call creates an entry with refCount 1; each later call increments it.
	 */
	private void addP2PTask(String url) {
		synchronized(mTaskLock){
			if(mCurrentTaskMap.containsKey(url)){
				mCurrentTaskMap.get(url).refCount ++;
			} else {
				P2PTaskInfo info = new P2PTaskInfo();
				info.refCount = 1;
				info.addTasktTime = System.currentTimeMillis();
				mCurrentTaskMap.put(url, info);
			}
		}
	}
	
	/**
	 * The reverse mapping is stored even when the URL has no entry in mCurrentTaskMap.
	 */
	private void setTaskP2pUrl(String url, String p2pUrl ){
		synchronized(mTaskLock){
			if(mCurrentTaskMap.containsKey(url)){
				mCurrentTaskMap.get(url).p2pUrl = p2pUrl;
			}
			
			P2PLogger.v(TAG, "P2PMagager url cache. put p2pUrl=" +  p2pUrl + "\r\n ->  url=" + url);
			mP2pUrlToUrlMap.put(p2pUrl, url);
		}
	}
	
	/**
	 * An empty result means there is no task yet, which createTask uses to decide whether to take
	 * the early return.
	 */
	private String getTaskP2pUrl( String url ){
		synchronized(mTaskLock){
			if(mCurrentTaskMap.containsKey(url)){
				return mCurrentTaskMap.get(url).p2pUrl;
			}
		} 

		return "";
	}
	
	/**
	 * Returns a copy so the timer can loop and query the core without holding mTaskLock.
	 */
	private List<String> getTaskList(){
		synchronized(mTaskLock){
			ArrayList<String> urls = new ArrayList<String>();
			for(Map.Entry<String, P2PTaskInfo> entry : mCurrentTaskMap.entrySet()){
				urls.add(entry.getKey());
			}
			
			return urls;
		}
	}
	
	private int getAllTaskCount(){
		synchronized(mTaskLock){
			return mCurrentTaskMap.size();
		}
	}
	
	private long getTaskLastReportTime(String url ){
		synchronized(mTaskLock){
			if(mCurrentTaskMap.containsKey(url)){
				return mCurrentTaskMap.get(url).lastReportTime;
			}
		} 

		return 0;
	}
	
	private void setTaskLastReportTime(String url, long time){
		synchronized(mTaskLock){
			if(mCurrentTaskMap.containsKey(url)){
				mCurrentTaskMap.get(url).lastReportTime = time;
			}
		} 

		return;
	}
	
	public String getNativeVersion() {
		return mCurrentP2P != null ? mCurrentP2P.getVersion() : "0.0.0.0" ;
	}

	public String getKey() {
		return mCurrentP2P != null ? mCurrentP2P.getName() : "unknow";
	}

	/**
	 * Returns null when there is no config, no vendor index, a plugin that is not installed (this
	 * starts its install), a failed load, or a constructor that throws.
	 */
	private IP2PCore createP2PCore() {
		IP2PCore tmp = null;
		if(mCloudControlP2p == null){
			return null;
		}
		
		// pick a vendor index once, weighted by the "a:b:c" ratios in p2p_operators
		if(mScheeduleIndex == -1){
			// The draw ranges from 0 to 99. For "2:1:1" the sum is 4 and the thresholds are 50, 75
			// and 100, so a draw of 60 picks index 1. Only the first three fields count, and a
			// non-numeric field throws out of this method.
			int randSchIndex = (int) (Math.random() * 100);
			String strOperator = mCloudControlP2p.p2p_operators;
			
			if(!TextUtils.isEmpty(strOperator)){
				String[] nums = strOperator.split(":");
				int maxSch = Math.min(nums.length, P2P_MOUDLE_COUNT );
				int sum = 0;
				for( int i = 0 ;  i < maxSch; i++){
					sum += Integer.valueOf(nums[i].trim());
				}

				if(sum > 0){
					int part = 0;
					for( int i = 0 ;  i < maxSch; i++){
						part += Integer.valueOf(nums[i].trim());
						
						// The last threshold is sum*100/sum = 100, so any draw from 0 to 99
						// selects an index once sum is positive.
						if(randSchIndex < ((part * 100) / sum )){
							mScheeduleIndex = i;
							break;
						}
					}
				}
			}
		}
		
		P2PLogger.i(TAG, "P2PMagager createP2PCore with index " + mScheeduleIndex);
		
		// All three branches follow the same steps: clear the default-installed flag, check the
		// install, load the plugin, then construct the core.
		if(mScheeduleIndex == 0){
			ILiveCloudPlugin yfP2pPlugin = YfP2PPlugin.getInstance();
			yfP2pPlugin.setDefaultPluginInstalled(false);
			
			// A null result leaves mCurrentP2P null, so a later createTask or clearCache call
			// tries again once the install has finished.
			if(!yfP2pPlugin.isPluginInstalled()){
				yfP2pPlugin.checkInstallPlugin(mContext, null, null);
				P2PLogger.i(TAG, "P2PMagager YfP2PPlugin begin download");
				return null;
			}
			
			if( yfP2pPlugin.loadPlugin() != 0){
				P2PLogger.i(TAG, "P2PMagager YfP2PPlugin loadPlugin faild");
				return null;
			}
			
			try {
				tmp = new YfP2PCore();
			} catch(Throwable e){
				e.printStackTrace();
				P2PLogger.i(TAG, "P2PMagager new YfP2PCore faild");
			}
		} else if(mScheeduleIndex == 1){
			ILiveCloudPlugin xyP2pPlugin = XyP2PPlugin.getInstance();
			xyP2pPlugin.setDefaultPluginInstalled(false);
			
			if(!xyP2pPlugin.isPluginInstalled()){
				xyP2pPlugin.checkInstallPlugin(mContext, null, null);
				P2PLogger.i(TAG, "P2PMagager XyP2PPlugin begin download");
				return null;
			}
			
			if( xyP2pPlugin.loadPlugin() != 0){
				P2PLogger.i(TAG, "P2PMagager XyP2PPlugin loadPlugin faild");
				return null;
			}
			
			try {
				tmp = new XyP2PCore();
			} catch(Throwable e){
				e.printStackTrace();
				P2PLogger.i(TAG, "P2PMagager new XyP2PCore faild");
			}
		} else if(mScheeduleIndex == 2){
			ILiveCloudPluginEx xPCdnP2pPlugin = XPCdnP2PPlugin.getInstance();
			xPCdnP2pPlugin.setDefaultPluginInstalled(false);
			
			if(!xPCdnP2pPlugin.isPluginInstalled()){
				xPCdnP2pPlugin.checkInstallPlugin(mContext, null, null);
				P2PLogger.i(TAG, "P2PMagager XPCdnP2PPlugin begin download");
				return null;
			}
			
			if( xPCdnP2pPlugin.loadPlugin() != 0){
				P2PLogger.i(TAG, "P2PMagager XPCdnP2PPlugin loadPlugin faild");
				return null;
			}
			
			try {
				tmp = new XPCdnP2PCore();
			} catch(Throwable e){
				e.printStackTrace();
				P2PLogger.i(TAG, "P2PMagager new XPCdnP2PCore faild");
			}
		}
		
		checkNetStatus();
		
		return  tmp;
	}

	public synchronized void destroy() {
		if (mCurrentP2P != null) {
			mCurrentP2P.destroy();
		}
		
		if(mContext != null && mNetworkChangeListener != null){
			NetworkStateMonitor.getInstance().unRegisterNetworkChangeListener(mContext, mNetworkChangeListener);
		}
	}

	public synchronized boolean isInit() {
		return mCurrentP2P != null;
	}

	private void checkNetStatus(){
		if(mCloudControlP2p == null || mCurrentP2P == null){
			return;
		}
		
		P2PLogger.v(TAG, "P2PMagager checkNetStatus p2p_upload_type = " + mCloudControlP2p.p2p_upload_net_type);
		// 0 never uploads, 1 uploads only on wifi, 2 uploads only off wifi, 3 always uploads, and
		// any other value disables upload. The wifi test ignores case.
		switch (mCloudControlP2p.p2p_upload_net_type) {
		case 0:
			mCurrentP2P.enableUpload(false);
			break;
		case 1:
			if( "wifi".compareToIgnoreCase(mNetworkType) == 0){
				mCurrentP2P.enableUpload(true);
			} else {
				mCurrentP2P.enableUpload(false);
			}
			
			break;
		case 2:
			if( "wifi".compareToIgnoreCase(mNetworkType) != 0){
				mCurrentP2P.enableUpload(true);
			} else {
				mCurrentP2P.enableUpload(false);
			}
			
			break;
		case 3:
			mCurrentP2P.enableUpload(true);
			break;
		
		default:
			mCurrentP2P.enableUpload(false);
			break;
		}
	}
	
	public String getNetworkType(){
		return mNetworkType;
	}
	
	/**
	 * Reached only for users outside coverage.
	 */
	private boolean isCanUseP2P(boolean forceP2P ){
		if(mCloudControlP2p.enable_p2p == 0){
			return false;
		}
		
		return forceP2P;
	}
	
	public long getContinuousCacheSizeFromPos(String url, long pos) {
		long contCacheSize = 0;

		if (mCurrentP2P != null) {
			contCacheSize = mCurrentP2P.getContinuousCacheSizeFromPos(url, pos);
		}

		return contCacheSize;
	}
	
	/**
	 * Locks the same monitor as the synchronized methods, so creating and cancelling the timer
	 * never overlap. The task runs at once and then every second.
	 */
	private void initTimer(){
		synchronized(this){
			if(mTimer == null){
				P2PLogger.d(TAG, "initTimer");
				mTimer = new Timer();
			}
			
			if(mTimerTask == null){
				mTimerTask = new TimerTask(){
					@Override
					public void run() {
						if(mCurrentP2P != null){
							try {
								for(String url : getTaskList()){
									// Each URL is reported at most once every 60000 ms. An entry
									// whose lastReportTime is still 0 is reported on the first
									// tick.
									if(System.currentTimeMillis() - getTaskLastReportTime(url) > NOTIFY_SPEED_INFO_INTERVAL) {
										TaskInfo info = new TaskInfo();
										if(getTaskInfo(url, info) == 0){
											Util.notifySpeedInfo(getSessionId(url), mCurrentP2P.getName(), info.cdnDownSpeed, info.p2pDownSpeed,url);
											setTaskLastReportTime(url, System.currentTimeMillis());
										} else {
											P2PLogger.v(TAG, "P2PMagager notifySpeedInfo failed,  not get info " + url);
										}
									}
								}
							} catch(Throwable e){}
						}
					}
				};
				
				mTimer.scheduleAtFixedRate(mTimerTask, 0, 1000);
			}
		}
	}
	
	/**
	 * Both fields are set back to null because a cancelled Timer cannot schedule again; the next
	 * initTimer builds fresh ones.
	 */
	private synchronized void unInitTimer(){
		if(mTimer != null){
			P2PLogger.d(TAG, "unInitTimer");
			mTimer.cancel();
			mTimer = null;
		}
		if(mTimerTask != null){
			mTimerTask.cancel();
			mTimerTask = null;
		}
	}
}
