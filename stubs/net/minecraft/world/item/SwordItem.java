// Stand-in for Minecraft's net.minecraft.world.item.SwordItem (1.21.1).
package net.minecraft.world.item;

public class SwordItem extends TieredItem {
    /**
     * Minecraft's also adds a tool component here.
     */
    public SwordItem(Tier tier, Properties properties) {
        super(tier, properties);
    }
}
