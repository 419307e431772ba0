/*
 * Upgrade data parsed from the server's JSON by UpgradeRequest and read by Upgrade: version name,
 * description, popup and force flags, package URL and md5. getAddTime reads time as Unix seconds,
 * multiplies by 1000 to get milliseconds and formats it as year-month-day; a null or non-numeric
 * time gives an empty string.
 */
package com.velmerio.matchmaking.upgrade;

import com.dalrivex.utils.TimeUtils;

public class UpgradeInfoBean {

    public String code;

    public String name;

    public String desc;

    public boolean popup;

    public boolean force;

    public String url;

    public String md5;

    public String time;

    public UpgradeInfoBean() {
    }
    
    public String getAddTime(){
        try {
            return TimeUtils.formatDate(Long.valueOf(this.time) * 1000, "yyyy-MM-dd");
        } catch (Exception e) {
        }
        return "";
    }

    public String getDesc() {
        return desc;
    }

    public String getMd5() {
        return md5;
    }

    @Override
    public String toString() {
        return "UpgradeInfo{" +
                "versionCode=" + code +
                ", versionName='" + name + '\'' +
                ", message='" + desc + '\'' +
                ", popup='" + popup + '\'' +
                ", forced='" + force + '\'' +
                ", url='" + url + '\'' +
                ", fileMd5='" + md5 + '\'' +
                ", addtime='" + time + '\'' +
                '}';
    }
}
