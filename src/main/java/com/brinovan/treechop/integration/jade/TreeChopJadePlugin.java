/*
 * Adds tree-chop progress to Jade block tooltips. On the server, ServerProvider asks the level's
 * TreeChopManager for tree info at the looked-at block and writes the log count, required chops
 * and work done into the tooltip data. On the client, ClientProvider reads those tags back and
 * shows the required chops, plus a progress line once some work exists. Both providers share one
 * UID and are registered for every Block, so each one filters by tree family itself.
 */
package com.brinovan.treechop.integration.jade;

import com.brinovan.treechop.BrinovanTreeChop;
import com.brinovan.treechop.tree.TreeChopManager;
import com.brinovan.treechop.tree.TreeFamilies;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;
import snownee.jade.api.config.IPluginConfig;

@WailaPlugin
public final class TreeChopJadePlugin implements IWailaPlugin {
    private static final Identifier UID = Identifier.fromNamespaceAndPath(BrinovanTreeChop.MOD_ID, "tree_info");

    @Override
    public void register(IWailaCommonRegistration registration) {
        // Registered for Block.class, so every block reaches appendServerData, which drops the
        // non-tree ones.
        registration.registerBlockDataProvider(ServerProvider.INSTANCE, Block.class);
    }

    @Override
    public void registerClient(IWailaClientRegistration registration) {
        registration.registerBlockComponent(ClientProvider.INSTANCE, Block.class);
    }

    private enum ServerProvider implements IServerDataProvider<BlockAccessor> {
        INSTANCE;

        @Override
        public void appendServerData(CompoundTag data, BlockAccessor accessor) {
            // Stops unless this runs on a server level for a block whose state maps to a tree
            // family. In that case no tags are written, which the client reads as no tree info.
            if (!(accessor.getLevel() instanceof ServerLevel level) || TreeFamilies.family(accessor.getBlockState()) == null) {
                return;
            }
            // info() serves a per-position result cached for about 10 ticks, and on a miss it may
            // run a full tree scan.
            TreeChopManager.TreeInfo info = TreeChopManager.get(level).info(level, accessor.getPosition());
            // A zero log count, including TreeInfo.EMPTY, writes no tags at all.
            if (info.treeLogs() > 0) {
                data.putInt("BrinovanTreeLogs", info.treeLogs());
                data.putInt("BrinovanTreeRequired", info.requiredWork());
                data.putInt("BrinovanTreeWork", info.work());
            }
        }

        @Override
        public Identifier getUid() {
            return UID;
        }
    }

    private enum ClientProvider implements IBlockComponentProvider {
        INSTANCE;

        @Override
        public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
            CompoundTag data = accessor.getServerData();
            // A missing BrinovanTreeRequired tag is the signal that this block has no tree info.
            if (!data.contains("BrinovanTreeRequired")) {
                return;
            }
            // orElse(0) covers a tag that cannot be read as an int, and the non-positive check
            // below then hides the tooltip.
            int required = data.getInt("BrinovanTreeRequired").orElse(0);
            int work = data.getInt("BrinovanTreeWork").orElse(0);
            if (required <= 0) {
                return;
            }
            tooltip.add(Component.translatable("jade.brinovan_tree_chop.logs", required));
            // The progress line appears only after at least one chop, for example "2 of 5" with
            // work 2 and required 5.
            if (work > 0) {
                tooltip.add(Component.translatable("jade.brinovan_tree_chop.progress", work, required));
            }
        }

        @Override
        public Identifier getUid() {
            return UID;
        }
    }
}
