// Stand-in for Minecraft's net.minecraft.world.entity.player.Abilities (1.21.1).
package net.minecraft.world.entity.player;

/**
 * Minecraft's also has mayBuild and walking/flying speeds.
 */
public class Abilities {
    public boolean invulnerable;
    public boolean flying;
    public boolean mayfly;
    public boolean instabuild;
}
