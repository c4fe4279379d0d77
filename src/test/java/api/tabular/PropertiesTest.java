/*
 * Checks Properties. has matches by name alone or by both name and value. remove matches on name
 * whatever the value given. propOr returns a default without adding it. Equality ignores the order
 * in which properties were added.
 */
package api.tabular;

import static api.tabular.dsl.Tables.prop;
import static api.tabular.dsl.Tables.props;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PropertiesTest {

    @Test
    public void addsFindsAndRemovesProperties() {
        Properties properties = props(prop("a", 1), prop("b")).add("c");
        assertTrue(properties.has("a", "b", "c"));
        assertTrue(properties.has(prop("a", 1), prop("c")));
        assertFalse(properties.has(prop("a", 2)));

        // b was stored with no value, yet removing it with another value still removes it.
        properties.remove(prop("b", "another value"));
        assertFalse(properties.has("b"));

        assertEquals(1, properties.propOr("a", 0).value());
        assertEquals(prop("z", 0), properties.propOr("z", 0));
        assertFalse(properties.has("z"));

        assertEquals(props(prop("c"), prop("a", 1)), properties);
    }
}
