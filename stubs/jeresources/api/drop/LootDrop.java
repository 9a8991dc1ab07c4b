// Stand-in for Just Enough Resources' jeresources.api.drop.LootDrop: an item a mob drops, how many and how often.
package jeresources.api.drop;

import net.minecraft.world.item.ItemStack;

public class LootDrop {
    public final ItemStack item;
    public final int minDrop;
    public final int maxDrop;
    public final float chance;

    public LootDrop(ItemStack item, int minDrop, int maxDrop, float chance) {
        this.item = item;
        this.minDrop = minDrop;
        this.maxDrop = maxDrop;
        this.chance = chance;
    }
}
