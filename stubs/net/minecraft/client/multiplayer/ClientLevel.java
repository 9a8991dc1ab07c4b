// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientLevel (1.21.1): the client's copy of a dimension.
package net.minecraft.client.multiplayer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.scores.Scoreboard;

public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension, long seed, Scoreboard scoreboard) {
        super(dimension, true, seed, scoreboard);
    }
}
