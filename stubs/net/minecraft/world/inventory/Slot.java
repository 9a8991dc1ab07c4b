// Stand-in for Minecraft's net.minecraft.world.inventory.Slot (1.21.1): one slot of a container shown in a menu.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    public final Container container;
    private final int index;

    public Slot(Container container, int index, int x, int y) {
        this.container = container;
        this.index = index;
    }

    public ItemStack getItem() {
        return container.getItem(index);
    }

    public void set(ItemStack stack) {
        container.setItem(index, stack);
    }

    /**
     * Does nothing here, whereas Minecraft's onTake marks the slot as changed.
     */
    public void onTake(Player player, ItemStack stack) {
    }
}
