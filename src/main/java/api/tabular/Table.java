/*
 * Defines a stream of rows with known columns, plus lazy row transformation built on the row
 * iterator.
 */
package api.tabular;

import api.tabular.impl.SimpleTable;
import api.tabular.impl.StreamedTable;
import api.tabular.utils.Streamable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.UnaryOperator;

public interface Table extends Streamable<Row> {
    List<Column> columns();

    SimpleTable materialise();

    boolean materialised();

    default Table with(UnaryOperator<Row> transform) {
        // The iterator is taken once here, and each transform runs only when the new table's next
        // is called.
        Iterator<Row> current = iterator();
        return new StreamedTable(new ArrayList<>(columns()), new Iterator<Row>() {
            @Override
            public boolean hasNext() {
                return current.hasNext();
            }

            @Override
            public Row next() {
                return transform.apply(current.next());
            }
        });
    }

    default Table copy() {
        // Each row is replaced by a copy, so edits to the result leave source rows alone.
        return with(Row::new);
    }
}
