// Stand-in for Minecraft's net.minecraft.nbt.Tag (1.21.1).
package net.minecraft.nbt;

public interface Tag {
    Tag copy();
}
