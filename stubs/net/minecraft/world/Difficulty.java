// Stand-in for Minecraft's net.minecraft.world.Difficulty (1.21.1).
package net.minecraft.world;

public enum Difficulty {
    PEACEFUL, EASY, NORMAL, HARD
}
