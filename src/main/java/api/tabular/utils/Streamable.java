/*
 * Builds streams over any Iterable by passing it to TableUtils.streamof, with false for stream and
 * true for parallelStream.
 */
package api.tabular.utils;

import java.util.function.Consumer;
import java.util.stream.Stream;

public interface Streamable<T> extends Iterable<T> {
    default Stream<T> stream() {
        return TableUtils.streamof(this,false);
    }

    default Stream<T> parallelStream() {
        return TableUtils.streamof(this,true);
    }

    /**
     * Overrides Iterable.forEach so each element reaches the consumer through stream().
     */
    default void forEach(Consumer<? super T> c) {
        stream().forEach(c);
    }
}
