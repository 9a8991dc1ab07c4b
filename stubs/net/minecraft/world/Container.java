// Stand-in for Minecraft's net.minecraft.world.Container (1.21.1).
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    int getContainerSize();

    ItemStack getItem(int slot);

    void setItem(int slot, ItemStack stack);

    /**
     * Empty default; Minecraft declares it abstract.
     */
    default void setChanged() {
    }
}
