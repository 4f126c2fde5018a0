/*
 * Turns file-service results into HTTP responses and validates request parameters. downByteFile
 * and downBase64File read a ReturnMsg: on success they return the file bytes or base64 text,
 * otherwise the message as JSON. checkToken compares the request token with the one cached for its
 * system code. fillId resolves system and bucket codes to ids through the repository and records
 * any failure in the caller's Return.
 */
package com.evvivex.lfs.utils;

import com.evvivex.cache.CacheManager;
import com.evvivex.lfs.auth.services.impl.LfsAuthServiceImpl;
import com.evvivex.lfs.model.LfsBuckets;
import com.evvivex.lfs.model.LfsFiles;
import com.evvivex.lfs.model.LfsSystems;
import com.evvivex.lfs.pojo.LfsRqstParam;
import com.evvivex.msg.Return;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.utils.StrUtils;
import com.evvivex.web.utils.RequestUtils;

import java.io.File;
import java.io.IOException;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.util.FileCopyUtils;

public class LfsResponseUtils {

	/**
	 * 将文件响应为字节文件
	 */
	public static ResponseEntity<byte[]> downByteFile(ReturnMsg msg) throws IOException {
		HttpHeaders headers = new HttpHeaders();
		if (msg.isSuccessflag()) {
			String fileName = StrUtils.trimStr(msg.getDataTable().get(LfsFiles.FILE_NAME.column()));
			String fileType = StrUtils.trimStr(msg.getDataTable().get(LfsFiles.FILE_TYPE.column()));
			try {
				// The media type is built as image/<fileType>. If the MediaType constructor
				// rejects the string, the response falls back to application/octet-stream.
				headers.setContentType(new MediaType("image", fileType));
			} catch (Exception e) {
				headers.setContentType(MediaType.APPLICATION_OCTET_STREAM);
			}
			// Every data-table entry becomes a response header. Each UTF-8 value is re-read as
			// ISO-8859-1 so that non-ASCII text survives header encoding.
			for (String key : msg.getDataTable().keySet()) {
				String value = StrUtils.trimStr(msg.getDataTable().get(key));
				headers.set(key, new String(value.getBytes("UTF-8"), "ISO8859-1"));
			}
			headers.setContentDispositionFormData("attachment", new String(fileName.getBytes("UTF-8"), "ISO8859-1"));
			// Expects a java.io.File under the "file" key and reads the whole file into memory.
			return new ResponseEntity<byte[]>(FileCopyUtils.copyToByteArray((File) msg.getDataTable().get("file")),
					headers, HttpStatus.OK);
		}
		// On failure, the error JSON goes in the "data" header, the body is the literal "fail",
		// and the status is 400.
		headers.set("flag", "fail");
		headers.set("data", RequestUtils.return2Json(msg));
		return new ResponseEntity<byte[]>("fail".getBytes(), headers, HttpStatus.BAD_REQUEST);
	}

	/**
	 * 响应为转码文件
	 */
	public static String downBase64File(ReturnMsg msg) {
		if (msg.isSuccessflag()) {
			return msg.getDataTable("base64", String.class);
		}
		return RequestUtils.return2Json(msg);
	}

	/**
	 * 检查token是否正确
	 */
	public static Return checkToken(LfsRqstParam rqstParam) {
		Return msg = new Return();
		if (StrUtils.isNull(rqstParam.getToken())) {
			msg.setFailMsg("obs token不能为空");
		}
		if (StrUtils.isNull(rqstParam.getSystemCode())) {
			msg.setFailMsg("系统代码不能为空");
		}
		// The cache key is LFS_TOKEN_KEY followed by the system code. This lookup runs even after
		// the earlier checks have already failed.
		Object token = CacheManager.get(LfsAuthServiceImpl.LFS_TOKEN_KEY + rqstParam.getSystemCode());
		// A null token skips this comparison because the first check already flagged it. If no
		// token is cached, any non-null token fails.
		if (rqstParam.getToken() != null && !rqstParam.getToken().equals(token))
			msg.setFailMsg("obs token已失效，请重新获取");
		return msg;
	}

	/**
	 * 判断数据是否存在，并填充id
	 */
	public static LfsRqstParam fillId(String systemCode, String bucketCode, Return msg, AbsModelRepository dao) {
		LfsRqstParam rqstParam = new LfsRqstParam();
		rqstParam.setSystemCode(systemCode);
		rqstParam.setBucketCode(bucketCode);

		LfsSystems system = dao.findOne(LfsSystems.n(true).setSystemCode(systemCode));
		if (system == null) {
			msg.setFailMsg("系统代码为空");
			return rqstParam;
		}
		rqstParam.setSystemId(system.getSystemId());

		// The bucket lookup is scoped to the system id, so the same bucket code can exist under
		// different systems.
		LfsBuckets bucket = dao
				.findOne(LfsBuckets.n(true).setSystemId(system.getSystemId()).setBucketCode(bucketCode));
		if (bucket == null) {
			msg.setFailMsg("系统代码为空");
			return rqstParam;
		}
		rqstParam.setBucketId(bucket.getBucketId());
		return rqstParam;
	}

	/**
	 * 校验代码只含小写字母和横线
	 */
	public static boolean checkCode(String code) {
		// The regex must match the whole string: "my-bucket" passes, "My_Bucket" fails, and an
		// empty string fails because of the +.
		return code.matches("^[-a-z]+");
	}

}
