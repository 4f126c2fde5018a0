/*
 * Stand-in for the maker's framework (com.evvivex.repository.core.where), written from its callers
 * in LFS: records the columns that a model's setters touched, in order; on a model made with
 * appendWhere they are its WHERE conditions, column = value.
 */
package com.evvivex.repository.core.where;

import com.evvivex.repository.core.AbsModel;
import com.evvivex.repository.core.Field;

import java.util.LinkedHashSet;
import java.util.Set;

public class Where<T extends AbsModel> {

    private final Set<Field> changeColumns = new LinkedHashSet<>();

    public static <T extends AbsModel> Where<T> getInstance(T model) {
        return new Where<>();
    }

    public Where<T> setChangeColumn(Field field) {
        changeColumns.add(field);
        return this;
    }

    public Set<Field> getChangeColumns() {
        return changeColumns;
    }
}
