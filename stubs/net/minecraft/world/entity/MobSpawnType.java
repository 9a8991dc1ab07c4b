// Stand-in for Minecraft's net.minecraft.world.entity.MobSpawnType (1.21.1).
package net.minecraft.world.entity;

public enum MobSpawnType {
    NATURAL, SPAWN_EGG, COMMAND, EVENT, SPAWNER
}
