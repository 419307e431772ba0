/*
 * Describes one downloadable file: checksum, address, name, declared size and bytes downloaded so
 * far. Gson fills it by field name, with the JSON size key mapped to sizeX, and getFileSize turns
 * that text into a number on first use. Download progress and file name are volatile, so a write
 * from one thread is seen by others.
 */
package com.dalrivex.dynamicloader;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class FileInfoBean implements Parcelable {
    private String md5;
    private String url;
    private long filesize;
    private volatile long downloadsize;
    private String version;
    private volatile String filename;

    /**
     * Gson fills this from the JSON key "size" as text; getFileSize gives the numeric view.
     */
    @SerializedName("size")
    private String sizeX;

    public FileInfoBean() {
    }

    /**
     * Parses sizeX only while no positive size is cached: sizeX "2048" gives 2048, which is kept
     * so later calls skip the parse.
     */
    public long getFileSize() {
        if (filesize <= 0) {
            filesize = Long.valueOf(sizeX);
        }
        return filesize;
    }

    public long getDownloadsize() {
        return downloadsize;
    }

    public void setDownloadsize(long downloadsize) {
        this.downloadsize = downloadsize;
    }

    /**
     * Returns the same field as getFilename.
     */
    public String getId() {
        return filename;
    }

    /**
     * Returns 50 when the file name exactly matches an entry in FilesWishList.priorityFiles and 10
     * otherwise; a null name matches nothing and gets 10.
     */
    public int getPriority() {
        String[] priorityFiles = FilesWishList.priorityFiles;
        for (String fileName : priorityFiles) {
            if (TextUtils.equals(fileName, filename)) {
                return 50;
            }
        }

        return 10;
    }

    public String getSize() {
        return sizeX;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public String toString() {
        return "FileInfoBean{" +
                "md5='" + md5 + '\'' +
                ", url='" + url + '\'' +
                ", filesize=" + filesize +
                ", downloadsize=" + downloadsize +
                ", filename='" + filename + '\'' +
                ", sizeX='" + sizeX + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        //不用特殊对象
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(md5);
        dest.writeString(url);
        dest.writeLong(filesize);
        dest.writeLong(downloadsize);
        dest.writeString(filename);
        dest.writeString(sizeX);
    }

    protected FileInfoBean(Parcel in) {
        md5 = in.readString();
        url = in.readString();
        filesize = in.readLong();
        downloadsize = in.readLong();
        filename = in.readString();
        sizeX = in.readString();
    }

    public static final Creator<FileInfoBean> CREATOR = new Creator<FileInfoBean>() {
        @Override
        public FileInfoBean createFromParcel(Parcel in) {
            return new FileInfoBean(in);
        }

        @Override
        public FileInfoBean[] newArray(int size) {
            return new FileInfoBean[size];
        }
    };
}
