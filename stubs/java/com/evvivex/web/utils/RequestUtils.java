/*
 * Stand-in for the maker's framework (com.evvivex.web.utils), written from its callers in LFS:
 * binds request parameters (query, form or multipart fields) to classes through Jackson, so the
 * classes' @JsonProperty names and @JsonFormat patterns apply, and writes answers as JSON.
 */
package com.evvivex.web.utils;

import com.evvivex.msg.ReturnMsg;
import com.evvivex.utils.JsonUtils;

import jakarta.servlet.http.HttpServletRequest;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestUtils {

    /** The request's parameters; of a repeated name the first value counts. */
    public static RequestMap getRequest(HttpServletRequest request) {
        Map<String, String> param = new LinkedHashMap<>();
        request.getParameterMap().forEach((name, values) -> param.put(name, values.length == 0 ? null : values[0]));
        return new RequestMap(param);
    }

    public static <T> T getRequestMap(HttpServletRequest request, Class<T> type) {
        return getRequestMap(getRequest(request).getParam(), type);
    }

    public static <T> T getRequestMap(Map<String, ?> param, Class<T> type) {
        return JsonUtils.convert(param, type);
    }

    public static RequestParam getRequestMap(HttpServletRequest request, Class<?>... types) {
        Map<String, String> param = getRequest(request).getParam();
        Object[] bound = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            bound[i] = getRequestMap(param, types[i]);
        }
        return new RequestParam(bound);
    }

    public static String return2Json(ReturnMsg msg) {
        return JsonUtils.toJson(msg);
    }
}
