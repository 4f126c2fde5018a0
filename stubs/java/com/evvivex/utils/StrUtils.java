/*
 * Stand-in for the maker's framework (com.evvivex.utils), written from its callers in LFS.
 */
package com.evvivex.utils;

public class StrUtils {

    /** True for null and for a value whose text is blank. */
    public static boolean isNull(Object value) {
        return trimStr(value).isEmpty();
    }

    /** The value's text without surrounding blanks; "" for null. */
    public static String trimStr(Object value) {
        return value == null ? "" : value.toString().trim();
    }
}
