/*
 * Pits a Moon Swordsman against a sturdy player, and Moon Fall entities against zombie dummies,
 * then checks positions, health, spawned slashes, laser visuals and sounds as the level ticks.
 * Each test builds its own level through Fixtures. The swordsman test is one long sequence, so
 * each step depends on the state left by the hits, the save and the ticks before it.
 */
package com.example.iss_fantasy_addon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import org.junit.jupiter.api.Test;

/** The Moon Swordsman fighting a player, and a Moon Fall coming down on a target. */
class SwordsmanAndMoonFallTest {
    @Test
    void swordsmanDodgesCapsHitsHidesAndAttacks() {
        ServerLevel level = Fixtures.level();
        Fixtures.floor(level, 30, 0);
        ServerPlayer player = Fixtures.sturdyPlayer(level, 0.0, 0.0, 0.0);
        MoonSwordsmanEntity swordsman = Fixtures.spawn(level, FantasySchoolRegistry.MOON_SWORDSMAN.get(), 20.0, 0.0, 0.0);
        // The attack damage attribute reads 29, the same figure the reach test below subtracts
        // from the player's health.
        assertEquals(29.0, swordsman.getAttributeValue(Attributes.ATTACK_DAMAGE));
        // One tick is enough for it to take the player as target and path to the player's exact
        // position.
        Fixtures.tick(level, 1);
        assertEquals(player, swordsman.getTarget());
        assertFalse(swordsman.isNoAi());
        assertEquals(player.position(), swordsman.getNavigation().getTargetPos());

        swordsman.setPos(5.0, 0.0, 0.0);
        // The first player hit is refused and moves the swordsman: from 5 blocks away it ends
        // between 6 and 11 blocks away.
        assertFalse(swordsman.hurt(player.damageSources().playerAttack(player), 20.0F));
        double dodged = swordsman.distanceTo(player);
        assertTrue(dodged >= 6.0 && dodged <= 11.0, "dodged to " + dodged);
        assertTrue(swordsman.hurt(player.damageSources().playerAttack(player), 20.0F));
        // The expected health comes from Compat.damageAfterAbsorb with fixed arguments, not from
        // the 20 passed in, so the landed hit costs far less than 20; afterwards the swordsman is
        // between 9 and 14 blocks away.
        assertEquals(10.0F - Compat.damageAfterAbsorb(1.0F, 1.0F, 0.0F), swordsman.getHealth(), 1.0E-6F);
        double fled = swordsman.distanceTo(player);
        assertTrue(fled >= 9.0 && fled <= 14.0, "fled to " + fled);
        // Right after a landed hit, even a generic kill source is refused.
        assertFalse(swordsman.hurt(player.damageSources().genericKill(), 20.0F));

        CompoundTag saved = new CompoundTag();
        swordsman.save(saved);
        MoonSwordsmanEntity loaded = (MoonSwordsmanEntity) EntityType.create(saved, level).orElseThrow();
        // A copy rebuilt from the saved tag still refuses damage, so the immunity is carried
        // through save and load.
        assertFalse(loaded.hurt(player.damageSources().generic(), 5.0F));

        float health = player.getHealth();
        int slashes = 0;
        // Each tick adds only the growth in the slash count; Math.max makes ticks where the count
        // falls add nothing instead of subtracting.
        for (int tick = 0; tick < 60; tick++) {
            int before = BossTest.all(level, MoonSlashProjectile.class).size();
            Fixtures.tick(level, 1);
            slashes += Math.max(0, BossTest.all(level, MoonSlashProjectile.class).size() - before);
        }
        assertTrue(slashes >= 2, "slashes " + slashes);
        assertTrue(BossTest.all(level, MoonSlashProjectile.class).stream().allMatch(slash -> slash.getDamage() == 9.0F));
        assertTrue(player.getHealth() < health);

        // At 3 health, one tick is enough for the base movement speed to read 0.68.
        swordsman.setHealth(3.0F);
        Fixtures.tick(level, 1);
        assertEquals(0.68, swordsman.getAttributeBaseValue(Attributes.MOVEMENT_SPEED));
        // Lands one tick before tickCount is 35 mod 70: from tickCount 100, floorMod(65, 70) is
        // 65, so it ticks 4 to reach 104, and the single tick below reaches 105.
        Fixtures.tick(level, 70 - 1 - Math.floorMod(swordsman.tickCount - 35, 70));
        int before = BossTest.all(level, MoonSlashProjectile.class).size();
        Fixtures.tick(level, 1);
        // Exactly 14 slashes of damage 6 must exist after that tick; before is only printed to
        // help read a failure.
        assertTrue(BossTest.all(level, MoonSlashProjectile.class).stream().filter(slash -> slash.getDamage() == 6.0F).count() == 14,
                "barrage after " + before);
        // With the player gone and 400 more ticks passed, a generic hit must land again.
        player.discard();
        Fixtures.tick(level, 400);
        assertTrue(swordsman.hurt(level.damageSources().generic(), 1.0F), "the hit immunity ran out");
    }

    @Test
    void swordsmanStrikesWithinReach() {
        ServerLevel level = Fixtures.level();
        Fixtures.floor(level, 10, 0);
        ServerPlayer player = Fixtures.sturdyPlayer(level, 0.0, 0.0, 0.0);
        MoonSwordsmanEntity swordsman = Fixtures.spawn(level, FantasySchoolRegistry.MOON_SWORDSMAN.get(), 3.0, 0.0, 0.0);
        // Ticks up to the next tickCount that is a multiple of 10: from 3 it ticks 7, and from 10
        // a full 10. The bound requires health at most 995 (1024 - 29), with 0.001 slack for float
        // rounding.
        Fixtures.tick(level, 10 - swordsman.tickCount % 10);
        assertTrue(player.getHealth() <= 1024.0F - 29.0F + 1.0E-3F, "struck: " + player.getHealth());
    }

    @Test
    void moonFallFollowsThenLandsOnItsTarget() {
        ServerLevel level = Fixtures.level();
        ServerPlayer owner = SpellCastTest.caster(level);
        Zombie target = SpellCastTest.dummy(level, 0.0, 0.0, 1000.0F);
        MoonFallEntity fall = new MoonFallEntity(level, owner, target);
        level.addFreshEntity(fall);
        // A new fall starts at y 32.
        assertEquals(32.0, fall.getY());
        target.setPos(5.0, 0.0, 0.0);
        // During the first 24 ticks it follows the target sideways while dropping 8 blocks, a
        // third of a block per tick.
        Fixtures.tick(level, 24);
        assertEquals(5.0, fall.getX());
        assertEquals(32.0 - 8.0, fall.getY(), 1.0E-9);
        target.setPos(8.0, 0.0, 0.0);
        // After those 24 ticks it no longer follows: the target moves to x 8 and the fall stays at
        // x 5, with no damage until tick 48 (24 + 23 + 1).
        Fixtures.tick(level, 23);
        assertEquals(5.0, fall.getX());
        assertEquals(1000.0F, target.getHealth());
        Fixtures.tick(level, 1);
        assertTrue(fall.isRemoved());
        // Landing removes the fall and takes 500 from the target, even 3 blocks from where it came
        // down, and leaves a laser visual flagged as punishment plus a sonic boom sound.
        assertEquals(1000.0F - 500.0F, target.getHealth(), 1.0E-3F);
        assertTrue(BossTest.all(level, MoonLaserVisualEntity.class).get(0).isPunishment());
        assertTrue(BossTest.sounds(level).contains("minecraft:entity.warden.sonic_boom"));

        Zombie lone = SpellCastTest.dummy(level, -5.0, 0.0, 1000.0F);
        // Without an owner the fall still lands after 48 ticks and takes the same 500.
        MoonFallEntity ownerless = new MoonFallEntity(level, null, lone);
        level.addFreshEntity(ownerless);
        Fixtures.tick(level, 48);
        assertEquals(500.0F, lone.getHealth(), 1.0E-3F);

        Zombie gone = SpellCastTest.dummy(level, 6.0, 0.0, 1000.0F);
        MoonFallEntity late = new MoonFallEntity(level, owner, gone);
        level.addFreshEntity(late);
        // A target that is dead before landing means the fall is removed and no laser appears; the
        // empty list also needs the visuals from both earlier landings to be gone by now.
        gone.setHealth(0.0F);
        Fixtures.tick(level, 48);
        assertTrue(late.isRemoved());
        assertTrue(BossTest.all(level, MoonLaserVisualEntity.class).isEmpty());
    }
}
