/*
 * Provides the bucket-creation endpoint under /bucket/. The handler binds the same request into
 * two objects, an LfsRqstParam for the token check and an LfsBuckets record. It passes both to
 * ILfsBucketService.add and returns the result as JSON.
 */
package com.evvivex.lfs.bucket.controller;

import com.evvivex.lfs.bucket.services.ILfsBucketService;
import com.evvivex.lfs.model.LfsBuckets;
import com.evvivex.lfs.pojo.LfsRqstParam;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.web.utils.RequestParam;
import com.evvivex.web.utils.RequestUtils;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 存储桶控制器
 *
 */
@RestController
@RequestMapping(value = "/bucket/")
public class LfsBucketController {
    @Autowired
    private ILfsBucketService bucketSrv;

    /**
     * 创建存储桶
     *
     * @param request
     * @param response
     * @return
     */
    @RequestMapping(value = "/v1.0/add.do")
    public String add(HttpServletRequest request, HttpServletResponse response) {
        // The order of the classes given here fixes the positions read back below: index 0 is
        // LfsRqstParam and index 1 is LfsBuckets.
        RequestParam param = RequestUtils.getRequestMap(
                request,
                LfsRqstParam.class,
                LfsBuckets.class);
        LfsRqstParam rqstParam = param.getParam(0, LfsRqstParam.class);
        LfsBuckets bucket = param.getParam(1, LfsBuckets.class);
        ReturnMsg msg = bucketSrv.add(bucket, rqstParam);
        return RequestUtils.return2Json(msg);
    }
}
