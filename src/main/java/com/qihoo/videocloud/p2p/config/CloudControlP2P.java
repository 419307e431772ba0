/*
 * Builds a CloudControlP2P of P2P switches from a JSON string, reading only the keys inside its
 * nested "net" object. Fields whose key is absent keep their defaults, unknown keys are counted
 * and logged through P2PLogger.v, and parse errors are swallowed so a usable object is always
 * returned.
 */
package com.qihoo.videocloud.p2p.config;

import android.text.TextUtils;

import com.qihoo.videocloud.p2p.core.P2PLogger;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudControlP2P {
    static final String TAG = "P2PServer";
    public int enable_p2p = 0;
    public int p2p_coverage = 0;
    public String p2p_operators = "1:1:1";
    public int p2p_upload_net_type = 0;

    public static CloudControlP2P fromJsonStr(String json) {
        CloudControlP2P p2p = new CloudControlP2P();
        // A null or empty string returns the defaults (P2P off, coverage 0, operators "1:1:1")
        // without touching the JSON parser.
        if(TextUtils.isEmpty(json)) {
            return p2p;
        }

        JSONObject obj = null;
        try {
            obj = new JSONObject(json);
            // org.json's getJSONObject throws JSONException when "net" is missing or not an
            // object, so such input falls to the catch and returns defaults.
            obj = obj.getJSONObject("net");
            if(obj != null) {
                Iterator<String> it = obj.keys();
                String key = "";

                int iCount = 0;
                int iMisMatchCount = 0;

                while (it.hasNext()) {
                    key = it.next();
                    iCount++;

                    if(key.equals("enable_p2p")) {
                        p2p.enable_p2p = obj.getInt(key);
                    } else if(key.equals("p2p_coverage")) {
                        p2p.p2p_coverage = obj.getInt(key);
                    } else if(key.equals("p2p_operators")) {
                        p2p.p2p_operators = obj.getString(key);
                    } else if(key.equals("p2p_upload_net_type")) {
                        p2p.p2p_upload_net_type = obj.getInt(key);
                    } else {
                        P2PLogger.v(TAG, "p2p json not match key =  " + key);

                        iMisMatchCount++;
                    }
                }

                // For example, a "net" object with enable_p2p, p2p_coverage and one unrecognised
                // key logs count 3 and mismatch 1.
                P2PLogger.v(TAG, "p2p json all obj count " + iCount + " not match count " + iMisMatchCount);
                P2PLogger.v(TAG, p2p.toString());

            }

        } catch (JSONException e) {
            // Keys assigned before the failing one keep their parsed values, so a bad value yields
            // a partly filled object rather than all defaults.
            e.printStackTrace();
        }

        return p2p;
    }

    @Override
    public String toString() {
        return "CloudControlP2P{" +
                "enable_p2p=" + enable_p2p +
                ", p2p_coverage=" + p2p_coverage +
                ", p2p_operators='" + p2p_operators + '\'' +
                ", p2p_upload_net_type=" + p2p_upload_net_type +
                '}';
    }
}
