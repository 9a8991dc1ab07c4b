// Stand-in for Iron's Spells 'n Spellbooks' io.redspace.ironsspellbooks.gui.arcane_anvil.ArcaneAnvilMenu: the arcane
// anvil's two inputs and result. The stand-in knows none of the anvil's own combinations, so it gives nothing.
package io.redspace.ironsspellbooks.gui.arcane_anvil;

import io.redspace.ironsspellbooks.IronsSpellbooks;

import net.minecraft.world.entity.player.Inventory;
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
    protected boolean isValidBlock(BlockState state) {
        return state.is(IronsSpellbooks.ARCANE_ANVIL.get());
    }
}
