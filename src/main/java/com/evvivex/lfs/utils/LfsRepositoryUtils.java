/*
 * Static helpers shared by the lfs services: they turn a ReturnMsg result into an HTTP byte
 * response or a Base64 string, check a system token against the cache, and resolve system and
 * bucket codes to their database ids. Failures are reported by setting a fail message on a Return
 * object rather than by throwing, so callers test isSuccessflag after checkToken and fillId.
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

public class LfsRepositoryUtils {

    /**
     * Builds the download response from a get-service result whose data table holds the file name,
     * the type and a java.io.File under "file". A failed result becomes a 400 response carrying
     * the serialized message in a "data" header.
     */
    public static ResponseEntity<byte[]> downByteFile(ReturnMsg msg) throws IOException {
        HttpHeaders header = new HttpHeaders();
        if (msg.isSuccessflag() == false) {
            header.set("flag", "fail");
            header.set("data", RequestUtils.return2Json(msg));
            return new ResponseEntity("fail".getBytes(), header, HttpStatus.BAD_REQUEST);
        }
        String fileName = StrUtils.trimStr(msg.getDataTable().get(LfsFiles.FILE_NAME.column()));
        String fileType = StrUtils.trimStr(msg.getDataTable().get(LfsFiles.FILE_TYPE.column()));
        try {
            // The stored type becomes an image subtype, e.g. "png" gives image/png; if no media
            // type can be built from it, octet-stream is used.
            header.setContentType(new MediaType("image", fileType));
        } catch (Exception e) {
            header.setContentType(MediaType.APPLICATION_OCTET_STREAM);
        }
        for (String key : msg.getDataTable().keySet()) {
            // Every data-table entry is copied into a header. The UTF-8 bytes are re-read as
            // ISO-8859-1 so non-ASCII values, such as Chinese file names, pass through header
            // encoding byte for byte.
            header.set(key, new String((StrUtils.trimStr(msg.getDataTable().get(key)).getBytes("UTF-8")), "ISO8859-1"));
        }
        header.setContentDispositionFormData("attachment", new String(fileName.getBytes("UTF-8"), "ISO8859-1"));

        return new ResponseEntity(FileCopyUtils.copyToByteArray((File) msg.getDataTable().get("file")), header, HttpStatus.OK);
    }

    /**
     * Returns the message as JSON on failure, otherwise the "base64" entry of the data table.
     */
    public static String downBase64File(ReturnMsg msg) {
        if (msg.isSuccessflag() == false) return RequestUtils.return2Json(msg);
        return msg.getDataTable("base64", String.class);
    }

    /**
     * Fails when the token or the system code is empty, or when a non-empty token differs from the
     * one cached under LfsAuthServiceImpl.LFS_TOKEN_KEY plus the system code.
     */
    public static Return checkToken(LfsRqstParam param){
        Return msg=new Return();
        if (StrUtils.isNull(param.getToken())) {
            msg.setFailMsg("lfs token不能为空");
        }
        if (StrUtils.isNull(param.getSystemCode())) {
            msg.setFailMsg("系统代码不能为空");
        }
        if(!StrUtils.isNull(param.getToken()) && !param.getToken().equals(CacheManager.get(LfsAuthServiceImpl.LFS_TOKEN_KEY+param.getSystemCode()))) {
            msg.setFailMsg("lfs token已失效，请重新获取");
        }
        return msg;
    }
    /**
     * Looks up the system by code, then the bucket by system id and bucket code. On a miss it sets
     * a fail message on msg and returns the param holding only the ids found so far, so callers
     * must check msg.
     */
    public static LfsRqstParam fillId(String systemCode ,String bucketCode ,Return msg ,AbsModelRepository dao){
        LfsRqstParam param=new LfsRqstParam();
        param.setSystemCode(systemCode);
        param.setBucketCode(bucketCode);
        LfsSystems system=dao.findOne(LfsSystems.n(true).setSystemCode(systemCode));
        if(system==null){msg.setFailMsg("系统代码为空");return param;}
        param.setSystemId(system.getSystemId());
        LfsBuckets bucket=dao.findOne(LfsBuckets.n(true).setSystemId(system.getSystemId()).setBucketCode(bucketCode));
        if(bucket==null){msg.setFailMsg("系统代码为空");return param;}
        param.setBucketId(bucket.getBucketId());
        return param;
    }

    public static boolean checkCode(String value){
        // matches requires the whole string to fit, so "my-bucket" passes while "Bucket1" or an
        // empty string fails.
        return value.matches("^[-a-z]+");
    }
}
