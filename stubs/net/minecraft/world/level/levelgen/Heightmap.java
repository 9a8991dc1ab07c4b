// Stand-in for Minecraft's net.minecraft.world.level.levelgen.Heightmap (1.21.1).
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public enum Types {
        /**
         * Lacks Minecraft's worldgen types WORLD_SURFACE_WG and OCEAN_FLOOR_WG.
         */
        WORLD_SURFACE, MOTION_BLOCKING, MOTION_BLOCKING_NO_LEAVES, OCEAN_FLOOR
    }
}
