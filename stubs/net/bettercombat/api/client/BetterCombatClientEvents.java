// Stand-in for Better Combat's net.bettercombat.api.client.BetterCombatClientEvents: the client's attack-start event,
// fired when the local player starts an attack.
package net.bettercombat.api.client;

import java.util.ArrayList;
import java.util.List;

import net.bettercombat.api.AttackHand;
import net.minecraft.world.entity.player.Player;

public final class BetterCombatClientEvents {
    public static final Publisher<PlayerAttackStart> ATTACK_START = new Publisher<>();

    private BetterCombatClientEvents() {
    }

    /** Fires ATTACK_START to every listener. */
    public static void fireAttackStart(Player player, AttackHand hand) {
        ATTACK_START.listeners().forEach(listener -> listener.onPlayerAttackStart(player, hand));
    }

    @FunctionalInterface
    public interface PlayerAttackStart {
        void onPlayerAttackStart(Player player, AttackHand hand);
    }

    public static final class Publisher<T> {
        private final List<T> listeners = new ArrayList<>();

        public void register(T listener) {
            listeners.add(listener);
        }

        public List<T> listeners() {
            return listeners;
        }
    }
}
