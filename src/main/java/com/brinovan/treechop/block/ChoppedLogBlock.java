/*
 * A log block that can be chopped down in four stages, each one thinner than the last, while
 * keeping the log's axis. Its outline is a centred square column that runs the full block length
 * along the axis, and the family string records which wood the block belongs to.
 */
package com.brinovan.treechop.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class ChoppedLogBlock extends RotatedPillarBlock {
    /**
     * Stage 1 is the thickest column and stage 4 the thinnest.
     */
    public static final IntegerProperty STAGE = IntegerProperty.create("stage", 1, 4);

    /**
     * Vertical shapes, indexed by stage minus one, giving column widths of 12, 8, 4 and 2 pixels.
     */
    private static final VoxelShape[] Y = {
            Block.box(2, 0, 2, 14, 16, 14),
            Block.box(4, 0, 4, 12, 16, 12),
            Block.box(6, 0, 6, 10, 16, 10),
            Block.box(7, 0, 7, 9, 16, 9)
    };

    /**
     * Family key this block was registered under, such as "oak" or "bop_fir".
     */
    private final String family;

    public ChoppedLogBlock(String family, BlockBehaviour.Properties properties) {
        super(properties);
        this.family = family;
        // New blocks start vertical at stage 1, the widest shape.
        registerDefaultState(defaultBlockState().setValue(AXIS, Direction.Axis.Y).setValue(STAGE, 1));
    }

    public String family() {
        return family;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // The parent adds AXIS, so STAGE is added on top of it.
        super.createBlockStateDefinition(builder);
        builder.add(STAGE);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Converted to a zero-based index, so stages 1 to 4 become 0 to 3.
        int stage = state.getValue(STAGE) - 1;
        Direction.Axis axis = state.getValue(AXIS);
        if (axis == Direction.Axis.Y) {
            return Y[stage];
        }
        // Same insets as the Y array. For example, stage 3 gives index 2 and an inset of 6, a
        // 4-pixel-wide column from 6 to 10 on both cross axes.
        double inset = switch (stage) {
            case 0 -> 2;
            case 1 -> 4;
            case 2 -> 6;
            default -> 7;
        };
        // X logs span the full 0 to 16 on x, and Z logs span the full range on z.
        return axis == Direction.Axis.X
                ? Block.box(0, inset, inset, 16, 16 - inset, 16 - inset)
                : Block.box(inset, inset, 0, 16 - inset, 16 - inset, 16);
    }
}
