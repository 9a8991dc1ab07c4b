// Stand-in for Minecraft's net.minecraft.world.entity.SpawnPlacementTypes (1.21.1).
package net.minecraft.world.entity;

/**
 * Empty markers: unlike Minecraft's, these check no spawn position.
 */
public interface SpawnPlacementTypes {
    SpawnPlacementType ON_GROUND = new SpawnPlacementType() {
    };
    SpawnPlacementType IN_WATER = new SpawnPlacementType() {
    };
    SpawnPlacementType NO_RESTRICTIONS = new SpawnPlacementType() {
    };
}
