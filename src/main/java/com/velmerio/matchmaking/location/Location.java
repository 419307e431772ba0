/*
 * Static accessors for location parts already stored in preferences under "Location_" keys;
 * nothing here writes them. getCityOrProvince falls back to the province when no city is stored.
 */
package com.velmerio.matchmaking.location;

import android.text.TextUtils;

import com.dalrivex.location.LocationLite;
import com.dalrivex.manager.PreferenceManager;

/**
 * @see com.dalrivex.location.LocationLite
 */
public class Location extends LocationLite {
    /**
     * 获取城市
     *
     * @return 城市
     */
    public static String getCity() {
        return PreferenceManager.getString("Location_city");
    }

    /**
     * 获取区
     *
     * @return 区
     */
    public static String getDistrict() {
        return PreferenceManager.getString("Location_district");
    }


    /**
     * 获取城市或省份
     *
     * @return 城市或省份
     */
    public static String getCityOrProvince() {
        String city = PreferenceManager.getString("Location_city");
        // TextUtils.isEmpty treats both null and "" as missing, so either falls back to the
        // province.
        if (TextUtils.isEmpty(city)) {
            city = PreferenceManager.getString("Location_province");
        }
        return city;
    }

    /**
     * 获取省份
     *
     * @return 省份
     */
    public static String getProvince() {
        return PreferenceManager.getString("Location_province");
    }

    /**
     * 获取当前街道地址
     *
     * @return 街道
     */
    public static String getStreet() {
        return PreferenceManager.getString("Location_street");
    }

}
