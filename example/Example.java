/*
 * Builds a three-row table and prints it as CSV. It then parses that CSV back, prints each row,
 * and prints the rows grouped by their dept value.
 */
import static api.tabular.dsl.Tables.$;
import static api.tabular.dsl.Tables.csv;
import static api.tabular.dsl.Tables.table;

import api.tabular.Csv;
import api.tabular.Table;
import api.tabular.operations.TableOperations;

public class Example {
    public static void main(String[] args) throws Exception {
        Table people = table($("id", "name", "dept"), $("1", "Ann", "dev"), $("2", "Bob", "ops"), $("3", "Cid", "dev"));

        Csv csv = csv();
        csv.serialise(people).to(System.out);

        // The parse result is single-pass, so materialise keeps its rows in memory for both
        // forEach and group to iterate.
        Table read = csv.parse().from(csv.convert(people)).materialise();
        read.forEach(System.out::println);

        System.out.println(TableOperations.group(read).by("dept"));
    }
}
