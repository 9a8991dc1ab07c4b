/*
 * Casts Fantasy Bolt, Moon Slash and Moon Shards with SpellCastTest.cast and ticks the level to
 * follow their projectiles. The tests check where each projectile starts and how fast it moves,
 * that it hits each entity once, how Moon Shards ring the caster and home in on their target, and
 * how they pick a new target or expire. A static listener adds every LivingIncomingDamageEvent to
 * HITS for the whole run. Only the bolt test reads HITS, and it clears the list before ticking.
 */
package com.example.iss_fantasy_addon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.damage.SpellDamageSource;
import io.redspace.ironsspellbooks.entity.spells.magic_arrow.MagicArrowProjectile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import org.junit.jupiter.api.Test;

/** Fantasy Bolt, Moon Slash and Moon Shards cast through the spell stand-in, flying through its projectile stand-in. */
class ProjectileSpellTest {
    /**
     * Grows across all tests, so it must be cleared right before the ticks being measured.
     */
    private static final List<LivingIncomingDamageEvent> HITS = new ArrayList<>();

    static {
        NeoForge.EVENT_BUS.addListener(LivingIncomingDamageEvent.class, HITS::add);
    }

    /**
     * Fails unless exactly one projectile of this type lies within 3 blocks of the caster, so the
     * cast must spawn just one.
     */
    private static <T extends MagicArrowProjectile> T only(ServerLevel level, Class<T> type, ServerPlayer near) {
        List<T> found = level.getEntitiesOfClass(type, near.getBoundingBox().inflate(3.0));
        assertEquals(1, found.size());
        return found.get(0);
    }

    @Test
    void fantasyBoltFliesFromAheadOfTheEyesAndHitsEachEntityOnce() {
        ServerLevel level = Fixtures.level();
        ServerPlayer caster = SpellCastTest.caster(level);
        // The 15.0 loss expected below is measured with spell power set to 1.5 and spell level 3.
        caster.getAttribute(AttributeRegistry.SPELL_POWER).setBaseValue(1.5);
        Zombie first = SpellCastTest.dummy(level, 0.0, 6.0, 100.0F);
        Zombie second = SpellCastTest.dummy(level, 0.0, 9.0, 100.0F);
        caster.lookAlong(new Vec3(0.0, 0.0, 1.0));
        assertTrue(SpellCastTest.cast(FantasySchoolRegistry.FANTASY_BOLT.get(), 3, caster));
        FantasyBoltProjectile bolt = only(level, FantasyBoltProjectile.class, caster);
        // The bolt starts 1 block ahead along the look direction and 0.25 below eye height, moving
        // at its own speed along +z.
        assertEquals(new Vec3(0.0, caster.getEyeHeight() - 0.25, 1.0), bolt.position());
        assertEquals(new Vec3(0.0, 0.0, bolt.getSpeed()), bolt.getDeltaMovement());
        // Cleared after the cast, so HITS.get(0) is the bolt's first hit.
        HITS.clear();
        Fixtures.tick(level, 4);
        // Within four ticks, both zombies (at z 6 and z 9) lose 15.0, so the bolt passes through
        // the first and still hits the second.
        assertEquals(100.0F - 15.0F, first.getHealth(), 1.0E-4F);
        assertEquals(100.0F - 15.0F, second.getHealth(), 1.0E-4F);
        assertTrue(HITS.get(0).getSource() instanceof SpellDamageSource source
                && source.spell().getSchoolType() == FantasySchoolRegistry.FANTASY.get() && source.getDirectEntity() == bolt);

        // The bolt is put back on the first zombie at a crawl, with the hurt cooldown cleared, yet
        // the zombie's health stays at 85. The bolt therefore does not hit an entity it has
        // already struck.
        bolt.setPos(first.position());
        bolt.setDeltaMovement(0.0, 0.0, 0.05);
        first.invulnerableTime = 0;
        Fixtures.tick(level, 5);
        assertEquals(100.0F - 15.0F, first.getHealth(), 1.0E-4F);
    }

    @Test
    void moonSlashPassesThroughBlocksAndHitsEachEntityOnce() {
        ServerLevel level = Fixtures.level();
        ServerPlayer caster = SpellCastTest.caster(level);
        // A stone block at z 4 stands between the caster and the zombie at z 7, yet both zombies
        // lose 8.0, and after 12 ticks at 2.1 per tick (25.2 blocks) the slash still exists.
        level.setBlock(new BlockPos(0, 1, 4), Fixtures.STONE.defaultBlockState(), 3);
        Zombie behindWall = SpellCastTest.dummy(level, 0.0, 7.0, 100.0F);
        Zombie further = SpellCastTest.dummy(level, 0.0, 12.0, 100.0F);
        caster.lookAlong(new Vec3(0.0, 0.0, 1.0));
        assertTrue(SpellCastTest.cast(FantasySchoolRegistry.MOON_SLASH.get(), 4, caster));
        MoonSlashProjectile slash = only(level, MoonSlashProjectile.class, caster);
        assertEquals(2.1, slash.getDeltaMovement().length(), 1.0E-6);
        Fixtures.tick(level, 12);
        assertEquals(100.0F - 8.0F, behindWall.getHealth(), 1.0E-4F);
        assertEquals(100.0F - 8.0F, further.getHealth(), 1.0E-4F);
        assertFalse(slash.isRemoved());
    }

    @Test
    void moonShardsRingTheCasterAndHomeInTurns() {
        ServerLevel level = Fixtures.level();
        ServerPlayer caster = SpellCastTest.caster(level);
        caster.lookAlong(new Vec3(1.0, 0.0, 0.0));
        // The cast fails with no zombie in the level, so Moon Shards needs a target before it will
        // cast.
        assertFalse(SpellCastTest.cast(FantasySchoolRegistry.MOON_SHARDS.get(), 5, caster));
        Zombie target = SpellCastTest.dummy(level, 0.0, 10.0, 200.0F);
        Fixtures.lookAt(caster, target);
        assertTrue(SpellCastTest.cast(FantasySchoolRegistry.MOON_SHARDS.get(), 5, caster));
        List<MoonShardProjectile> shards = level.getEntitiesOfClass(MoonShardProjectile.class, caster.getBoundingBox().inflate(3.0));
        // At level 5, the cast spawns 15 shards, each 1.15 blocks from the caster horizontally and
        // moving at speed 1.15; one tick later, they move at 1.6.
        assertEquals(15, shards.size());
        for (MoonShardProjectile shard : shards) {
            assertEquals(1.15, Math.hypot(shard.getX() - caster.getX(), shard.getZ() - caster.getZ()), 1.0E-6);
            assertEquals(1.15, shard.getDeltaMovement().length(), 1.0E-6);
        }
        Fixtures.tick(level, 1);
        assertEquals(1.6, shards.get(0).getDeltaMovement().length(), 1.0E-6);
        List<Long> hitTicks = new ArrayList<>();
        float health = target.getHealth();
        // Over 150 ticks, each drop in health must be exactly 6.0, there must be 15 drops, and
        // consecutive hits must be at least 3 ticks apart.
        for (int tick = 0; tick < 150; tick++) {
            Fixtures.tick(level, 1);
            if (target.getHealth() < health) {
                assertEquals(6.0F, health - target.getHealth(), 1.0E-4F);
                hitTicks.add(level.getGameTime());
                health = target.getHealth();
            }
        }
        assertEquals(15, hitTicks.size());
        for (int i = 1; i < hitTicks.size(); i++) {
            assertTrue(hitTicks.get(i) - hitTicks.get(i - 1) >= 3, "hits " + hitTicks);
        }

        ServerPlayer single = Fixtures.player(level, 0.0, 0.0, -5.0);
        Fixtures.lookAt(single, target);
        assertTrue(SpellCastTest.cast(FantasySchoolRegistry.MOON_SHARDS.get(), 0, single));
        // At level 0, only 3 shards are spawned.
        assertEquals(3, level.getEntitiesOfClass(MoonShardProjectile.class, single.getBoundingBox().inflate(3.0)).size());
    }

    @Test
    void moonShardsTurnToTheNearestEnemyWhenTheirTargetDies() {
        ServerLevel level = Fixtures.level();
        ServerPlayer caster = SpellCastTest.caster(level);
        // The target has 1.0 health, so it dies at the first hit. The remaining shards must hit
        // the enemy (18.0 in total) and skip the ally on the caster's team.
        Zombie target = SpellCastTest.dummy(level, 0.0, 10.0, 1.0F);
        Zombie enemy = SpellCastTest.dummy(level, 6.0, 10.0, 100.0F);
        Zombie ally = SpellCastTest.dummy(level, -3.0, 10.0, 100.0F);
        PlayerTeam team = level.getScoreboard().addPlayerTeam("shard casters");
        level.getScoreboard().addPlayerToTeam(caster.getScoreboardName(), team);
        level.getScoreboard().addPlayerToTeam(ally.getScoreboardName(), team);
        Fixtures.lookAt(caster, target);
        assertTrue(SpellCastTest.cast(FantasySchoolRegistry.MOON_SHARDS.get(), 1, caster));
        Fixtures.tick(level, 60);
        assertFalse(target.isAlive());
        assertEquals(100.0F - 18.0F, enemy.getHealth(), 1.0E-4F);
        assertEquals(100.0F, ally.getHealth());

        enemy.discard();
        ally.discard();
        Zombie lone = SpellCastTest.dummy(level, 0.0, 10.0, 1.0F);
        Fixtures.lookAt(caster, lone);
        assertTrue(SpellCastTest.cast(FantasySchoolRegistry.MOON_SHARDS.get(), 1, caster));
        Fixtures.tick(level, 160);
        // With no enemy left once the lone zombie dies, the shards still exist 160 ticks after the
        // cast and are gone one tick later; the 400-block search box catches any that strayed.
        assertFalse(level.getEntitiesOfClass(MoonShardProjectile.class, caster.getBoundingBox().inflate(400.0)).isEmpty());
        Fixtures.tick(level, 1);
        assertTrue(level.getEntitiesOfClass(MoonShardProjectile.class, caster.getBoundingBox().inflate(400.0)).isEmpty());
    }
}
