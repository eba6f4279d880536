// Stand-in for Minecraft's registries: the block registry, keyed both ways by id.
package net.minecraft.core.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

public final class BuiltInRegistries {
    public static final Registry BLOCK = new Registry();

    public static final class Registry {
        private final Map<Identifier, Block> byId = new HashMap<>();
        private final Map<Block, Identifier> byBlock = new HashMap<>();

        public void register(Identifier id, Block block) {
            if (byId.putIfAbsent(id, block) != null) {
                throw new IllegalStateException("Duplicate registration " + id);
            }
            byBlock.put(block, id);
        }

        /** Like the game's defaulted registry, an unregistered block reads as air. */
        public Identifier getKey(Block block) {
            return byBlock.getOrDefault(block, Identifier.parse("air"));
        }

        public Block get(Identifier id) {
            return byId.get(id);
        }
    }

    private BuiltInRegistries() {
    }
}
