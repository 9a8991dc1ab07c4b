/*
 * One synthesis entry shown in JEI: the base, addition and result stacks.
 */
package com.example.iss_fantasy_addon;

import net.minecraft.world.item.ItemStack;

public record MoonlightSynthesisJeiRecipe(ItemStack base, ItemStack addition, ItemStack result) {
}
