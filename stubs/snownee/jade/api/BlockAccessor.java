// Stand-in for Jade's BlockAccessor: the block being looked at, and the data the server sent.
package snownee.jade.api;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public interface BlockAccessor {
    Level getLevel();

    BlockState getBlockState();

    BlockPos getPosition();

    CompoundTag getServerData();
}
