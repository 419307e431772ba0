/* Stand-in for cn.tillusory.tiui.custom.TiFileUtil (TiSDK beauty UI, not served): plain, no resource files. */
package cn.tillusory.tiui.custom;

import android.content.Context;

public class TiFileUtil {
    public static void resetFile(Context context) {
    }
}
