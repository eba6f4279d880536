/*
 * Holds the mutable state for one tree being chopped: its family, the log positions it covers, the
 * original states of logs swapped for chopped visuals, each log's visual stage, the chops done and
 * the game time of last use. The required work is recomputed from the current config and log count
 * on every call.
 */
package com.brinovan.treechop.tree;

import com.brinovan.treechop.config.TreeChopConfig;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public final class ChopSession {
    public final UUID id = UUID.randomUUID();
    public final String family;
    public final Set<BlockPos> logs = new HashSet<>();
    public final Map<BlockPos, BlockState> replacedStates = new HashMap<>();
    public final Map<BlockPos, Integer> visualStages = new HashMap<>();
    public int work;
    public long lastAccess;

    public ChopSession(String family, Set<BlockPos> logs, long time) {
        this.family = family;
        this.logs.addAll(logs);
        this.lastAccess = time;
    }

    public int total() {
        return logs.size();
    }

    public int requiredWork() {
        return TreeChopConfig.requiredWork(total());
    }

    public int remaining() {
        // Clamped at zero because lowering the percentage can drop requiredWork below work already
        // done.
        return Math.max(0, requiredWork() - work);
    }

    public int visualStage(BlockPos pos) {
        return visualStages.getOrDefault(pos, 0);
    }
}
