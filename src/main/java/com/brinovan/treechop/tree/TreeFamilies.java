/*
 * Maps a block state to a tree family name, which groups logs into one tree and picks the
 * chopped-log block. Four poplar block ids in the minecraft namespace are checked first. After
 * that, chopped-log blocks report their own family, then a fixed table covers vanilla logs, wood,
 * stripped variants and nether stems and hyphae, and last comes a table of block ids filled by
 * compat classes when this class initialises. A null result means the block is not a tree log.
 */
package com.brinovan.treechop.tree;

import com.brinovan.treechop.block.ChoppedLogBlock;
import com.brinovan.treechop.compat.BiomesOPlentyCompat;
import com.brinovan.treechop.compat.EcologicsCompat;
import com.brinovan.treechop.compat.ExtraBiomesCompat;
import com.brinovan.treechop.compat.MoreTreesCompat;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class TreeFamilies {
    /**
     * Log, wood and stripped forms of one species share a family, so a tree mixing them is scanned
     * and chopped as one.
     */
    private static final Map<Block, String> VANILLA = Map.ofEntries(
            Map.entry(Blocks.OAK_LOG, "oak"), Map.entry(Blocks.OAK_WOOD, "oak"),
            Map.entry(Blocks.STRIPPED_OAK_LOG, "oak"), Map.entry(Blocks.STRIPPED_OAK_WOOD, "oak"),
            Map.entry(Blocks.SPRUCE_LOG, "spruce"), Map.entry(Blocks.SPRUCE_WOOD, "spruce"),
            Map.entry(Blocks.STRIPPED_SPRUCE_LOG, "spruce"), Map.entry(Blocks.STRIPPED_SPRUCE_WOOD, "spruce"),
            Map.entry(Blocks.BIRCH_LOG, "birch"), Map.entry(Blocks.BIRCH_WOOD, "birch"),
            Map.entry(Blocks.STRIPPED_BIRCH_LOG, "birch"), Map.entry(Blocks.STRIPPED_BIRCH_WOOD, "birch"),
            Map.entry(Blocks.JUNGLE_LOG, "jungle"), Map.entry(Blocks.JUNGLE_WOOD, "jungle"),
            Map.entry(Blocks.STRIPPED_JUNGLE_LOG, "jungle"), Map.entry(Blocks.STRIPPED_JUNGLE_WOOD, "jungle"),
            Map.entry(Blocks.ACACIA_LOG, "acacia"), Map.entry(Blocks.ACACIA_WOOD, "acacia"),
            Map.entry(Blocks.STRIPPED_ACACIA_LOG, "acacia"), Map.entry(Blocks.STRIPPED_ACACIA_WOOD, "acacia"),
            Map.entry(Blocks.DARK_OAK_LOG, "dark_oak"), Map.entry(Blocks.DARK_OAK_WOOD, "dark_oak"),
            Map.entry(Blocks.STRIPPED_DARK_OAK_LOG, "dark_oak"), Map.entry(Blocks.STRIPPED_DARK_OAK_WOOD, "dark_oak"),
            Map.entry(Blocks.MANGROVE_LOG, "mangrove"), Map.entry(Blocks.MANGROVE_WOOD, "mangrove"),
            Map.entry(Blocks.STRIPPED_MANGROVE_LOG, "mangrove"), Map.entry(Blocks.STRIPPED_MANGROVE_WOOD, "mangrove"),
            Map.entry(Blocks.CHERRY_LOG, "cherry"), Map.entry(Blocks.CHERRY_WOOD, "cherry"),
            Map.entry(Blocks.STRIPPED_CHERRY_LOG, "cherry"), Map.entry(Blocks.STRIPPED_CHERRY_WOOD, "cherry"),
            Map.entry(Blocks.PALE_OAK_LOG, "pale_oak"), Map.entry(Blocks.PALE_OAK_WOOD, "pale_oak"),
            Map.entry(Blocks.STRIPPED_PALE_OAK_LOG, "pale_oak"), Map.entry(Blocks.STRIPPED_PALE_OAK_WOOD, "pale_oak"),
            Map.entry(Blocks.CRIMSON_STEM, "crimson"), Map.entry(Blocks.CRIMSON_HYPHAE, "crimson"),
            Map.entry(Blocks.STRIPPED_CRIMSON_STEM, "crimson"), Map.entry(Blocks.STRIPPED_CRIMSON_HYPHAE, "crimson"),
            Map.entry(Blocks.WARPED_STEM, "warped"), Map.entry(Blocks.WARPED_HYPHAE, "warped"),
            Map.entry(Blocks.STRIPPED_WARPED_STEM, "warped"), Map.entry(Blocks.STRIPPED_WARPED_HYPHAE, "warped"));

    /**
     * Keyed by the block id string in namespace:path form, matching blockId in family().
     */
    private static final Map<String, String> MODDED = new HashMap<>();

    static {
        // Filled once during class initialisation; family() only reads the map afterwards.
        BiomesOPlentyCompat.addTreeFamilies(MODDED);
        EcologicsCompat.addTreeFamilies(MODDED);
        MoreTreesCompat.addTreeFamilies(MODDED);
        ExtraBiomesCompat.addTreeFamilies(MODDED);
    }

    public static String family(BlockState state) {
        // The registry key's toString gives the namespace:path form compared below.
        String blockId = BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString();
        if (blockId.equals("minecraft:poplar_log")
                || blockId.equals("minecraft:poplar_wood")
                || blockId.equals("minecraft:stripped_poplar_log")
                || blockId.equals("minecraft:stripped_poplar_wood")) {
            return "poplar";
        }
        // Chopped visuals report their tree's family, so a half-chopped log still counts as part
        // of the session's tree.
        if (state.getBlock() instanceof ChoppedLogBlock chopped) {
            return chopped.family();
        }
        String vanilla = VANILLA.get(state.getBlock());
        if (vanilla != null) {
            return vanilla;
        }
        // Null for any id no compat class added.
        return MODDED.get(blockId);
    }

    public static boolean sameFamily(BlockState state, String family) {
        // A null family never matches, even against a non-tree block whose family is also null.
        return family != null && family.equals(family(state));
    }

    private TreeFamilies() {
    }
}
