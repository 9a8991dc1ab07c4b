/*
 * Drives the Star Trident item through a player built by MoonlightSwordTest.holding. It covers
 * sneak-use mode switching, the dash, the charged throw, melee hits, attack-swing vortex
 * projectiles and smithing upgrades. Refinement is stored on the stack with
 * StarTridentItem.setRefinement. Within a test the same stack is reused across refinements and put
 * back in the main hand where needed. Before some attacks and swings, values are pushed onto the
 * level's or player's random source. Checks cover damage, effect durations, velocities, cooldowns
 * and counts of spawned vortices and projectiles at exact ticks.
 */
package com.example.iss_fantasy_addon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import org.junit.jupiter.api.Test;

/** The Star Trident's modes, dash, throw, melee, vortex projectiles and upgrades, used by a player. */
class StarTridentTest {
    /**
     * Builds a trident whose refinement is stored before its spell container is initialized.
     * SpellCastTest also uses it for the refinement-2 Star Vortex case.
     */
    static ItemStack trident(int refinement) {
        ItemStack stack = new ItemStack(FantasySchoolRegistry.STAR_TRIDENT.get());
        StarTridentItem.setRefinement(stack, refinement);
        ((StarTridentItem) stack.getItem()).initializeSpellContainer(stack);
        return stack;
    }

    /**
     * Searches a 400 by 300 by 400 box around the origin, so any entity of the type anywhere in
     * the test area is found.
     */
    private static <T extends net.minecraft.world.entity.Entity> List<T> all(ServerLevel level, Class<T> type) {
        return level.getEntitiesOfClass(type, new AABB(-200, -100, -200, 200, 200, 200));
    }

    /**
     * Sneak-use flips between throw and dash mode. It reports the new mode on the action bar and
     * changes the tooltip's mode line; the second sneak-use flips back.
     */
    @Test
    void sneakUseSwitchesModeAndTellsThePlayer() {
        ServerLevel level = Fixtures.level();
        ItemStack stack = trident(0);
        ServerPlayer player = MoonlightSwordTest.holding(level, stack);
        player.setShiftKeyDown(true);
        Fixtures.use(player, stack);
        assertTrue(StarTridentItem.isDashMode(stack));
        ServerPlayer.Message message = player.getMessages().get(0);
        assertTrue(message.actionBar());
        assertEquals("message.iss_fantasy_addon.star_trident_dash_on", ((MutableComponent) message.text()).getKey());
        assertTrue(tooltipKeys(stack).contains("ui.iss_fantasy_addon.star_trident_mode_dash"));
        Fixtures.use(player, stack);
        assertFalse(StarTridentItem.isDashMode(stack));
        assertTrue(tooltipKeys(stack).contains("ui.iss_fantasy_addon.star_trident_mode_throw"));
    }

    /**
     * Reads the tooltip with no player and the normal flag. It keeps only MutableComponent lines
     * and maps each to its key.
     */
    static List<String> tooltipKeys(ItemStack stack) {
        return stack.getTooltipLines(Item.TooltipContext.EMPTY, null, TooltipFlag.NORMAL).stream()
                .filter(line -> line instanceof MutableComponent).map(line -> ((MutableComponent) line).getKey()).toList();
    }

    /**
     * A refinement-2 dash along +z sets velocity to exactly 4.2 and starts an auto spin attack. A
     * use inside the cooldown returns PASS and adds no motion.
     */
    @Test
    void dashLaunchesThePlayerAndHitsWhatItPasses() {
        ServerLevel level = Fixtures.level();
        ItemStack stack = trident(2);
        ServerPlayer player = MoonlightSwordTest.holding(level, stack);
        player.setShiftKeyDown(true);
        Fixtures.use(player, stack);
        player.setShiftKeyDown(false);
        player.lookAlong(new Vec3(0.0, 0.0, 1.0));
        Fixtures.use(player, stack);
        assertEquals(new Vec3(0.0, 0.0, 4.2), player.getDeltaMovement());
        assertTrue(player.isAutoSpinAttack());
        player.setDeltaMovement(Vec3.ZERO);
        assertEquals(InteractionResult.PASS, Fixtures.use(player, stack));
        assertEquals(Vec3.ZERO, player.getDeltaMovement(), "no second dash inside the cooldown");

        Zombie passed = SpellCastTest.dummy(level, 1.0, 0.0, 50.0F);
        Zombie ally = SpellCastTest.dummy(level, -1.0, 0.0, 50.0F);
        PlayerTeam team = level.getScoreboard().addPlayerTeam("dashers");
        level.getScoreboard().addPlayerToTeam(player.getScoreboardName(), team);
        level.getScoreboard().addPlayerToTeam(ally.getScoreboardName(), team);
        // Over 14 ticks, the zombie at x 1 is hit on loop ticks 0 and 10, for 17 each, with a stun
        // of about 20 ticks. The 10-tick gap fits vanilla, which ignores an equal hit while more
        // than 10 of the 20 invulnerability ticks remain. The team ally at x -1 is never hit, and
        // the dash cooldown has expired by the end.
        List<Integer> hits = new ArrayList<>();
        for (int tick = 0; tick < 14; tick++) {
            float before = passed.getHealth();
            Fixtures.tick(level, 1);
            if (passed.getHealth() < before) {
                hits.add(tick);
                assertEquals(17.0F, before - passed.getHealth(), 1.0E-4F);
                assertEquals(20, passed.getEffect(FantasySchoolRegistry.MOON_LIGHT_STUN_EFFECT).getDuration(), 1);
            }
        }
        assertEquals(List.of(0, 10), hits, "once per hurt cooldown");
        assertEquals(50.0F, ally.getHealth());
        assertFalse(player.getCooldowns().isOnCooldown(stack.getItem()));

        // At refinement 5 the dash speed is 5.04, which is 1.2 times the 4.2 above. The stun on
        // the passed zombie lasts about 100 ticks.
        StarTridentItem.setRefinement(stack, 5);
        player.setItemSlot(EquipmentSlot.MAINHAND, stack);
        Fixtures.use(player, stack);
        assertEquals(5.04, player.getDeltaMovement().length(), 1.0E-9);
        player.setDeltaMovement(Vec3.ZERO);
        Fixtures.tick(level, 1);
        assertEquals(100, passed.getEffect(FantasySchoolRegistry.MOON_LIGHT_STUN_EFFECT).getDuration(), 1);
    }

    /**
     * A release after 7 ticks of charging throws nothing. After 8 ticks the throw leaves from the
     * eye.
     */
    @Test
    void aChargedThrowFliesHitsAndLeavesVortices() {
        ServerLevel level = Fixtures.level();
        ItemStack stack = trident(0);
        ServerPlayer player = MoonlightSwordTest.holding(level, stack);
        player.lookAlong(new Vec3(0.0, 0.0, 1.0));
        Fixtures.use(player, stack);
        Fixtures.tick(level, 7);
        player.releaseUsingItem();
        assertTrue(all(level, StarTridentProjectile.class).isEmpty());

        // Throw speeds by refinement: 3.2 at 0, 4.16 (3.2 × 1.3) at 1 and 2, and 4.576 (4.16 ×
        // 1.1) at 3.
        float[] speeds = {3.2F, 4.16F, 4.16F, 4.576F};
        for (int refinement = 0; refinement <= 3; refinement++) {
            StarTridentItem.setRefinement(stack, refinement);
            Fixtures.use(player, stack);
            Fixtures.tick(level, 8);
            player.releaseUsingItem();
            StarTridentProjectile thrown = all(level, StarTridentProjectile.class).get(0);
            assertEquals(player.getEyePosition(), thrown.position());
            assertEquals(speeds[refinement], thrown.getDeltaMovement().length(), 0.05);
            // Discarding each throw keeps get(0) on the next pass pointing at the new projectile.
            thrown.discard();
        }

        StarTridentItem.setRefinement(stack, 1);
        Zombie target = SpellCastTest.dummy(level, 0.0, 9.0, 200.0F);
        Fixtures.use(player, stack);
        Fixtures.tick(level, 8);
        player.releaseUsingItem();
        Fixtures.tick(level, 3);
        // The refinement-1 throw hits the zombie 9 blocks ahead within 3 ticks for 17. It applies
        // about 200 ticks of Star Punishment and leaves a vortex at the zombie's x.
        assertEquals(200.0F - 17.0F, target.getHealth(), 1.0E-4F);
        assertEquals(200, target.getEffect(FantasySchoolRegistry.STAR_PUNISHMENT_EFFECT).getDuration(), 2);
        StarVortexEntity vortex = all(level, StarVortexEntity.class).get(0);
        assertEquals(target.getX(), vortex.getX(), 1.0E-9);
        // With health reset, the next 20 ticks near the vortex take at least 35 more. By 160 ticks
        // the vortex and the thrown trident are both gone.
        target.setHealth(200.0F);
        Fixtures.tick(level, 20);
        assertTrue(target.getHealth() <= 200.0F - 35.0F + 1.0E-3F);
        Fixtures.tick(level, 140);
        assertTrue(vortex.isRemoved());
        assertTrue(all(level, StarTridentProjectile.class).isEmpty());

        target.discard();
        Zombie aside = SpellCastTest.dummy(level, 3.0, 12.0, 200.0F);
        // At refinement 4 the trident turns toward a zombie 3 blocks off its line while keeping
        // its speed of 4.576.
        StarTridentItem.setRefinement(stack, 4);
        Fixtures.use(player, stack);
        Fixtures.tick(level, 8);
        player.releaseUsingItem();
        Fixtures.tick(level, 2);
        StarTridentProjectile homing = all(level, StarTridentProjectile.class).get(0);
        assertTrue(homing.getDeltaMovement().x > 0.5, "turns toward the zombie off to the side");
        assertEquals(4.576, homing.getDeltaMovement().length(), 1.0E-3);
        homing.discard();
        aside.discard();

        // A refinement-5 throw leaves two vortices. Read back through their saved Lifetime tag,
        // they last 24 and 160 ticks.
        Zombie victim = SpellCastTest.dummy(level, 0.0, 9.0, 200.0F);
        StarTridentItem.setRefinement(stack, 5);
        Fixtures.use(player, stack);
        Fixtures.tick(level, 8);
        player.releaseUsingItem();
        Fixtures.tick(level, 3);
        assertTrue(victim.getHealth() < 200.0F);
        List<Integer> lifetimes = all(level, StarVortexEntity.class).stream()
                .map(each -> each.saveWithoutId(new net.minecraft.nbt.CompoundTag()).getInt("Lifetime")).sorted().toList();
        assertEquals(24, lifetimes.get(0));
        assertEquals(160, lifetimes.get(1), "the impact vortex, and one more where the trident ends in the ground");
    }

    /**
     * A refinement-1 hit deals 17 and applies Star Punishment but launches no vortex projectile.
     * At refinement 3, a hit against 10 armor is reduced as if against 5 and launches one.
     */
    @Test
    void meleeHitsPunishCompensateArmorAndLaunchVortices() {
        ServerLevel level = Fixtures.level();
        ItemStack stack = trident(1);
        ServerPlayer player = MoonlightSwordTest.holding(level, stack);
        Zombie target = SpellCastTest.dummy(level, 0.0, 1.5, 1000.0F);
        player.attack(target);
        assertEquals(1000.0F - 17.0F, target.getHealth(), 1.0E-4F);
        assertTrue(target.hasEffect(FantasySchoolRegistry.STAR_PUNISHMENT_EFFECT));
        assertTrue(all(level, StarVortexProjectile.class).isEmpty());

        StarTridentItem.setRefinement(stack, 3);
        player.setItemSlot(EquipmentSlot.MAINHAND, stack);
        Zombie armored = SpellCastTest.dummy(level, 1.0, 1.5, 1000.0F);
        armored.getAttribute(Attributes.ARMOR).setBaseValue(10.0);
        player.attack(armored);
        assertEquals(1000.0F - Compat.damageAfterAbsorb(17.0F, 5.0F, 0.0F), armored.getHealth(), 0.01F);
        assertEquals(1, all(level, StarVortexProjectile.class).size());
        // Clearing the zombie's invulnerability lets the second attack reach it, yet the
        // projectile count stays at one.
        armored.invulnerableTime = 0;
        player.attack(armored);
        assertEquals(1, all(level, StarVortexProjectile.class).size());
        // Both players are lifted 10 blocks and ticked 40 times. The trident holder takes no fall
        // damage. A player in a separate level without it loses 7, vanilla's fall distance minus
        // 3.
        player.setPos(0.0, 10.0, 0.0);
        ServerLevel elsewhere = Fixtures.level();
        Fixtures.floor(elsewhere, 2, 0);
        ServerPlayer unarmed = Fixtures.player(elsewhere, 0.0, 10.0, 0.0);
        Fixtures.tick(elsewhere, 40);
        Fixtures.tick(level, 40);
        assertEquals(20.0F, player.getHealth());
        assertEquals(20.0F - 7.0F, unarmed.getHealth(), "fell 10 blocks without the trident");

        StarTridentItem.setRefinement(stack, 5);
        player.setItemSlot(EquipmentSlot.MAINHAND, stack);
        // Refinement 5 gives spell power 1.45 (1.15 + 0.3), moon spell power 1.7 (1.3 + 0.4) and
        // cooldown reduction 1.3.
        assertEquals(1.15 + 0.3, player.getAttributeValue(AttributeRegistry.SPELL_POWER), 1.0E-9);
        assertEquals(1.3 + 0.4, player.getAttributeValue(FantasySchoolRegistry.MOON_SPELL_POWER), 1.0E-9);
        assertEquals(1.3, player.getAttributeValue(AttributeRegistry.COOLDOWN_REDUCTION), 1.0E-9);
        Zombie plain = SpellCastTest.dummy(level, -1.0, 1.5, 1000.0F);
        // With 0.5 pushed onto the player's random source, the hit deals 17 × 12 = 204, and the
        // level then holds five vortex projectiles.
        player.getRandom().push(0.5);
        player.attack(plain);
        assertEquals(1000.0F - 17.0F * 12.0F, plain.getHealth(), 1.0E-3F);
        assertEquals(5, all(level, StarVortexProjectile.class).size());
        // The target's invulnerability and the item cooldown are cleared before each later hit.
        // With 0.05 pushed and the player at 1 health, the player heals to 6 while the hit again
        // deals 204. With 0.005 pushed, the player ends at full 20 health.
        plain.invulnerableTime = 0;
        player.getCooldowns().removeCooldown(stack.getItem());
        player.setHealth(1.0F);
        player.getRandom().push(0.05);
        player.attack(plain);
        assertEquals(1000.0F - 2 * 17.0F * 12.0F, plain.getHealth(), 0.01F);
        assertEquals(6.0F, player.getHealth(), 1.0E-4F);
        player.getCooldowns().removeCooldown(stack.getItem());
        player.getRandom().push(0.005);
        plain.invulnerableTime = 0;
        player.attack(plain);
        assertEquals(20.0F, player.getHealth());
    }

    /**
     * The refinement-3 holder is connected through NetworkRegistry, and 0.05 is pushed on the
     * level's random source. StarTridentNetwork.sendAttackSwing then launches a vortex projectile
     * at 2.2. It hits the zombie 3 blocks ahead within 2 ticks for 35, is removed and leaves one
     * vortex.
     */
    @Test
    void vortexProjectilesHitTheFirstEnemyAndDeploy() {
        ServerLevel level = Fixtures.level();
        ServerPlayer player = MoonlightSwordTest.holding(level, trident(3));
        NetworkRegistry.connect(player);
        Zombie target = SpellCastTest.dummy(level, 0.0, 3.0, 200.0F);
        player.lookAlong(new Vec3(0.0, 0.0, 1.0));
        level.getRandom().push(0.05);
        StarTridentNetwork.sendAttackSwing();
        StarVortexProjectile projectile = all(level, StarVortexProjectile.class).get(0);
        assertEquals(2.2, projectile.getDeltaMovement().length(), 1.0E-6);
        Fixtures.tick(level, 2);
        assertEquals(200.0F - 35.0F, target.getHealth(), 1.0E-3F);
        assertTrue(projectile.isRemoved());
        assertEquals(1, all(level, StarVortexEntity.class).size());

        // With nothing ahead, a swing after pushing 0.5 still launches a projectile. It lives 16
        // ticks and then vanishes without adding a vortex.
        target.discard();
        Fixtures.tick(level, 6);
        level.getRandom().push(0.5);
        StarTridentNetwork.sendAttackSwing();
        StarVortexProjectile astray = all(level, StarVortexProjectile.class).get(0);
        Fixtures.tick(level, 15);
        assertFalse(astray.isRemoved());
        Fixtures.tick(level, 1);
        assertTrue(astray.isRemoved());
        assertEquals(1, all(level, StarVortexEntity.class).size());

        // A stone block 4 blocks ahead stops the next projectile within 3 ticks, and a second
        // vortex appears.
        level.setBlock(new BlockPos(0, 1, 4), Fixtures.STONE.defaultBlockState(), 3);
        level.getRandom().push(0.05);
        StarTridentNetwork.sendAttackSwing();
        Fixtures.tick(level, 3);
        assertTrue(all(level, StarVortexProjectile.class).isEmpty());
        assertEquals(2, all(level, StarVortexEntity.class).size());
    }

    /**
     * Three smithing inputs are tried for each refinement from 0 to 5. Star, trident, star works
     * only below 3; fragment, trident, star only at 3; and star, trident, heart only at 4.
     * Refinement 5 takes none.
     */
    @Test
    void smithingRaisesTheRefinementAlongItsLadder() {
        ServerLevel level = Fixtures.server().overworld();
        ItemStack star = new ItemStack(FantasySchoolRegistry.OMNIPOTENT_STAR.get());
        ItemStack fragment = new ItemStack(FantasySchoolRegistry.MOON_SPIDER_FRAGMENT.get());
        ItemStack heart = new ItemStack(FantasySchoolRegistry.MOON_SPIDER_HEART.get());
        for (int refinement = 0; refinement <= 5; refinement++) {
            ItemStack base = trident(refinement);
            // A stack of two checks that any result holds a single trident, one refinement higher
            // and marked unbreakable.
            base.setCount(2);
            Optional<ItemStack> stars = MoonlightSwordTest.smith(level, star, base, star);
            Optional<ItemStack> fragments = MoonlightSwordTest.smith(level, fragment, base, star);
            Optional<ItemStack> hearts = MoonlightSwordTest.smith(level, star, base, heart);
            assertEquals(refinement < 3, stars.isPresent(), "stars at " + refinement);
            assertEquals(refinement == 3, fragments.isPresent(), "fragment at " + refinement);
            assertEquals(refinement == 4, hearts.isPresent(), "heart at " + refinement);
            for (ItemStack result : stars.or(() -> fragments).or(() -> hearts).stream().toList()) {
                assertEquals(1, result.getCount());
                assertEquals(refinement + 1, StarTridentItem.getRefinement(result));
                assertTrue(result.has(net.minecraft.core.component.DataComponents.UNBREAKABLE));
            }
        }
    }
}
