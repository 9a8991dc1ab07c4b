/*
 * Arcane anvil menu that adds a trident plus End Star to Star Trident combination ahead of the
 * parent's logic, and stays valid only at the Moonlight Synthesis anvil. Every other input pair
 * goes to ArcaneAnvilMenu.
 */
package com.example.iss_fantasy_addon;

import io.redspace.ironsspellbooks.gui.arcane_anvil.ArcaneAnvilMenu;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public final class MoonlightSynthesisAnvilMenu extends ArcaneAnvilMenu {
    public MoonlightSynthesisAnvilMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(containerId, inventory, access);
    }

    @Override
    protected boolean isValidBlock(BlockState state) {
        // Ties the menu to this block, so it is not valid at a plain arcane anvil.
        return state.getBlock() == FantasySchoolRegistry.MOONLIGHT_SYNTHESIS_ANVIL.get();
    }

    @Override
    public void createResult() {
        ItemStack base = inputSlots.getItem(0);
        ItemStack addition = inputSlots.getItem(1);
        // The trident is looked up by registry id. If it is missing, null is passed in place of an
        // item.
        if (addition.is(FantasySchoolRegistry.END_STAR.get())
                && base.is(BuiltInRegistries.ITEM.getOptional(ResourceLocation.fromNamespaceAndPath("minecraft", "trident")).orElse(null))) {
            // A fresh stack is built, so nothing from the base trident, such as enchantments, is
            // carried over.
            ItemStack result = new ItemStack(FantasySchoolRegistry.STAR_TRIDENT.get());
            ((StarTridentItem) FantasySchoolRegistry.STAR_TRIDENT.get()).initializeSpellContainer(result);
            resultSlots.setItem(0, result);
            return;
        }
        // Every other pair uses the arcane anvil's normal result.
        super.createResult();
    }
}
