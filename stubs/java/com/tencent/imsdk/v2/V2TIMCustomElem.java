/* Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2); see V2TIMManager. */
package com.tencent.imsdk.v2;

/** A custom message's payload (the app's JSON). */
public class V2TIMCustomElem extends V2TIMElem {
    /**
     * Only the data is kept; the SDK's element also carries a description and an extension.
     */
    private final byte[] data;

    V2TIMCustomElem(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
