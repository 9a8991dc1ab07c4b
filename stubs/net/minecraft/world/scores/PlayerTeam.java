// Stand-in for Minecraft's net.minecraft.world.scores.PlayerTeam (1.21.1): entities on one team are allies.
package net.minecraft.world.scores;

public class PlayerTeam {
    private final String name;

    public PlayerTeam(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
