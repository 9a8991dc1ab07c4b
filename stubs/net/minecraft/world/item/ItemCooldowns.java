// Stand-in for Minecraft's net.minecraft.world.item.ItemCooldowns (1.21.1): per-item cooldowns in player ticks.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

/**
 * No start tick is kept, so there is no getCooldownPercent as in Minecraft.
 */
public class ItemCooldowns {
    private final Map<Item, Integer> endTicks = new HashMap<>();
    private int tickCount;

    public boolean isOnCooldown(Item item) {
        return endTicks.getOrDefault(item, 0) > tickCount;
    }

    public void addCooldown(Item item, int ticks) {
        endTicks.put(item, tickCount + ticks);
    }

    public void removeCooldown(Item item) {
        endTicks.remove(item);
    }

    public void tick() {
        tickCount++;
        endTicks.values().removeIf(end -> end <= tickCount);
    }
}
