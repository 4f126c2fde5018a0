/*
 * Declares file lookups by request or by bucket id, plus conversion of a found file's content to
 * Base64.
 */
package com.evvivex.lfs.get.services;

import com.evvivex.lfs.pojo.LfsRqstParam;
import com.evvivex.msg.ReturnMsg;

public interface ILfsGetService {

    public ReturnMsg downloadLocalFile(LfsRqstParam param);

    public ReturnMsg downloadLocalFile2Base64(LfsRqstParam param);

    public ReturnMsg downloadLocalFile(String bucketId, String fileId, String accessType);

    public ReturnMsg downloadLocalFile2Base64(ReturnMsg msg);
}
