/*
 * Represents one table row as a map from column name to text cell. Cells are set from any object
 * through its toString and read by name or Column. Rows can be combined with merge, trimmed with
 * remove, or projected with extract into a new row. Most mutators return this for chaining, while
 * extract and the copy constructor produce rows with their own maps.
 */
package api.tabular;

import api.tabular.utils.Streamable;
import api.tabular.utils.TableUtils;

import java.beans.ConstructorProperties;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.NonNull;
import lombok.ToString;

@EqualsAndHashCode
@ToString(includeFieldNames = false)
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties("data")))
public class Row implements Streamable<String> {
    @NonNull
    private Map<String, String> data;

    public Row() {
        this(new HashMap<>());
    }

    // Copies the entries into a fresh map, so changes to either row leave the other alone.
    public Row(Row row) {
        this();
        merge(row);
    }

    @Override
    public Iterator<String> iterator() {
        return data.values().iterator();
    }

    public void forEach(BiConsumer<String, String> consumer) {
        data.entrySet().forEach(e -> consumer.accept(e.getKey(), e.getValue()));
    }

    public boolean has(Iterable<Column> cols) {
        return has(TableUtils.streamof(cols).map(Column::name).collect(Collectors.toList()));
    }

    // Every name must be a key; an empty list gives true.
    public boolean has(Collection<String> cols) {
        return cols.stream().allMatch(data::containsKey);
    }

    public boolean has(Column... cols) {
        return has(Arrays.asList(cols));
    }

    public boolean has(String... cols) {
        return has(Arrays.asList(cols));
    }

    public String get(String name) {
        return data.get(name);
    }

    public String get(Column col) {
        return get(col.name());
    }

    public String getOr(Column col, String fallbackValue) {
        return getOr(col.name(), fallbackValue);
    }

    // A column mapped to null counts as present, so null is returned rather than the fallback.
    public String getOr(String col, String fallbackValue) {
        return has(col) ? get(col) : fallbackValue;
    }

    public Set<String> columns() {
        // Returns a copy, so callers changing the set leave the row untouched.
        return new HashSet<>(data.keySet());
    }

    public Row set(Column column, Object value) {
        // A null value fails here on toString.
        data.put(column.name(), value.toString());
        return this;
    }

    public Row set(String column, Object value) {
        data.put(column, value.toString());
        return this;
    }

    public Row merge(Row... rows) {
        return merge(Arrays.asList(rows));
    }

    public Row merge(Iterable<Row> rows) {
        // Later rows overwrite earlier keys: merging {a=1} then {a=2} into an empty row leaves
        // a=2.
        TableUtils.streamof(rows).forEach(r -> data.putAll(r.data));
        return this;
    }

    public Row remove(Column... columns) {
        return remove(Arrays.asList(columns));
    }

    public Row remove(Iterable<Column> columns) {
        return remove(TableUtils.streamof(columns).map(Column::name).collect(Collectors.toList()));
    }

    public Row remove(String... columns) {
        return remove(Arrays.asList(columns));
    }

    public Row remove(Collection<String> columns) {
        for (String col : columns) {
            data.remove(col);
        }
        return this;
    }

    public Row remove(Row row) {
        // Only the other row's column names are used; its values are ignored.
        return remove(row.data.keySet());
    }

    public Row extract(Column... columns) {
        return extract(Arrays.asList(columns));
    }

    public Row extract(Iterable<Column> columns) {
        return extract(TableUtils.streamof(columns).map(Column::name).collect(Collectors.toList()));
    }

    public Row extract(String... columns) {
        return extract(Arrays.asList(columns));
    }

    // Names absent from this row are skipped, so the result may hold fewer columns than asked for.
    public Row extract(Collection<String> columns) {
        Row row = new Row();
        for (String col : columns) {
            if (has(col))
                row.set(col, get(col));
        }
        return row;
    }

    public int size() {
        return data.size();
    }
}
