// Stand-in for NeoForge's DeferredRegister: holds block factories until RegisterEvent runs on the
// mod bus, then makes each block and puts it in the block registry.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister {
    public static Blocks createBlocks(String modId) {
        return new Blocks(modId);
    }

    public static final class Blocks {
        private final String modId;
        private final Map<DeferredBlock<?>, Supplier<? extends Block>> entries = new LinkedHashMap<>();

        private Blocks(String modId) {
            this.modId = modId;
        }

        public <B extends Block> DeferredBlock<B> registerBlock(String name, Function<BlockBehaviour.Properties, B> factory,
                Supplier<BlockBehaviour.Properties> properties) {
            DeferredBlock<B> holder = new DeferredBlock<>(Identifier.fromNamespaceAndPath(modId, name));
            entries.put(holder, () -> holder.value = factory.apply(properties.get()));
            return holder;
        }

        public void register(IEventBus bus) {
            // Every RegisterEvent posted registers all entries, whereas NeoForge's listener acts
            // only on the event for the block registry.
            bus.addListener(RegisterEvent.class,
                    event -> entries.forEach((holder, factory) -> BuiltInRegistries.BLOCK.register(holder.id, factory.get())));
        }
    }
}
