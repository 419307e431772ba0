/*
 * Static helpers that put named event parameters into a new HashMap and pass them to
 * EventAgentWrapper.onEvent, with the application context from AppEnv. Most helpers differ only in
 * which keys they fill. sendAppStartEvent, sendBannerClickEvent and sendPublishTrendsClick also
 * fix the event name.
 */
package com.velmerio.matchmaking.statistics;

import android.text.TextUtils;

import com.dalrivex.env.AppEnv;
import com.dalrivex.statistics.EventAgentWrapper;
import com.dalrivex.utils.LivingLog;

import java.util.HashMap;

public class EventManager {

    /**
     * Also writes an error-level log line before sending, and adds a fixed test parameter.
     */
    public static void sendAppStartEvent() {
        LivingLog.logError("demoapp-event", "onAppStart");
        HashMap<String, String> params = new HashMap<>();
        params.put("test", "demoapp");
        EventAgentWrapper.onEvent(AppEnv.getContext(), "app_startover", params);
    }

    public static void sendEvent(String eventName) {
        EventAgentWrapper.onEvent(AppEnv.getContext(), eventName);
    }

    /**
     * The value goes under the key "value", the same key the time tracers use for durations.
     */
    public static void sendEventWithValue(String eventName, String value) {
        HashMap<String, String> params = new HashMap<>();
        params.put("value", value);
        EventAgentWrapper.onEvent(AppEnv.getContext(), eventName, params);
    }

    public static void sendEventWithParams(String eventName, HashMap<String, String> params) {
        EventAgentWrapper.onEvent(AppEnv.getContext(), eventName, params);
    }

    public static void sendEventWithFrom(String eventName, String from) {
        HashMap<String, String> params = new HashMap<>();
        params.put("from", from);
        EventAgentWrapper.onEvent(AppEnv.getContext(), eventName, params);
    }

    public static void sendEventWithFromValue(String eventName, String from, String value) {
        HashMap<String, String> params = new HashMap<>();
        params.put("from", from);
        params.put("value", value);

        EventAgentWrapper.onEvent(AppEnv.getContext(), eventName, params);
    }

    public static void sendRoleEvent(String eventName, String role, String value) {
        HashMap<String, String> params = new HashMap<>();
        params.put("role", role);
        params.put("value", value);
        EventAgentWrapper.onEvent(AppEnv.getContext(), eventName, params);
    }

    /**
     * Unlike the details in ActivityTimeTracer, all three keys are always put, even when a value
     * is null or empty.
     */
    public static void sendLiveEvent(String eventName, String value, String liveId, String authorId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("value", value);
        params.put("liveId", liveId);
        params.put("authorId", authorId);
        EventAgentWrapper.onEvent(AppEnv.getContext(), eventName, params);
    }

    /**
     * Nothing is sent when either the source or the name is null or empty.
     */
    public static void sendBannerClickEvent(String from, String name) {
        if (TextUtils.isEmpty(from) || TextUtils.isEmpty(name)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("from", from);
        params.put("name", name);
        EventAgentWrapper.onEvent(AppEnv.getContext(), "home_feed_banner_click", params);
    }

    /**
     * The source is sent under "value", not under "from" as in the other helpers.
     */
    public static void sendPublishTrendsClick(String from) {
        HashMap<String, String> params = new HashMap<>();
        params.put("value", from);
        EventAgentWrapper.onEvent(AppEnv.getContext(), "publish_trends_click", params);
    }

}
