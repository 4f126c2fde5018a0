/*
 * Stand-in for the maker's framework (com.evvivex.repository.core), written from its callers in
 * LFS: a model's property (its Java field) and the table column behind it.
 */
package com.evvivex.repository.core;

public class Field {

    private final String property;

    private final String column;

    public Field(String property, String column) {
        this.property = property;
        this.column = column;
    }

    public String property() {
        return property;
    }

    public String column() {
        return column;
    }
}
