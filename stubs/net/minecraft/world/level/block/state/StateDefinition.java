// Stand-in for Minecraft's StateDefinition: its Builder collects a block's properties.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.block.state.properties.Property;

public final class StateDefinition<O, S> {
    public static final class Builder<O, S> {
        public final List<Property<?>> properties = new ArrayList<>();

        /**
         * Adds without checks, whereas Minecraft rejects duplicate property names.
         */
        public Builder<O, S> add(Property<?>... added) {
            properties.addAll(List.of(added));
            return this;
        }
    }

    private StateDefinition() {
    }
}
