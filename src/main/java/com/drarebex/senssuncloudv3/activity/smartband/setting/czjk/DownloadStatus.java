package com.drarebex.senssuncloudv3.activity.smartband.setting.czjk;

/**
 * Download states come first, then the update states after them.
 */
public enum DownloadStatus {
    Download,          //已经下载了的
    Downloading,    //正在下载
    DownloadFinish,  //下载完成
    DownloadError,    //下载错误

    Updateing,       //正在升级
    UpdateFinish,    //升级完成
    UpdateError      //升级错误
}
