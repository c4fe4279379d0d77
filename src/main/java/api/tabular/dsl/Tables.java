/*
 * Static factories and fluent builders for properties, columns, rows and tables. Row builders
 * write into one map shared by every clause of a chain, so each `col(...).is(...)` step adds to
 * the same row until `end()` wraps it. Table builders likewise add columns to one shared list. A
 * `rows(...)` or `end()` call then turns that list and the rows into a `SimpleTable`, or into a
 * `StreamedTable` when the rows come from an iterator. `list2row` pairs column order with values
 * by position.
 */
package api.tabular.dsl;

import api.tabular.Column;
import api.tabular.Csv;
import api.tabular.Properties;
import api.tabular.Property;
import api.tabular.Row;
import api.tabular.Table;
import api.tabular.impl.CsvTable;
import api.tabular.impl.SimpleTable;
import api.tabular.impl.StreamedTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.NonNull;

public class Tables {

	public static Property prop(String name) {
		return Property.prop(name);
	}

	public static Property prop(String name, Object value) {
		return Property.prop(name, value);
	}

	public static Properties props() {
		return Properties.props();
	}

	public static Properties props(Property ...properties) {
		return Properties.props(properties);
	}

	public static Column col(String name) {
		return new Column(name);
	}

	public static Csv csv(){
		return Csv.csv();
	}

	/**
	 * Returns the varargs array itself, so `$("a", "b")` can be used as an inline `String[]`.
	 */
	@SafeVarargs
	public static <T> T[] $(T...val){
		return val;
	}

	/**
	 * Pairs names and values by index: extra values are ignored, and columns past the end of
	 * `vals` stay unset. For example, cols {a,b,c} with vals {1,2} gives a=1, b=2 and no c.
	 */
	public static Row row(String[] cols, String[] vals) {
		Row row = new Row();
		for (int i = 0; i<cols.length; i++)
			if (i < vals.length)
				row.set(cols[i], vals[i]);
		return row;
	}

	public static Dsl.NameClause row(){
		// Shared by every `$Clause` of this chain; a repeated column name overwrites the earlier
		// value.
		Map<String, String> map = new HashMap<>();
		final class $Clause implements Dsl.NameClause {
			@Override
			public Row end() {
				return new Row(map);
			}

			public Dsl.NameClause col(String col, String val) {
				return col(col).is(val);
			}

			public Dsl.ValueClause col(String name) {
				// The next clause shares `map`, so the chain keeps filling the same row.
				$Clause clause = new $Clause();
				return $ -> {
					map.put(name, $);
					return clause;
				};
			}

			public Dsl.ValueClause col(Column col) {
				return col(col.name());
			}

			public Dsl.NameClause col(Column col, String val) {
				return col(col).is(val);
			}
		}
		return new $Clause();
	}

	public static Table table(String[] cols, String[] ...rows) {
		return table()
		.with(cols, rows);
	}

	public static Dsl.TableClause table(){
		// Every `cols(...)` call appends here, so repeated calls add up rather than replace.
		List<Column> cols = new ArrayList<>();
		final class $Clause implements Dsl.TableClause {
			@Override
			public Table with(String[] cols, String[]... rows) {
				return cols(cols).rows(rows);
			}

			@Override
			public Dsl.SourceClause from(Csv csv) {
				// Builds the table only from the `Csv` settings and the given stream; columns
				// added earlier are not passed on.
				return stream -> new CsvTable(csv, stream);
			}

			@Override
			public Dsl.TableClause cols(@NonNull Column ...$) {
				return cols(Arrays.asList($));
			}

			@Override
			public Dsl.TableClause cols(@NonNull Iterable<Column> $) {
				$.forEach(cols::add);
				return this;
			}

			@Override
			public Dsl.TableClause cols(@NonNull String ...$) {
				return cols(Arrays.asList($).stream().map(name -> Tables.col(name)).collect(Collectors.toList()));
			}

			@Override
			public Dsl.TableClause cols(@NonNull Collection<String> $) {
				return cols($.stream().map(name -> Tables.col(name)).collect(Collectors.toList()));
			}

			@Override
			public Table rows(@NonNull Row ...$) {
				return new SimpleTable(cols, Arrays.asList($));
			}

			@Override
			public Table rows(@NonNull Iterable<Row> $) {
				return new SimpleTable(cols, $);
			}

			@Override
			public Table rows(@NonNull Iterator<Row> $) {
				// An iterator gives a `StreamedTable`; the `Iterable` and varargs forms give a
				// `SimpleTable`.
				return new StreamedTable(cols, $);
			}

			@Override
			public Table rows(String[]... rows) {
				// Each array becomes a row by column position, as in `list2row`.
				List<Row> rowlist = Arrays.asList(rows).stream().map($ -> list2row(cols,Arrays.asList($))).collect(Collectors.toList());
				return rows(rowlist);
			}

			@Override
			public Dsl.RowClause row(@NonNull String ...vals) {
				return row(Arrays.asList(vals));
			}

			@Override
			public Dsl.RowClause row(@NonNull Iterable<String> vals) {
				// Collects rows for every `$RowClause` in this chain; `end()` wraps them with the
				// current columns.
				List<Row> rows = new ArrayList<>();
				final class $RowClause implements Dsl.RowClause {
					@Override
					public Dsl.RowClause row(@NonNull String ...vals) {
						return row(Arrays.asList(vals));
					}

					@Override
					public Dsl.RowClause row(Iterable<String> vals) {
						rows.add(list2row(cols, vals));
						return new $RowClause();
					}

					@Override
					public Table end() {
						return new SimpleTable(cols, rows);
					}
				}
				return new $RowClause().row(vals);
			}
		}
		return new $Clause();
	}

	/**
	 * Gives values to columns in order until the values run out: three columns with two values
	 * leave the third unset, and extra values are dropped.
	 */
	private static Row list2row(List<Column> cols, Iterable<String> vals) {
		Dsl.NameClause row = row();
		Iterator<String> it = vals.iterator();
		for (Column col : cols)
			if (it.hasNext()) row.col(col).is(it.next());
		return row.end();
	}
}
