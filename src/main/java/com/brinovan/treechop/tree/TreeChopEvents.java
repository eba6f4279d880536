/*
 * Registers the /treechop percentage command and turns log breaking into repeated chopping. Each
 * break of a tree-family log by a non-sneaking, non-creative player is cancelled and counts as one
 * chop. The chop goes against a ChopSession from the level's TreeChopManager, found by position or
 * built from a fresh TreeScanner scan. Below the required count the manager advances a chopped-log
 * visual. At the threshold, every log still belonging to the session drops its loot and is
 * destroyed, and the session is removed. The manager's tooltip cache is cleared after each counted
 * chop and after a percentage change.
 */
package com.brinovan.treechop.tree;

import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.brinovan.treechop.block.ChoppedLogBlock;
import com.brinovan.treechop.config.TreeChopConfig;

import java.util.Locale;
import java.util.Set;

import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;

public final class TreeChopEvents {
    public static final TreeChopEvents INSTANCE = new TreeChopEvents();

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("treechop")
                .then(Commands.literal("percentage")
                        .executes(context -> {
                            // Reading the value needs no permission; only the form with an
                            // argument requires gamemaster level.
                            double current = TreeChopConfig.treeCutPercentage();
                            context.getSource().sendSuccess(
                                    () -> Component.literal("Brinovan Tree Chop percentage: " + formatPercentage(current)),
                                    false);
                            return 1;
                        })
                        .then(Commands.argument("value", DoubleArgumentType.doubleArg(0.1, 1.0))
                                .requires(source -> source.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER))
                                .executes(context -> {
                                    // The argument parser already limits the value to 0.1 through
                                    // 1.0, the same range setTreeCutPercentage clamps to.
                                    double value = DoubleArgumentType.getDouble(context, "value");
                                    TreeChopConfig.setTreeCutPercentage(value);
                                    // Cached tooltip info holds required counts from the old
                                    // percentage, so it is dropped for the source's level.
                                    // Sessions keep their work, and requiredWork recomputes from
                                    // the new value.
                                    TreeChopManager.get(context.getSource().getLevel()).invalidate();
                                    context.getSource().sendSuccess(
                                            () -> Component.literal("Brinovan Tree Chop percentage set to " + formatPercentage(value)),
                                            true);
                                    return 1;
                                }))));
    }

    private static String formatPercentage(double value) {
        // Locale.ROOT keeps a dot as the decimal mark; for example 0.25 prints as "0.25 (25%)".
        return String.format(Locale.ROOT, "%.2f (%.0f%%)", value, value * 100.0);
    }

    @SubscribeEvent
    public void onBreak(BreakBlockEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level) || !(event.getPlayer() instanceof ServerPlayer player)) {
            return;
        }
        // Sneaking or instabuild (creative) players break logs the normal way, with no session.
        if (player.isShiftKeyDown() || player.getAbilities().instabuild) {
            return;
        }

        BlockPos pos = event.getPos();
        BlockState state = event.getState();
        String family = TreeFamilies.family(state);
        if (family == null) {
            return;
        }

        TreeChopManager manager = TreeChopManager.get(level);
        ChopSession session = manager.find(pos);
        // Rescans when no session holds this position or the one found is of another family. A
        // scan under two logs is not treated as a tree, and the break goes ahead normally.
        if (session == null || !session.family.equals(family)) {
            Set<BlockPos> scan = TreeScanner.scan(level, pos);
            if (scan.size() < 2) {
                return;
            }
            session = manager.sessionFor(level, pos, scan, family);
        }

        // Refreshing lastAccess restarts the 12000-tick idle limit that cleanup enforces.
        session.lastAccess = level.getGameTime();
        int required = session.requiredWork();
        if (required <= 0) {
            return;
        }

        ItemStack tool = player.getMainHandItem();
        // Cancelling keeps the log in place, and notifying the client resends the block so the
        // client does not show it as broken.
        event.setCanceled(true);
        event.setNotifyClient(true);
        // Capped at required so a session never overshoots. For example, with required 3 and work
        // 2, work becomes 3 and the tree falls.
        session.work = Math.min(required, session.work + 1);
        // Every chop costs one durability point, including the final one.
        tool.hurtAndBreak(1, player, EquipmentSlot.MAINHAND);

        if (session.work >= required) {
            fell(level, player, tool.copy(), session);
            manager.remove(session);
        } else {
            manager.advanceVisual(level, session, pos);
        }

        manager.invalidate();
    }

    private static void fell(ServerLevel level, ServerPlayer player, ItemStack tool, ChopSession session) {
        // Iterates over a copy of the log set. Positions in unloaded chunks are skipped, and so
        // are blocks that are neither of this family nor a chopped visual, which leaves logs
        // removed or replaced since the scan untouched.
        for (BlockPos pos : Set.copyOf(session.logs)) {
            if (!level.hasChunkAt(pos)) {
                continue;
            }
            BlockState current = level.getBlockState(pos);
            // A chopped visual drops as the original log state it replaced, and any other block
            // drops as itself.
            BlockState dropState = session.replacedStates.getOrDefault(pos, current);
            if (!TreeFamilies.sameFamily(current, session.family)
                    && !(current.getBlock() instanceof ChoppedLogBlock)) {
                continue;
            }
            Block.dropResources(dropState, level, pos, null, player, tool);
            // Drops were already spawned above, so destroyBlock is told not to drop again.
            level.destroyBlock(pos, false);
        }
    }

    private TreeChopEvents() {
    }
}
