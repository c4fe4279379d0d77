/*
 * Wraps a column list and one iterator. iterator() always returns that same iterator, so a second
 * pass sees only the rows the first left unread. materialise drains whatever remains into a
 * SimpleTable.
 */
package api.tabular.impl;

import api.tabular.Column;
import api.tabular.Row;
import api.tabular.Table;

import java.util.Iterator;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NonNull;
import lombok.experimental.Accessors;

/**
 * A single-pass table over an iterator: its rows can be read once.
 */
@AllArgsConstructor
@Accessors(fluent = true)
public class StreamedTable implements Table {
    @Getter
    @NonNull
    private final List<Column> columns;

    @NonNull
    private final Iterator<Row> rows;

    @Override
    public Iterator<Row> iterator() {
        return rows;
    }

    @Override
    public boolean materialised() {
        return false;
    }

    @Override
    public SimpleTable materialise() {
        return new SimpleTable(columns, this);
    }
}
