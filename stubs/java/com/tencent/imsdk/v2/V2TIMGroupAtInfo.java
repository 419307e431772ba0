/* Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2); see V2TIMManager. */
package com.tencent.imsdk.v2;

/** An @-mention in a group conversation; the app only keeps lists of them. */
public class V2TIMGroupAtInfo {
}
