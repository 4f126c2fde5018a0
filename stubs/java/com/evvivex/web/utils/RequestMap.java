/*
 * Stand-in for the maker's framework (com.evvivex.web.utils), written from its callers in LFS:
 * the parameters of a request, one value a name.
 */
package com.evvivex.web.utils;

import java.util.Map;

public class RequestMap {

    private final Map<String, String> param;

    RequestMap(Map<String, String> param) {
        this.param = param;
    }

    public String get(String name) {
        return param.get(name);
    }

    public Map<String, String> getParam() {
        return param;
    }
}
