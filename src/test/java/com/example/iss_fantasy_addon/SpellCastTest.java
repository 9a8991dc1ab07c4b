/*
 * Drives the fantasy and moon school spells through AbstractSpell.attemptInitiateCast with a
 * spellbook source, against zombies and players built by the shared helpers. Each test then
 * advances the level tick by tick and checks health, effects, attribute values, spawned visual
 * entities and played sounds at exact ticks. Every test builds its own level from Fixtures and
 * places the caster at the origin, with targets mostly along +z. The caster is aimed with
 * Fixtures.lookAt or lookAlong before casting. Expected damage through armor comes from
 * Compat.damageAfterAbsorb. StarTridentTest reuses the dummy helper.
 */
package com.example.iss_fantasy_addon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.entity.spells.ray_of_frost.RayOfFrostVisualEntity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;
import org.junit.jupiter.api.Test;

/** The spells that need no projectile, cast through the Iron's Spells stand-in, and the school damage rules. */
class SpellCastTest {
    /** A zombie with no armor and the given health, standing on the floor. */
    static Zombie dummy(ServerLevel level, double x, double z, float health) {
        Zombie zombie = Fixtures.spawn(level, EntityType.ZOMBIE, x, 0.0, z);
        zombie.getAttribute(Attributes.ARMOR).setBaseValue(0.0);
        // Max health is raised before setHealth because setHealth clamps to the current maximum. A
        // zombie's default maximum of 20 would otherwise cap the 100, 500 or 1000 the tests ask
        // for.
        zombie.getAttribute(Attributes.MAX_HEALTH).setBaseValue(health);
        zombie.setHealth(health);
        return zombie;
    }

    /**
     * Every caster starts at the origin, on the floor laid by Fixtures.floor, so target distances
     * in the tests read straight from their coordinates.
     */
    static ServerPlayer caster(ServerLevel level) {
        Fixtures.floor(level, 14, 0);
        return Fixtures.player(level, 0.0, 0.0, 0.0);
    }

    /**
     * Returns whether the cast started. The tests use a false result to check refusals: a recast
     * while the buff is active, no target in sight, a stunned caster, or a missing trident.
     */
    static boolean cast(AbstractSpell spell, int spellLevel, ServerPlayer caster) {
        return spell.attemptInitiateCast(caster.level(), spellLevel, caster, CastSource.SPELLBOOK);
    }

    /**
     * A level 10 laser hits a zombie with 10 armor. Its first pulse within 10 ticks deals 7.5,
     * reduced as if the armor were 5. An ordinary 7.5 melee hit afterwards is reduced against the
     * full 10.
     */
    @Test
    void fantasySpellHitsLandAsAgainstHalfTheArmor() {
        ServerLevel level = Fixtures.level();
        ServerPlayer caster = caster(level);
        Zombie target = dummy(level, 0.0, 5.0, 100.0F);
        target.getAttribute(Attributes.ARMOR).setBaseValue(10.0);
        Fixtures.lookAt(caster, target);
        assertTrue(cast(FantasySchoolRegistry.FANTASY_LASER.get(), 10, caster));
        Fixtures.tick(level, 10);
        assertEquals(100.0F - Compat.damageAfterAbsorb(7.5F, 5.0F, 0.0F), target.getHealth(), 0.01F);

        Zombie other = dummy(level, 0.0, -5.0, 100.0F);
        // Clearing the hurt cooldown left by the laser pulse lets this second hit count instead of
        // being ignored.
        target.invulnerableTime = 0;
        float before = target.getHealth();
        target.hurt(target.damageSources().mobAttack(other), 7.5F);
        assertEquals(before - Compat.damageAfterAbsorb(7.5F, 10.0F, 0.0F), target.getHealth(), 0.001F);
    }

    /**
     * The beam runs along +z from the origin. The armored zombie at z 4 and the bare one at z 7
     * are on it, the one at x 2.5 is beside it, and the one at z 12 is behind the stone placed at
     * z 10.
     */
    @Test
    void moonLaserDamagesWhatIsOnTheBeamAndRaisesItPastArmor() {
        ServerLevel level = Fixtures.level();
        ServerPlayer caster = caster(level);
        Zombie armored = dummy(level, 0.0, 4.0, 100.0F);
        armored.getAttribute(Attributes.ARMOR).setBaseValue(10.0);
        Zombie bare = dummy(level, 0.0, 7.0, 100.0F);
        Zombie aside = dummy(level, 2.5, 6.0, 100.0F);
        Zombie behindWall = dummy(level, 0.0, 12.0, 100.0F);
        level.setBlock(new BlockPos(0, 1, 10), Fixtures.STONE.defaultBlockState(), 3);
        caster.lookAlong(new Vec3(0.0, 0.0, 1.0));
        assertTrue(cast(FantasySchoolRegistry.MOON_LASER.get(), 1, caster));
        Fixtures.tick(level, 10);
        MoonLaserVisualEntity beam = level.getEntitiesOfClass(MoonLaserVisualEntity.class, caster.getBoundingBox().inflate(2.0)).get(0);
        // The beam stops at the near face of the stone, so its start plus its beam vector ends
        // exactly at z 10.
        assertEquals(10.0, beam.position().add(beam.getBeam()).z, 1.0E-6);
        assertEquals(100.0F - 3.0F, bare.getHealth(), 1.0E-4F);
        // Both on-beam zombies take the 3 base damage, and the armored one loses 30 more. It ends
        // at 67 against the bare one's 97.
        assertEquals(100.0F - (3.0F + 30.0F), armored.getHealth(), 0.01F);
        assertEquals(100.0F, aside.getHealth());
        assertEquals(100.0F, behindWall.getHealth());
        Fixtures.tick(level, 140);
        // After 150 ticks in all, the bare zombie has been hit 14 times for 42 damage. No beam
        // entity remains near the caster, so the channel has ended.
        assertEquals(100.0F - 14 * 3.0F, bare.getHealth(), 1.0E-3F);
        assertTrue(level.getEntitiesOfClass(MoonLaserVisualEntity.class, caster.getBoundingBox().inflate(40.0)).isEmpty());
    }

    /**
     * Level 1 gives a 300-tick buff. It raises attack damage to 1.2 and spell power to 1.6 from
     * 1.0, and fantasy spell power to 2.0. Attack damage and spell power fall back to 1.0 once the
     * effect runs out.
     */
    @Test
    void monsterRoarBuffsForItsDurationAndCannotBeRecast() {
        ServerLevel level = Fixtures.level();
        ServerPlayer caster = caster(level);
        assertTrue(cast(FantasySchoolRegistry.MONSTER_ROAR.get(), 1, caster));
        assertEquals(300, caster.getEffect(FantasySchoolRegistry.MONSTER_ROAR_EFFECT).getDuration());
        assertEquals(1.2, caster.getAttributeValue(Attributes.ATTACK_DAMAGE), 1.0E-9);
        assertEquals(1.6, caster.getAttributeValue(AttributeRegistry.SPELL_POWER), 1.0E-9);
        assertEquals(2.0, caster.getAttributeValue(FantasySchoolRegistry.FANTASY_SPELL_POWER), 1.0E-9);
        // A second cast while the effect is active is refused.
        assertFalse(cast(FantasySchoolRegistry.MONSTER_ROAR.get(), 1, caster));
        Fixtures.tick(level, 300);
        assertFalse(caster.hasEffect(FantasySchoolRegistry.MONSTER_ROAR_EFFECT));
        assertEquals(1.0, caster.getAttributeValue(Attributes.ATTACK_DAMAGE), 1.0E-9);
        assertEquals(1.0, caster.getAttributeValue(AttributeRegistry.SPELL_POWER), 1.0E-9);

        // A fresh player casts at level 10, which lasts 1200 ticks, four times level 1.
        ServerPlayer other = Fixtures.player(level, 3.0, 0.0, 0.0);
        assertTrue(cast(FantasySchoolRegistry.MONSTER_ROAR.get(), 10, other));
        assertEquals(1200, other.getEffect(FantasySchoolRegistry.MONSTER_ROAR_EFFECT).getDuration());
    }

    /**
     * Level 1 lasts 600 ticks and raises cooldown reduction to 1.3, cast time reduction to 1.4 and
     * mana regen to 1.6. Level 10 lasts 1500 ticks.
     */
    @Test
    void timeFlowSpeedsCastingForItsDurationWithItsSounds() {
        ServerLevel level = Fixtures.level();
        ServerPlayer caster = caster(level);
        caster.setPos(2.0, 0.0, 3.0);
        assertTrue(cast(FantasySchoolRegistry.TIME_FLOW.get(), 1, caster));
        assertEquals(600, caster.getEffect(FantasySchoolRegistry.TIME_FLOW_EFFECT).getDuration());
        assertEquals(1.3, caster.getAttributeValue(AttributeRegistry.COOLDOWN_REDUCTION), 1.0E-9);
        assertEquals(1.4, caster.getAttributeValue(AttributeRegistry.CAST_TIME_REDUCTION), 1.0E-9);
        assertEquals(1.6, caster.getAttributeValue(AttributeRegistry.MANA_REGEN), 1.0E-9);
        // Only sounds at the caster's exact position are kept. They must come in this order:
        // beacon power select, then amethyst chime.
        assertEquals(List.of("minecraft:block.beacon.power_select", "minecraft:block.amethyst_block.chime"),
                level.getPlayedSounds().stream().filter(sound -> sound.pos().equals(caster.position()))
                        .map(sound -> sound.sound().getLocation().toString()).toList());
        // Recasting during the effect is refused. After its 600 ticks, mana regen is back at 1.0.
        assertFalse(cast(FantasySchoolRegistry.TIME_FLOW.get(), 1, caster));
        Fixtures.tick(level, 600);
        assertEquals(1.0, caster.getAttributeValue(AttributeRegistry.MANA_REGEN), 1.0E-9);

        ServerPlayer other = Fixtures.player(level, 3.0, 0.0, 0.0);
        assertTrue(cast(FantasySchoolRegistry.TIME_FLOW.get(), 10, other));
        assertEquals(1500, other.getEffect(FantasySchoolRegistry.TIME_FLOW_EFFECT).getDuration());
    }

    /**
     * Moon Light needs its target in the caster's sight. Looking along +x, with the target 20
     * blocks down +z, the cast fails and stuns no one.
     */
    @Test
    void moonLightStunsTheTargetInSight() {
        ServerLevel level = Fixtures.level();
        ServerPlayer caster = caster(level);
        ServerPlayer target = Fixtures.player(level, 0.0, 0.0, 20.0);
        caster.lookAlong(new Vec3(1.0, 0.0, 0.0));
        assertFalse(cast(FantasySchoolRegistry.MOON_LIGHT.get(), 1, caster));
        assertFalse(target.hasEffect(FantasySchoolRegistry.MOON_LIGHT_STUN_EFFECT));

        Fixtures.lookAt(caster, target);
        assertTrue(cast(FantasySchoolRegistry.MOON_LIGHT.get(), 1, caster));
        assertEquals(40, target.getEffect(FantasySchoolRegistry.MOON_LIGHT_STUN_EFFECT).getDuration());
        assertEquals(0.0, target.getAttributeValue(Attributes.MOVEMENT_SPEED));
        assertEquals(0.0, target.getAttributeValue(Attributes.ATTACK_SPEED));
        // Lifted to y 30 with sideways velocity, the stunned player still falls but has no
        // horizontal motion after two ticks.
        target.setPos(0.0, 30.0, 20.0);
        target.setDeltaMovement(1.0, 0.0, 1.0);
        Fixtures.tick(level, 2);
        assertEquals(0.0, target.getDeltaMovement().horizontalDistance());
        assertTrue(target.getY() < 30.0);

        // While stunned, the target's melee attack and an arrow credited to it both leave the
        // caster at 20 health, and hurt reports false.
        target.attack(caster);
        assertFalse(caster.hurt(caster.damageSources().arrow(null, target), 4.0F));
        assertEquals(20.0F, caster.getHealth());
        // A stunned player cannot cast either. Once the 40-tick stun ends, the same Monster Roar
        // cast succeeds.
        assertFalse(cast(FantasySchoolRegistry.MONSTER_ROAR.get(), 1, target));
        Fixtures.tick(level, 40);
        assertFalse(target.hasEffect(FantasySchoolRegistry.MOON_LIGHT_STUN_EFFECT));
        assertTrue(cast(FantasySchoolRegistry.MONSTER_ROAR.get(), 1, target));
    }

    /**
     * Level 2 against a 100-health zombie: a controller entity appears at the target and strikes
     * for 12 on ticks 3, 23 and 43. Exactly one fresh punishment beam spawns on each of those
     * ticks and none on others. The controller is removed by tick 48.
     */
    @Test
    void moonPunishmentStrikesThreeTimesWithBeams() {
        ServerLevel level = Fixtures.level();
        ServerPlayer caster = caster(level);
        Zombie target = dummy(level, 0.0, 10.0, 100.0F);
        Fixtures.lookAt(caster, target);
        assertTrue(cast(FantasySchoolRegistry.MOON_PUNISHMENT.get(), 2, caster));
        MoonPunishmentEntity controller = level.getEntitiesOfClass(MoonPunishmentEntity.class, target.getBoundingBox()).get(0);
        float health = 100.0F;
        // Each tick's expected health adds up the strikes so far. An early, late or doubled strike
        // therefore fails on the very tick it happens.
        for (int tick = 1; tick <= 48; tick++) {
            Fixtures.tick(level, 1);
            boolean strike = tick == 3 || tick == 23 || tick == 43;
            health -= strike ? 12.0F : 0.0F;
            assertEquals(health, target.getHealth(), 1.0E-4F, "tick " + tick);
            long beams = level.getEntitiesOfClass(MoonLaserVisualEntity.class, target.getBoundingBox().inflate(1.0)).stream()
                    .filter(beam -> beam.isPunishment() && beam.tickCount == 0).count();
            assertEquals(strike ? 1 : 0, beams, "tick " + tick);
        }
        assertTrue(controller.isRemoved());

        target.discard();
        Zombie doomed = dummy(level, 0.0, 10.0, 100.0F);
        Fixtures.lookAt(caster, doomed);
        // With spell power 2.0, the first strike of a level 1 cast deals 18 on tick 3.
        caster.getAttribute(AttributeRegistry.SPELL_POWER).setBaseValue(2.0);
        assertTrue(cast(FantasySchoolRegistry.MOON_PUNISHMENT.get(), 1, caster));
        Fixtures.tick(level, 3);
        assertEquals(100.0F - 18.0F, doomed.getHealth(), 1.0E-4F);
        // Once the target is dead, the 20 ticks up to where the next strike would fall produce no
        // beam at it.
        doomed.setHealth(0.0F);
        Fixtures.tick(level, 20);
        assertTrue(level.getEntitiesOfClass(MoonLaserVisualEntity.class, doomed.getBoundingBox().inflate(1.0)).isEmpty());
    }

    /**
     * Judgment charges for 100 ticks. The giant sword then appears 12 blocks above the top of the
     * target. Eleven ticks later it sits 1 block above, and no damage has been dealt yet.
     */
    @Test
    void judgmentDropsTheGiantSwordAfterItsCharge() {
        ServerLevel level = Fixtures.level();
        ServerPlayer caster = caster(level);
        caster.setPos(0.0, 0.0, 5.0);
        Zombie target = dummy(level, 0.0, 10.0, 100.0F);
        Zombie bystander = dummy(level, 3.0, 10.0, 100.0F);
        Zombie farAway = dummy(level, 7.0, 10.0, 100.0F);
        Zombie ally = dummy(level, -3.0, 10.0, 100.0F);
        // The ally stands 3 blocks from the target, like the bystander, and differs only by
        // sharing the caster's team. Its health therefore isolates the team exclusion.
        PlayerTeam team = level.getScoreboard().addPlayerTeam("judges");
        level.getScoreboard().addPlayerToTeam(caster.getScoreboardName(), team);
        level.getScoreboard().addPlayerToTeam(ally.getScoreboardName(), team);
        Fixtures.lookAt(caster, target);
        assertTrue(cast(FantasySchoolRegistry.JUDGMENT.get(), 1, caster));
        Fixtures.tick(level, 99);
        assertTrue(level.getEntitiesOfClass(GiantSwordEntity.class, target.getBoundingBox().inflate(20.0)).isEmpty());
        Fixtures.tick(level, 1);
        GiantSwordEntity sword = level.getEntitiesOfClass(GiantSwordEntity.class, target.getBoundingBox().inflate(20.0)).get(0);
        assertEquals(target.getY() + target.getBbHeight() + 12.0, sword.getY(), 1.0E-6);
        Fixtures.tick(level, 11);
        assertEquals(100.0F, target.getHealth());
        assertEquals(target.getY() + target.getBbHeight() + 1.0, sword.getY(), 1.0E-6);
        // The next tick is the impact. The target loses 90 and the bystander 3 blocks away loses
        // 45. The zombie 7 blocks away, the ally and the caster 5 blocks away stay unhurt.
        Fixtures.tick(level, 1);
        assertEquals(10.0F, target.getHealth(), 1.0E-3F);
        assertEquals(55.0F, bystander.getHealth(), 1.0E-3F);
        assertEquals(100.0F, farAway.getHealth());
        assertEquals(100.0F, ally.getHealth());
        assertEquals(20.0F, caster.getHealth());
        JudgmentImpactEntity impact = level.getEntitiesOfClass(JudgmentImpactEntity.class, target.getBoundingBox().inflate(10.0)).get(0);
        // The sword is removed 11 ticks after impact, and the impact entity 19 ticks after it
        // spawned.
        Fixtures.tick(level, 10);
        assertFalse(sword.isRemoved());
        Fixtures.tick(level, 1);
        assertTrue(sword.isRemoved());
        Fixtures.tick(level, 7);
        assertFalse(impact.isRemoved());
        Fixtures.tick(level, 1);
        assertTrue(impact.isRemoved());
    }

    /**
     * Star Vortex is refused without a Star Trident in the main hand. With one, the vortex spawns
     * at the target's feet and a trident projectile starts 26 blocks above it.
     */
    @Test
    void starVortexNeedsTheTridentAndPullsAndStrikesAroundTheTarget() {
        ServerLevel level = Fixtures.level();
        ServerPlayer caster = caster(level);
        caster.setPos(0.0, 0.0, 5.0);
        Zombie target = dummy(level, 0.0, 12.0, 1000.0F);
        Zombie nearby = dummy(level, 6.0, 12.0, 1000.0F);
        Fixtures.lookAt(caster, target);
        assertFalse(cast(FantasySchoolRegistry.STAR_VORTEX.get(), 1, caster));
        assertTrue(level.getEntitiesOfClass(StarVortexEntity.class, target.getBoundingBox().inflate(5.0)).isEmpty());

        ItemStack trident = new ItemStack(FantasySchoolRegistry.STAR_TRIDENT.get());
        caster.setItemSlot(net.minecraft.world.entity.EquipmentSlot.MAINHAND, trident);
        Vec3 stood = target.position();
        assertTrue(cast(FantasySchoolRegistry.STAR_VORTEX.get(), 1, caster));
        StarVortexEntity vortex = level.getEntitiesOfClass(StarVortexEntity.class, target.getBoundingBox().inflate(5.0)).get(0);
        assertEquals(stood, vortex.position());
        StarTridentProjectile falling = level.getEntitiesOfClass(StarTridentProjectile.class, target.getBoundingBox().inflate(0.5, 40.0, 0.5)).get(0);
        assertEquals(stood.y + 26.0, falling.getY());
        Fixtures.tick(level, 1);
        // After one tick, the zombie 6 blocks along +x already moves toward -x, toward the vortex
        // centre.
        assertTrue(nearby.getDeltaMovement().x < 0.0, "pulled toward the centre");
        Fixtures.tick(level, 19);
        // By tick 20 that zombie has taken one 65-damage hit, while the caster, 7 blocks from the
        // centre, is unhurt.
        assertEquals(1000.0F - 65.0F, nearby.getHealth(), 0.01F);
        assertEquals(20.0F, caster.getHealth());
        Fixtures.tick(level, 180);
        // With the plain trident, the first 200 ticks bring one thunder sound. The vortex is gone
        // by tick 800.
        assertEquals(1, level.getPlayedSounds().stream().filter(sound -> sound.sound().getLocation().getPath().equals("entity.lightning_bolt.thunder")).count());
        Fixtures.tick(level, 600);
        assertTrue(vortex.isRemoved());

        // A fresh level keeps the sound log separate. With a refinement-2 trident, the same 200
        // ticks bring two thunder sounds and ten 65-damage hits on the zombie at x 6.
        ServerLevel other = Fixtures.level();
        ServerPlayer refinedCaster = caster(other);
        refinedCaster.setPos(0.0, 0.0, 5.0);
        Zombie centre = dummy(other, 0.0, 12.0, 1000.0F);
        Zombie struck = dummy(other, 6.0, 12.0, 1000.0F);
        refinedCaster.setItemSlot(net.minecraft.world.entity.EquipmentSlot.MAINHAND, StarTridentTest.trident(2));
        Fixtures.lookAt(refinedCaster, centre);
        assertTrue(cast(FantasySchoolRegistry.STAR_VORTEX.get(), 1, refinedCaster));
        Fixtures.tick(other, 200);
        assertEquals(2, other.getPlayedSounds().stream().filter(sound -> sound.sound().getLocation().getPath().equals("entity.lightning_bolt.thunder")).count());
        assertEquals(1000.0F - 10 * 65.0F, struck.getHealth(), 0.01F);
    }

    /**
     * A level 1 laser runs during the cast. The target loses 3 on every tick where the caster's
     * tickCount is a multiple of 10. Each such tick spawns a new ray from the caster's eye that
     * ends within 0.2 of the target's box.
     */
    @Test
    void fantasyLaserPulsesOnTheTargetWhileTheCastLasts() {
        ServerLevel level = Fixtures.level();
        ServerPlayer caster = caster(level);
        Zombie target = dummy(level, 0.0, 8.0, 500.0F);
        Fixtures.lookAt(caster, target);
        assertTrue(cast(FantasySchoolRegistry.FANTASY_LASER.get(), 1, caster));
        for (int tick = 1; tick <= 20; tick++) {
            float before = target.getHealth();
            Fixtures.tick(level, 1);
            assertEquals(caster.tickCount % 10 == 0 ? before - 3.0F : before, target.getHealth(), 1.0E-4F);
            if (caster.tickCount % 10 == 0) {
                RayOfFrostVisualEntity ray = level.getEntitiesOfClass(RayOfFrostVisualEntity.class, caster.getBoundingBox().inflate(1.0))
                        .stream().filter(entity -> entity.tickCount == 0).findFirst().orElse(null);
                assertNotNull(ray);
                assertEquals(caster.getEyePosition(), ray.position());
                assertTrue(target.getBoundingBox().inflate(0.2).contains(ray.getEnd()));
            }
        }
        Fixtures.tick(level, 280);
        float afterCast = target.getHealth();
        // 300 ticks give 30 pulses, or 90 damage. The next 30 ticks change nothing, so the cast
        // has ended.
        assertEquals(500.0F - 30 * 3.0F, afterCast, 1.0E-3F);
        Fixtures.tick(level, 30);
        assertEquals(afterCast, target.getHealth());
    }
}
