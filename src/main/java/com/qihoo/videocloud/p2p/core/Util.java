/*
 * Static helpers for loading native libraries and reporting stats. loadLibrary tries
 * SDKUtils.loadLibrary through reflection and falls back to System.loadLibrary, and the session
 * and speed helpers pass data to Stats under the session ID.
 */
package com.qihoo.videocloud.p2p.core;

import android.content.Context;

import com.qihoo.livecloud.tools.SDKUtils;
import com.qihoo.livecloud.tools.Stats;
import com.qihoo.videocloud.p2p.P2PServer;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class Util {

	public static void loadLibrary(Context cxt, String libName) {
		if(cxt == null){
			try {
				System.loadLibrary(libName);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		} else {
			try {
				// Any failure, including the method not being found, falls back to
				// System.loadLibrary.
				SDKUtils.class.getMethod("loadLibrary", Context.class, String.class).invoke(null, cxt, libName);
			} catch (Throwable e) {
				try {
					System.loadLibrary(libName);
				} catch (Throwable e2) {
					e2.printStackTrace();
				}
			}
		}

	}

	public static void notifySpeedInfo(String sId, String p2pVendor, long cdnSpeed, long p2pSpeed, String url){
		Map<String, String> paramMap = new HashMap<String, String>();
		// Speeds are divided by 1024 with integer division, so 204800 becomes "200".
		paramMap.put("down_cdn_speed", String.valueOf(cdnSpeed / 1024));
		paramMap.put("down_peer_speed", String.valueOf(p2pSpeed / 1024));
		
		try{
			// If encoding fails, p2p_url is simply left out of the report.
			paramMap.put("p2p_url", URLEncoder.encode(url));
		} catch(Exception e){
		}
		
		try {
			Stats.notifyCommonStat(sId, "p2p_down", 407, 0, paramMap);
		} catch(Throwable e) {
		}
	}
	
	public static void sessionStart(String sId, String cId, String uId, String p2pVendor){
		Map<String, String> extras = new HashMap<String, String>();
		extras.put("module", "p2p");
		extras.put("sdk_ver", P2PServer.getVersion());
		extras.put("so_ver", P2PServer.getNativeVersion());
		
		extras.put("p2p_vendor", p2pVendor);
		// Stats receives uId before cId, the reverse of this method's parameter order.
		Stats.sessionStart(sId, uId, cId, P2PServer.getNetworkType(), "", extras);
	}
	
	public static void sessionStop( String sId ){
		// The session is stopped before it is destroyed.
		Stats.sessionStop(sId);
		Stats.sessionDestroy(sId);
	}
}
