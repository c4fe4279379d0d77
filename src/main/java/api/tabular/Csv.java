/*
 * Holds CSV format settings and turns tables into CSV bytes and CSV input back into tables.
 * Settings are changed through chained fluent accessors generated from the fields. After that,
 * serialise returns a sink that writes a table to a given stream, and parse returns a source that
 * builds a CsvTable with this same configuration. The columns list is shared state: when it is
 * empty, serialise uses the table's own columns and then stores them, so later calls on the same
 * instance write those columns.
 */
package api.tabular;

import api.tabular.dsl.Dsl;
import api.tabular.impl.CsvTable;
import api.tabular.utils.TableUtils;

import au.com.bytecode.opencsv.CSVWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import lombok.Data;
import lombok.NonNull;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@Accessors(fluent = true)
@ToString(includeFieldNames = false)
public class Csv {
    private boolean hasHeader = true;

    private char delimiter = ',';

    @NonNull
    private String encoding = Charset.defaultCharset().name();

    private char quote = '"';

    private int rows = Integer.MAX_VALUE;

    @NonNull
    private final List<Column> columns = new ArrayList<>();

    private Csv() {}

    /**
     * Columns are appended in the given order, and duplicates are kept.
     */
    public Csv with(@NonNull Column... cols) {
        columns.addAll(Arrays.asList(cols));
        return this;
    }

    public Csv with(@NonNull Iterable<Column> cols) {
        TableUtils.streamof(cols).forEach(columns::add);
        return this;
    }

    public Csv with(@NonNull String... cols) {
        return with(Arrays.asList(cols));
    }

    public Csv with(@NonNull Collection<String> cols) {
        return with(cols.stream().map(Column::new).collect(Collectors.toList()));
    }

    /**
     * Nothing is written until the returned sink is given a stream; the writer is flushed but not
     * closed, so the caller keeps ownership of the stream.
     */
    public Dsl.SinkClause serialise(Table table) {
        return stream -> {
            try {
                Writer writer = new OutputStreamWriter(stream, encoding);
                CSVWriter csvwriter = new CSVWriter(writer, delimiter,quote);

                // Configured columns win; with none, the table's columns fix both the header and
                // the cell order.
                List<Column> columns = columns().isEmpty() ? table.columns() : columns();
                if(hasHeader) {
                    csvwriter.writeNext(columns.stream().map(Column::name).toArray(String[]::new));
                }

                table.stream().map(r -> columns.stream().map(c -> r.get(c.name())).toArray(String[]::new))
                        .forEachOrdered(csvwriter::writeNext);
                csvwriter.flush();
                // keep the table's columns when none were configured
                if (columns().isEmpty()) {
                    columns().addAll(columns);
                }
            } catch (Exception e) {
                // Checked failures, such as an unsupported encoding name, are wrapped in
                // RuntimeException, while unchecked ones pass through unchanged.
                throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
            }
        };
    }

    public InputStream convert(Table table) throws IOException {
        // The whole output is buffered in memory before the returned stream can be read; 512 is
        // only the initial buffer size.
        try(ByteArrayOutputStream stream = new ByteArrayOutputStream(512)){
            serialise(table).to(stream);
            return new ByteArrayInputStream(stream.toByteArray());
        }
    }

    public Dsl.SourceClause parse() {
        return stream -> new CsvTable(this, stream);
    }

    public static Csv csv() {
        return new Csv();
    }
}
