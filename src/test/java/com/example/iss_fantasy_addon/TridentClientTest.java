/*
 * Exercises the client side of the Star Trident. A left click into empty air and Better Combat's
 * attack-start callback each send the star_trident_swing payload. The test then counts the
 * StarVortexProjectile entities the server spawns. With the player connected through
 * NetworkRegistry, the server's checks on cooldown and refinement decide whether anything
 * launches.
 */
package com.example.iss_fantasy_addon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.bettercombat.api.AttackHand;
import net.bettercombat.api.client.BetterCombatClientEvents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import org.junit.jupiter.api.Test;

/** On the client: a swing into the air, and Better Combat's attack start, ask the server to launch vortices. */
class TridentClientTest {
    /**
     * Counts vortices inside a 200-block cube centred on the origin.
     */
    private static int launched(ServerLevel level) {
        return level.getEntitiesOfClass(StarVortexProjectile.class, new AABB(-100, -100, -100, 100, 100, 100)).size();
    }

    @Test
    void aSwingIntoTheAirSendsThePayloadTheServerChecksAgain() {
        Fixtures.client();
        ServerLevel level = Fixtures.level();
        ItemStack stack = StarTridentTest.trident(3);
        ServerPlayer player = MoonlightSwordTest.holding(level, stack);
        NetworkRegistry.connect(player);
        // The swing payload is registered under version 1.
        assertEquals("1", NetworkRegistry.version(ResourceLocation.fromNamespaceAndPath("iss_fantasy_addon", "star_trident_swing")));

        NeoForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickEmpty(player));
        assertEquals(1, launched(level));
        assertTrue(player.getCooldowns().isOnCooldown(stack.getItem()));
        // A second send while the item is still on cooldown launches nothing more.
        StarTridentNetwork.sendAttackSwing();
        assertEquals(1, launched(level));

        // Twenty ticks pass before the refinement-2 try. The last check needs the earlier cooldown
        // to be over as well as no new one set, and at refinement 2 neither path launches.
        Fixtures.tick(level, 20);
        StarTridentItem.setRefinement(stack, 2);
        player.setItemSlot(EquipmentSlot.MAINHAND, stack);
        NeoForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickEmpty(player));
        StarTridentNetwork.sendAttackSwing();
        assertEquals(0, launched(level));
        assertFalse(player.getCooldowns().isOnCooldown(stack.getItem()));
    }

    @Test
    void betterCombatAttackStartSendsTheSamePayloadOnce() {
        Fixtures.client();
        assertEquals(1, BetterCombatClientEvents.ATTACK_START.listeners().size());
        // Calling register again still leaves one listener, so a repeat registration does not
        // double the sends.
        StarTridentBetterCombatClient.register();
        assertEquals(1, BetterCombatClientEvents.ATTACK_START.listeners().size());

        ServerLevel level = Fixtures.level();
        ItemStack stack = StarTridentTest.trident(5);
        ServerPlayer player = MoonlightSwordTest.holding(level, stack);
        NetworkRegistry.connect(player);
        BetterCombatClientEvents.fireAttackStart(player, new AttackHand(false, stack));
        // At refinement 5, one attack start launches five vortices.
        assertEquals(5, launched(level));
    }
}
