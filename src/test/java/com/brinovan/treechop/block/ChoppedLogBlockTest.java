/*
 * Checks the shape of every chopped-log stage on each axis. The shape runs the full 16 pixels
 * along the log's axis and is a square of 12, 8, 4 or 2 pixels across it for stages 1 to 4.
 */
package com.brinovan.treechop.block;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.brinovan.treechop.TestServer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.phys.shapes.VoxelShape;
import org.junit.jupiter.api.Test;

class ChoppedLogBlockTest {
    @Test
    void stagesAreTwelveEightFourAndTwoPixelsWideAlongTheAxis() {
        TestServer.fresh();
        int[] widths = {12, 8, 4, 2};
        for (Direction.Axis axis : Direction.Axis.values()) {
            for (int stage = 1; stage <= 4; stage++) {
                VoxelShape shape = ModBlocks.chopped("oak").defaultBlockState()
                        .setValue(RotatedPillarBlock.AXIS, axis).setValue(ChoppedLogBlock.STAGE, stage)
                        .getShape(null, new BlockPos(0, 0, 0));
                double width = widths[stage - 1];
                String where = axis + " stage " + stage;
                // Extents are in block units, so times 16 gives pixels; for example, stage 3 on y
                // gives 4 by 16 by 4.
                assertEquals(axis == Direction.Axis.X ? 16 : width, (shape.maxX() - shape.minX()) * 16, where);
                assertEquals(axis == Direction.Axis.Y ? 16 : width, (shape.maxY() - shape.minY()) * 16, where);
                assertEquals(axis == Direction.Axis.Z ? 16 : width, (shape.maxZ() - shape.minZ()) * 16, where);
            }
        }
    }
}
