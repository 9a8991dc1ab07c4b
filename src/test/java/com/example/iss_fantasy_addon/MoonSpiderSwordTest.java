/*
 * Exercises the moon spider sword through a server player: attribute bonuses by refinement,
 * effects on melee hits, healing and flight while held, shards fired on right-click, and the
 * smithing steps that raise the refinement. Refinement is written onto the stack with
 * MoonSpiderSword.setRefinement and changed in place on the stack being held, and each test then
 * reads the player's attributes or the entities and health in the level. Before each attack a
 * value is pushed onto the player's random source; 0.01 is used where shards are expected and 0.9
 * everywhere else.
 */
package com.example.iss_fantasy_addon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;

import java.util.Optional;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import org.junit.jupiter.api.Test;

/** The Moon Spider Sword held, swung, used and smithed by a player. */
class MoonSpiderSwordTest {
    /**
     * Sets the refinement before initializing the spell container. Other test classes also use
     * this helper, such as ModLoadTest's tooltip check with sword(0).
     */
    static ItemStack sword(int refinement) {
        ItemStack stack = new ItemStack(FantasySchoolRegistry.MOON_SPIDER_SWORD.get());
        MoonSpiderSword.setRefinement(stack, refinement);
        ((MoonSpiderSword) stack.getItem()).initializeSpellContainer(stack);
        return stack;
    }

    /**
     * Changes the refinement of an existing stack and puts it back in the main hand; the spell
     * container is not reinitialized. Tests expect the player's attributes to match the new level
     * immediately after this call.
     */
    private static void hold(ServerPlayer player, ItemStack stack, int refinement) {
        MoonSpiderSword.setRefinement(stack, refinement);
        player.setItemSlot(EquipmentSlot.MAINHAND, stack);
    }

    /**
     * Counts shards in a 120-block cube around the origin; callers compare before and after counts
     * because shards from earlier attacks can still be alive.
     */
    private static int shards(ServerLevel level) {
        return level.getEntitiesOfClass(MoonShardProjectile.class, new net.minecraft.world.phys.AABB(-60, -60, -60, 60, 60, 60)).size();
    }

    @Test
    void statsFollowTheRefinementWhileHeld() {
        ServerLevel level = Fixtures.level();
        ItemStack stack = sword(0);
        ServerPlayer player = MoonlightSwordTest.holding(level, stack);
        // Damage is 15 × 2.5 = 37.5 at refinement 1 and 15 × 4.5 = 67.5 from refinement 2 onward;
        // speed levels off at 4.0 in the same way. Spell power only rises, from 1.4 to 2.3, at
        // refinement 5.
        double[] damage = {15.0, 37.5, 67.5, 67.5, 67.5, 67.5};
        double[] speed = {3.0, 3.5, 4.0, 4.0, 4.0, 4.0};
        for (int refinement = 0; refinement <= 5; refinement++) {
            hold(player, stack, refinement);
            assertEquals(damage[refinement], player.getAttributeValue(Attributes.ATTACK_DAMAGE), 1.0E-9);
            assertEquals(speed[refinement], player.getAttributeValue(Attributes.ATTACK_SPEED), 1.0E-9);
            assertEquals(refinement == 5 ? 2.3 : 1.4, player.getAttributeValue(AttributeRegistry.SPELL_POWER), 1.0E-9);
            assertEquals(1.7, player.getAttributeValue(FantasySchoolRegistry.MOON_SPELL_POWER), 1.0E-9);
            assertEquals(1.4, player.getAttributeValue(AttributeRegistry.COOLDOWN_REDUCTION), 1.0E-9);
            assertEquals(1.5, player.getAttributeValue(AttributeRegistry.MANA_REGEN), 1.0E-9);
        }
    }

    @Test
    void refinedHitsPierceArmorAddHealthDamageAndShredResists() {
        ServerLevel level = Fixtures.level();
        ItemStack stack = sword(4);
        ServerPlayer player = MoonlightSwordTest.holding(level, stack);
        // Max health is raised to 100 so that healing from the hit is not capped; the player's
        // health goes from 1 to 21.
        player.getAttribute(Attributes.MAX_HEALTH).setBaseValue(100.0);
        player.setHealth(1.0F);
        Zombie target = SpellCastTest.dummy(level, 1.0, 1.0, 200.0F);
        target.getAttribute(Attributes.ARMOR).setBaseValue(10.0);
        player.getRandom().push(0.9);
        player.attack(target);
        // At refinement 4, the 10 armor is passed to the absorb calculation as 5, so half of it
        // counts, and the extra 20 is added after armor.
        float first = Compat.damageAfterAbsorb(67.5F, 5.0F, 0.0F) + 20.0F;
        assertEquals(200.0F - first, target.getHealth(), 0.01F);
        assertEquals(1.0F + 20.0F, player.getHealth(), 1.0E-4F);
        // Clearing the invulnerability window lets the second hit land at once; it deals 67.5 ×
        // 1.2 = 81 before armor, plus the same flat 20.
        target.invulnerableTime = 0;
        player.getRandom().push(0.9);
        player.attack(target);
        float second = Compat.damageAfterAbsorb(67.5F * 1.2F, 5.0F, 0.0F) + 20.0F;
        assertEquals(200.0F - first - second, target.getHealth(), 0.02F);

        Zombie spellTarget = SpellCastTest.dummy(level, -2.0, 1.0, 1000.0F);
        for (int hit = 0; hit < 2; hit++) {
            Fixtures.tick(level, 10);
            player.getRandom().push(0.9);
            player.attack(spellTarget);
        }
        Fixtures.tick(level, 10);
        float health = spellTarget.getHealth();
        Fixtures.lookAt(player, spellTarget);
        assertTrue(SpellCastTest.cast(FantasySchoolRegistry.FANTASY_BOLT.get(), 1, player));
        Fixtures.tick(level, 5);
        // The bolt's expected damage is 6 × 1.4 × 1.2 = 10.08 after two melee hits on this target.
        float bolt = 6.0F * 1.4F * 1.2F;
        assertEquals(health - bolt, spellTarget.getHealth(), 1.0E-3F);
        ServerPlayer other = Fixtures.player(level, -2.0, 0.0, 6.0);
        Fixtures.lookAt(other, spellTarget);
        Fixtures.tick(level, 10);
        assertTrue(SpellCastTest.cast(SpellRegistry.ELDRITCH_BLAST_SPELL.get(), 1, other));
        // The second player's blast must take 20 × 1.4 = 28, and the sword holder's own blast 20 ×
        // 1.4 × 1.4 = 39.2, with no flat 20 added, because a spell does not count as a melee hit.
        assertEquals(health - bolt - 20.0F * 1.4F, spellTarget.getHealth(), 1.0E-3F);
        Fixtures.tick(level, 10);
        assertTrue(SpellCastTest.cast(SpellRegistry.ELDRITCH_BLAST_SPELL.get(), 1, player));
        assertEquals(health - bolt - 20.0F * 1.4F - 20.0F * 1.4F * 1.4F, spellTarget.getHealth(), 1.0E-3F, "a spell is no melee hit");

        MoonPoisonedSpiderEntity spider = Fixtures.spawn(level, FantasySchoolRegistry.MOON_POISONED_SPIDER.get(), -4.0, 0.0, 1.0);
        player.getRandom().push(0.9);
        player.attack(spider);
        // Shred amounts are stored in the target's persistent data under the prefix plus a
        // name-based UUID: on this spider, magic_shred stays 0 and eldritch_shred reaches 0.1.
        assertEquals(0.0, spider.getPersistentData().getDouble("MoonSpiderSwordMagicShred" + uuid("magic_shred")));
        assertEquals(0.1, spider.getPersistentData().getDouble("MoonSpiderSwordMagicShred" + uuid("eldritch_shred")), 1.0E-9);

        hold(player, stack, 5);
        Zombie executed = SpellCastTest.dummy(level, 2.0, 1.0, 400.0F);
        executed.getAttribute(Attributes.ARMOR).setBaseValue(10.0);
        player.getRandom().push(0.9);
        player.attack(executed);
        // At refinement 5 the full 67.5 counts despite the 10 armor, and 240 and 40 are added on
        // top: 347.5 in total, leaving 52.5 of 400.
        assertEquals(400.0F - (67.5F + 240.0F + 40.0F), executed.getHealth(), 0.02F);

        // Expected new shards per refinement; index 0 is unused because the loop starts at 1.
        int[] shardsPerRefinement = {0, 1, 1, 3, 3, 5};
        for (int refinement = 1; refinement <= 5; refinement++) {
            hold(player, stack, refinement);
            Zombie lucky = SpellCastTest.dummy(level, 3.0, 1.0, 1000.0F);
            int before = shards(level);
            player.getRandom().push(0.01);
            player.attack(lucky);
            assertEquals(shardsPerRefinement[refinement], shards(level) - before, "refinement " + refinement);
        }
    }

    private static java.util.UUID uuid(String name) {
        // Builds a name-based UUID from the namespaced string, so the same name always produces
        // the same key suffix.
        return java.util.UUID.nameUUIDFromBytes(("iss_fantasy_addon:moon_spider_sword:" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    @Test
    void heldItHealsAndGrantsFlightAndRightClickFiresShards() {
        ServerLevel level = Fixtures.level();
        ItemStack stack = sword(2);
        ServerPlayer player = MoonlightSwordTest.holding(level, stack);
        player.setHealth(10.0F);
        Fixtures.tick(level, 20);
        // At refinement 2, twenty ticks of holding the sword heal exactly 1 health, from 10 to 11,
        // and right-click neither acts nor fires shards.
        assertEquals(11.0F, player.getHealth(), 1.0E-4F);
        assertEquals(InteractionResult.PASS, Fixtures.use(player, stack));
        assertEquals(0, shards(level));

        hold(player, stack, 5);
        Fixtures.tick(level, 3);
        assertTrue(player.getAbilities().mayfly && player.getAbilities().flying);
        // Flight is granted and switched on within 3 ticks and sent to the client once; after the
        // player turns flying off it stays off, and emptying the hand removes mayfly.
        assertEquals(1, player.getAbilityUpdates());
        player.getAbilities().flying = false;
        Fixtures.tick(level, 3);
        assertFalse(player.getAbilities().flying);
        player.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
        Fixtures.tick(level, 1);
        assertFalse(player.getAbilities().mayfly);

        Zombie target = SpellCastTest.dummy(level, 0.0, 12.0, 100.0F);
        player.setItemSlot(EquipmentSlot.MAINHAND, stack);
        Fixtures.lookAt(player, target);
        Fixtures.use(player, stack);
        assertEquals(3, shards(level));
        Fixtures.tick(level, 30);
        // Right-clicking at refinement 5 fires three shards; after 30 ticks each has dealt 6
        // damage to the target 12 blocks away, 18 in total.
        assertEquals(100.0F - 6.0F * 3, target.getHealth(), 0.01F);

        ServerPlayer creative = MoonlightSwordTest.holding(level, sword(5));
        creative.setGameMode(GameType.CREATIVE);
        Fixtures.tick(level, 1);
        creative.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
        Fixtures.tick(level, 1);
        // A creative player keeps mayfly after the sword leaves the hand.
        assertTrue(creative.getAbilities().mayfly);
    }

    @Test
    void smithingRaisesTheRefinementAlongItsLadder() {
        ServerLevel level = Fixtures.server().overworld();
        ItemStack fragment = new ItemStack(FantasySchoolRegistry.MOON_SPIDER_FRAGMENT.get());
        ItemStack heart = new ItemStack(FantasySchoolRegistry.MOON_SPIDER_HEART.get());
        ItemStack starlight = new ItemStack(FantasySchoolRegistry.STARLIGHT.get());
        // Each level has exactly one working recipe: fragment + starlight for refinements 0 to 2,
        // two hearts at 3, heart + starlight at 4, and none at 5. A successful result is always
        // exactly one level higher than its base.
        for (int refinement = 0; refinement <= 5; refinement++) {
            ItemStack base = sword(refinement);
            Optional<ItemStack> low = MoonlightSwordTest.smith(level, fragment, base, starlight);
            Optional<ItemStack> hearts = MoonlightSwordTest.smith(level, heart, base, heart);
            Optional<ItemStack> top = MoonlightSwordTest.smith(level, heart, base, starlight);
            assertEquals(refinement < 3, low.isPresent(), "fragment and starlight at " + refinement);
            assertEquals(refinement == 3, hearts.isPresent(), "hearts at " + refinement);
            assertEquals(refinement == 4, top.isPresent(), "heart and starlight at " + refinement);
            low.or(() -> hearts).or(() -> top).ifPresent(result -> assertEquals(MoonSpiderSword.getRefinement(base) + 1, MoonSpiderSword.getRefinement(result)));
        }
    }
}
