/*
 * Builds lookup maps over a table's rows, keyed by the values of chosen columns, and joins two
 * tables on matching keys. index, group and exists each return a one-method clause. The clause's
 * lambda streams the table when it is called, not when the clause is made. All of them use key()
 * to turn a row into a string.
 */
package api.tabular.operations;

import api.tabular.Row;
import api.tabular.Table;
import api.tabular.utils.TableUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import lombok.NonNull;
import lombok.Value;
import lombok.experimental.Accessors;

public class TableOperations {

	/**
	 * Joins the values of a key on several columns. It is the ASCII unit separator, which values
	 * hardly ever hold.
	 */
	public static final String KEY_SEPARATOR = "\u001F";

	/**
	 * A pair of column names, the left table's and the right table's, whose values must be equal.
	 */
	@Value
	@Accessors(fluent = true)
	public static class Match {
		@NonNull
		String left;

		@NonNull
		String right;
	}

	public static Match match(String left, String right) {
		return new Match(left, right);
	}

	/**
	 * A later row with the same key replaces the earlier one.
	 */
	public static OperationDsl.IndexClause index(@NonNull Table table) {
		return cols -> table.stream().collect(Collectors.toMap(row -> key(row, cols), row -> row, (earlier, later) -> later));
	}

	public static OperationDsl.GroupClause group(@NonNull Table table) {
		// groupingBy keeps table order within each list, so grouping by dept gives dev mapped to
		// ann then cid.
		return cols -> table.stream().collect(Collectors.groupingBy(row -> key(row, cols)));
	}

	public static OperationDsl.ExistMapClause exists(@NonNull Table table) {
		// Only the keys carry meaning: every key maps to null, so presence must be tested with
		// containsKey, as get returns null either way.
		return cols -> table.stream().collect(HashMap::new, (map, row) -> map.put(key(row, cols), null), HashMap::putAll);
	}

	/**
	 * For each left row, the action runs with every right row that matches it, and the fallback
	 * when none does. An action that is not set does nothing.
	 */
	public static OperationDsl.WithClause join(@NonNull Table left) {
		return right -> new OperationDsl.JoinClause() {
			// The anonymous clause holds state. using and fallbackWith overwrite it, so the last
			// call wins, and basedOn runs the join at once.
			private BiConsumer<Row, Row> action = (l, r) -> {};

			private Consumer<Row> fallback = l -> {};

			@Override
			public OperationDsl.JoinClause using(@NonNull BiConsumer<Row, Row> action) {
				this.action = action;
				return this;
			}

			@Override
			public OperationDsl.JoinClause fallbackWith(@NonNull Consumer<Row> action) {
				fallback = action;
				return this;
			}

			@Override
			public void basedOn(@NonNull Match... matches) {
				basedOn(Arrays.asList(matches));
			}

			@Override
			public void basedOn(@NonNull Iterable<Match> matches) {
				// Both lists keep the match order, so with match(id,no) and match(dept,team) the
				// left key of id then dept is compared with the right key of no then team.
				List<String> leftCols = TableUtils.streamof(matches).map(Match::left).collect(Collectors.toList());
				List<String> rightCols = TableUtils.streamof(matches).map(Match::right).collect(Collectors.toList());
				// The right table is read once, here, into groups. The left table is then read
				// once, and each row needs only a map lookup.
				Map<String, List<Row>> rights = group(right).by(rightCols);
				left.forEach(l -> {
					List<Row> found = rights.get(key(l, leftCols));
					// A null group means no right row shares the key; groupingBy never makes an
					// empty list.
					if (found == null)
						fallback.accept(l);
					else
						found.forEach(r -> action.accept(l, r));
				});
			}
		};
	}

	/**
	 * For one column its value, for several their values in the order given, joined with
	 * KEY_SEPARATOR. A missing value counts as "null".
	 */
	private static String key(Row row, Iterable<String> cols) {
		// Example: cols [dept, id] on a row with id 1 and dept dev give dev, then the separator,
		// then 1.
		return TableUtils.streamof(cols).map(row::get).collect(Collectors.joining(KEY_SEPARATOR));
	}
}
