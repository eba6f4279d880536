// Stand-in for Minecraft's Level: block states stored by position, a game clock, and the items
// dropped into it. Every chunk counts as loaded.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class Level implements BlockGetter {
    public final Map<BlockPos, BlockState> blocks = new HashMap<>();
    public final List<ItemStack> drops = new ArrayList<>();
    public long gameTime;

    public long getGameTime() {
        return gameTime;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /** Air is stored as no entry; the flags (neighbour updates, client sync) have nothing to reach here. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (state.getBlock() == Blocks.AIR) {
            return blocks.remove(pos) != null;
        }
        return !state.equals(blocks.put(pos.immutable(), state));
    }

    public boolean hasChunkAt(BlockPos pos) {
        return true;
    }

    public boolean destroyBlock(BlockPos pos, boolean drop) {
        BlockState state = getBlockState(pos);
        if (state.getBlock() == Blocks.AIR) {
            return false;
        }
        if (drop) {
            Block.dropResources(state, this, pos, null, null, null);
        }
        return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }
}
