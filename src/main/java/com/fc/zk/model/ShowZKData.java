/*
 * Notice-popup and update flags from the base data.
 */
package com.fc.zk.model;

/**
 * 公告弹窗与更新提示
 */
public class ShowZKData {
    /**
     * 1 means show the popup; the other flags work the same way.
     */
    public int IsNotice;//1 显示公告弹窗
    public String UrlImg;//弹窗图片地址
    public String UrlApk;//点击弹窗下载的安装包地址
    public int IsUpdate;//1 提示更新
}
