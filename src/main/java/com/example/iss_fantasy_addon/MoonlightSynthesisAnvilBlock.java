/*
 * Arcane anvil block that opens MoonlightSynthesisAnvilMenu instead of the parent's menu. It
 * passes this block's level and position through ContainerLevelAccess, so the menu can check that
 * it still stands at this anvil. The title comes from a translation key.
 */
package com.example.iss_fantasy_addon;

import io.redspace.ironsspellbooks.block.arcane_anvil.ArcaneAnvilBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public final class MoonlightSynthesisAnvilBlock extends ArcaneAnvilBlock {
    @Override
    public MenuProvider getMenuProvider(BlockState state, Level level, BlockPos pos) {
        return new SimpleMenuProvider(
                (containerId, inventory, player) -> new MoonlightSynthesisAnvilMenu(containerId, inventory, ContainerLevelAccess.create(level, pos)),
                Component.translatable("container.iss_fantasy_addon.moonlight_synthesis_anvil")
        );
    }
}
