// Stand-in for Minecraft's net.minecraft.world.SimpleContainer (1.21.1): slots that tell a listener when they change.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final List<ItemStack> items;
    private Runnable listener = () -> {
    };

    public SimpleContainer(int size) {
        items = new ArrayList<>(Collections.nCopies(size, ItemStack.EMPTY));
    }

    public void addListener(Runnable listener) {
        // Replaces the one listener; Minecraft's SimpleContainer keeps a list and calls every
        // added listener.
        this.listener = listener;
    }

    @Override
    public int getContainerSize() {
        return items.size();
    }

    @Override
    public ItemStack getItem(int slot) {
        return items.get(slot);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items.set(slot, stack);
        setChanged();
    }

    @Override
    public void setChanged() {
        listener.run();
    }
}
