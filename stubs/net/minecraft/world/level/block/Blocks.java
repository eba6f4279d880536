// Stand-in for Minecraft's Blocks: air, stone and the logs, wood, stems and hyphae, each
// registered under "minecraft:" and its field name in lower case.
package net.minecraft.world.level.block;

import java.lang.reflect.Field;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public final class Blocks {
    /**
     * A plain Block with the default full-cube shape, unlike Minecraft's air, which is an AirBlock
     * with an empty shape and no collision.
     */
    public static final Block AIR = new Block(Properties.of());
    public static final Block STONE = new Block(Properties.of().strength(1.5F));
    public static final Block OAK_LOG = log();
    public static final Block STRIPPED_OAK_LOG = log();
    public static final Block OAK_WOOD = log();
    public static final Block STRIPPED_OAK_WOOD = log();
    public static final Block SPRUCE_LOG = log();
    public static final Block STRIPPED_SPRUCE_LOG = log();
    public static final Block SPRUCE_WOOD = log();
    public static final Block STRIPPED_SPRUCE_WOOD = log();
    public static final Block BIRCH_LOG = log();
    public static final Block STRIPPED_BIRCH_LOG = log();
    public static final Block BIRCH_WOOD = log();
    public static final Block STRIPPED_BIRCH_WOOD = log();
    public static final Block JUNGLE_LOG = log();
    public static final Block STRIPPED_JUNGLE_LOG = log();
    public static final Block JUNGLE_WOOD = log();
    public static final Block STRIPPED_JUNGLE_WOOD = log();
    public static final Block ACACIA_LOG = log();
    public static final Block STRIPPED_ACACIA_LOG = log();
    public static final Block ACACIA_WOOD = log();
    public static final Block STRIPPED_ACACIA_WOOD = log();
    public static final Block DARK_OAK_LOG = log();
    public static final Block STRIPPED_DARK_OAK_LOG = log();
    public static final Block DARK_OAK_WOOD = log();
    public static final Block STRIPPED_DARK_OAK_WOOD = log();
    public static final Block MANGROVE_LOG = log();
    public static final Block STRIPPED_MANGROVE_LOG = log();
    public static final Block MANGROVE_WOOD = log();
    public static final Block STRIPPED_MANGROVE_WOOD = log();
    public static final Block CHERRY_LOG = log();
    public static final Block STRIPPED_CHERRY_LOG = log();
    public static final Block CHERRY_WOOD = log();
    public static final Block STRIPPED_CHERRY_WOOD = log();
    public static final Block PALE_OAK_LOG = log();
    public static final Block STRIPPED_PALE_OAK_LOG = log();
    public static final Block PALE_OAK_WOOD = log();
    public static final Block STRIPPED_PALE_OAK_WOOD = log();
    /**
     * Nether stems and hyphae get the wood sound here, while in Minecraft they use the stem sound
     * set.
     */
    public static final Block CRIMSON_STEM = log();
    public static final Block STRIPPED_CRIMSON_STEM = log();
    public static final Block CRIMSON_HYPHAE = log();
    public static final Block STRIPPED_CRIMSON_HYPHAE = log();
    public static final Block WARPED_STEM = log();
    public static final Block STRIPPED_WARPED_STEM = log();
    public static final Block WARPED_HYPHAE = log();
    public static final Block STRIPPED_WARPED_HYPHAE = log();

    static {
        for (Field field : Blocks.class.getFields()) {
            try {
                BuiltInRegistries.BLOCK.register(Identifier.parse(field.getName().toLowerCase()), (Block) field.get(null));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static Block log() {
        return new RotatedPillarBlock(Properties.of().strength(2.0F).sound(SoundType.WOOD));
    }

    private Blocks() {
    }
}
