/*
 * Exposes two HTTP endpoints for reading stored files. Each binds the request parameters into an
 * LfsRqstParam, asks the get service for the file, and hands the resulting ReturnMsg to
 * LfsRepositoryUtils to build the response.
 */
package com.evvivex.lfs.get.controller;

import com.evvivex.lfs.get.services.ILfsGetService;
import com.evvivex.lfs.pojo.LfsRqstParam;
import com.evvivex.lfs.utils.LfsRepositoryUtils;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.web.utils.RequestUtils;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/get/")
public class LfsGetController {

    @Autowired
    private ILfsGetService getSrv;

    /**
     * The service result is passed on unchecked, so downByteFile is what turns both a found file
     * and a failure into the byte response.
     */
    @RequestMapping(value = "/v1.0/byte.do")
    public ResponseEntity<byte[]> doFileDownload(HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        LfsRqstParam param = RequestUtils.getRequestMap(request, LfsRqstParam.class);
        ReturnMsg msg = getSrv.downloadLocalFile(param);
        return LfsRepositoryUtils.downByteFile(msg);
    }

    /**
     * Runs the same lookup, but returns the file content as a Base64 string.
     */
    @RequestMapping(value = "/v1.0/base64.do")
    public String base64(HttpServletRequest request, HttpServletResponse response) {
        LfsRqstParam param = RequestUtils.getRequestMap(request, LfsRqstParam.class);
        ReturnMsg msg = getSrv.downloadLocalFile2Base64(param);
        return LfsRepositoryUtils.downBase64File(msg);
    }

}
