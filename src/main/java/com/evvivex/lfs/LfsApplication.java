package com.evvivex.lfs;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * lfs 文件系统
 */
@SpringBootApplication(scanBasePackages = {"com.evvivex.lfs"})
public class LfsApplication {

    public static void main(String[] args) {

        // Starts the Spring context; only com.evvivex.lfs packages are component-scanned.
        SpringApplication.run(LfsApplication.class,args);
    }
}
