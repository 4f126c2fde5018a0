/*
 * Exposes the registration and login endpoints under /auth/. Each handler binds the request
 * parameters into an LfsSystems object through RequestUtils, passes it to the injected
 * ILfsAuthService, and turns the returned ReturnMsg into a JSON string.
 */
package com.evvivex.lfs.auth.controller;

import com.evvivex.lfs.auth.services.ILfsAuthService;
import com.evvivex.lfs.model.LfsSystems;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.web.utils.RequestUtils;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 系统控制器,注册,登录
 *
 */
@RestController
@RequestMapping(value = "/auth/")
public class LfsAuthController {
    @Autowired
    private ILfsAuthService lfsAuth;

    /**
     * 注册
     *
     * @param request
     * @param response
     * @return
     */
    @RequestMapping(value = "/v1.0/register.do")
    public String register(HttpServletRequest request, HttpServletResponse response) {
        LfsSystems lfsSys = RequestUtils.getRequestMap(request, LfsSystems.class);
        ReturnMsg msg = lfsAuth.register(lfsSys);
        // On success the service's response carries the new system record with its plain password,
        // so the caller sees that password here.
        return RequestUtils.return2Json(msg);
    }

    /**
     * 登录
     *
     * @param request
     * @param response
     * @return
     */
    @RequestMapping(value = "/v1.0/login")
    public String login(HttpServletRequest request, HttpServletResponse response) {
        LfsSystems lfsSys = RequestUtils.getRequestMap(request, LfsSystems.class);
        // Only the system code and password are taken from the bound object; any other fields sent
        // to login are ignored.
        ReturnMsg msg = lfsAuth.login(lfsSys.getSystemCode(), lfsSys.getSystemPwd());
        return RequestUtils.return2Json(msg);
    }
}
