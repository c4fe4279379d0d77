/*
 * Immutable name-value pair made through the static prop factories; the name must be non-null,
 * while the value may be null.
 */
package api.tabular;

import lombok.AllArgsConstructor;
import lombok.NonNull;
import lombok.Value;
import lombok.experimental.Accessors;

/**
 * A name and a value. Two properties are equal when both their names and values are.
 */
@Value
@Accessors(fluent = true)
@AllArgsConstructor(staticName = "prop")
public class Property {
    @NonNull
    String name;

    Object value;

    /**
     * A property with no value.
     */
    public static Property prop(String name) {
        return prop(name, null);
    }
}
