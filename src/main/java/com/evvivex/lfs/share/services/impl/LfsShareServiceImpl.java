/*
 * Issues and resolves temporary download links for stored files, and serves files from public
 * buckets. createTempUrl checks the caller's token, resolves the system and bucket codes to ids
 * through LfsRepositoryUtils.fillId and confirms the file exists. It then caches those ids as JSON
 * under a random key and returns that key as the url. downloadShareFile reads the entry back and
 * hands the ids to the get service. The Base64 variants run the plain download first and convert
 * its result only when it succeeded.
 */
package com.evvivex.lfs.share.services.impl;

import com.evvivex.cache.CacheManager;
import com.evvivex.lfs.get.services.ILfsGetService;
import com.evvivex.lfs.model.LfsFiles;
import com.evvivex.lfs.pojo.LfsRqstParam;
import com.evvivex.lfs.share.services.ILfsShareService;
import com.evvivex.lfs.utils.LfsRepositoryUtils;
import com.evvivex.msg.Return;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.utils.JsonUtils;
import com.evvivex.utils.StrUtils;
import com.evvivex.utils.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LfsShareServiceImpl implements ILfsShareService {
    @Autowired
    private AbsModelRepository dao;
    @Autowired
    private ILfsGetService lfsGet;
    /**
     * Cache key prefix shared by createTempUrl and downloadShareFile; the full key is this class
     * name followed by the temporary key.
     */
    public static final String LFS_TEMP_URL_KEY =LfsShareServiceImpl.class.getName();

    @Override
    public ReturnMsg createTempUrl(LfsRqstParam param) {
        Return msg=LfsRepositoryUtils.checkToken(param);
        if (StrUtils.isNull(param.getBucketCode())) {
            msg.setFailMsg("bucket code不能为空");
        }
        if (StrUtils.isNull(param.getFileId())) {
            msg.setFailMsg("文件编码不能为空");
        }
        // The token check and both code checks all run before this one early return, so no lookup
        // happens with a failed token or a missing code.
        if(msg.isSuccessflag()==false)return msg.msg();
        LfsRqstParam idParam=LfsRepositoryUtils.fillId(param.getSystemCode() ,param.getBucketCode() ,msg ,dao);
        // fillId reports an unknown system or bucket only through msg, so the flag must be checked
        // again before idParam's ids are used.
        if(msg.isSuccessflag()==false)return msg.msg();
        LfsFiles file=dao.findOne(LfsFiles.n(true).setFileId(param.getFileId()).setBucketId(idParam.getBucketId()));
        if(file==null){
            msg.setFailMsg("文件代码无效");return msg.msg();
        }
        String tempKey= UUID.shortUUID();//临时文件链接,2小时有效
        idParam.setFileId(param.getFileId());
        // Only the resolved ids plus fileId are cached, so a later download needs no token or code
        // lookup; the caller receives just tempKey.
        CacheManager.put(LFS_TEMP_URL_KEY+tempKey, JsonUtils.toJson(idParam),7200);
        msg.getDataTable().put("url", tempKey);
        return msg.msg();
    }

    @Override
    public ReturnMsg downloadShareFile(String temp){
        String json= StrUtils.trimStr(CacheManager.get(LFS_TEMP_URL_KEY+temp));
        Return msg=new Return();
        // No cached JSON for the key means the link has expired or was never issued.
        if(StrUtils.isNull(json)){msg.setFailMsg("文件已过期");  return msg.msg();}
        LfsRqstParam param=JsonUtils.json2Class(json, LfsRqstParam.class);
        return lfsGet.downloadLocalFile(param.getBucketId() ,param.getFileId() ,null);
    }
    @Override
    public ReturnMsg downloadFile4Base64(String temp){
        ReturnMsg msg= downloadShareFile(temp);
        if(msg.isSuccessflag()==false)return msg;
        return lfsGet.downloadLocalFile2Base64(msg);
    }
    @Override
    public ReturnMsg downloadPublicFile(String systemCode, String bucketCode, String fileId) {
        Return msg=new Return();
        LfsRqstParam param=LfsRepositoryUtils.fillId(systemCode ,bucketCode ,msg ,dao);
        if(msg.isSuccessflag()==false)return msg.msg();
        // No token is checked on this path; only the system and bucket codes must resolve.
        return lfsGet.downloadLocalFile(param.getBucketId() ,fileId ,"PUBLIC");
    }
    @Override
    public ReturnMsg downloadPublic4Base64(String systemCode, String bucketCode, String fileId){
        ReturnMsg msg= downloadPublicFile(systemCode ,bucketCode ,fileId);
        if(msg.isSuccessflag()==false)return msg;
        return lfsGet.downloadLocalFile2Base64(msg);
    }
}
