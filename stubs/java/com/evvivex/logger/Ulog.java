/*
 * Stand-in for the maker's framework (com.evvivex.logger), written from its callers in LFS.
 */
package com.evvivex.logger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Ulog {

    private static final Logger LOG = LoggerFactory.getLogger("lfs");

    public static void error(Throwable e) {
        LOG.error(e.getMessage(), e);
    }
}
