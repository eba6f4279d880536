/*
 * Holds the deferred register for chopped log blocks and a map from family name to registered
 * holder. The built-in families are registered when the class initialises, compat families are
 * added by prepareOptionalCompat only for mods that are loaded, and register then attaches
 * everything to the mod bus. Lookups by family go through chopped.
 */
package com.brinovan.treechop.block;

import com.brinovan.treechop.BrinovanTreeChop;
import com.brinovan.treechop.compat.BiomesOPlentyCompat;
import com.brinovan.treechop.compat.EcologicsCompat;
import com.brinovan.treechop.compat.ExtraBiomesCompat;
import com.brinovan.treechop.compat.MoreTreesCompat;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlocks {
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(BrinovanTreeChop.MOD_ID);
    /**
     * Filled by every registerChopped call and read by registerCompat and chopped.
     */
    private static final Map<String, DeferredBlock<ChoppedLogBlock>> CHOPPED_BY_FAMILY = new HashMap<>();
    /**
     * Stops the per-mod compat lists from being processed more than once.
     */
    private static boolean optionalCompatPrepared;

    /**
     * Static fields initialise in order, so BLOCKS and CHOPPED_BY_FAMILY must stay declared above
     * these calls or registerChopped would hit null fields.
     */
    public static final DeferredBlock<ChoppedLogBlock> CHOPPED_OAK = registerChopped("oak");
    public static final DeferredBlock<ChoppedLogBlock> CHOPPED_SPRUCE = registerChopped("spruce");
    public static final DeferredBlock<ChoppedLogBlock> CHOPPED_BIRCH = registerChopped("birch");
    public static final DeferredBlock<ChoppedLogBlock> CHOPPED_JUNGLE = registerChopped("jungle");
    public static final DeferredBlock<ChoppedLogBlock> CHOPPED_ACACIA = registerChopped("acacia");
    public static final DeferredBlock<ChoppedLogBlock> CHOPPED_DARK_OAK = registerChopped("dark_oak");
    public static final DeferredBlock<ChoppedLogBlock> CHOPPED_MANGROVE = registerChopped("mangrove");
    public static final DeferredBlock<ChoppedLogBlock> CHOPPED_CHERRY = registerChopped("cherry");
    public static final DeferredBlock<ChoppedLogBlock> CHOPPED_PALE_OAK = registerChopped("pale_oak");
    public static final DeferredBlock<ChoppedLogBlock> CHOPPED_CRIMSON = registerChopped("crimson");
    public static final DeferredBlock<ChoppedLogBlock> CHOPPED_WARPED = registerChopped("warped");

    public static void prepareOptionalCompat() {
        // Runs on every call, before the guard; registerCompat skips the family when it already
        // exists, so repeated calls do not register it twice.
        registerCompat("poplar");
        if (optionalCompatPrepared) {
            return;
        }
        optionalCompatPrepared = true;

        // Each compat family gets a block only when its mod is present, so the set of registered
        // blocks depends on which mods are loaded.
        if (BiomesOPlentyCompat.isLoaded()) {
            BiomesOPlentyCompat.CHOPPED_FAMILIES.forEach(ModBlocks::registerCompat);
        }
        if (EcologicsCompat.isLoaded()) {
            EcologicsCompat.CHOPPED_FAMILIES.forEach(ModBlocks::registerCompat);
        }
        if (MoreTreesCompat.isLoaded()) {
            MoreTreesCompat.CHOPPED_FAMILIES.forEach(ModBlocks::registerCompat);
        }
        if (ExtraBiomesCompat.isLoaded()) {
            ExtraBiomesCompat.CHOPPED_FAMILIES.forEach(ModBlocks::registerCompat);
        }
    }

    private static void registerCompat(String family) {
        // Duplicate family names are skipped here. The compat lists use mod prefixes, so
        // "bop_maple" and "moretrees_maple" are separate entries.
        if (!CHOPPED_BY_FAMILY.containsKey(family)) {
            registerChopped(family);
        }
    }

    private static DeferredBlock<ChoppedLogBlock> registerChopped(String family) {
        // The registry name is built from the family, for example "dark_oak" becomes
        // chopped_dark_oak_log. noOcclusion is set because the chopped shapes are narrower than a
        // full cube.
        DeferredBlock<ChoppedLogBlock> holder = BLOCKS.registerBlock(
                "chopped_" + family + "_log",
                properties -> new ChoppedLogBlock(family, properties),
                () -> BlockBehaviour.Properties.of().strength(2.0F).sound(SoundType.WOOD).noOcclusion()
        );
        // put overwrites any earlier holder for the same family; only registerCompat checks for
        // duplicates before calling this.
        CHOPPED_BY_FAMILY.put(family, holder);
        return holder;
    }

    /**
     * Returns null for a family that has no chopped block. For a known family, get resolves the
     * registered block, so this belongs after block registration has run.
     */
    public static ChoppedLogBlock chopped(String family) {
        DeferredBlock<ChoppedLogBlock> holder = CHOPPED_BY_FAMILY.get(family);
        return holder == null ? null : holder.get();
    }

    public static void register(IEventBus bus) {
        // All registerChopped calls must happen before this, which is why the constructor prepares
        // compat first.
        BLOCKS.register(bus);
    }

    private ModBlocks() {
    }
}
