// Stand-in for Iron's Spells 'n Spellbooks' io.redspace.ironsspellbooks.block.arcane_anvil.ArcaneAnvilBlock: using it
// opens its menu.
package io.redspace.ironsspellbooks.block.arcane_anvil;

import io.redspace.ironsspellbooks.gui.arcane_anvil.ArcaneAnvilMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class ArcaneAnvilBlock extends Block {
    public ArcaneAnvilBlock() {
        super(BlockBehaviour.Properties.of());
    }

    @Override
    public MenuProvider getMenuProvider(BlockState state, Level level, BlockPos pos) {
        return new SimpleMenuProvider((containerId, inventory, player) -> new ArcaneAnvilMenu(containerId, inventory,
                ContainerLevelAccess.create(level, pos)), Component.translatable("container.irons_spellbooks.arcane_anvil"));
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (!level.isClientSide) {
            player.openMenu(state.getMenuProvider(level, pos));
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
