/*
 * Interfaces for the fluent builder chains. A table is described by its columns and then its rows,
 * and a row by alternating column names and values. CSV reading and writing end in a clause that
 * names the stream. Each method returns the next clause, so a chain compiles only in the order
 * these return types allow.
 */
package api.tabular.dsl;

import api.tabular.Column;
import api.tabular.Csv;
import api.tabular.Row;
import api.tabular.Table;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.Iterator;

public class Dsl {

	@FunctionalInterface
	public interface SinkClause {
		void to(OutputStream stream);
	}

	@FunctionalInterface
	public interface SourceClause {
		Table from(InputStream stream);
	}

	@FunctionalInterface
	public interface ValueClause {
		NameClause is(String value);
	}

	public interface NameClause {
		/**
		 * col with a name alone leaves the value to a following is(...), whereas col with a name
		 * and value sets both and stays in the name clause.
		 */
		ValueClause col(String name);

		ValueClause col(Column col);

		NameClause col(String name, String value);

		NameClause col(Column col, String value);

		Row end();
	}

	public interface TableClause {
		Table with(String[] cols, String[]... rows);

		SourceClause from(Csv csv);

		TableClause cols(Column... cols);

		TableClause cols(Iterable<Column> cols);

		TableClause cols(String... cols);

		TableClause cols(Collection<String> cols);

		Table rows(Row... rows);

		Table rows(Iterable<Row> rows);

		Table rows(Iterator<Row> rows);

		Table rows(String[]... rows);

		RowClause row(String... vals);

		RowClause row(Iterable<String> vals);
	}

	public interface RowClause {
		RowClause row(String... vals);

		RowClause row(Iterable<String> vals);

		Table end();
	}
}
