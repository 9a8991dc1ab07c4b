// Stand-in for Iron's Spells 'n Spellbooks' io.redspace.ironsspellbooks.gui.arcane_anvil.ArcaneAnvilMenu: the arcane
// anvil's two inputs and result. The stand-in knows none of the anvil's own combinations, so it gives nothing. Taking a
// result uses one item from each input and plays the anvil sound at the block.
package io.redspace.ironsspellbooks.gui.arcane_anvil;

import io.redspace.ironsspellbooks.IronsSpellbooks;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.ItemCombinerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class ArcaneAnvilMenu extends ItemCombinerMenu {
    public ArcaneAnvilMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(containerId, inventory, access);
    }

    @Override
    public void createResult() {
        resultSlots.setItem(0, ItemStack.EMPTY);
    }

    @Override
    protected void onTake(Player player, ItemStack stack) {
        inputSlots.getItem(0).shrink(1);
        inputSlots.getItem(1).shrink(1);
        access.execute((level, pos) -> level.playSound(null, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5,
                SoundEvents.ANVIL_USE, SoundSource.BLOCKS, 1.0F, 1.0F));
        createResult();
    }

    @Override
    protected boolean isValidBlock(BlockState state) {
        return state.is(IronsSpellbooks.ARCANE_ANVIL.get());
    }
}
