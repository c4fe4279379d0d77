/*
 * A Table whose rows can be added or removed, as varargs or any Iterable, and counted with size.
 */
package api.tabular.utils;

import api.tabular.Row;
import api.tabular.Table;

public interface MaterialisedTable extends Table {

    MaterialisedTable add(Row... rows);

    MaterialisedTable add(Iterable<Row> rows);

    MaterialisedTable remove(Row... rows);

    MaterialisedTable remove(Iterable<Row> rows);

    int size();
}
