/*
 * Deletes systems, buckets and single files, removing both their database rows and their files
 * under the base directory's fileRepostry folder. Each public method first checks the required
 * codes on the request, then resolves codes to ids through the repository, then deletes rows and
 * finally the files on disk. delSystem calls delBucket for every bucket of the system before it
 * drops the system row and directory. delSystem and delBucket use isSubPath to reject codes whose
 * directory would fall outside its parent folder.
 */
package com.evvivex.lfs.del.services.impl;

import com.evvivex.lfs.del.services.ILfsDelService;
import com.evvivex.lfs.model.LfsBuckets;
import com.evvivex.lfs.model.LfsFiles;
import com.evvivex.lfs.model.LfsSystems;
import com.evvivex.lfs.pojo.LfsRqstParam;
import com.evvivex.lfs.utils.LfsRepositoryUtils;
import com.evvivex.logger.Env;
import com.evvivex.msg.Return;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.utils.StrUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.FileSystemUtils;

@Service
public class LfsDelServiceImpl implements ILfsDelService {

    @Autowired
    private AbsModelRepository dao;

    @Override
    public ReturnMsg delSystem(LfsRqstParam param) {
        Return msg = new Return();
        checkSystemCode(param, msg);
        if (!msg.isSuccessflag()) {
            return msg.msg();
        }
        // The directory comes from the raw code, so a code "crm" gives baseDir +
        // "fileRepostry/crm". The check below rejects a code such as "../x", which resolves
        // outside fileRepostry.
        String relativePath = "fileRepostry/" + param.getSystemCode();
        File file = new File(Env.env().baseDir() + relativePath);
        if (!isSubPath(new File(Env.env().baseDir() + "fileRepostry"), file)) {
            msg.setFailMsg("系统代码不合法");
            return msg.msg();
        }
        LfsSystems delSys = LfsSystems.n(true).setSystemCode(param.getSystemCode());
        LfsSystems system = dao.findOne(delSys);
        if (system == null) {
            msg.setFailMsg("系统代码不存在");
            return msg.msg();
        }
        List<LfsBuckets> buckets = dao.findAll(LfsBuckets.n(true).setSystemId(system.getSystemId()));
        // The caller's param is reused and overwritten for each bucket; delBucket looks its ids up
        // again from the codes.
        buckets.forEach(b -> {
            param.setBucketId(b.getBucketId());
            param.setBucketCode(b.getBucketCode());
            param.setSystemId(b.getSystemId());
            delBucket(param);
        });
        // The system row and directory go only after every bucket has passed through delBucket, so
        // the bucket rows and their file rows are handled first.
        dao.delete(delSys);
        FileSystemUtils.deleteRecursively(file);
        return msg.msg();
    }

    @Override
    public ReturnMsg delBucket(LfsRqstParam param) {
        Return msg = new Return();
        checkSystemCode(param, msg);
        checkBucketCode(param, msg);
        if (!msg.isSuccessflag()) {
            return msg.msg();
        }
        String systemPath = "fileRepostry/" + param.getSystemCode();
        String relativePath = systemPath + "/" + param.getBucketCode();
        File systemDir = new File(Env.env().baseDir() + systemPath);
        File file = new File(Env.env().baseDir() + relativePath);
        // The system directory must lie strictly below fileRepostry, and the bucket directory
        // strictly below the system directory. A bucket code of "." fails because it resolves to
        // the system directory itself, and ".." fails because it resolves above it.
        if (!isSubPath(new File(Env.env().baseDir() + "fileRepostry"), systemDir)
                || !isSubPath(systemDir, file)) {
            msg.setFailMsg("系统代码或桶代码不合法");
            return msg.msg();
        }
        // Ids are always looked up from the codes: ids carried in by the request are not trusted.
        LfsSystems system = dao.findOne(LfsSystems.n(true).setSystemCode(param.getSystemCode()));
        if (system == null) {
            msg.setFailMsg("系统代码不存在");
            return msg.msg();
        }
        // The resolved id is written back into the caller's param, which is the same object
        // delSystem passes in for each bucket.
        param.setSystemId(system.getSystemId());
        LfsBuckets bucket = dao.findOne(LfsBuckets.n(true).setSystemId(param.getSystemId())
                .setBucketCode(param.getBucketCode()));
        if (bucket == null) {
            msg.setFailMsg("未查找到桶编号");
            return msg.msg();
        }
        param.setBucketId(bucket.getBucketId());
        dao.delete(LfsFiles.n(true).setBucketId(param.getBucketId()));
        dao.delete(LfsBuckets.n(true).setBucketId(param.getBucketId()));
        FileSystemUtils.deleteRecursively(file);
        return msg.msg();
    }

    @Override
    public ReturnMsg delFile(LfsRqstParam param) {
        Return msg = new Return();
        checkSystemCode(param, msg);
        checkBucketCode(param, msg);
        checkFileId(param, msg);
        if (!msg.isSuccessflag()) {
            return msg.msg();
        }
        // fillId resolves the codes to ids and may record a failure in msg, so the flag is checked
        // again before idParam is used.
        LfsRqstParam idParam = LfsRepositoryUtils.fillId(param.getSystemCode(), param.getBucketCode(), msg, dao);
        if (!msg.isSuccessflag()) {
            return msg.msg();
        }
        // The file id is matched only within the resolved bucket, so the same file id in another
        // bucket is left untouched.
        LfsFiles delFile = LfsFiles.n(true).setBucketId(idParam.getBucketId()).setFileId(param.getFileId());
        LfsFiles file = dao.findOne(delFile);
        if (file == null) {
            msg.setFailMsg("文件代码不存在");
            return msg.msg();
        }
        dao.delete(file.getSerno(), LfsFiles.class);
        FileSystemUtils.deleteRecursively(new File(Env.env().baseDir() + "/" + file.getFilePath()));
        return msg.msg();
    }

    /**
     * Returns true only when child resolves strictly below parent. Both paths are made canonical
     * first, which resolves ".." segments and symbolic links, and a child equal to parent gives
     * false. An IOException while resolving also gives false, which the callers report as an
     * invalid code.
     */
    private static boolean isSubPath(File parent, File child) {
        try {
            java.nio.file.Path parentPath = parent.getCanonicalFile().toPath();
            java.nio.file.Path childPath = child.getCanonicalFile().toPath();
            return childPath.startsWith(parentPath) && !childPath.equals(parentPath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Each check only records a failure in msg. Callers test the flag once, after all their checks
     * have run.
     */
    private void checkSystemCode(LfsRqstParam param, Return msg) {
        if (StrUtils.isNull(param.getSystemCode())) {
            msg.setFailMsg("系统代码不能为空");
        }
    }

    private void checkBucketCode(LfsRqstParam param, Return msg) {
        if (StrUtils.isNull(param.getBucketCode())) {
            msg.setFailMsg("桶代码不能为空");
        }
    }

    private void checkFileId(LfsRqstParam param, Return msg) {
        if (StrUtils.isNull(param.getFileId())) {
            msg.setFailMsg("文件编码不能为空");
        }
    }
}
