/*
 * Stand-in for the maker's framework (com.evvivex.repository.core), written from its callers in
 * LFS: the base of a table's model. Every row has a serno key; a model made with appendWhere is a
 * query whose conditions are the columns that its setters touched (see Where).
 */
package com.evvivex.repository.core;

import com.evvivex.repository.core.where.Where;
import com.fasterxml.jackson.annotation.JsonIgnore;

import jakarta.persistence.Column;

import org.springframework.data.domain.Sort;

public abstract class AbsModel {

    @Column(name = "serno")
    private String serno;

    private final boolean appendWhere;

    private Field[] select = {};

    private Sort.Order[] orderBy = {};

    public AbsModel() {
        this(false);
    }

    public AbsModel(boolean appendWhere) {
        this.appendWhere = appendWhere;
    }

    @JsonIgnore
    public String getSerno() {
        return serno;
    }

    void setSerno(String serno) {
        this.serno = serno;
    }

    boolean isAppendWhere() {
        return appendWhere;
    }

    /** Limits the columns that a query reads to these. */
    public AbsModel select(Field... fields) {
        this.select = fields;
        return this;
    }

    Field[] getSelect() {
        return select;
    }

    public AbsModel setOrderBy(Sort.Order... order) {
        this.orderBy = order;
        return this;
    }

    Sort.Order[] getOrderBy() {
        return orderBy;
    }

    /** The columns that the setters touched. */
    public abstract Where<? extends AbsModel> where();
}
