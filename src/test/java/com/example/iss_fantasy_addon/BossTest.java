/*
 * Spawns the mod's mobs and bosses in fresh levels and drives them with hits, ticks and values
 * pushed onto their random sources, then checks stats, refused damage, attack timing, boss bar
 * colors, sounds and loot. The static helpers all, bar, sounds and drops query the level or a
 * player, and the seraphim test reuses them on copies saved and loaded through EntityType. Hits
 * often clear invulnerableTime first so that back-to-back hits in one tick are not dropped.
 * Several checks are exact tick counts, so their order of ticks and setup calls matters.
 */
package com.example.iss_fantasy_addon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.registries.EntityRegistry;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** The mod's mobs and bosses, spawned and ticked in a server world. */
class BossTest {
    /**
     * The box spans ±300 blocks across and y −100 to 300, wide enough for everything these tests
     * spawn near the origin.
     */
    static <T extends Entity> List<T> all(Level level, Class<T> type) {
        return level.getEntitiesOfClass(type, new AABB(-300, -100, -300, 300, 300, 300));
    }

    static ServerBossEvent bar(ServerPlayer player) {
        // Takes the first bar the player sees; with no bar the iterator throws
        // NoSuchElementException.
        return player.getBossBars().iterator().next();
    }

    static List<String> sounds(Level level) {
        // Sound ids in the order they were played, so a list compare also checks order.
        return level.getPlayedSounds().stream().map(sound -> sound.sound().getLocation().toString()).toList();
    }

    @Test
    void moonlightMessengerShrugsOffMoonDamageAndDropsItsLoot() {
        ServerLevel level = Fixtures.level();
        ServerPlayer player = SpellCastTest.caster(level);
        MoonlightMessengerEntity messenger = Fixtures.spawn(level, FantasySchoolRegistry.MOONLIGHT_MESSENGER.get(), 3.0, 0.0, 0.0);
        assertEquals(8.0, messenger.getAttributeValue(Attributes.ATTACK_DAMAGE));
        assertEquals(20, messenger.getArmorValue());
        assertEquals(1.3, messenger.getAttributeValue(AttributeRegistry.SPELL_RESIST), 1.0E-9);
        // Damage from the moon slash spell is refused outright: hurt returns false and health
        // stays at 100.
        assertFalse(messenger.hurt(FantasySchoolRegistry.MOON_SLASH.get().getDamageSource(player), 50.0F));
        assertEquals(100.0F, messenger.getHealth());
        messenger.playAmbientSound();
        messenger.hurt(player.damageSources().playerAttack(player), 5.0F);
        // The values pushed before the killing hit steer the loot roll toward the moon crystal and
        // mana upgrade orb.
        messenger.getRandom().push(0.05, 0.4);
        // Clearing invulnerability lets the 500 hit land right after the 5 hit.
        messenger.invulnerableTime = 0;
        messenger.hurt(player.damageSources().playerAttack(player), 500.0F);
        // Exactly three sounds: the killing hit plays the death sound and no hurt sound.
        assertEquals(List.of("iss_fantasy_addon:entity.moonlight_messenger.ambient", "iss_fantasy_addon:entity.moonlight_messenger.hurt",
                "iss_fantasy_addon:entity.moonlight_messenger.death"), sounds(level));
        assertEquals(List.of("fantasy_armor:moon_crystal", "irons_spellbooks:mana_upgrade_orb"), drops(level, "fantasy_armor", "irons_spellbooks"));

        MoonlightMessengerEntity unlucky = Fixtures.spawn(level, FantasySchoolRegistry.MOONLIGHT_MESSENGER.get(), -3.0, 0.0, 0.0);
        unlucky.getRandom().push(0.1, 0.5);
        unlucky.hurt(player.damageSources().playerAttack(player), 500.0F);
        // The second messenger's rolls add no matching items, so the count stays at the first
        // messenger's two.
        assertEquals(2, drops(level, "fantasy_armor", "irons_spellbooks").size());
    }

    static List<String> drops(Level level, String... namespaces) {
        // Keeps only item entities whose item id is in one of the given namespaces, so other drops
        // in the level are ignored.
        return all(level, ItemEntity.class).stream().map(item -> BuiltInRegistries.ITEM.getKey(item.getItem().getItem()))
                .filter(id -> List.of(namespaces).contains(id.getNamespace())).map(Object::toString).toList();
    }

    @Test
    void moonPoisonedSpiderCastsShieldsItselfAndDropsItsLoot() {
        ServerLevel level = Fixtures.level();
        ServerPlayer player = SpellCastTest.caster(level);
        MoonPoisonedSpiderEntity spider = Fixtures.spawn(level, FantasySchoolRegistry.MOON_POISONED_SPIDER.get(), 0.0, 0.0, 10.0);
        // Even with the base lowered to 0.5, spell resist still reads 1.99, as does moon magic
        // resist.
        spider.getAttribute(AttributeRegistry.SPELL_RESIST).setBaseValue(0.5);
        assertEquals(1.99, spider.getAttributeValue(AttributeRegistry.SPELL_RESIST));
        assertEquals(1.99, spider.getAttributeValue(FantasySchoolRegistry.MOON_MAGIC_RESIST));
        assertEquals(100, spider.getArmorValue());
        spider.setTarget(player);
        // The first cast lands exactly on tick 60: none after 59 ticks, nine shards after one
        // more.
        Fixtures.tick(level, 59);
        assertTrue(all(level, MoonShardProjectile.class).isEmpty());
        Fixtures.tick(level, 1);
        assertEquals(9, all(level, MoonShardProjectile.class).size());
        // The shards are removed so the next 100 ticks only show the second attack, a single moon
        // punishment.
        all(level, MoonShardProjectile.class).forEach(Entity::discard);
        Fixtures.tick(level, 100);
        assertEquals(1, all(level, MoonPunishmentEntity.class).size());
        all(level, MoonPunishmentEntity.class).forEach(Entity::discard);
        ServerBossEvent bar = bar(player);
        assertEquals(BossEvent.BossBarColor.PURPLE, bar.getColor());

        float[] taken = new float[14];
        for (int hit = 0; hit < taken.length; hit++) {
            float before = spider.getHealth();
            spider.invulnerableTime = 0;
            spider.hurt(player.damageSources().genericKill(), 120.0F);
            taken[hit] = before - spider.getHealth();
        }
        // Each 120-point hit takes at most 50, and every third hit in a row takes none.
        assertEquals("[50.0, 50.0, 0.0, 50.0, 50.0, 0.0, 50.0, 50.0, 0.0, 50.0, 50.0, 0.0, 50.0, 50.0]", java.util.Arrays.toString(taken));
        spider.invulnerableTime = 0;
        spider.hurt(player.damageSources().genericKill(), Float.NaN);
        // Ten of the fourteen hits took 50, so health is 1024 − 500 = 524, and the NaN hit leaves
        // it there.
        assertEquals(1024.0F - 500.0F, spider.getHealth());
        Fixtures.tick(level, 1);
        // One tick later the bar reads 524 / 1024 ≈ 0.512, so it is updated on tick against a 1024
        // maximum.
        assertEquals((1024.0F - 500.0F) / 1024.0F, bar.getProgress(), 1.0E-6F);

        // Up to 30 more hits, stopping once the spider dies, so its loot is then in the level.
        for (int hit = 0; hit < 30 && spider.isAlive(); hit++) {
            spider.hurt(player.damageSources().genericKill(), 120.0F);
        }
        List<ItemStack> loot = all(level, ItemEntity.class).stream().map(ItemEntity::getItem).toList();
        ItemStack fragments = loot.stream().filter(stack -> stack.is(FantasySchoolRegistry.MOON_SPIDER_FRAGMENT.get())).findFirst().orElseThrow();
        // Fragments come as one stack of 3 to 6; exactly one heart is dropped across all stacks.
        assertTrue(fragments.getCount() >= 3 && fragments.getCount() <= 6);
        assertEquals(1, loot.stream().filter(stack -> stack.is(FantasySchoolRegistry.MOON_SPIDER_HEART.get())).mapToInt(ItemStack::getCount).sum());
    }

    @Test
    void iceSpidersRarelyLeaveAMoonPoisonedSpiderWhenTheyDie() {
        ServerLevel level = Fixtures.level();
        Entity first = Fixtures.spawn(level, EntityRegistry.ICE_SPIDER.get(), 4.0, 0.0, 4.0);
        // A pushed roll of 0.005 makes the dying ice spider leave a moon-poisoned spider that is
        // still emerging, at the same position.
        level.getRandom().push(0.005);
        first.hurt(level.damageSources().genericKill(), 1000.0F);
        MoonPoisonedSpiderEntity emerged = all(level, MoonPoisonedSpiderEntity.class).get(0);
        assertEquals(first.position(), emerged.position());
        assertTrue(emerged.isEmerging());
        Entity second = Fixtures.spawn(level, EntityRegistry.ICE_SPIDER.get(), 8.0, 0.0, 4.0);
        // A roll of 0.02 leaves nothing, so the count stays at one.
        level.getRandom().push(0.02);
        second.hurt(level.damageSources().genericKill(), 1000.0F);
        assertEquals(1, all(level, MoonPoisonedSpiderEntity.class).size());
    }

    @Test
    void piglinKingComboesTeleportsAndNeverZombifies() {
        ServerLevel level = Fixtures.level();
        Fixtures.floor(level, 20, 0);
        ServerPlayer watcher = Fixtures.player(level, -10.0, 0.0, -10.0);
        // Spawned as from a spawn egg with an empty stack, so the king starts with nothing in
        // either hand.
        PiglinKingEntity king = FantasySchoolRegistry.PIGLIN_KING.get().spawn(level, ItemStack.EMPTY, null, new BlockPos(0, 0, 0),
                net.minecraft.world.entity.MobSpawnType.SPAWN_EGG, true, false);
        assertTrue(king.getMainHandItem().isEmpty() && king.getOffhandItem().isEmpty());
        assertEquals(25.0, king.getAttributeValue(Attributes.ATTACK_DAMAGE));
        assertEquals(16, king.getArmorValue());
        assertEquals(1.6, king.getAttributeValue(AttributeRegistry.SPELL_RESIST), 1.0E-9);
        assertTrue(king.isImmuneToZombification());

        Zombie target = SpellCastTest.dummy(level, 0.5, 3.5, 1000.0F);
        king.setTarget(target);
        List<Integer> hitTicks = new java.util.ArrayList<>();
        for (int tick = 1; tick <= 150; tick++) {
            float before = target.getHealth();
            Fixtures.tick(level, 1);
            if (target.getHealth() < before) {
                // Every landed hit takes exactly 25 × 0.35 = 8.75 health from the 1000-health
                // zombie.
                assertEquals(25.0F * 0.35F, before - target.getHealth(), 1.0E-4F);
                hitTicks.add(tick);
            }
        }
        assertEquals(12, hitTicks.size(), hitTicks.toString());
        // The second to sixth hits come 4, 8, 12, 16 and 20 ticks after the first, a six-hit
        // combo, and the seventh comes 90 ticks after the first.
        assertEquals(List.of(4, 8, 12, 16, 20), hitTicks.subList(1, 6).stream().map(t -> t - hitTicks.get(0)).toList());
        assertEquals(90, hitTicks.get(6) - hitTicks.get(0));
        assertEquals(BossEvent.BossBarColor.RED, bar(watcher).getColor());
        assertFalse(king.isConverting());

        target.setPos(0.5, 0.0, 12.0);
        // The target faces +z, so z = 12 − 2.4 = 9.6 is 2.4 blocks behind it, where the king must
        // end up after the pushed 0.1 roll and 100 ticks.
        target.lookAlong(new Vec3(0.0, 0.0, 1.0));
        king.setPos(0.5, 0.0, 3.5);
        king.getRandom().push(0.1);
        Fixtures.tick(level, 100);
        assertEquals(new Vec3(0.5, 0.0, 12.0 - 2.4), king.position());
    }

    @Test
    void enderMessengerHealsChargesAndFiresItsBeamAtSurvivalPlayers() {
        ServerLevel level = Fixtures.level();
        Fixtures.floor(level, 20, 0);
        ServerPlayer creative = Fixtures.player(level, 6.0, 0.0, 0.0);
        // A creative player shows the bar but is never targeted.
        creative.setGameMode(GameType.CREATIVE);
        EnderMessengerEntity messenger = Fixtures.spawn(level, FantasySchoolRegistry.ENDER_MESSENGER.get(), 0.0, 0.0, 0.0);
        assertEquals(100.0, messenger.getAttributeBaseValue(Attributes.ARMOR));
        messenger.setHealth(100.0F);
        Fixtures.tick(level, 40);
        // In 40 ticks with no target, health rises from 100 to 120.
        assertEquals(120.0F, messenger.getHealth());
        assertNull(messenger.getTarget());
        assertEquals(BossEvent.BossBarColor.PURPLE, bar(creative).getColor());

        ServerPlayer survivor = Fixtures.player(level, -8.0, 0.0, 0.0);
        survivor.getAttribute(Attributes.MAX_HEALTH).setBaseValue(100.0);
        survivor.setHealth(100.0F);
        Fixtures.tick(level, 100);
        assertEquals(survivor, messenger.getTarget());
        float before = messenger.getHealth();
        Fixtures.tick(level, 1);
        // Once the survival player is the target, the next tick adds 500 health.
        assertEquals(before + 500.0F, messenger.getHealth(), 1.0E-3F);
        // While charging, the messenger refuses player attack damage.
        assertFalse(messenger.hurt(survivor.damageSources().playerAttack(survivor), 50.0F));
        Fixtures.tick(level, 24);
        // The survivor is untouched for 24 ticks and loses 18 on the 25th, when the ender beam
        // entity appears.
        assertEquals(100.0F, survivor.getHealth());
        Fixtures.tick(level, 1);
        assertEquals(100.0F - 18.0F, survivor.getHealth(), 1.0E-4F);
        MoonLaserVisualEntity beam = all(level, MoonLaserVisualEntity.class).get(0);
        assertTrue(beam.isEnderBeam());
        Fixtures.tick(level, 21);
        // 21 ticks after the beam, player attacks land again.
        assertTrue(messenger.hurt(survivor.damageSources().playerAttack(survivor), 50.0F));
    }

    @Test
    void seraphimOpensAfterThreeDamageTypesAndStrikesItsTarget() {
        ServerLevel level = Fixtures.level();
        Fixtures.floor(level, 20, 0);
        ServerPlayer player = Fixtures.sturdyPlayer(level, 0.0, 0.0, 12.0);
        SeraphimEntity seraphim = Fixtures.spawn(level, FantasySchoolRegistry.SERAPHIM.get(), 0.0, 0.0, 0.0);
        assertFalse(seraphim.hurt(player.damageSources().playerAttack(player), 100.0F));
        assertFalse(seraphim.hurt(player.damageSources().magic(), 100.0F));
        // Melee and magic are both refused, leaving health at 666.
        assertEquals(666.0F, seraphim.getHealth());
        assertTrue(seraphim.hurt(player.damageSources().arrow(null, player), 100.0F));
        // The arrow is accepted but takes only 5 of the 100, and it sends the open message to the
        // player.
        assertEquals(661.0F, seraphim.getHealth());
        assertEquals("message.iss_fantasy_addon.seraphim_open", ((net.minecraft.network.chat.MutableComponent) player.getMessages().get(0).text()).getKey());
        assertTrue(seraphim.hurt(player.damageSources().playerAttack(player), 100.0F));
        // Once open, melee is accepted too, again for 5.
        assertEquals(656.0F, seraphim.getHealth());

        CompoundTag saved = new CompoundTag();
        seraphim.save(saved);
        // A copy saved and reloaded through EntityType still accepts damage, so the open state is
        // kept in saved data.
        SeraphimEntity loaded = (SeraphimEntity) EntityType.create(saved, level).orElseThrow();
        assertTrue(loaded.hurt(player.damageSources().inWall(), 100.0F));
        Fixtures.tick(level, 200);
        // 200 ticks later the original refuses melee again.
        assertFalse(seraphim.hurt(player.damageSources().playerAttack(player), 100.0F));

        assertEquals(player, seraphim.getTarget());
        assertEquals(BossEvent.BossBarColor.WHITE, bar(player).getColor());
        assertTrue(player.getPersistentData().contains("IssSeraphimHostileSince"));
        // Ticks to one tick before the next multiple of 600, e.g. at tickCount 250 it runs 600 −
        // 250 − 1 = 349 ticks, so the next tick is the attack.
        Fixtures.tick(level, 600 - seraphim.tickCount % 600 - 1);
        float before = player.getHealth();
        Fixtures.tick(level, 1);
        int shards = all(level, MoonShardProjectile.class).size();
        // Even 600-tick blocks are beam turns, with no shards and 166 + 102.4 = 268.4 damage; odd
        // blocks fire 5 shards and deal no damage then.
        boolean beamTurn = seraphim.tickCount / 600 % 2 == 0;
        assertEquals(beamTurn ? 0 : 5, shards);
        assertEquals(beamTurn ? 166.0F + 102.4F : 0.0F, before - player.getHealth(), 0.01F);

        player.setPos(0.0, 0.0, 4.0);
        // At 4 blocks away, even 660 health lasts no more than 10 ticks.
        player.setHealth(660.0F);
        Fixtures.tick(level, 10);
        assertFalse(player.isAlive());
    }
}
