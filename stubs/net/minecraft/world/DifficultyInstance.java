// Stand-in for Minecraft's net.minecraft.world.DifficultyInstance (1.21.1).
package net.minecraft.world;

/**
 * Keeps no effective difficulty, unlike Minecraft's.
 */
public class DifficultyInstance {
    private final Difficulty difficulty;

    public DifficultyInstance(Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    public Difficulty getDifficulty() {
        return difficulty;
    }
}
