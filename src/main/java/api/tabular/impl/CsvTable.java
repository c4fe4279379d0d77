/*
 * Reads CSV records with a Csv's encoding, delimiter, quote, header, column and row-limit
 * settings. The header line is consumed when the table is built. The later records are turned into
 * rows keyed by the field names.
 */
package api.tabular.impl;

import api.tabular.Column;
import api.tabular.Csv;
import api.tabular.dsl.Tables;

import au.com.bytecode.opencsv.CSVParser;
import au.com.bytecode.opencsv.CSVReader;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import lombok.NonNull;
import lombok.SneakyThrows;

/**
 * A table read from a CSV stream with a Csv's settings. It is streamed: records are read as the
 * rows are iterated.
 */
public class CsvTable extends StreamedTable {
    public CsvTable(@NonNull Csv csv, @NonNull InputStream stream) {
        // A constructor must call this(...) first, so the static read builds columns and iterator
        // together in a StreamedTable, which the private constructor takes apart.
        this(read(csv, stream));
    }

    private CsvTable(StreamedTable table) {
        super(table.columns(), table.iterator());
    }

    @SneakyThrows
    private static StreamedTable read(Csv csv, InputStream stream) {
        // No escape character: Csv.serialise escapes a quote by doubling it, and a backslash is
        // plain text that the reader's default escape would drop.
        CSVReader reader = new CSVReader(new InputStreamReader(stream, csv.encoding()), csv.delimiter(), csv.quote(),
                CSVParser.NULL_CHARACTER);
        // The header names the fields. Without one, the configured columns name them by position.
        String[] names = csv.hasHeader()
                ? Objects.requireNonNullElse(reader.readNext(), new String[0])
                : csv.columns().stream().map(Column::name).toArray(String[]::new);
        // With configured columns, each record is cut down to them. Otherwise every field name
        // becomes a column, and an empty input gives no columns.
        List<Column> columns = csv.columns().isEmpty()
                ? Arrays.stream(names).map(Column::new).collect(Collectors.toList())
                : new ArrayList<>(csv.columns());
        // takeWhile stops at the reader's null end of input. limit caps the count, so rows(1)
        // yields only the first data record. Each record is paired with the names by position and
        // then kept to the chosen columns.
        return new StreamedTable(columns, Stream.generate(() -> next(reader)).takeWhile(Objects::nonNull)
                .limit(csv.rows()).map(record -> Tables.row(names, record).extract(columns)).iterator());
    }

    /**
     * Generator suppliers cannot throw checked exceptions, so readNext's IOException passes
     * through unchecked.
     */
    @SneakyThrows
    private static String[] next(CSVReader reader) {
        return reader.readNext();
    }
}
