/*
 * Checks CSV round trips. It covers values kept under their columns, another delimiter with a row
 * limit, and headerless reading of what was written. It also checks that configured columns choose
 * the header and field order, for output and input. Tables come from the Tables DSL and are
 * compared as lists of rows.
 */
package api.tabular;

import static api.tabular.Csv.csv;
import static api.tabular.dsl.Tables.$;
import static api.tabular.dsl.Tables.col;
import static api.tabular.dsl.Tables.row;
import static api.tabular.dsl.Tables.table;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import api.tabular.dsl.Tables;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

public class CsvTest {
    /**
     * The fixture holds a literal backslash and n, an embedded quote, an empty value and a short
     * row; each must survive the round trip.
     */
    private final Table table = table($("id", "name", "dept"), $("1", "A\\nn", "d\"ev"), $("2", "", "y"), $("3"));

    private static InputStream in(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    private static List<Row> rows(Table table) {
        // Going through stream() consumes a streamed table's single pass.
        return table.stream().collect(Collectors.toList());
    }

    @Test
    public void writesAndReadsBackEachValueUnderItsColumn() throws Exception {
        Table read = csv().parse().from(csv().convert(table));

        // parse gives a streamed table, so the rows are compared only after materialise.
        assertFalse(read.materialised());
        assertEquals(table.columns(), read.columns());
        // The short row comes back with empty name and dept, since its missing values were written
        // as empty fields.
        assertEquals(Arrays.asList(row($("id", "name", "dept"), $("1", "A\\nn", "d\"ev")),
                row($("id", "name", "dept"), $("2", "", "y")), row($("id", "name", "dept"), $("3", "", ""))),
                rows(read.materialise()));
    }

    @Test
    public void readsThroughTablesWithAnotherDelimiterAndRowLimit() {
        // rows(1) stops after the first data record, so Bob is never read.
        Table read = Tables.table().from(csv().delimiter(';').rows(1)).from(in("id;name\n1;Ann\n2;Bob\n"));

        assertEquals(Arrays.asList(row($("id", "name"), $("1", "Ann"))), rows(read));
    }

    @Test
    public void readsWithoutHeaderTheColumnsItWrote() throws Exception {
        Csv csv = csv().hasHeader(false);
        // The same csv writes and then reads. The read is expected to name columns id and name
        // even though no header line is present.
        InputStream in = csv.convert(table($("id", "name"), $("1", "Ann")));

        Table read = csv.parse().from(in);
        assertEquals(Arrays.asList(col("id"), col("name")), read.columns());
        assertEquals(Arrays.asList(row($("id", "name"), $("1", "Ann"))), rows(read));
    }

    @Test
    public void configuredColumnsChooseHeaderAndFieldOrder() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        csv().with("dept", "id").encoding("UTF-8").serialise(table).to(out);
        // Every written value is quoted, and an inner quote is doubled. Row 3's missing dept is
        // written as an empty, unquoted field.
        assertEquals("\"dept\",\"id\"\n\"d\"\"ev\",\"1\"\n\"y\",\"2\"\n,\"3\"\n", out.toString(StandardCharsets.UTF_8));

        // Configured columns on reading keep only name, so id leaves both the columns and the row.
        Table read = csv().with("name").parse().from(in("id,name\n1,Ann\n"));
        assertEquals(Arrays.asList(col("name")), read.columns());
        assertEquals(Arrays.asList(row($("name"), $("Ann"))), rows(read));
    }
}
