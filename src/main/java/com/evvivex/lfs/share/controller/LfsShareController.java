/*
 * Maps share and public download endpoints to the share service and turns each result into a
 * response. Share endpoints create a temporary URL from request parameters or serve a file by its
 * temporary code. Public endpoints address a file by system code, bucket code and file id. Byte
 * variants return a ResponseEntity built by downByteFile, and base64 variants return the string
 * built by downBase64File. The class has no path prefix, so each mapping is the full path.
 */
package com.evvivex.lfs.share.controller;

import com.evvivex.lfs.pojo.LfsRqstParam;
import com.evvivex.lfs.share.services.ILfsShareService;
import com.evvivex.lfs.utils.LfsRepositoryUtils;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.web.utils.RequestUtils;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class LfsShareController {

	@Autowired
	private ILfsShareService shareSrv;

	/**
	 * 根据请求参数创建临时访问URL
	 */
	@RequestMapping(value = {"/share/v1.0/url.do"})
	public String url(HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Request values, including any token, are bound to LfsRqstParam before the service builds
		// the temporary URL.
		LfsRqstParam param = RequestUtils.getRequestMap(request, LfsRqstParam.class);
		ReturnMsg msg = shareSrv.createTempUrl(param);
		return RequestUtils.return2Json(msg);
	}


	/**
	 * 根据临时访问码下载文件
	 * @param temp 临时访问码
	 */
	@RequestMapping(value = {"/share/v1.0/byte/{temp}"})
	public ResponseEntity<byte[]> byteFile(@PathVariable String temp) throws Exception {
		// The code from the path goes to the service unchanged. downByteFile turns the returned
		// message into the byte response.
		ReturnMsg msg = shareSrv.downloadShareFile(temp);
		return LfsRepositoryUtils.downByteFile(msg);
	}

	/**
	 * 根据临时访问码下载文件(base64)
	 * @param temp 临时访问码
	 */
	@RequestMapping(value = {"/share/v1.0/base64/{temp}"})
	public String base64File(@PathVariable String temp) {
		ReturnMsg msg = shareSrv.downloadFile4Base64(temp);
		return LfsRepositoryUtils.downBase64File(msg);
	}

	/**
	 * 根据LFS地址访问文件（公共文件）
	 */
	@RequestMapping(value = {"/public/v1.0/byte/{sysCode}/{bucketCode}/{fileId}"})
	public ResponseEntity<byte[]> publicByte(@PathVariable String sysCode,
							   @PathVariable String bucketCode,
							   @PathVariable String fileId) throws Exception {
		// The public endpoints take only path variables, so no request parameters or token reach
		// the service.
		ReturnMsg msg = shareSrv.downloadPublicFile(sysCode, bucketCode, fileId);
		return LfsRepositoryUtils.downByteFile(msg);
	}

	/**
	 * 根据LFS地址访问文件base64格式（公共文件）
	 */
	@RequestMapping(value = {"/public/v1.0/base64/{sysCode}/{bucketCode}/{fileId}"})
	public String publicBase64(@PathVariable String sysCode,
							   @PathVariable String bucketCode,
							   @PathVariable String fileId) {
		ReturnMsg msg = shareSrv.downloadPublic4Base64(sysCode, bucketCode, fileId);
		return LfsRepositoryUtils.downBase64File(msg);
	}
}
