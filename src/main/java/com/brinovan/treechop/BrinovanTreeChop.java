/*
 * Entry point for the mod: its constructor creates the optional compat chopped-log blocks,
 * attaches the block register to the mod event bus, registers the server config spec and
 * subscribes the tree-chopping event handler to the game event bus. The compat step runs first so
 * those blocks are queued before the register is attached.
 */
package com.brinovan.treechop;

import com.mojang.logging.LogUtils;
import com.brinovan.treechop.block.ModBlocks;
import com.brinovan.treechop.config.TreeChopConfig;
import com.brinovan.treechop.tree.TreeChopEvents;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

@Mod(BrinovanTreeChop.MOD_ID)
public final class BrinovanTreeChop {
    public static final String MOD_ID = "brinovan_tree_chop";
    public static final Logger LOGGER = LogUtils.getLogger();

    public BrinovanTreeChop(IEventBus modBus, ModContainer container) {
        ModBlocks.prepareOptionalCompat();
        ModBlocks.register(modBus);
        // The config type is chosen at runtime by resolveServerConfigType rather than named
        // directly.
        container.registerConfig(resolveServerConfigType(), TreeChopConfig.SPEC);
        NeoForge.EVENT_BUS.register(TreeChopEvents.INSTANCE);
        LOGGER.info("Brinovan Tree Chop initialized");
    }

    /**
     * Looking the constant up by name keeps the code free of a compile-time reference to SYNCED,
     * and valueOf throws IllegalArgumentException when no constant has that name.
     */
    private static ModConfig.Type resolveServerConfigType() {
        try {
            return ModConfig.Type.valueOf("SYNCED");
        } catch (IllegalArgumentException ignored) {
            // Fall back to SERVER where the SYNCED config type does not exist.
            return ModConfig.Type.valueOf("SERVER");
        }
    }
}
