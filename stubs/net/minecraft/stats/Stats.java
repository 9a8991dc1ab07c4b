// Stand-in for Minecraft's net.minecraft.stats.Stats (1.21.1).
package net.minecraft.stats;

import net.minecraft.world.item.Item;

public final class Stats {
    /**
     * Nothing registers this stat type here, unlike the game, which adds it to the built-in
     * stat-type registry as used.
     */
    public static final StatType<Item> ITEM_USED = new StatType<>("used");

    private Stats() {
    }
}
