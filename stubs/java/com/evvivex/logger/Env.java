/*
 * Stand-in for the maker's framework (com.evvivex.logger), written from its callers in LFS:
 * the service's base folder, which holds fileRepostry/. It is the system property lfs.base.dir,
 * else the environment variable LFS_BASE_DIR, else the working folder.
 */
package com.evvivex.logger;

import java.io.File;

public class Env {

    private static final Env ENV = new Env();

    public static Env env() {
        return ENV;
    }

    /** The base folder, ending in a separator. */
    public String baseDir() {
        String dir = System.getProperty("lfs.base.dir", System.getenv("LFS_BASE_DIR"));
        if (dir == null || dir.isBlank()) {
            dir = System.getProperty("user.dir");
        }
        return dir.endsWith(File.separator) ? dir : dir + File.separator;
    }
}
