/*
 * Checks the Tables DSL. A table can come from a column array plus value arrays. It can also be
 * built clause by clause, where each cols call adds columns. A row can be built by alternating
 * names and values.
 */
package api.tabular.dsl;

import static api.tabular.dsl.Tables.$;
import static api.tabular.dsl.Tables.col;
import static api.tabular.dsl.Tables.row;
import static api.tabular.dsl.Tables.table;
import static org.junit.Assert.assertEquals;

import api.tabular.Table;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.Test;

public class TablesTest {

    @Test
    public void buildsTableFromColumnsAndRows() {
        Table table = table($("id", "name"), $("1", "Ann"), $("2"));

        assertEquals(Arrays.asList(col("id"), col("name")), table.columns());
        // $("2") pairs only with id, so the second row lacks name rather than holding an empty
        // value.
        assertEquals(Arrays.asList(row($("id", "name"), $("1", "Ann")), row($("id"), $("2"))),
                table.stream().collect(Collectors.toList()));
    }

    @Test
    public void buildsTableRowByRow() {
        // The two cols calls add up to id then name.
        Table table = table().cols("id").cols(col("name")).row("1", "Ann").row("2", "Bob").end();

        assertEquals(Arrays.asList(col("id"), col("name")), table.columns());
        assertEquals(Arrays.asList(row($("id", "name"), $("1", "Ann")), row($("id", "name"), $("2", "Bob"))),
                table.stream().collect(Collectors.toList()));
    }

    @Test
    public void buildsRowByName() {
        assertEquals(row($("id", "name"), $("1", "Ann")), row().col("id").is("1").col(col("name"), "Ann").end());
    }
}
