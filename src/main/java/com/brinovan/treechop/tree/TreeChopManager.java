/*
 * Keeps, per server level, the active chop sessions and a short-lived cache of tooltip info. get
 * creates the level's manager on first use and purges idle sessions and expired cache entries on
 * every call. Sessions are looked up by log position, merged when a new scan overlaps same-family
 * sessions, and removed by the caller once felled. advanceVisual swaps one log at a time for a
 * chopped-log block of rising stage and remembers the original state for drops. info answers
 * tooltip queries from a session when one covers or overlaps the tree, and otherwise from a fresh
 * scan.
 */
package com.brinovan.treechop.tree;

import com.brinovan.treechop.block.ChoppedLogBlock;
import com.brinovan.treechop.block.ModBlocks;
import com.brinovan.treechop.config.TreeChopConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;

public final class TreeChopManager {
    /**
     * A WeakHashMap keyed on the level does not by itself keep an unloaded level reachable.
     */
    private static final WeakHashMap<ServerLevel, TreeChopManager> INSTANCES = new WeakHashMap<>();
    /**
     * List order matters: find returns the first session holding a position, and sessionFor merges
     * into the first overlap.
     */
    private final ArrayList<ChopSession> sessions = new ArrayList<>();
    /**
     * Tooltip results keyed by the queried position, each valid through its expires tick.
     */
    private final Map<BlockPos, CacheEntry> jadeCache = new HashMap<>();

    public static TreeChopManager get(ServerLevel level) {
        TreeChopManager manager = INSTANCES.computeIfAbsent(level, ignored -> new TreeChopManager());
        manager.cleanup(level.getGameTime());
        return manager;
    }

    /**
     * Merges every same-family session that holds the cut or shares any position with the scan
     * into the first one found, in list order. Cleanup ran in get, so sessions idle past the limit
     * are not merged. Work is summed and then capped at the log count, not at the required work.
     * For example, sessions with work 3 and 4 merged over 5 logs end with 5.
     */
    public ChopSession sessionFor(ServerLevel level, BlockPos cut, Set<BlockPos> scan, String family) {
        long now = level.getGameTime();
        ArrayList<ChopSession> overlaps = new ArrayList<>();
        for (ChopSession session : sessions) {
            if (session.family.equals(family) && (session.logs.contains(cut) || intersects(session.logs, scan))) {
                overlaps.add(session);
            }
        }

        ChopSession base;
        if (overlaps.isEmpty()) {
            base = new ChopSession(family, scan, now);
            sessions.add(base);
        } else {
            base = overlaps.getFirst();
            base.logs.addAll(scan);
            for (int i = 1; i < overlaps.size(); i++) {
                ChopSession other = overlaps.get(i);
                base.logs.addAll(other.logs);
                base.replacedStates.putAll(other.replacedStates);
                other.visualStages.forEach((pos, stage) -> base.visualStages.merge(pos, stage, Math::max));
                base.work += other.work;
                // Removing from sessions here is allowed because the loop walks the separate
                // overlaps list.
                sessions.remove(other);
            }
            base.work = Math.min(base.work, base.total());
            base.lastAccess = now;
        }
        return base;
    }

    /**
     * A linear search in which the first session in list order wins, so callers compare its family
     * themselves.
     */
    public ChopSession find(BlockPos pos) {
        for (ChopSession session : sessions) {
            if (session.logs.contains(pos)) {
                return session;
            }
        }
        return null;
    }

    public void remove(ChopSession session) {
        sessions.remove(session);
    }

    public TreeInfo info(ServerLevel level, BlockPos pos) {
        long now = level.getGameTime();
        CacheEntry cached = jadeCache.get(pos);
        // An entry is still served on its expiry tick; one stored at tick 100 is used through tick
        // 110.
        if (cached != null && cached.expires >= now) {
            return cached.info;
        }

        String family = TreeFamilies.family(level.getBlockState(pos));
        if (family == null) {
            // Non-tree blocks get EMPTY, and nothing is cached for them.
            return TreeInfo.EMPTY;
        }
        ChopSession direct = find(pos);
        if (direct != null && direct.family.equals(family)) {
            int required = direct.requiredWork();
            TreeInfo info = new TreeInfo(direct.total(), required, Math.min(direct.work, required));
            // The key is made immutable so later changes to a mutable position cannot disturb the
            // map.
            jadeCache.put(pos.immutable(), new CacheEntry(now + 10L, info));
            return info;
        }
        // With no session at the position itself, this scans the tree and borrows progress from
        // the first same-family session sharing any log. Without such a session it reports zero
        // work and the config's requirement, for example required 4 for 8 logs at 0.5.
        Set<BlockPos> scan = TreeScanner.scan(level, pos);
        ChopSession session = findIntersecting(scan, family);
        int treeLogs = scan.size();
        int required = TreeChopConfig.requiredWork(treeLogs);
        int work = 0;
        if (session != null) {
            required = session.requiredWork();
            work = Math.min(session.work, required);
            // The session's log count replaces the scan's, since the session may hold logs merged
            // from several scans.
            treeLogs = session.total();
        }
        TreeInfo info = new TreeInfo(treeLogs, required, work);
        jadeCache.put(pos.immutable(), new CacheEntry(now + 10L, info));
        return info;
    }

    public void invalidate() {
        jadeCache.clear();
    }

    public void advanceVisual(ServerLevel level, ChopSession session, BlockPos cut) {
        // The cut log itself is deepened first. Another log is picked only when the cut is at
        // stage 4 or not in the session.
        BlockPos target = selectVisualTarget(session, cut);
        if (target == null || !level.hasChunkAt(target)) {
            return;
        }
        BlockState current = level.getBlockState(target);
        // Skips a target that is no longer a log of this family or a chopped visual.
        if (!TreeFamilies.sameFamily(current, session.family) && !(current.getBlock() instanceof ChoppedLogBlock)) {
            return;
        }

        int currentStage = session.visualStage(target);
        if (current.getBlock() instanceof ChoppedLogBlock) {
            // Takes the higher of the session's recorded stage and the block's own STAGE value.
            currentStage = Math.max(currentStage, current.getValue(ChoppedLogBlock.STAGE));
        }
        // Stages cap at 4: stage 3 becomes 4, and 4 stays 4.
        int nextStage = Math.min(4, currentStage + 1);
        if (!(current.getBlock() instanceof ChoppedLogBlock)) {
            // putIfAbsent keeps the first, natural state, so fell() drops the real log even after
            // several visual steps.
            session.replacedStates.putIfAbsent(target.immutable(), current);
        }
        ChoppedLogBlock chopped = ModBlocks.chopped(session.family);
        if (chopped == null) {
            // Without a chopped block for this family, the original state is recorded but the log
            // is left unchanged.
            return;
        }
        // Logs without an AXIS property get a vertical chopped block.
        Direction.Axis axis = current.hasProperty(RotatedPillarBlock.AXIS)
                ? current.getValue(RotatedPillarBlock.AXIS)
                : Direction.Axis.Y;
        BlockState visual = chopped.defaultBlockState()
                .setValue(RotatedPillarBlock.AXIS, axis)
                .setValue(ChoppedLogBlock.STAGE, nextStage);
        session.visualStages.put(target.immutable(), nextStage);
        // UPDATE_ALL both updates neighbours and sends the change to clients.
        level.setBlock(target, visual, Block.UPDATE_ALL);
    }

    private BlockPos selectVisualTarget(ChopSession session, BlockPos cut) {
        if (session.logs.contains(cut) && session.visualStage(cut) < 4) {
            return cut.immutable();
        }

        // Prefer logs above the cut, same column first, then lowest, then closest horizontally
        BlockPos best = null;
        int bestColumnPenalty = Integer.MAX_VALUE;
        int bestVertical = Integer.MAX_VALUE;
        long bestHorizontal = Long.MAX_VALUE;
        for (BlockPos candidate : session.logs) {
            // The cut itself and logs already at stage 4 never qualify.
            if (candidate.equals(cut) || session.visualStage(candidate) >= 4) {
                continue;
            }
            int dy = candidate.getY() - cut.getY();
            if (dy <= 0) {
                continue;
            }
            long dx = (long) candidate.getX() - cut.getX();
            long dz = (long) candidate.getZ() - cut.getZ();
            long horizontal = dx * dx + dz * dz;
            // A column penalty of 0 means directly above the cut, so same-column logs win before
            // height. With the cut at (0,64,0), (0,67,0) beats (1,65,0). Between (1,65,0) and
            // (2,65,0) at the same height, the horizontal distance of 1 beats 4.
            int columnPenalty = horizontal == 0L ? 0 : 1;
            if (best == null
                    || columnPenalty < bestColumnPenalty
                    || columnPenalty == bestColumnPenalty && dy < bestVertical
                    || columnPenalty == bestColumnPenalty && dy == bestVertical && horizontal < bestHorizontal) {
                best = candidate;
                bestColumnPenalty = columnPenalty;
                bestVertical = dy;
                bestHorizontal = horizontal;
            }
        }
        if (best != null) {
            return best.immutable();
        }

        // Otherwise fall back to the nearest unfinished log in any direction
        long bestDistance = Long.MAX_VALUE;
        // Reached only when no unfinished log lies above the cut, for example after chopping the
        // top log; squared 3D distance picks the closest log below or beside it.
        for (BlockPos candidate : session.logs) {
            if (candidate.equals(cut) || session.visualStage(candidate) >= 4) {
                continue;
            }
            long dx = (long) candidate.getX() - cut.getX();
            long dy = (long) candidate.getY() - cut.getY();
            long dz = (long) candidate.getZ() - cut.getZ();
            long distance = dx * dx + dy * dy + dz * dz;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = candidate;
            }
        }
        // Null when every other log is at stage 4 or the cut is the only log, and then
        // advanceVisual does nothing.
        return best == null ? null : best.immutable();
    }

    private ChopSession findIntersecting(Set<BlockPos> scan, String family) {
        for (ChopSession session : sessions) {
            if (session.family.equals(family) && intersects(session.logs, scan)) {
                return session;
            }
        }
        return null;
    }

    /**
     * Returns on the first shared position and walks b while probing a, so the order of the
     * arguments affects only cost.
     */
    private static boolean intersects(Set<BlockPos> a, Set<BlockPos> b) {
        for (BlockPos pos : b) {
            if (a.contains(pos)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Drops sessions idle for more than 12000 ticks, along with expired tooltip entries. This runs
     * whenever the level's manager is fetched, so an idle tree is never chopped or shown from its
     * old session.
     */
    private void cleanup(long now) {
        Iterator<ChopSession> iterator = sessions.iterator();
        while (iterator.hasNext()) {
            if (now - iterator.next().lastAccess > 12000L) {
                iterator.remove();
            }
        }
        // Drops tooltip entries whose last valid tick is already past.
        jadeCache.entrySet().removeIf(entry -> entry.getValue().expires < now);
    }

    public record TreeInfo(int treeLogs, int requiredWork, int work) {
        public static final TreeInfo EMPTY = new TreeInfo(0, 0, 0);

        /**
         * Never negative, even if work exceeds requiredWork.
         */
        public int remaining() {
            return Math.max(0, requiredWork - work);
        }
    }

    /**
     * expires is the last game tick on which info may be served.
     */
    private record CacheEntry(long expires, TreeInfo info) {
    }
}
