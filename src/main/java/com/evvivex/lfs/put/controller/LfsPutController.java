/*
 * Exposes two upload endpoints under /put/v1.0/ that pass an upload to the put service and return
 * its result as JSON. One takes a multipart file, the other reads the file as base64 text from a
 * request field. Request values are bound to LfsRqstParam first, so the token, system code and
 * bucket code reach the service with the content.
 */
package com.evvivex.lfs.put.controller;

import com.evvivex.lfs.pojo.LfsRqstParam;
import com.evvivex.lfs.put.services.ILfsPutService;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.web.utils.RequestMap;
import com.evvivex.web.utils.RequestUtils;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping(value={"/put/"})
public class LfsPutController {

	@Autowired
	private ILfsPutService putSrv;
	
	@RequestMapping(value={"/v1.0/byte.do"})
	public String uploadFile2Repostry(@RequestParam("file") MultipartFile[] file, HttpServletRequest request,
			HttpServletResponse response) {
		LfsRqstParam param = RequestUtils.getRequestMap(request, LfsRqstParam.class);
		// Only the first element of the multipart array is saved, so extra parts sent under "file"
		// are ignored.
		ReturnMsg msg = putSrv.saveFile(file[0], param);
		return RequestUtils.return2Json(msg);
	}

	@RequestMapping(value={"/v1.0/base64.do"})
	public String uploadBase64File2Repostry(HttpServletRequest request, HttpServletResponse response) {
		// The parsed request holds both the parameter map used for binding and the raw field
		// values, so the base64 text under "file" is read from the same parse.
		RequestMap map = RequestUtils.getRequest(request);
		LfsRqstParam param = RequestUtils.getRequestMap(map.getParam(), LfsRqstParam.class);
		ReturnMsg msg = putSrv.saveFile(map.get("file"), param);
		return RequestUtils.return2Json(msg);
	}
}
