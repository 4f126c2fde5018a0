/*
 * Registers client systems and issues session tokens for them. register assigns a generated id and
 * password, validates the record, rejects a system code already in use, saves an MD5 digest of the
 * password, and hands the plain password back. login recomputes the same digest to find the
 * system, then reuses a cached token or caches a new one under a key built from LFS_TOKEN_KEY and
 * the code. Both methods must build the digest string the same way, or registered systems can no
 * longer log in.
 */
package com.evvivex.lfs.auth.services.impl;

import com.evvivex.cache.CacheManager;
import com.evvivex.lfs.auth.services.ILfsAuthService;
import com.evvivex.lfs.model.LfsSystems;
import com.evvivex.lfs.utils.LfsRepositoryUtils;
import com.evvivex.msg.Return;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.utils.CodecUtils;
import com.evvivex.utils.DateUtils;
import com.evvivex.utils.StrUtils;
import com.evvivex.utils.UUID;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LfsAuthServiceImpl implements ILfsAuthService {

    @Autowired
    private AbsModelRepository dao;

    /**
     * Prefix for token cache keys; the system code is appended, so each system has a single token
     * entry, such as this prefix followed by "crm".
     */
    public static final String LFS_TOKEN_KEY = LfsAuthServiceImpl.class.getName() + "-TOKEN";


    /**
     * 注册
     *
     * @param lfsSys
     * @return
     */
    @Override
    public ReturnMsg register(LfsSystems lfsSys) {
        //确定生成系统编号,密码
        lfsSys.setSystemId(UUID.shortUUID());
        // The plain password is kept in a local so it can be returned after the field is
        // overwritten with its digest.
        String sysPwd = UUID.uuid();
        lfsSys.setSystemPwd(sysPwd);

        // A blank end date is filled in before checkValue examines the record.
        if (StrUtils.isNull(lfsSys.getEndDate())) {
            lfsSys.setEndDate(DateUtils.maxDate());
        }
        Return msg = lfsSys.checkValue();
        // The code rule is checked even when checkValue already failed; the single success flag
        // test below decides whether to stop.
        if (!LfsRepositoryUtils.checkCode(lfsSys.getSystemCode())) {
            msg.setFailMsg("系统代码仅允许小写字母和-");
        }
        if (!msg.isSuccessflag()) {
            return msg.msg();
        }
        //判断代码是否存在
        List<LfsSystems> sysList = dao.findAll(LfsSystems.n(true).setSystemCode(lfsSys.getSystemCode()));
        // A duplicate system code is rejected before anything is saved.
        if (!sysList.isEmpty()) {
            msg.setFailMsg("系统代码已存在，请更换系统代码");
            return msg.msg();
        }

        // The digest input is the password, the fixed text "lfs" and the system code; for password
        // p and code "crm" it is "plfscrm". login builds the same string.
        lfsSys.setSystemPwd(CodecUtils.md5(sysPwd + "lfs" + lfsSys.getSystemCode()));

        dao.save(lfsSys);
        // The save has already run with the digest; the plain password is put back only so the
        // response can carry it.
        lfsSys.setSystemPwd(sysPwd);
        msg.setDataTable(new Object[]{lfsSys});
        return msg.msg();
    }

    /**
     * 登录
     *
     * @param systemCode
     * @param systemPwd
     * @return
     */
    @Override
    public ReturnMsg login(String systemCode, String systemPwd) {
        Return msg = new Return();
        // Both blank checks run before the one flag test, so a request missing both fields still
        // gets a single failure response.
        if (StrUtils.isNull(systemCode)) {
            msg.setFailMsg("系统代码不能为空");
        }
        if (StrUtils.isNull(systemPwd)) {
            msg.setFailMsg("密码不能为空");
        }
        if (!msg.isSuccessflag()) {
            return msg.msg();
        }

        //校验系统代码和密码
        List<LfsSystems> sysList = dao.findAll(
                LfsSystems.n(true)
                        .setSystemCode(systemCode)
                        .setSystemPwd(CodecUtils.md5(systemPwd + "lfs" + systemCode))
        );

        // An empty result covers both an unknown code and a wrong password, and both get the same
        // message.
        if (sysList.isEmpty()) {
            msg.setFailMsg("系统代码或密码错误");
            return msg.msg();
        }

        //先从缓存获取token
        String tokenKey = LFS_TOKEN_KEY + systemCode;
        // A token still in the cache is reused, so repeated logins within its lifetime return the
        // same value.
        String token = StrUtils.trimStr(CacheManager.get(tokenKey));
        if (!StrUtils.isNull(token)) {
            msg.getDataTable().put("token", token);
            return msg.msg();
        }

        //缓存没有
        token = UUID.uuid();
        msg.getDataTable().put("token", token);
        // A new token is cached for 7200 in the unit CacheManager uses, after which the next login
        // creates another.
        CacheManager.put(tokenKey, token, 7200);
        return msg.msg();
    }
}
