/*
 * Download request that hands the networking engine the single DownloadFile holding the URL and
 * target path Upgrade builds, in a new list on every call.
 */
package com.velmerio.matchmaking.upgrade;

import com.zenredex.lib.net.file.DownloadFile;
import com.zenredex.lib.net.request.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class UpgradeDownloadRequest extends HttpRequest {

    private DownloadFile downloadFile;

    public UpgradeDownloadRequest(DownloadFile downloadFile) {
        this.downloadFile = downloadFile;
    }

    @Override
    public List<DownloadFile> getDownloadFiles() {
        List<DownloadFile> files = new ArrayList<>();
        files.add(this.downloadFile);
        return files;
    }

}
