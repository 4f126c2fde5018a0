/*
 * Exposes delete endpoints under /del/ for a system, a bucket and a file. Each handler follows the
 * same order: bind the request into LfsRqstParam, run LfsRepositoryUtils.checkToken, and call the
 * matching ILfsDelService method only when the check passes. Either result is returned as JSON.
 * Unlike bucket creation, the token is checked here in the controller, so the service receives
 * only requests that have passed the check.
 */
package com.evvivex.lfs.del.controller;

import com.evvivex.lfs.del.services.ILfsDelService;
import com.evvivex.lfs.pojo.LfsRqstParam;
import com.evvivex.lfs.utils.LfsRepositoryUtils;
import com.evvivex.msg.Return;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.web.utils.RequestUtils;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 删除控制器
 *
 */
@RestController
@RequestMapping(value = "/del/")
public class LfsDelController {
    @Autowired
    private ILfsDelService delSrv;

    /**
     * 删除系统
     *
     * @param request
     * @param response
     * @return
     */
    @RequestMapping(value = "/v1.0/system.do")
    public String delSystem(HttpServletRequest request, HttpServletResponse response) {
        LfsRqstParam param = RequestUtils.getRequestMap(request, LfsRqstParam.class);

        Return msg = LfsRepositoryUtils.checkToken(param);
        if (!msg.isSuccessflag()) {
            // Nothing has been changed when the token check fails, so the failure is returned with
            // automatic rollback turned off.
            msg.setAutoRollback(false);
            return RequestUtils.return2Json(msg.msg());
        }

        //删除系统
        ReturnMsg delMsg = delSrv.delSystem(param);
        return RequestUtils.return2Json(delMsg);
    }


    /**
     * 删除桶
     *
     * @param request
     * @param response
     * @return
     */
    @RequestMapping(value = "/v1.0/bucket.do")
    public String delBucket(HttpServletRequest request, HttpServletResponse response) {
        // Same order as delSystem: the bucket delete is reached only after the token check
        // succeeds.
        LfsRqstParam param = RequestUtils.getRequestMap(request, LfsRqstParam.class);

        Return msg = LfsRepositoryUtils.checkToken(param);
        if (!msg.isSuccessflag()) {
            // As in delSystem, automatic rollback is turned off because no delete has run yet.
            msg.setAutoRollback(false);
            return RequestUtils.return2Json(msg.msg());
        }

        //从系统中删除存储桶
        ReturnMsg delMsg = delSrv.delBucket(param);
        return RequestUtils.return2Json(delMsg);
    }

    /**
     * 删除文件
     *
     * @param request
     * @param response
     * @return
     */
    @RequestMapping(value = "/v1.0/file.do")
    public String delFile(HttpServletRequest request, HttpServletResponse response) {
        // Same order as the other handlers: the file delete is reached only after the token check
        // succeeds.
        LfsRqstParam param = RequestUtils.getRequestMap(request, LfsRqstParam.class);

        Return msg = LfsRepositoryUtils.checkToken(param);
        if (!msg.isSuccessflag()) {
            // Automatic rollback is turned off for the same reason as in the other handlers.
            msg.setAutoRollback(false);
            return RequestUtils.return2Json(msg.msg());
        }

        //删除文件
        ReturnMsg delMsg = delSrv.delFile(param);
        return RequestUtils.return2Json(delMsg);
    }
}
