// Stand-in for Minecraft's net.minecraft.world.item.TieredItem (1.21.1): durability from the tier.
package net.minecraft.world.item;

public class TieredItem extends Item {
    public TieredItem(Tier tier, Properties properties) {
        super(properties.durability(tier.getUses()));
    }
}
