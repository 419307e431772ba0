/*
 * Pairs a URL with a file name; the no-argument constructor leaves both fields null.
 */
package com.zenredex.lib.net.file;

public class DownloadFile {
    public String url;
    public String fileName;

    public DownloadFile(){

    }

    public DownloadFile(String url,String fileName){
        this.url = url;
        this.fileName = fileName;
    }
}
