/*
 * Adapts any Iterable to a Stream through its spliterator, sequential unless asked; the iterable
 * is read only when a terminal operation runs.
 */
package api.tabular.utils;

import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import lombok.NonNull;

public class TableUtils {
    public static <T> Stream<T> streamof(@NonNull Iterable<T> iterable) {
        return streamof(iterable, false);
    }

    public static <T> Stream<T> streamof(@NonNull Iterable<T> iterable, boolean parallel) {
        return StreamSupport.stream(iterable.spliterator(), parallel);
    }
}
