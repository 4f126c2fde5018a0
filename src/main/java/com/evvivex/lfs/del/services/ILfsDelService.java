/*
 * Declares the delete operations for systems, buckets and single files. Each takes request codes
 * and reports success or failure in a ReturnMsg.
 */
package com.evvivex.lfs.del.services;

import com.evvivex.lfs.pojo.LfsRqstParam;
import com.evvivex.msg.ReturnMsg;

public interface ILfsDelService {

    /**
     * 删除一个系统，包括其下所有桶及对应文件
     */
    public ReturnMsg delSystem(LfsRqstParam param);

    /**
     * 删除一个桶，以及桶下所有文件
     */
    public ReturnMsg delBucket(LfsRqstParam param);

    /**
     * 删除一个文件
     */
    public ReturnMsg delFile(LfsRqstParam param);
}
