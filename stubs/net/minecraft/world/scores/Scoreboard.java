// Stand-in for Minecraft's net.minecraft.world.scores.Scoreboard (1.21.1): teams and their members by scoreboard name.
package net.minecraft.world.scores;

import java.util.HashMap;
import java.util.Map;

public class Scoreboard {
    private final Map<String, PlayerTeam> teams = new HashMap<>();
    private final Map<String, PlayerTeam> teamsByMember = new HashMap<>();

    public PlayerTeam addPlayerTeam(String name) {
        // Returns the existing team for a taken name, where Minecraft's Scoreboard throws.
        return teams.computeIfAbsent(name, PlayerTeam::new);
    }

    public boolean addPlayerToTeam(String member, PlayerTeam team) {
        teamsByMember.put(member, team);
        return true;
    }

    public PlayerTeam getPlayersTeam(String member) {
        return teamsByMember.get(member);
    }
}
