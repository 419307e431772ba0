/* Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2); see V2TIMManager. */
package com.tencent.imsdk.v2;

/** Base of a message's content elements. */
public class V2TIMElem {
    /** Progress of a download. */
    public static class V2ProgressInfo {
        /**
         * No getters here, unlike the SDK's getCurrentSize and getTotalSize.
         */
        private final long currentSize;
        private final long totalSize;

        V2ProgressInfo(long currentSize, long totalSize) {
            this.currentSize = currentSize;
            this.totalSize = totalSize;
        }
    }
}
