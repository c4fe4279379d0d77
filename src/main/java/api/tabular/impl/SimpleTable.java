/*
 * Keeps rows in an ArrayList in insertion order. add appends, remove deletes by equality, and
 * materialise returns this same instance. The column list is stored as passed in. Rows are stored
 * as given, so a row need not hold every column.
 */
package api.tabular.impl;

import api.tabular.Column;
import api.tabular.Row;
import api.tabular.utils.MaterialisedTable;
import api.tabular.utils.TableUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import lombok.Getter;
import lombok.NonNull;
import lombok.experimental.Accessors;

/**
 * An in-memory table. It keeps its own list of the rows, so it can be iterated again and again.
 */
@Accessors(fluent = true)
public class SimpleTable implements MaterialisedTable {
    @Getter
    private final List<Column> columns;

    private final List<Row> rows = new ArrayList<>();

    public SimpleTable(@NonNull List<Column> columns, @NonNull Iterable<Row> rows) {
        this.columns = columns;
        // add reads the iterable once, so a streamed table passed here is drained into this list.
        add(rows);
    }

    @Override
    public Iterator<Row> iterator() {
        // This is the list's own iterator, so adding or removing rows during iteration makes it
        // throw ConcurrentModificationException.
        return rows.iterator();
    }

    @Override
    public SimpleTable materialise() {
        // Changes made through the result change this table, since no copy is made.
        return this;
    }

    @Override
    public boolean materialised() {
        return true;
    }

    @Override
    public SimpleTable add(@NonNull Row... rows) {
        return add(Arrays.asList(rows));
    }

    @Override
    public SimpleTable add(@NonNull Iterable<Row> rows) {
        TableUtils.streamof(rows).forEach(this.rows::add);
        return this;
    }

    @Override
    public SimpleTable remove(@NonNull Row... rows) {
        return remove(Arrays.asList(rows));
    }

    /**
     * Removes, for each row given, the first equal row.
     */
    @Override
    public SimpleTable remove(@NonNull Iterable<Row> rows) {
        // A row with no equal here is ignored. Giving an equal row twice removes two copies if two
        // exist.
        TableUtils.streamof(rows).forEach(this.rows::remove);
        return this;
    }

    @Override
    public int size() {
        return rows.size();
    }
}
