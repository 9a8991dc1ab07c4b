// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayer (1.21.1). There is no client connection: the
// messages and ability syncs a real server would send are kept on the player for reading.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    private final List<Message> messages = new ArrayList<>();
    private final Set<ServerBossEvent> bossBars = new LinkedHashSet<>();
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode();
    private GameType gameType = GameType.SURVIVAL;
    private int abilityUpdates;

    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    public boolean setGameMode(GameType gameMode) {
        this.gameType = gameMode;
        getAbilities().instabuild = gameMode == GameType.CREATIVE;
        getAbilities().mayfly = gameMode == GameType.CREATIVE || gameMode == GameType.SPECTATOR;
        getAbilities().invulnerable = getAbilities().mayfly;
        onUpdateAbilities();
        return true;
    }

    @Override
    public boolean isCreative() {
        return gameType == GameType.CREATIVE;
    }

    @Override
    public boolean isSpectator() {
        return gameType == GameType.SPECTATOR;
    }

    @Override
    public void displayClientMessage(Component message, boolean actionBar) {
        messages.add(new Message(message, actionBar));
    }

    /** The chat and action-bar messages this player was sent, oldest first. */
    public List<Message> getMessages() {
        return messages;
    }

    @Override
    public void onUpdateAbilities() {
        abilityUpdates++;
    }

    /** How many times the abilities were sent to the client. */
    public int getAbilityUpdates() {
        return abilityUpdates;
    }

    /** The boss bars shown to this player now. */
    public Set<ServerBossEvent> getBossBars() {
        return bossBars;
    }

    public record Message(Component text, boolean actionBar) {
    }
}
