package com.velmerio.matchmaking.upgrade;

import androidx.core.content.FileProvider;

/**
 * 安装apk时通过 FileProvider 获取安装包的 Uri
 */
public class UpgradeFileProvider extends FileProvider {
}
