/*
 * Stand-in for the maker's framework (com.evvivex.msg), written from its callers in LFS:
 * builds a ReturnMsg; it starts successful and every failure given to it is kept.
 */
package com.evvivex.msg;

import com.evvivex.utils.JsonUtils;

import java.util.Map;

public class Return {

    private final ReturnMsg msg = new ReturnMsg();

    /** Marks the answer failed; several failures are joined, so none is lost. */
    public void setFailMsg(String failMsg) {
        msg.setSuccessflag(false);
        msg.setFailMsg(msg.getFailMsg() == null ? failMsg : msg.getFailMsg() + ";" + failMsg);
    }

    /** Puts the JSON properties of each object into the dataTable. */
    public void setDataTable(Object[] data) {
        for (Object o : data) {
            msg.getDataTable().putAll(JsonUtils.convert(o, Map.class));
        }
    }

    /** Does nothing here: LFS runs no transaction that a failure could roll back. */
    public void setAutoRollback(boolean autoRollback) {
    }

    public boolean isSuccessflag() {
        return msg.isSuccessflag();
    }

    public Map<String, Object> getDataTable() {
        return msg.getDataTable();
    }

    public ReturnMsg msg() {
        return msg;
    }
}
