/*
 * Hooks Better Combat's client attack-start event so that swings with a Star Trident at refinement
 * 3 or more send an attack-swing message to the server.
 */
package com.example.iss_fantasy_addon;

import net.bettercombat.api.client.BetterCombatClientEvents;

public final class StarTridentBetterCombatClient {
    private static boolean registered;

    private StarTridentBetterCombatClient() {
    }

    public static void register() {
        // The flag turns repeat calls into no-ops, so the listener is registered only once.
        if (registered) {
            return;
        }
        registered = true;
        BetterCombatClientEvents.ATTACK_START.register((player, hand) -> {
            if (player.getMainHandItem().getItem() instanceof StarTridentItem
                    && StarTridentItem.getRefinement(player.getMainHandItem()) >= 3) {
                StarTridentNetwork.sendAttackSwing();
            }
        });
    }
}
