/*
 * Checks each job of the mod end to end by sending console lines to the shared test server and
 * comparing what it prints, or the sessions TreeChopManager holds. Most tests call fresh() first,
 * so block positions and axe damage never carry over between tests. The tree-cut share is static
 * config that outlives a test, so restorePercentage sets it back to 1.0 after each one, and the
 * chop counts below assume 1.0 unless a test changes it.
 */
package com.brinovan.treechop;

import static com.brinovan.treechop.TestServer.fresh;
import static com.brinovan.treechop.TestServer.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brinovan.treechop.block.ChoppedLogBlock;
import com.brinovan.treechop.config.TreeChopConfig;
import com.brinovan.treechop.tree.ChopSession;
import com.brinovan.treechop.tree.TreeChopManager;
import com.brinovan.treechop.tree.TreeFamilies;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** One test a job of the mod, each driven through the stand-in server's console lines. */
class JobsTest {
    private static final Path CONFIG = TestServer.RUN_DIR.resolve("serverconfig/brinovan_tree_chop-server.toml");

    @AfterEach
    void restorePercentage() {
        TreeChopConfig.setTreeCutPercentage(1.0);
    }

    @Test
    void loadingRegistersChoppedLogsOfVanillaPoplarAndLoadedCompatFamilies() {
        fresh();
        // Covers the vanilla families, poplar and one family from each of the four compat mods
        // booted with the server.
        for (String family : List.of("oak", "spruce", "birch", "jungle", "acacia", "dark_oak", "mangrove", "cherry",
                "pale_oak", "crimson", "warped", "poplar", "bop_fir", "ecologics_azalea", "moretrees_maple", "extrabiomes_gilded_sky")) {
            Identifier id = Identifier.fromNamespaceAndPath(BrinovanTreeChop.MOD_ID, "chopped_" + family + "_log");
            assertInstanceOf(ChoppedLogBlock.class, BuiltInRegistries.BLOCK.get(id), family);
        }
        // Boot must load the spec and write its file into the run directory.
        assertTrue(TreeChopConfig.SPEC.isLoaded());
        assertTrue(Files.exists(CONFIG));
    }

    @Test
    void choppingCancelsTheBreakAndThinsTheCutLogKeepingItsAxis() throws Exception {
        ServerLevel level = fresh().level;
        // Three logs lying along x make one tree that needs three chops at share 1.0, so the first
        // break only thins the cut log: it keeps axis=x, starts at stage 1 and costs the axe one
        // point.
        run("fill 0 64 0 0 66 0 minecraft:oak_log[axis=x]");
        assertEquals(List.of("break cancelled", "changed 0 64 0 -> brinovan_tree_chop:chopped_oak_log[axis=x,stage=1]",
                "axe damage 1/250"), run("break 0 64 0"));
        // The session is found from the top log, so it covers the whole tree and not just the cut
        // log.
        assertEquals(1, TreeChopManager.get(level).find(new BlockPos(0, 66, 0)).work);
    }

    @Test
    void fellingDropsEveryLogAsItsOriginal() throws Exception {
        fresh();
        // Two birch logs need two chops, and the first one is spent here.
        run("fill 0 64 0 0 65 0 minecraft:birch_log", "break 0 64 0");
        // Felling clears both logs and drops each one as birch_log rather than as its chopped
        // block; the axe reads 2 after the two chops.
        assertEquals(List.of("break cancelled", "changed 0 64 0 -> minecraft:air", "changed 0 65 0 -> minecraft:air",
                "dropped minecraft:birch_log", "dropped minecraft:birch_log", "axe damage 2/250"), run("break 0 64 0"));
    }

    @Test
    void sneakingCreativeLoneLogAndNonLogBreakNormally() throws Exception {
        fresh();
        run("fill 0 64 0 0 66 0 minecraft:oak_log", "setblock 5 64 5 minecraft:oak_log", "setblock 7 64 7 minecraft:stone");
        // Sneaking skips chopping: the log breaks as in vanilla, drops itself and adds no axe
        // damage.
        assertEquals(List.of("block broken", "changed 0 66 0 -> minecraft:air", "dropped minecraft:oak_log", "axe damage 0/250"),
                run("break 0 66 0 sneak"));
        // In creative mode the break is normal and drops nothing.
        assertEquals(List.of("block broken", "changed 0 65 0 -> minecraft:air", "axe damage 0/250"), run("break 0 65 0 creative"));
        // A one-log tree and a non-log block are not chopped.
        assertEquals("block broken", run("break 5 64 5").getFirst());
        assertEquals("block broken", run("break 7 64 7").getFirst());
    }

    @Test
    void configFileValueSetsTheShareOfLogs() throws Exception {
        String text = Files.readString(CONFIG);
        // Relies on the file holding 1.0; editing it and reloading the spec changes the share
        // without using the command.
        assertTrue(text.contains("treeCutPercentage = 1.0"), text);
        Files.writeString(CONFIG, text.replace("treeCutPercentage = 1.0", "treeCutPercentage = 0.5"));
        TreeChopConfig.SPEC.load(CONFIG);
        fresh();
        run("fill 0 64 0 0 66 0 minecraft:oak_log");
        // Three logs at share 0.5 give 1.5, which rounds up to 2.
        assertEquals(List.of("block minecraft:oak_log[axis=y]", "Chops required: 2"), run("look 0 64 0"));
    }

    @Test
    void percentageCommandReportsTheValue() throws Exception {
        // The player prefix runs the line as a player, who may read the share but not set it.
        assertEquals(List.of("Brinovan Tree Chop percentage: 1.00 (100%)"), run("player treechop percentage"));
    }

    @Test
    void percentageCommandSetsSavesAndClearsTheTooltipCache() throws Exception {
        fresh();
        run("fill 0 64 0 0 67 0 minecraft:oak_log");
        assertEquals("Chops required: 4", run("look 0 64 0").get(1));
        assertEquals(List.of("Brinovan Tree Chop percentage set to 0.50 (50%)"), run("treechop percentage 0.5"));
        assertTrue(Files.readString(CONFIG).contains("treeCutPercentage = 0.5"));
        // This shows 2 rather than a stale 4, so the command cleared the tooltip cache that the
        // earlier look could have filled.
        assertEquals("Chops required: 2", run("look 0 64 0").get(1));

        // 1.5 and 0.05 fall outside the argument's range, and a player cannot see the setter node,
        // so all three lines throw and the share stays at 0.5.
        assertThrows(CommandSyntaxException.class, () -> run("treechop percentage 1.5"));
        assertThrows(CommandSyntaxException.class, () -> run("treechop percentage 0.05"));
        assertThrows(CommandSyntaxException.class, () -> run("player treechop percentage 1.0"));
        assertEquals(0.5, TreeChopConfig.treeCutPercentage());
    }

    @Test
    void jadeTooltipShowsRequiredChopsThenProgress() throws Exception {
        fresh();
        run("fill 0 64 0 0 66 0 minecraft:oak_log", "setblock 3 64 3 minecraft:stone");
        // Before any chop, only the required count shows; it is the same from any log of the tree.
        assertEquals(List.of("block minecraft:oak_log[axis=y]", "Chops required: 3"), run("look 0 65 0"));
        run("break 0 64 0");
        assertEquals(List.of("block minecraft:oak_log[axis=y]", "Chops required: 3", "Progress: 1 / 3"), run("look 0 65 0"));
        assertEquals(List.of("block minecraft:stone"), run("look 3 64 3"));
    }

    @Test
    void compatLogsBelongToTheirFamiliesAndChopAndFall() throws Exception {
        ServerLevel level = fresh().level;
        // Stripped, flowering and wood variants map to their mod's family.
        Map<String, String> families = Map.of("ecologics:flowering_azalea_log", "ecologics_azalea",
                "moretrees:stripped_beech_log", "moretrees_beech", "extrabiomes:gilded_sky_wood", "extrabiomes_gilded_sky");
        int x = 10;
        for (Map.Entry<String, String> entry : families.entrySet()) {
            // The blocks stand two apart on x, so none of them are neighbours.
            BlockPos pos = new BlockPos(x += 2, 64, 0);
            run("setblock " + pos + " " + entry.getKey());
            assertEquals(entry.getValue(), TreeFamilies.family(level.getBlockState(pos)));
        }

        // Two fir logs topped by stripped fir wood make one three-log bop_fir tree.
        run("fill 0 64 0 0 65 0 biomesoplenty:fir_log", "setblock 0 66 0 biomesoplenty:stripped_fir_wood");
        assertEquals("changed 0 64 0 -> brinovan_tree_chop:chopped_bop_fir_log[axis=y,stage=1]", run("break 0 64 0").get(1));
        run("break 0 64 0");
        // The third chop fells the tree, and the wood drops as itself.
        assertTrue(run("break 0 64 0").contains("dropped biomesoplenty:stripped_fir_wood"));
    }

    @Test
    void separateTreesKeepSeparateSessionsUntilJoinedThenMerge() throws Exception {
        ServerLevel level = fresh().level;
        // The columns at x=0 and x=2 share no neighbour, so each break starts its own two-log
        // session.
        run("fill 0 64 0 0 65 0 minecraft:oak_log", "fill 2 64 0 2 65 0 minecraft:oak_log", "break 0 64 0", "break 2 64 0");
        TreeChopManager manager = TreeChopManager.get(level);
        ChopSession left = manager.find(new BlockPos(0, 64, 0));
        assertNotSame(left, manager.find(new BlockPos(2, 64, 0)));
        assertEquals(1, left.work);

        // The new log touches the top of both columns diagonally, which joins them into one
        // five-log tree.
        run("setblock 1 66 0 minecraft:oak_log", "break 1 66 0");
        ChopSession merged = manager.find(new BlockPos(1, 66, 0));
        assertSame(merged, manager.find(new BlockPos(0, 64, 0)));
        assertSame(merged, manager.find(new BlockPos(2, 64, 0)));
        assertEquals(5, merged.total());
        // Work is 1 from each old session plus this chop.
        assertEquals(3, merged.work);
    }
}
