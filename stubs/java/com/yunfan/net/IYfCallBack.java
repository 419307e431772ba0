/*
 * Stand-in for com.yunfan.net.IYfCallBack, part of the Yunfan P2P SDK, which is not served and is
 * missing from the tree. Plain stand-in: only the members the code calls; it does no video work
 * (the real SDK is native), and answers with empty values.
 */
package com.yunfan.net;

public interface IYfCallBack {
    void CallBack(int type, String value);
}
