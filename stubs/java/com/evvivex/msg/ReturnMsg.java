/*
 * Stand-in for the maker's framework (com.evvivex.msg), written from its callers in LFS:
 * the answer of a service call, a success flag, the failure text and a dataTable.
 */
package com.evvivex.msg;

import java.util.LinkedHashMap;
import java.util.Map;

public class ReturnMsg {

    private boolean successflag = true;

    private String failMsg;

    private final Map<String, Object> dataTable = new LinkedHashMap<>();

    public boolean isSuccessflag() {
        return successflag;
    }

    void setSuccessflag(boolean successflag) {
        this.successflag = successflag;
    }

    public String getFailMsg() {
        return failMsg;
    }

    void setFailMsg(String failMsg) {
        this.failMsg = failMsg;
    }

    public Map<String, Object> getDataTable() {
        return dataTable;
    }

    public <T> T getDataTable(String key, Class<T> type) {
        return type.cast(dataTable.get(key));
    }
}
