/*
 * Parses a JSON list of file descriptions into FileInfoBean objects sorted with priority files
 * first, and passes that list between components as a Parcelable.
 */
package com.dalrivex.dynamicloader;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.reflect.TypeToken;
import com.dalrivex.utils.JSONUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class ConfigBean implements Parcelable {
    private static final String TAG = "ConfigBean";
    List<FileInfoBean> fileList;

    /**
     * Rebuilds a bean through the private Parcel constructor, which skips decode, so the list
     * keeps the order it was written in.
     */
    public static final Creator<ConfigBean> CREATOR = new Creator<ConfigBean>() {
        @Override
        public ConfigBean createFromParcel(Parcel in) {
            return new ConfigBean(in);
        }

        @Override
        public ConfigBean[] newArray(int size) {
            return new ConfigBean[size];
        }
    };

    ConfigBean(String configJson) {
        decode(configJson);
    }

    private void decode(String configJson) {
        fileList = JSONUtils.fromJsonType(configJson, new TypeToken<List<FileInfoBean>>() {
        }.getType());
       //按优先级排序
        Collections.sort(fileList, new Comparator<FileInfoBean>() {
            @Override
            public int compare(FileInfoBean o1, FileInfoBean o2) {
                // Sorts in descending order: 10 against 50 gives 40, so the entry with 50 goes
                // first; Collections.sort is stable, so equal priorities keep their JSON order.
                return o2.getPriority() - o1.getPriority();
            }
        });
    }

    private ConfigBean(Parcel in) {
        //解包
        fileList = in.createTypedArrayList(FileInfoBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        //打包
        dest.writeTypedList(fileList);
    }

    @Override
    public int describeContents() {
        return 0;
    }


}
