/*
 * Stand-in for the maker's framework (com.evvivex.repository.core), written from its callers in
 * LFS: reads and writes models on Spring's JdbcTemplate. Table and column names come from the
 * models' @Table and @Column; every value goes as a parameter.
 */
package com.evvivex.repository.core;

import com.evvivex.utils.UUID;

import jakarta.persistence.Column;
import jakarta.persistence.Table;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.data.domain.Sort;
import org.springframework.jdbc.core.JdbcTemplate;

public class AbsModelRepository {

    private final JdbcTemplate jdbc;

    public AbsModelRepository(JdbcTemplate jdbc) {
        this.jdbc = jdbc;
    }

    /** The rows that match the model's conditions, in its order, with its selected columns. */
    @SuppressWarnings("unchecked")
    public <T extends AbsModel> List<T> findAll(T model) {
        Class<T> type = (Class<T>) model.getClass();
        List<String> selected = Arrays.stream(model.getSelect()).map(Field::column).toList();
        List<java.lang.reflect.Field> columns = columns(type).stream()
                .filter(f -> selected.isEmpty() || selected.contains(column(f)))
                .toList();
        List<Object> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder("SELECT ")
                .append(columns.stream().map(AbsModelRepository::column).collect(Collectors.joining(", ")))
                .append(" FROM ").append(table(type)).append(where(model, args));
        List<String> order = new ArrayList<>();
        for (Sort.Order o : model.getOrderBy()) {
            order.add(column(field(type, o.getProperty())) + (o.isAscending() ? " ASC" : " DESC"));
        }
        if (!order.isEmpty()) {
            sql.append(" ORDER BY ").append(String.join(", ", order));
        }
        return jdbc.query(sql.toString(), (rs, i) -> row(type, columns, rs), args.toArray());
    }

    /** The first matching row, or null when none matches. */
    public <T extends AbsModel> T findOne(T model) {
        List<T> rows = findAll(model);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Inserts every column of the model under a new serno. */
    public void save(AbsModel model) {
        model.setSerno(UUID.uuid());
        List<java.lang.reflect.Field> columns = columns(model.getClass());
        String sql = "INSERT INTO " + table(model.getClass())
                + " (" + columns.stream().map(AbsModelRepository::column).collect(Collectors.joining(", ")) + ")"
                + " VALUES (" + columns.stream().map(f -> "?").collect(Collectors.joining(", ")) + ")";
        jdbc.update(sql, columns.stream().map(f -> value(model, f)).toArray());
    }

    /** Deletes the rows that match the model's conditions. */
    public void delete(AbsModel model) {
        List<Object> args = new ArrayList<>();
        jdbc.update("DELETE FROM " + table(model.getClass()) + where(model, args), args.toArray());
    }

    public void delete(Object serno, Class<? extends AbsModel> type) {
        jdbc.update("DELETE FROM " + table(type) + " WHERE serno = ?", serno);
    }

    private static String where(AbsModel model, List<Object> args) {
        if (!model.isAppendWhere()) {
            return "";
        }
        List<String> conditions = new ArrayList<>();
        for (Field f : model.where().getChangeColumns()) {
            conditions.add(f.column() + " = ?");
            args.add(value(model, field(model.getClass(), f.property())));
        }
        return conditions.isEmpty() ? "" : " WHERE " + String.join(" AND ", conditions);
    }

    private static <T extends AbsModel> T row(Class<T> type, List<java.lang.reflect.Field> columns, ResultSet rs)
            throws SQLException {
        try {
            T model = type.getDeclaredConstructor().newInstance();
            for (java.lang.reflect.Field f : columns) {
                f.set(model, rs.getObject(column(f)));
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String table(Class<?> type) {
        return type.getAnnotation(Table.class).name();
    }

    private static String column(java.lang.reflect.Field f) {
        return f.getAnnotation(Column.class).name();
    }

    /** The @Column fields of the class and its superclasses. */
    private static List<java.lang.reflect.Field> columns(Class<?> type) {
        List<java.lang.reflect.Field> columns = new ArrayList<>();
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(Column.class)) {
                    f.setAccessible(true);
                    columns.add(f);
                }
            }
        }
        return columns;
    }

    private static java.lang.reflect.Field field(Class<?> type, String property) {
        return columns(type).stream().filter(f -> f.getName().equals(property)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no column for " + property));
    }

    private static Object value(AbsModel model, java.lang.reflect.Field f) {
        try {
            return f.get(model);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
