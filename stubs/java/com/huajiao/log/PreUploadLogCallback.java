/* Stand-in for com.huajiao.log.PreUploadLogCallback (Huajiao log SDK, private). */
package com.huajiao.log;

import java.io.File;

public interface PreUploadLogCallback {
    void onPreUpload(String localFile, String urlFile, File preFile);
}
