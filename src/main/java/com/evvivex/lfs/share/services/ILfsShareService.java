package com.evvivex.lfs.share.services;

import com.evvivex.lfs.pojo.LfsRqstParam;
import com.evvivex.msg.ReturnMsg;

/**
 * Temporary file links and public downloads. Each download has a plain form and a 4Base64 form
 * that takes the same arguments.
 */
public interface ILfsShareService {

    /**
     * 获取临时文件链接
     */
    public ReturnMsg createTempUrl(LfsRqstParam rqstParam);

    /**
     * 下载文件
     *
     * @param tempUrl  文件临时链接
     */
    public ReturnMsg downloadShareFile(String tempUrl);

    /**
     * 文件下载
     *
     * @param tempUrl  文件临时链接
     */
    public ReturnMsg downloadFile4Base64(String tempUrl);

    /**
     * 下载公共文件
     *
     * @param systemCode   系统代码
     * @param bucketCode   Bucket CODE
     * @param fileId       文件编码
     */
    public ReturnMsg downloadPublicFile(String systemCode, String bucketCode, String fileId);

    /**
     * 下载公共文件
     *
     * @param systemCode 系统代码
     * @param bucketCode Bucket CODE
     * @param fileId     文件编码
     */
    public ReturnMsg downloadPublic4Base64(String systemCode, String bucketCode, String fileId);
}
