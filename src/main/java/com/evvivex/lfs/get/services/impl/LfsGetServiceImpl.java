/*
 * Finds a stored file's row and the matching file on disk, and can turn that file into a Base64
 * string. The request form checks the token and bucket code, resolves the codes to a bucket id,
 * then delegates to the id form. The id form puts the file name, type and File object into the
 * result's data table. The Base64 forms read that File back out of the data table.
 */
package com.evvivex.lfs.get.services.impl;

import com.evvivex.lfs.get.services.ILfsGetService;
import com.evvivex.lfs.model.LfsFiles;
import com.evvivex.lfs.pojo.LfsRqstParam;
import com.evvivex.lfs.utils.LfsRepositoryUtils;
import com.evvivex.logger.Env;
import com.evvivex.logger.Ulog;
import com.evvivex.msg.Return;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.utils.StrUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Base64;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LfsGetServiceImpl implements ILfsGetService {

    @Autowired
    private AbsModelRepository dao;

    @Override
    public ReturnMsg downloadLocalFile(LfsRqstParam param) {
        // checkToken creates the result, so a failed token check and an empty bucket code are both
        // recorded before any lookup runs.
        Return msg = LfsRepositoryUtils.checkToken(param);
        if (StrUtils.isNull(param.getBucketCode())) {
            msg.setFailMsg("桶代码不能为空");
        }
        if (!msg.isSuccessflag()) {
            return msg.msg();
        }
        LfsRqstParam idParam = LfsRepositoryUtils.fillId(param.getSystemCode(), param.getBucketCode(), msg, dao);
        if (!msg.isSuccessflag()) {
            return msg.msg();
        }
        // Only the bucket id comes from the resolved ids; the file id and access type are taken
        // straight from the request.
        return downloadLocalFile(idParam.getBucketId(), param.getFileId(), param.getAccessType());
    }

    @Override
    public ReturnMsg downloadLocalFile(String bucketId, String fileId, String accessType) {
        Return msg = new Return();
        if (StrUtils.isNull(fileId)) {
            msg.setFailMsg("文件编码不能为空");
        }
        if (!msg.isSuccessflag()) {
            return msg.msg();
        }
        // Access type is part of the lookup, so a request that omits it matches only rows stored
        // as PRIVATE.
        if (StrUtils.isNull(accessType)) {
            accessType = "PRIVATE";
        }
        LfsFiles file = dao.findOne(
                LfsFiles.n(true).setBucketId(bucketId).setFileId(fileId).setAccessType(accessType));
        if (file == null) {
            msg.setFailMsg("未查找到[" + fileId + "]对应文件");
            return msg.msg();
        }
        // The stored path is trimmed and appended to the base directory. A row whose file no
        // longer exists on disk still fails here.
        File aFile = new File(Env.env().baseDir() + StrUtils.trimStr(file.getFilePath()));
        if (!aFile.exists()) {
            msg.setFailMsg("未在[" + aFile.getPath() + "]路径下查找到文件");
            return msg.msg();
        }
        msg.getDataTable().put(LfsFiles.FILE_NAME.column(), file.getFileName());
        msg.getDataTable().put(LfsFiles.FILE_TYPE.column(), file.getFileType());
        // The key "file" is what downloadLocalFile2Base64(ReturnMsg) reads back.
        msg.getDataTable().put("file", aFile);
        return msg.msg();

    }

    @Override
    public ReturnMsg downloadLocalFile2Base64(LfsRqstParam param) {
        ReturnMsg msg = downloadLocalFile(param);
        if (!msg.isSuccessflag()) {
            return msg;
        }
        return downloadLocalFile2Base64(msg);
    }

    @Override
    public ReturnMsg downloadLocalFile2Base64(ReturnMsg msg) {
        Return retMsg = new Return();
        // Expects a successful result from downloadLocalFile; the request-based overload returns
        // early on failure, before reaching this point.
        File aFile = (File) msg.getDataTable().get("file");
        byte[] data = null;
        try (FileInputStream input = new FileInputStream(aFile)) {
            // The buffer is sized from the file length cast to int.
            data = new byte[(int) aFile.length()];
            input.read(data);
        } catch (IOException e) {
            Ulog.error(e);
            retMsg.setFailMsg("读取文件出错");
            return retMsg.msg();
        }
        String base64 = new String(Base64.getEncoder().encode(data));
        retMsg.getDataTable().put("base64", base64);
        return retMsg.msg();
    }

}
