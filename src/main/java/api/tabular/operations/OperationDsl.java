/*
 * Clause interfaces for fluent table operations: indexing and grouping rows, existence maps and
 * joins. Each varargs default wraps the names with `Arrays.asList` and delegates to the `Iterable`
 * overload, so an implementation only supplies that form. A join starts from
 * `WithClause.with(table)`.
 */
package api.tabular.operations;

import api.tabular.Row;
import api.tabular.Table;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import lombok.NonNull;

public class OperationDsl {

	public interface IndexClause {
		default Map<String, Row> using(@NonNull String ...cols) {
			return using(Arrays.asList(cols));
		}

		Map<String, Row> using(Iterable<String> cols);
	}

	public interface GroupClause {
		default Map<String, List<Row>> by(@NonNull String ...cols){
			return by(Arrays.asList(cols));
		}

		Map<String, List<Row>> by(Iterable<String> cols);
	}

	public interface ExistMapClause {
		default Map<String, Void> using(@NonNull String ...cols){
			return using(Arrays.asList(cols));
		}

		Map<String, Void> using(Iterable<String> cols);
	}

	public interface JoinClause {
		/**
		 * Returns the clause so that `using` and `fallbackWith` can be chained before `basedOn`.
		 */
		JoinClause using(BiConsumer<Row, Row> action);

		JoinClause fallbackWith(Consumer<Row> action);

		/**
		 * Returns void, so this call ends the join chain.
		 */
		void basedOn(TableOperations.Match ...matches);

		void basedOn(Iterable<TableOperations.Match> matches);
	}

	@FunctionalInterface
	public interface WithClause {
		JoinClause with(Table table);
	}
}
