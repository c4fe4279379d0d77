/*
 * Immutable Lombok value with a fluent name() accessor; a null name is rejected.
 */
package api.tabular;

import lombok.NonNull;
import lombok.Value;
import lombok.experimental.Accessors;

/**
 * One column name. Two columns are equal when their names are.
 */
@Value
@Accessors(fluent = true)
public class Column {
    @NonNull
    String name;
}
