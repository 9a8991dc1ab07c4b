// Stand-in for Minecraft's net.minecraft.core.HolderLookup (1.21.1): what a recipe is assembled against.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
