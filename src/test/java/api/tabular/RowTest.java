/*
 * Checks Row editing: merge takes the other row's value on a shared name, extract skips names the
 * row lacks, and getOr falls back once a value is removed.
 */
package api.tabular;

import static api.tabular.dsl.Tables.$;
import static api.tabular.dsl.Tables.col;
import static api.tabular.dsl.Tables.row;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RowTest {

    @Test
    public void changesRows() {
        Row row = row($("id", "name"), $("1", "Ann")).merge(row($("name", "dept"), $("Bob", "dev")));
        assertEquals(row($("id", "name", "dept"), $("1", "Bob", "dev")), row);

        assertEquals(row($("id", "dept"), $("1", "dev")), row.extract("id", "dept", "missing"));

        row.remove(col("name"));
        assertEquals("none", row.getOr("name", "none"));
        assertEquals("dev", row.getOr(col("dept"), "none"));
    }
}
