/*
 * Checks several table behaviours. with() maps rows lazily into an unmaterialised table.
 * materialise keeps the source columns even when rows gain a field. add and remove change the
 * in-memory rows, and copy gives rows independent of the source.
 */
package api.tabular;

import static api.tabular.dsl.Tables.$;
import static api.tabular.dsl.Tables.row;
import static api.tabular.dsl.Tables.table;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import api.tabular.impl.SimpleTable;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.Test;

public class TableTest {

    @Test
    public void transformsAndMaterialises() {
        Table source = table($("id"), $("1"), $("2"));
        // Ids 1 and 2 give twice values 2 and 4, which the expected rows write as "2" and "4".
        Table twice = source.with(r -> new Row(r).set("twice", 2 * Integer.parseInt(r.get("id"))));
        assertFalse(twice.materialised());

        SimpleTable table = twice.materialise();
        assertTrue(table.materialised());
        assertEquals(source.columns(), table.columns());
        assertEquals(Arrays.asList(row($("id", "twice"), $("1", "2")), row($("id", "twice"), $("2", "4"))),
                table.stream().collect(Collectors.toList()));

        // remove matches the whole row, so the id 1 row goes and the added id-only row stays at
        // the end.
        table.add(row($("id"), $("3"))).remove(row($("id", "twice"), $("1", "2")));
        assertEquals(2, table.size());
        assertEquals(Arrays.asList(row($("id", "twice"), $("2", "4")), row($("id"), $("3"))),
                table.stream().collect(Collectors.toList()));
    }

    @Test
    public void copyLeavesSourceRowsUnchanged() {
        Table source = table($("id"), $("1"));
        // Every copied row is changed, yet the source row must still read 1.
        source.copy().materialise().forEach(r -> r.set("id", "x"));

        assertEquals("1", source.iterator().next().get("id"));
    }
}
