/*
 * Stand-in for the maker's framework (com.evvivex.repository.core): makes AbsModelRepository a
 * bean, as a library does, through META-INF/spring/...AutoConfiguration.imports.
 */
package com.evvivex.repository.core;

import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.autoconfigure.jdbc.JdbcTemplateAutoConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.jdbc.core.JdbcTemplate;

@AutoConfiguration(after = JdbcTemplateAutoConfiguration.class)
public class RepositoryAutoConfiguration {

    @Bean
    public AbsModelRepository absModelRepository(JdbcTemplate jdbcTemplate) {
        return new AbsModelRepository(jdbcTemplate);
    }
}
