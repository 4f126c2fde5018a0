package com.evvivex.lfs.bucket.services;

import com.evvivex.lfs.model.LfsBuckets;
import com.evvivex.lfs.pojo.LfsRqstParam;
import com.evvivex.msg.ReturnMsg;

/**
 * 存储桶服务
 *
 */
public interface ILfsBucketService {
    /**
     * 创建存储桶
     * @return
     */
    public ReturnMsg add(LfsBuckets bucket, LfsRqstParam param);
}
