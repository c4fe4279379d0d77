/*
 * Keeps a set of named Property values keyed by name in a synchronized map, and answers lookups
 * and membership checks over it. Adding a property whose name is already present replaces the
 * earlier one, so each name appears at most once. Membership checks come in two kinds: by name,
 * which tests keys, and by Property, which tests stored values by equality. Removal works by name
 * in every overload.
 */
package api.tabular;

import api.tabular.utils.Streamable;
import api.tabular.utils.TableUtils;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.EqualsAndHashCode;
import lombok.NonNull;

@EqualsAndHashCode
public class Properties implements Streamable<Property>{
    private final Map<String,Property> properties;

    private Properties(){
        properties = Collections.synchronizedMap(new HashMap<>());
    }

    @Override
    public Iterator<Property> iterator() {
        return properties.values().iterator();
    }

    public static Properties props(){
        return new Properties();
    }

    public static Properties props(@NonNull Property... properties){
        return props().add(properties);
    }

    public Properties add(@NonNull String... props){
        return add(Arrays.asList(props).stream().map(Property::prop).collect(Collectors.toList()));
    }

    public Properties add(@NonNull Property... props) {
        return add(Arrays.asList(props));
    }

    public Properties add(@NonNull Iterable<Property> props) {
        // Later entries win: adding a=1 then a=2 leaves one property a with value 2.
        TableUtils.streamof(props).forEach(p -> properties.put(p.name(),p));
        return this;
    }

    public boolean has(@NonNull Properties props) {
        // The cast routes to the value-based check, so every given property must equal a stored
        // one, not just share its name.
        return has((Iterable<Property>) props);
    }

    public boolean has(@NonNull String... names){
        return has(Arrays.asList(names));
    }

    public boolean has(@NonNull Collection<String> names){
        // An empty name list yields true, since allMatch holds on no elements.
        return TableUtils.streamof(names).allMatch(properties::containsKey);
    }

    public boolean has(@NonNull Property... ps) {
        return has(Arrays.asList(ps));
    }

    public boolean has(@NonNull Iterable<Property> ps) {
        return TableUtils.streamof(ps).allMatch(properties::containsValue);
    }

    public Properties remove(@NonNull String... names) {
        return remove(Arrays.asList(names));
    }

    public Properties remove(@NonNull Collection<String> names) {
        names.forEach(properties::remove);
        return this;
    }

    public Properties remove(@NonNull Iterable<Property> properties) {
        // Only names matter here: a stored property is removed even if its value differs from the
        // given one.
        return remove(TableUtils.streamof(properties).map(Property::name).collect(Collectors.toList()));
    }

    public Properties remove(@NonNull Properties properties) {
        return remove((Iterable<Property>) properties);
    }

    public Properties remove(@NonNull Property... properties) {
        return remove(Arrays.asList(properties));
    }

    public Property prop(@NonNull String name) {
        Property property = properties.get(name);
        if(property == null)
            throw new IllegalStateException("unknown property " + name);
        return property;
    }

    public Property propOr(@NonNull String name,@NonNull Object fallbackValue){
        // The fallback property is built on the fly and is not added to this set.
        return has(name) ? prop(name) : Property.prop(name,fallbackValue);
    }

    public boolean empty(){
        return properties.isEmpty();
    }

    public int size(){
        return properties.size();
    }

    @Override
    public String toString() {
        // Gives for example [a=1,b=2]; entry order follows the hash map and is not fixed.
        Function<Map.Entry<String,Property>,String> tostring
                = e -> String.format("%s=%s", e.getKey(), e.getValue().value());

        return String.format("[%s]",
                properties.entrySet().stream().map(tostring).collect(Collectors.joining(",")));
    }
}
