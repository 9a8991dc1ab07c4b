// Stand-in for Minecraft's net.minecraft.server.level.ServerBossEvent (1.21.1): a boss bar and the players shown it.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        super(name, color, overlay);
    }

    public void addPlayer(ServerPlayer player) {
        player.getBossBars().add(this);
    }

    public void removePlayer(ServerPlayer player) {
        player.getBossBars().remove(this);
    }
}
