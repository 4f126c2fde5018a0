/*
 * Spring configuration that scans the com.evvivex.lfs packages for the components registered
 * there.
 */
package com.evvivex.lfs.config;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@ComponentScan(basePackages = {"com.evvivex.lfs.*"})
public class LfsConfig {
    public LfsConfig() {
    }
}
