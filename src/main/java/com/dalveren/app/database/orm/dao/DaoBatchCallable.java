package com.dalveren.app.database.orm.dao;

import com.j256.ormlite.dao.Dao;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Writes a list of rows in one batch of the table's Dao: each row is created, or updated when its
 * id is already stored. A null list writes nothing.
 */
public final class DaoBatchCallable implements Callable<Void> {
    private final List<?> rows;
    private final Dao dao;

    public DaoBatchCallable(List<?> rows, Dao dao) {
        this.rows = rows;
        this.dao = dao;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Void call() throws Exception {
        if (rows != null) {
            for (Object row : rows) {
                dao.createOrUpdate(row);
            }
        }
        return null;
    }
}
