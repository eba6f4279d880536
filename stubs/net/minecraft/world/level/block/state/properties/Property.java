// Stand-in for Minecraft's block state Property: a name and the values it allows.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public class Property<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    public Property(String name, List<T> values) {
        this.name = name;
        this.values = values;
    }

    public List<T> getPossibleValues() {
        return values;
    }

    /** The allowed value written as text, as in "[axis=x]"; null when none is. */
    public T parse(String text) {
        return values.stream().filter(value -> value.toString().equals(text)).findFirst().orElse(null);
    }

    @Override
    public String toString() {
        return name;
    }
}
