// Stand-in for Minecraft's net.minecraft.world.item.TooltipFlag (1.21.1).
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = () -> false;

    boolean isAdvanced();
}
