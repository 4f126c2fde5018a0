/*
 * Stand-in for the maker's framework (com.evvivex.repository.core.group): the models create one,
 * and LFS groups no query, so it holds nothing.
 */
package com.evvivex.repository.core.group;

import com.evvivex.repository.core.AbsModel;

public class GroupBy<T extends AbsModel> {

    public static <T extends AbsModel> GroupBy<T> getInstance(T model) {
        return new GroupBy<>();
    }
}
