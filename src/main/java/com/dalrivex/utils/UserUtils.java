/*
 * Keeps the user's profile, search preferences, verification flags and session credentials as
 * separate PreferenceManager entries, one fixed string key per value, read and written through
 * paired static getters and setters. Nothing is held in fields: every getter goes to
 * PreferenceManager on each call, so any caller sees the latest write. clearUserData is the only
 * method here that deletes entries; it removes every key the setters write plus the detail string.
 * copyToClipboard does not touch the stored data: it puts text on the system clipboard and reports
 * the outcome with a toast.
 */
package com.dalrivex.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.dalrivex.baseui.R;
import com.dalrivex.env.AppEnv;
import com.dalrivex.manager.PreferenceManager;

/**
 * All state lives under the string keys below. A key added here stays stored after a reset unless
 * clearUserData also removes it.
 */
public class UserUtils {
    /**
     * Null or empty input is ignored, so the previous sign stays stored and only clearUserData can
     * remove it. getTimSign, further down, reads the same key.
     */
    public static void setTimSign(String timSign) {
        if (!TextUtils.isEmpty(timSign)) {
            PreferenceManager.putString("user_tim_sign", timSign);
        }
    }

    /**
     * Uses the one-argument getString, so an unset nickname yields whatever PreferenceManager
     * returns by default, unlike getBirthday, which passes an empty string.
     */
    public static String getNickname() {
        return PreferenceManager.getString("user_nickname");
    }

    /**
     * Like setTimSign, this skips null or empty names, so a nickname cannot be blanked through
     * this setter.
     */
    public static void setNickname(String nickname) {
        if (!TextUtils.isEmpty(nickname)) {
            PreferenceManager.putString("user_nickname", nickname);
        }
    }

    /**
     * Passes 0 as the default, so an unset gender and a stored 0 read the same here.
     */
    public static int getGender() {
        return PreferenceManager.getInt("user_gender", 0);
    }

    /**
     * Stores any int without a range check.
     */
    public static void setGender(int gender) {
        PreferenceManager.putInt("user_gender", gender);
    }

    public static int getAge() {
        return PreferenceManager.getInt("user_age", 0);
    }

    public static void setAge(int age) {
        PreferenceManager.putInt("user_age", age);
    }

    /**
     * This is the only string getter here with an explicit default: an unset birthday comes back
     * as an empty string.
     */
    public static String getBirthday() {
        return PreferenceManager.getString("user_birthday", "");
    }

    /**
     * Unlike setNickname there is no emptiness check, so an empty string overwrites a stored
     * birthday.
     */
    public static void setBirthday(String birthday) {
        PreferenceManager.putString("user_birthday", birthday);
    }

    /**
     * Falls back to 1 rather than 0, so after clearUserData this reads 1 while the other int
     * getters read 0.
     */
    public static int getStatus() {
        return PreferenceManager.getInt("user_status", 1);
    }

    public static void setStatus(int status) {
        PreferenceManager.putInt("user_status", status);
    }

    public static int getAvatarStatus() {
        return PreferenceManager.getInt("user_avatar_status", 0);
    }

    public static void setAvatarStatus(int avatar_status) {
        PreferenceManager.putInt("user_avatar_status", avatar_status);
    }

    public static String getAvatar() {
        return PreferenceManager.getString("user_avatar");
    }

    public static void setAvatar(String avatar) {
        PreferenceManager.putString("user_avatar", avatar);
    }

    /**
     * Stored apart from user_card_frame; clearUserData removes both keys.
     */
    public static String getAFrame() {
        return PreferenceManager.getString("user_a_frame");
    }

    public static void setAFrame(String a_frame) {
        PreferenceManager.putString("user_a_frame", a_frame);
    }

    public static String getReviewingAvatar() {
        return PreferenceManager.getString("user_reviewing_avatar");
    }

    public static void setReviewingAvatar(String avatar) {
        PreferenceManager.putString("user_reviewing_avatar", avatar);
    }

    public static String getLocation() {
        return PreferenceManager.getString("user_location");
    }

    public static void setLocation(String location) {
        PreferenceManager.putString("user_location", location);
    }

    public static String getHometown() {
        return PreferenceManager.getString("user_hometown");
    }

    public static void setHometown(String hometown) {
        PreferenceManager.putString("user_hometown", hometown);
    }

    public static int getEdu() {
        return PreferenceManager.getInt("user_edu", 0);
    }

    public static void setEdu(int edu) {
        PreferenceManager.putInt("user_edu", edu);
    }

    public static String getProfession() {
        return PreferenceManager.getString("user_profession");
    }

    public static void setProfession(String prof) {
        PreferenceManager.putString("user_profession", prof);
    }

    /**
     * Height, income, marriage, property and car are raw ints defaulting to 0. Income, property
     * and car have se_ counterparts under separate keys further down, and height has a from/to
     * pair.
     */
    public static int getHeight() {
        return PreferenceManager.getInt("user_height", 0);
    }

    public static void setHeight(int height) {
        PreferenceManager.putInt("user_height", height);
    }

    public static int getIncome() {
        return PreferenceManager.getInt("user_income", 0);
    }

    public static void setIncome(int income) {
        PreferenceManager.putInt("user_income", income);
    }

    public static int getMarriage() {
        return PreferenceManager.getInt("user_marriage", 0);
    }

    public static void setMarriage(int marriage) {
        PreferenceManager.putInt("user_marriage", marriage);
    }

    public static int getProperty() {
        return PreferenceManager.getInt("user_property", 0);
    }

    public static void setProperty(int property) {
        PreferenceManager.putInt("user_property", property);
    }

    public static int getCar() {
        return PreferenceManager.getInt("user_car", 0);
    }

    public static void setCar(int car) {
        PreferenceManager.putInt("user_car", car);
    }

    public static String getCardFrame() {
        return PreferenceManager.getString("user_card_frame");
    }

    public static void setCardFrame(String card_frame) {
        PreferenceManager.putString("user_card_frame", card_frame);
    }

    public static String getSignature() {
        return PreferenceManager.getString("user_signature");
    }

    public static void setSignature(String signature) {
        PreferenceManager.putString("user_signature", signature);
    }

    public static int getIntent() {
        return PreferenceManager.getInt("user_intent", 0);
    }

    public static void setIntent(int intent) {
        PreferenceManager.putInt("user_intent", intent);
    }

    public static String getSeLocation() {
        return PreferenceManager.getString("user_se_location");
    }

    public static void setSeLocation(String se_location) {
        PreferenceManager.putString("user_se_location", se_location);
    }

    public static int getSeMinEducation() {
        return PreferenceManager.getInt("user_se_min_education", 0);
    }

    public static void setSeMinEducation(int se_min_education) {
        PreferenceManager.putInt("user_se_min_education", se_min_education);
    }

    /**
     * The from and to bounds sit under separate keys and are written independently; nothing here
     * compares them, and with nothing stored both read 0.
     */
    public static int getSeAgeFrom() {
        return PreferenceManager.getInt("user_se_age_from", 0);
    }

    public static void setSeAgeFrom(int se_age_from) {
        PreferenceManager.putInt("user_se_age_from", se_age_from);
    }

    public static int getSeAgeTo() {
        return PreferenceManager.getInt("user_se_age_to", 0);
    }

    public static void setSeAgeTo(int se_age_to) {
        PreferenceManager.putInt("user_se_age_to", se_age_to);
    }

    /**
     * Same pattern as the age bounds: two independent keys, each defaulting to 0.
     */
    public static int getSeHeightFrom() {
        return PreferenceManager.getInt("user_se_height_from", 0);
    }

    public static void setSeHeightFrom(int se_height_from) {
        PreferenceManager.putInt("user_se_height_from", se_height_from);
    }

    public static int getSeHeightTo() {
        return PreferenceManager.getInt("user_se_height_to", 0);
    }

    public static void setSeHeightTo(int se_height_to) {
        PreferenceManager.putInt("user_se_height_to", se_height_to);
    }

    public static int getSeIncome() {
        return PreferenceManager.getInt("user_se_income", 0);
    }

    public static void setSeIncome(int se_income) {
        PreferenceManager.putInt("user_se_income", se_income);
    }

    public static int getSeProperty() {
        return PreferenceManager.getInt("user_se_property", 0);
    }

    public static void setSeProperty(int se_property) {
        PreferenceManager.putInt("user_se_property", se_property);
    }

    public static int getSeCar() {
        return PreferenceManager.getInt("user_se_car", 0);
    }

    public static void setSeCar(int se_car) {
        PreferenceManager.putInt("user_se_car", se_car);
    }

    /**
     * Boolean flags default to false, so after clearUserData every flag in this class reads false.
     */
    public static boolean isMatchmaker() {
        return PreferenceManager.getBoolean("user_matchmaker", false);
    }

    public static void setMatchmaker(boolean is_matchmaker) {
        PreferenceManager.putBoolean("user_matchmaker", is_matchmaker);
    }

    /**
     * This key and the certification and verification keys below have no user_ prefix;
     * clearUserData still removes them because it names each key explicitly.
     */
    public static boolean isMobileBind() {
        return PreferenceManager.getBoolean("mobile_bind", false);
    }

    public static void setMobileBind(boolean mobile_bind) {
        PreferenceManager.putBoolean("mobile_bind", mobile_bind);
    }

    public static boolean isFaceCertified() {
        return PreferenceManager.getBoolean("face_certified", false);
    }

    public static void setFaceCertified(boolean face_certified) {
        PreferenceManager.putBoolean("face_certified", face_certified);
    }

    public static boolean isPhotoCertified() {
        return PreferenceManager.getBoolean("photo_certified", false);
    }

    public static void setPhotoCertified(boolean photo_certified) {
        PreferenceManager.putBoolean("photo_certified", photo_certified);
    }

    public static boolean isIdVerified() {
        return PreferenceManager.getBoolean("id_verified", false);
    }

    public static void setIdVerified(boolean id_verified) {
        PreferenceManager.putBoolean("id_verified", id_verified);
    }

    /**
     * The stored key is "user_anchor_lv", not the method name, so search by the key when tracing
     * reads and writes.
     */
    public static int getAnchorLevel() {
        return PreferenceManager.getInt("user_anchor_lv", 0);
    }

    public static void setAnchorLevel(int anchor_lv) {
        PreferenceManager.putInt("user_anchor_lv", anchor_lv);
    }

    /**
     * Paired with setTimSign at the top of the class, which refuses empty values.
     */
    public static String getTimSign() {
        return PreferenceManager.getString("user_tim_sign");
    }

    public static String getToken() {
        return PreferenceManager.getString("user_token");
    }

    /**
     * Ignores null or empty tokens, so an empty value cannot erase a stored token; only
     * clearUserData removes it.
     */
    public static void setToken(String token) {
        if (!TextUtils.isEmpty(token)) {
            PreferenceManager.putString("user_token", token);
        }
    }

    public static String getUid() {
        return PreferenceManager.getString("user_uid");
    }

    /**
     * Same rule as setToken: an empty uid leaves the stored one in place.
     */
    public static void setUid(String uid) {
        if (!TextUtils.isEmpty(uid)) {
            PreferenceManager.putString("user_uid", uid);
        }
    }

    /**
     * Removes every key the setters above write, plus the detail blob. "user_a_frame" and
     * "user_card_frame" appear twice; removing a missing key again has no further effect.
     * "user_accompany_level" and "user_birthday" are removed as well.
     */
    public static void clearUserData() {
        PreferenceManager.remove("user_token");
        PreferenceManager.remove("user_tim_sign");
        PreferenceManager.remove("user_uid");
        PreferenceManager.remove("user_nickname");
        PreferenceManager.remove("user_age");
        PreferenceManager.remove("user_gender");
        PreferenceManager.remove("user_edu");
        PreferenceManager.remove("user_location");
        PreferenceManager.remove("user_avatar");
        PreferenceManager.remove("user_signature");
        PreferenceManager.remove("user_profession");
        PreferenceManager.remove("user_height");
        PreferenceManager.remove("user_income");
        PreferenceManager.remove("user_hometown");
        PreferenceManager.remove("user_marriage");
        PreferenceManager.remove("user_property");
        PreferenceManager.remove("user_car");
        PreferenceManager.remove("user_status");
        PreferenceManager.remove("user_avatar_status");
        PreferenceManager.remove("user_matchmaker");
        PreferenceManager.remove("mobile_bind");
        PreferenceManager.remove("face_certified");
        PreferenceManager.remove("photo_certified");
        PreferenceManager.remove("id_verified");
        PreferenceManager.remove("user_anchor_lv");
        PreferenceManager.remove("user_reviewing_avatar");
        PreferenceManager.remove("user_a_frame");
        PreferenceManager.remove("user_card_frame");
        PreferenceManager.remove("user_intent");
        PreferenceManager.remove("user_se_location");
        PreferenceManager.remove("user_se_min_education");
        PreferenceManager.remove("user_se_age_from");
        PreferenceManager.remove("user_se_age_to");
        PreferenceManager.remove("user_se_height_from");
        PreferenceManager.remove("user_se_height_to");
        PreferenceManager.remove("user_se_income");
        PreferenceManager.remove("user_se_property");
        PreferenceManager.remove("user_se_car");
        PreferenceManager.remove("user_a_frame");
        PreferenceManager.remove("user_card_frame");
        PreferenceManager.remove("user_birthday");
        PreferenceManager.remove("user_accompany_level");
        // The detail string has a setter but no getter in this class, and it is removed together
        // with the individual fields.
        PreferenceManager.remove("key_user_detail");
    }

    /**
     * Stores the string as given, with no empty check; clearUserData removes it.
     */
    public static void setUserDetail(String detail) {
        PreferenceManager.putString("key_user_detail", detail);
    }

    /**
     * Defaults to 0 when unset; clearUserData removes this key as well.
     */
    public static int getAccompanyLevel() {
        return PreferenceManager.getInt("user_accompany_level", 0);
    }
    public static void setAccompanyLevel(int accompanyLevel) {
        PreferenceManager.putInt("user_accompany_level", accompanyLevel);
    }

    /**
     * With non-empty text, copies it as plain text labelled with the clip_label string, then
     * toasts message, or the stock copy_success text when message is null or empty. With null or
     * empty text nothing is copied and copy_empty is shown, whatever message holds.
     */
    public static void copyToClipboard(String copyText, String message) {
        if (!TextUtils.isEmpty(copyText)) {
            // The context comes from AppEnv, so callers need not pass a Context.
            ClipboardManager clipboardManager = (ClipboardManager) AppEnv.getContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText(StringUtils.getString2(R.string.clip_label), copyText);
            // This replaces whatever clip the system clipboard held before.
            clipboardManager.setPrimaryClip(clipData);

            if(!TextUtils.isEmpty(message)){
                ToastUtils.showShortToast(AppEnv.getContext(), message);
            } else {
                ToastUtils.showShortToastRes(AppEnv.getContext(), R.string.copy_success);
            }
        } else {
            ToastUtils.showShortToastRes(AppEnv.getContext(), R.string.copy_empty);
        }
    }
}
