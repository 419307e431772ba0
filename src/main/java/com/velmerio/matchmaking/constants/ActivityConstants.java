/*
 * Static fields are shared by all screens, written through the setters and read by the queries.
 * Nothing is persisted, so all of it resets when the process ends.
 */
package com.velmerio.matchmaking.constants;

import android.app.Activity;
import android.text.TextUtils;

import com.dalrivex.env.AppEnv;

import java.lang.ref.WeakReference;

/**
 * App-wide state of the screens: which one is in front, the live room being watched or hosted,
 * picture-in-picture and mic state, and the password of an encrypted room about to be entered.
 */
public class ActivityConstants {

    /** The password saved for an encrypted room, sent in place of a typed one. */
    public static String pendingTag;
    /** The live id of the room being watched. */
    public static String pendingUrl;
    /** The live id of the last room this user started. */
    public static String lastUrl;

    private static String passwordLiveId;
    private static String watchingLiveId;
    private static Object liveRoomInfo;
    private static boolean pipEnabled;
    private static boolean autoPlayEnabled;
    private static boolean inLiveRoom;
    private static boolean watching;
    private static boolean linking;
    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);

    /** Set by the Application each time a screen comes to the front. */
    public static void setCurrentActivity(Activity activity) {
        // Held weakly so that a destroyed screen can be collected; until then it stays current
        // even after it stops.
        currentActivity = new WeakReference<>(activity);
    }

    private static boolean isCurrent(String className) {
        Activity activity = currentActivity.get();
        // Compares the exact runtime class name, so a subclass of MainActivity does not count as
        // it.
        return activity != null && activity.getClass().getName().equals(className);
    }

    public static boolean isCurrentMainActivity() {
        return isCurrent("com.velmerio.matchmaking.home.ui.MainActivity");
    }

    /** Any screen of the login package is in front. */
    public static boolean isCurrentLoginActivity() {
        Activity activity = currentActivity.get();
        // A prefix match that includes the trailing dot covers every class in the login package
        // and its sub-packages, but not a package whose name merely starts with the same letters.
        return activity != null && activity.getClass().getName().startsWith("com.velmerio.matchmaking.login.");
    }

    public static boolean isDebugMode() {
        return AppEnv.isDebugMode;
    }

    public static void saveEnterPassword(String liveId, String password) {
        passwordLiveId = liveId;
        // The password is paired with liveId, so hasEnterPassword accepts it only for that room.
        pendingTag = password;
    }

    public static void setPending(String liveId, String password) {
        saveEnterPassword(liveId, password);
    }

    public static boolean hasEnterPassword(String liveId) {
        // All three must hold: a non-empty id, the same id that was saved with the password, and a
        // non-empty password. A call for another room returns false even though pendingTag still
        // holds the old password.
        return !TextUtils.isEmpty(liveId) && TextUtils.equals(liveId, passwordLiveId) && !TextUtils.isEmpty(pendingTag);
    }

    public static void setPendingUrl(String liveId) {
        pendingUrl = liveId;
    }

    public static void setLastUrl(String liveId) {
        lastUrl = liveId;
    }

    public static void setWatchingLiveId(String liveId) {
        watchingLiveId = liveId;
    }

    public static void setLiveRoomInfo(Object info) {
        liveRoomInfo = info;
    }

    public static boolean isPipEnabled() {
        return pipEnabled;
    }

    public static void setPipEnabled(boolean enabled) {
        pipEnabled = enabled;
    }

    public static boolean isAutoPlayEnabled() {
        return autoPlayEnabled;
    }

    public static void setAutoPlayEnabled(boolean enabled) {
        autoPlayEnabled = enabled;
    }

    public static void setInLiveRoom(boolean in) {
        inLiveRoom = in;
    }

    public static void setWatching(boolean isWatching) {
        watching = isWatching;
    }

    /** The user is in a live room, hosting or watching, and goes back to it. */
    public static boolean isResumeOnBack() {
        // Reads two independent flags, each changed only through its own setter, so both must be
        // cleared for this to turn false.
        return inLiveRoom || watching;
    }

    public static void setLinking(boolean isLinking) {
        linking = isLinking;
    }

    /** On the mic, invitations to other rooms are not shown. */
    public static boolean isAnchorInviteShowing() {
        return linking;
    }

    public static boolean isProomInviteShowing() {
        return linking;
    }

    public static boolean isFloatingEnabled() {
        return linking;
    }

    public static boolean isShareEnabled() {
        return linking;
    }
}
