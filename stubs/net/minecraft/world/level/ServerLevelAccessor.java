// Stand-in for Minecraft's net.minecraft.world.level.ServerLevelAccessor (1.21.1).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Minecraft's extends LevelAccessor; this stub declares only these three.
 */
public interface ServerLevelAccessor {
    ServerLevel getLevel();

    BlockState getBlockState(BlockPos pos);

    Difficulty getDifficulty();
}
