package com.brinovan.treechop.tree;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

/**
 * Finds the logs of the tree that a position belongs to.
 */
public final class TreeScanner {
    /**
     * Returns the start and every log connected to it through any of the 26 neighbouring
     * positions, so diagonal branches join the trunk. Only logs of the start's family count,
     * chopped blocks included; a start that is no log gives an empty set. Positions in unloaded
     * chunks are passed over.
     */
    public static Set<BlockPos> scan(ServerLevel level, BlockPos pos) {
        Set<BlockPos> logs = new HashSet<>();
        String family = TreeFamilies.family(level.getBlockState(pos));
        if (family == null) {
            return logs;
        }
        ArrayDeque<BlockPos> queue = new ArrayDeque<>();
        logs.add(pos.immutable());
        queue.add(pos.immutable());
        while (!queue.isEmpty()) {
            BlockPos current = queue.poll();
            for (int dx = -1; dx <= 1; dx++) {
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dz = -1; dz <= 1; dz++) {
                        BlockPos next = current.offset(dx, dy, dz).immutable();
                        if (!logs.contains(next) && level.hasChunkAt(next)
                                && TreeFamilies.sameFamily(level.getBlockState(next), family)) {
                            logs.add(next);
                            queue.add(next);
                        }
                    }
                }
            }
        }
        return logs;
    }

    private TreeScanner() {
    }
}
