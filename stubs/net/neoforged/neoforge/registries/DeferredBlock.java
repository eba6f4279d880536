// Stand-in for NeoForge's DeferredBlock: a block that exists once registration has run.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

public final class DeferredBlock<B extends Block> implements Supplier<B> {
    final Identifier id;
    B value;

    DeferredBlock(Identifier id) {
        this.id = id;
    }

    @Override
    public B get() {
        if (value == null) {
            throw new IllegalStateException("Block " + id + " is not registered yet");
        }
        return value;
    }
}
