/*
 * Shared constants for the P2P layer: numeric result codes, engine tag names, string keys for
 * parameters, log levels and the two operating modes. They are plain interface constants, so they
 * can be used without implementing anything.
 */
package com.qihoo.videocloud.p2p.core;

public interface IP2PServer {
    /**
     * Zero means success and negative values are generic failures, while positive codes fall into
     * two blocks, 1000 to 1003 and 2000 to 2010.
     */
    int ERROR_OK = 0;
    int ERROR_UNKNOW = -1;
    int ERROR_EXCEPTION = -2;

    int ERROR_COMMON_INVLID_PARAM = 1000;
    int ERROR_COMMON_NO_URL_FIND = 1001;
    int ERROR_COMMON_NO_INIT = 1002;
    int ERROR_COMMON_ACCESS_DENIED = 1003;

    int ERROR_INVLID_PARAM = 2000;
    int ERROR_DISK_NOT_ENOUGH = 2001;
    int ERROR_FILE_IO_FAILED = 2002;
    int ERROR_CREATE_TASK_FAILED = 2003;
    int ERROR_NO_TASK_BY_HASH = 2004;
    int ERROR_ACCESS_DENIED = 2005;
    int ERROR_NO_INIT = 2006;
    int ERROR_BIND_LOCAL_HTTP_PORT_FAIL = 2007;
    int ERROR_AUTH_DOING = 2008;
    int ERROR_AUTH_FAIL = 2009;
    int ERROR_NOT_SUPPORTED = 2010;

    String TAG_YUNFAN = "yunfan";
    String TAG_XPCDN = "xpcdn";
    String TAG_XINGYU = "xingyu";
    String TAG_COMMON = "common";

    /**
     * Each key is prefixed with this interface's fully qualified name, keeping them apart from
     * other string keys in the same map.
     */
    String QHVC_P2P_PARAM_KEY_LOG_LEVEL = "com.qihoo.videocloud.p2p.core.IP2PServer.LOG_LEVEL";
    String QHVC_P2P_PARAM_KEY_CID = "com.qihoo.videocloud.p2p.core.IP2PServer.CID";
    String QHVC_P2P_PARAM_KEY_BID = "com.qihoo.videocloud.p2p.core.IP2PServer.BID";
    String QHVC_P2P_PARAM_KEY_DEVICE_ID = "com.qihoo.videocloud.p2p.core.IP2PServer.DEVICE_ID";


    /**
     * These levels rise with verbosity (0 none to 4 debug), the reverse of P2PLogger, where a
     * larger value lets fewer messages through.
     */
    int LOG_NONE = 0;
    int LOG_FATAL = 1;
    int LOG_WARN = 2;
    int LOG_INFO = 3;
    int LOG_DEBUG = 4;

    int P2P_PLAY_MODE = 1;
    int P2P_DOWNLAOD_MODE = 2;
}
