// Stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeInput (1.21.1).
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

/**
 * Minecraft's also has a default isEmpty.
 */
public interface RecipeInput {
    ItemStack getItem(int index);

    int size();
}
