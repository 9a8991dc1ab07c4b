// Stand-in for Minecraft's net.minecraft.world.item.UseAnim (1.21.1).
package net.minecraft.world.item;

public enum UseAnim {
    NONE, EAT, DRINK, BLOCK, BOW, SPEAR, CROSSBOW
}
