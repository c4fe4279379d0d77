/*
 * Checks index, group, exists and join over three people, two in dev and one in ops. Because dev
 * is a duplicate key, each test shows which row wins, the order rows keep, and what happens to a
 * key with no match.
 */
package api.tabular.operations;

import static api.tabular.dsl.Tables.$;
import static api.tabular.dsl.Tables.row;
import static api.tabular.dsl.Tables.table;
import static api.tabular.operations.TableOperations.match;
import static org.junit.Assert.assertEquals;

import api.tabular.Row;
import api.tabular.Table;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class TableOperationsTest {
    private final Row ann = row($("id", "dept"), $("1", "dev"));
    private final Row bob = row($("id", "dept"), $("2", "ops"));
    private final Row cid = row($("id", "dept"), $("3", "dev"));
    /**
     * The rows stay in the order ann, bob, cid, which the order assertions below rely on.
     */
    private final Table people = table().cols("id", "dept").rows(ann, bob, cid);

    @Test
    public void indexKeepsTheLaterRowOfAKey() {
        Map<String, Row> index = TableOperations.index(people).using("dept");

        assertEquals(new HashSet<>(Arrays.asList("dev", "ops")), index.keySet());
        // cid comes after ann, so it replaces ann under dev.
        assertEquals(cid, index.get("dev"));
    }

    @Test
    public void groupKeepsTableOrder() {
        Map<String, List<Row>> groups = TableOperations.group(people).by("dept");

        assertEquals(Arrays.asList(ann, cid), groups.get("dev"));
        assertEquals(Arrays.asList(bob), groups.get("ops"));
    }

    @Test
    public void existsHoldsEachKey() {
        // Only the keys are compared, since exists maps every key to null.
        assertEquals(new HashSet<>(Arrays.asList("dev", "ops")), TableOperations.exists(people).using("dept").keySet());
    }

    @Test
    public void joinRunsActionForEachMatchAndFallbackForNone() {
        Row lead = row($("dept", "role"), $("dev", "lead"));
        Row tester = row($("dept", "role"), $("dev", "tester"));
        Table roles = table().cols("dept", "role").rows(lead, tester);
        List<List<Row>> joined = new ArrayList<>();
        List<Row> unmatched = new ArrayList<>();

        TableOperations.join(people).with(roles)
                .using((l, r) -> joined.add(Arrays.asList(l, r)))
                .fallbackWith(unmatched::add)
                .basedOn(match("dept", "dept"));

        // Left rows set the outer order, and within each the right rows keep table order: ann with
        // lead then tester, then cid likewise.
        assertEquals(Arrays.asList(Arrays.asList(ann, lead), Arrays.asList(ann, tester),
                Arrays.asList(cid, lead), Arrays.asList(cid, tester)), joined);
        // bob's dept ops has no role row, so only the fallback sees him.
        assertEquals(Arrays.asList(bob), unmatched);
    }

    @Test
    public void keyOnTwoColumnsJoinsTheirValuesInOrder() {
        Map<String, Row> index = TableOperations.index(people).using("dept", "id");
        // The key joins dept before id, in the order the columns were given.
        assertEquals(ann, index.get("dev" + TableOperations.KEY_SEPARATOR + "1"));

        List<Row> joined = new ArrayList<>();
        // cid's key of 3 and dev matches the first right row. No left row has id 2 with dept dev,
        // so the second right row matches nothing, and the other people fall through to the unset
        // fallback.
        TableOperations.join(people).with(table($("no", "team"), $("3", "dev"), $("2", "dev")))
                .using((l, r) -> joined.add(l))
                .basedOn(match("id", "no"), match("dept", "team"));
        assertEquals(Arrays.asList(cid), joined);
    }
}
