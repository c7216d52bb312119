/*
 * Describes one NOS upload or download: the setters fill in path, url, md5, size, extension,
 * status and direction, and the getters read them back. getKey chooses the path for uploads and
 * the url for downloads, so transferType must be set before getKey is called. getUrl runs a
 * non-empty url through a conversion helper, while getOriginalUrl returns the stored value
 * unchanged.
 */
package com.netease.nimlib.sdk.nos.model;

import android.text.TextUtils;

import com.netease.nimlib.j.a.c.d;
import com.netease.nimlib.sdk.nos.constant.NosTransferStatus;

import java.io.Serializable;

/**
 * 传输的NOS文件信息
 */

public class NosTransferInfo implements Serializable{
    /**
     * 传输类型枚举
     */
    public enum TransferType {
        /**
         * 上传
         */
        UPLOAD,

        /**
         * 下载
         */
        DOWNLOAD
    }

    protected String path;
    protected String url;
    protected String extension;
    protected String md5;
    protected long size;
    /**
     * Starts at NosTransferStatus.def, so status is non-null unless setStatus(null) is called.
     */
    protected NosTransferStatus status = NosTransferStatus.def;
    protected TransferType transferType;

    /**
     * 获取nos文件扩展名
     */
    public String getExtension() {
        return extension;
    }

    /**
     * 为上传取path 为下载取url
     */
    public String getKey() {
        // If transferType is still null, the comparison is false, so this returns the converted
        // url rather than the path.
        return transferType == TransferType.UPLOAD ? getPath() : getUrl();
    }

    /**
     * 获取nos文件md5
     */
    public String getMd5() {
        return md5;
    }

    /**
     * 获取未经转换的原始url
     */
    public String getOriginalUrl() {
        return url;
    }

    /**
     * 获取nos文件path
     */
    public String getPath() {
        return path;
    }

    /**
     * 获取nos文件的大小
     */
    public long getSize() {
        return size;
    }

    /**
     * 获取传输状态
     */
    public NosTransferStatus getStatus() {
        return status;
    }

    /**
     * 获取传输类型
     */
    public TransferType getTransferType() {
        return transferType;
    }

    /**
     * 获取nos文件的url
     */
    public String getUrl() {
        // A null url and an empty url both return null without calling the helper.
        return TextUtils.isEmpty(url) ? null : d.a(url);
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setStatus(NosTransferStatus status) {
        this.status = status;
    }

    public void setTransferType(TransferType transferType) {
        this.transferType = transferType;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
