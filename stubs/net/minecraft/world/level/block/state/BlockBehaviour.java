// Stand-in for Minecraft's net.minecraft.world.level.block.state.BlockBehaviour (1.21.1).
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    public MenuProvider getMenuProvider(BlockState state, Level level, BlockPos pos) {
        return null;
    }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    /**
     * Properties holds no settings here, unlike Minecraft's, which carries strength, sound,
     * collision and more.
     */
    public static class Properties {
        public static Properties of() {
            return new Properties();
        }
    }
}
