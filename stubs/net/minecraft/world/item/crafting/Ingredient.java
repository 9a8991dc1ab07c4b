// Stand-in for Minecraft's net.minecraft.world.item.crafting.Ingredient (1.21.1): the stacks a slot accepts.
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.item.ItemStack;

public final class Ingredient implements Predicate<ItemStack> {
    private final List<ItemStack> items;

    private Ingredient(List<ItemStack> items) {
        this.items = items;
    }

    public static Ingredient of(ItemStack... stacks) {
        return new Ingredient(List.of(stacks).stream().map(ItemStack::copy).toList());
    }

    public ItemStack[] getItems() {
        return items.stream().map(ItemStack::copy).toArray(ItemStack[]::new);
    }

    @Override
    public boolean test(ItemStack stack) {
        // An ingredient with no items matches nothing here; Minecraft's empty ingredient matches
        // empty stacks.
        return stack != null && items.stream().anyMatch(item -> item.getItem() == stack.getItem());
    }
}
