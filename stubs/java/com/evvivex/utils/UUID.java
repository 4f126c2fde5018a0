/*
 * Stand-in for the maker's framework (com.evvivex.utils), written from its callers in LFS:
 * random ids of letters and digits.
 */
package com.evvivex.utils;

public class UUID {

    /** 32 hex characters. */
    public static String uuid() {
        return java.util.UUID.randomUUID().toString().replace("-", "");
    }

    /** 16 hex characters, so that an id plus "." and a file suffix stays within 32. */
    public static String shortUUID() {
        return uuid().substring(0, 16);
    }
}
