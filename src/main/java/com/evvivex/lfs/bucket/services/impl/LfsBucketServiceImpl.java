/*
 * Creates storage buckets for a system that has passed the token check. add checks the caller's
 * token, finds the system by code to get its id, and fills in a generated bucket id, the owning
 * system id and the state "Y". It then validates the bucket, rejects a bucket code already
 * present, saves the bucket and returns it.
 */
package com.evvivex.lfs.bucket.services.impl;

import com.evvivex.lfs.bucket.services.ILfsBucketService;
import com.evvivex.lfs.model.LfsBuckets;
import com.evvivex.lfs.model.LfsSystems;
import com.evvivex.lfs.pojo.LfsRqstParam;
import com.evvivex.lfs.utils.LfsRepositoryUtils;
import com.evvivex.msg.Return;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.utils.UUID;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LfsBucketServiceImpl implements ILfsBucketService {

    @Autowired
    private AbsModelRepository dao;

    /**
     * @param bucket
     * @param param
     * @return
     */
    @Override
    public ReturnMsg add(LfsBuckets bucket, LfsRqstParam param) {
        Return msg = LfsRepositoryUtils.checkToken(param);
        if (!msg.isSuccessflag()) {
            return msg.msg();
        }
        // The owning system is found by the code sent with the request, and its id is copied onto
        // the bucket.
        LfsSystems sys = this.dao.findOne(LfsSystems.n(true).setSystemCode(param.getSystemCode()));

        bucket.setBucketId(UUID.shortUUID());
        bucket.setSystemId(sys.getSystemId());
        bucket.setBucketState("Y");

        // msg is replaced here, so from this point it holds the result of bucket validation rather
        // than the token check.
        msg = bucket.checkValue();
        // The format rule is applied to the bucket code in the request parameters, while the
        // duplicate search below uses the code on the bucket object.
        if (!LfsRepositoryUtils.checkCode(param.getBucketCode())) {
            msg.setFailMsg("桶代码仅允许小写字母和-");
        }
        if (!msg.isSuccessflag()) {
            return msg.msg();
        }

        //判断重复
        List<LfsBuckets> bucketList = dao.findAll(
                LfsBuckets.n(true)
                        .setBucketCode(bucket.getBucketCode())
        );
        // The query filters only by bucket code, so a code used under any system blocks this one.
        if (!bucketList.isEmpty()) {
            msg.setFailMsg("桶代码已存在，请更换桶代码");
            return msg.msg();
        }
        this.dao.save(bucket);
        msg.setDataTable(new Object[]{bucket});
        return msg.msg();
    }
}
