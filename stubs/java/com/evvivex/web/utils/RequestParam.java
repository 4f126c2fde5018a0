/*
 * Stand-in for the maker's framework (com.evvivex.web.utils), written from its callers in LFS:
 * one request bound to several classes, in the order that they were asked for.
 */
package com.evvivex.web.utils;

public class RequestParam {

    private final Object[] params;

    RequestParam(Object[] params) {
        this.params = params;
    }

    public <T> T getParam(int index, Class<T> type) {
        return type.cast(params[index]);
    }
}
