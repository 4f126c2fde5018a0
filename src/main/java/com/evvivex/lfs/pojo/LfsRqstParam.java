/*
 * Holds the request fields shared by the LFS endpoints: who is calling (token, system code and
 * id), which bucket (code and id), and which stored file (id, name, size, md5, access type, memo).
 * Each field carries a @JsonProperty with a snake_case name, so Jackson reads and writes keys such
 * as system_code and file_id rather than the Java names. Only the locating fields, access type and
 * memo have setters; token, file name, size and md5 can be read but not changed from Java code.
 */
package com.evvivex.lfs.pojo;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 请求参数: 各接口共用的请求参数, 以及临时链接中缓存的文件定位信息; 未写setter的字段由请求绑定
 */
public class LfsRqstParam {

    /**
     * 访问令牌
     */
    @JsonProperty("token")
    private String token;

    /**
     * 系统代码
     */
    @JsonProperty("system_code")
    private String systemCode;

    /**
     * 系统编码
     */
    @JsonProperty("system_id")
    private String systemId;

    /**
     * 桶代码
     */
    @JsonProperty("bucket_code")
    private String bucketCode;

    /**
     * 桶编码
     */
    @JsonProperty("bucket_id")
    private String bucketId;

    /**
     * 存储文件id
     */
    @JsonProperty("file_id")
    private String fileId;

    /**
     * 文件名称(上传时)
     */
    @JsonProperty("file_name")
    private String fileName;

    /**
     * 文件大小
     */
    @JsonProperty("file_size")
    private String fileSize;

    /**
     * 文件md5
     */
    @JsonProperty("md5")
    private String md5;

    /**
     * 访问权限 PUBLIC公有 PRIVATE私有
     */
    @JsonProperty("access_type")
    private String accessType;

    /**
     * 备注
     */
    @JsonProperty("file_memo")
    private String fileMemo;

    public String getToken() {
        return this.token;
    }

    public String getSystemCode() {
        return this.systemCode;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    public String getSystemId() {
        return this.systemId;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    public String getBucketCode() {
        return this.bucketCode;
    }

    public void setBucketCode(String bucketCode) {
        this.bucketCode = bucketCode;
    }

    public String getBucketId() {
        return this.bucketId;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public String getFileId() {
        return this.fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return this.fileName;
    }

    /**
     * The size is kept as text, so nothing in this class checks that it is a number or positive.
     */
    public String getFileSize() {
        return this.fileSize;
    }

    /**
     * Read only, like token: the md5 that the caller declared, which nothing here compares with
     * the real content.
     */
    public String getMd5() {
        return this.md5;
    }

    /**
     * Any string is accepted here; nothing in this class limits it to PUBLIC or PRIVATE.
     */
    public String getAccessType() {
        return this.accessType;
    }

    public void setAccessType(String accessType) {
        this.accessType = accessType;
    }

    public String getFileMemo() {
        return this.fileMemo;
    }

    public void setFileMemo(String fileMemo) {
        this.fileMemo = fileMemo;
    }
}
