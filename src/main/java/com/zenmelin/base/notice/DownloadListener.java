/*
 * Implementers get a Downloadinfo on each sendSize call and the raised Exception through Error.
 */
package com.zenmelin.base.notice;

import com.zenmelin.base.download.Downloadinfo;

/**
 * 下载进度与错误回调
 */
public interface DownloadListener {
    void sendSize(Downloadinfo info);

    void Error(Exception e);
}
