/*
 * Checks TreeScanner.scan on a five-log oak column with oak wood set diagonally above its top, a
 * birch log beside it, a lone log and stone.
 */
package com.brinovan.treechop.tree;

import static com.brinovan.treechop.TestServer.fresh;
import static com.brinovan.treechop.TestServer.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import org.junit.jupiter.api.Test;

class TreeScannerTest {
    @Test
    void scanJoinsDiagonalLogsOfOneFamilyOnly() throws Exception {
        ServerLevel level = fresh().level;
        run("fill 0 64 0 0 68 0 minecraft:oak_log", "setblock 1 69 1 minecraft:oak_wood", "setblock 1 64 0 minecraft:birch_log",
                "setblock 5 64 5 minecraft:oak_log", "setblock 7 64 7 minecraft:stone");
        Set<BlockPos> tree = TreeScanner.scan(level, new BlockPos(0, 64, 0));
        // The five column logs plus the diagonal wood make 6, and the birch neighbour is left out.
        assertEquals(6, tree.size());
        assertFalse(tree.contains(new BlockPos(1, 64, 0)));
        // Starting from any log of the tree yields the same set.
        assertEquals(tree, TreeScanner.scan(level, new BlockPos(1, 69, 1)));
        assertEquals(Set.of(new BlockPos(5, 64, 5)), TreeScanner.scan(level, new BlockPos(5, 64, 5)));
        assertEquals(Set.of(), TreeScanner.scan(level, new BlockPos(7, 64, 7)));

        run("break 0 66 0");
        // The chopped block still counts as an oak log, so the set is unchanged.
        assertEquals(tree, TreeScanner.scan(level, new BlockPos(0, 64, 0)));
    }
}
