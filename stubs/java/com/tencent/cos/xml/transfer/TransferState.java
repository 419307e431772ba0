/* Stand-in for com.tencent.cos.xml.transfer.TransferState (COS SDK, not served). */
package com.tencent.cos.xml.transfer;

public enum TransferState {
    /**
     * The SDK's enum has more states, such as PAUSED and CANCELED, which nothing here produces.
     */
    WAITING,
    IN_PROGRESS,
    COMPLETED,
    FAILED
}
