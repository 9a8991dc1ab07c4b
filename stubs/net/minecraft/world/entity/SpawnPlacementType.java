// Stand-in for Minecraft's net.minecraft.world.entity.SpawnPlacementType (1.21.1).
package net.minecraft.world.entity;

public interface SpawnPlacementType {
}
