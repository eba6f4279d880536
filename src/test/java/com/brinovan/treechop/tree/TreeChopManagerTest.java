/*
 * Checks TreeChopManager's sessions: which log a chop changes, how sessions of one family merge
 * when a scan joins their logs, and when an idle session is dropped. The tests either drive the
 * manager through console lines or call sessionFor directly with hand-made log sets and family
 * names.
 */
package com.brinovan.treechop.tree;

import static com.brinovan.treechop.TestServer.fresh;
import static com.brinovan.treechop.TestServer.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import org.junit.jupiter.api.Test;

class TreeChopManagerTest {
    @Test
    void visualTargetIsTheCutLogToStageFourThenTheColumnAboveBeforeALowerSideLog() throws Exception {
        fresh();
        // 0 65 0 stays empty, so the cut log reaches the column only diagonally through 1 65 0;
        // seven logs need seven chops, so five chops never fell the tree.
        run("setblock 0 64 0 minecraft:oak_log", "setblock 1 65 0 minecraft:oak_log", "fill 0 66 0 0 70 0 minecraft:oak_log");
        for (int stage = 1; stage <= 4; stage++) {
            assertEquals("changed 0 64 0 -> brinovan_tree_chop:chopped_oak_log[axis=y,stage=" + stage + "]", run("break 0 64 0").get(1));
        }
        // After stage 4, the fifth chop goes to the column's lowest log at y 66, not to the lower
        // side log at y 65.
        assertEquals("changed 0 66 0 -> brinovan_tree_chop:chopped_oak_log[axis=y,stage=1]", run("break 0 64 0").get(1));
    }

    @Test
    void mergingSumsWorkCappedAtTheLogCountAndKeepsOtherFamiliesApart() {
        ServerLevel level = fresh().level;
        TreeChopManager manager = TreeChopManager.get(level);
        ChopSession first = manager.sessionFor(level, new BlockPos(0, 0, 0), Set.of(new BlockPos(0, 0, 0), new BlockPos(0, 1, 0)), "oak");
        ChopSession second = manager.sessionFor(level, new BlockPos(5, 0, 0), Set.of(new BlockPos(5, 0, 0), new BlockPos(5, 1, 0)), "oak");
        // The birch set shares 5 1 0 with the second oak session, but its different family keeps
        // it out of the merge.
        ChopSession birch = manager.sessionFor(level, new BlockPos(9, 0, 0), Set.of(new BlockPos(9, 0, 0), new BlockPos(5, 1, 0)), "birch");
        first.work = 3;
        second.work = 3;

        // These logs span both oak sessions, so the first session is kept. The union holds four
        // logs, and the work of 3 plus 3 is capped at 4.
        ChopSession merged = manager.sessionFor(level, new BlockPos(0, 1, 0), Set.of(new BlockPos(0, 1, 0), new BlockPos(5, 1, 0)), "oak");
        assertSame(first, merged);
        assertSame(merged, manager.find(new BlockPos(5, 0, 0)));
        assertEquals(4, merged.total());
        assertEquals(4, merged.work);
        assertSame(birch, manager.find(new BlockPos(9, 0, 0)));
    }

    @Test
    void sessionIdleForMoreThan12000TicksIsDropped() throws Exception {
        ServerLevel level = fresh().level;
        BlockPos cut = new BlockPos(0, 64, 0);
        // Exactly 12000 idle ticks keep the session, so this chop brings work to 2.
        run("fill 0 64 0 0 67 0 minecraft:oak_log", "break 0 64 0", "tick 12000", "break 0 64 0");
        assertEquals(2, TreeChopManager.get(level).find(cut).work);
        run("tick 12001", "break 0 64 0");
        // After 12001 idle ticks the session is dropped, so the chop starts a new one at 1.
        assertEquals(1, TreeChopManager.get(level).find(cut).work);
    }
}
