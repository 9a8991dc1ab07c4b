// Stand-in for Minecraft's net.minecraft.world.item.Tier (1.21.1).
package net.minecraft.world.item;

public interface Tier {
    int getUses();

    float getAttackDamageBonus();
}
