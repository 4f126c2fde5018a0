package com.evvivex.lfs.auth.services;

import com.evvivex.lfs.model.LfsSystems;
import com.evvivex.msg.ReturnMsg;

/**
 * 注册登录
 *
 */
public interface ILfsAuthService {
    /**
     * 注册系统信息
     *
     * @param lfsSys
     * @return
     */
    public ReturnMsg register(LfsSystems lfsSys);

    /**
     * 系统登录
     *
     * @param systemCode
     * @param systemPwd
     * @return
     */
    public ReturnMsg login(String systemCode, String systemPwd);
}
