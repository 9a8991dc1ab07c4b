/*
 * Tests world-wide rules. Kills of villagers and passive creatures anger the Seraphim, which leads
 * to a declared death with a countdown. Bosses drop the star of their dimension, Wardens have 1000
 * health and drop a single echo shard, and a loot modifier strips echo shards from rolled loot.
 * Results are read from the player's chat messages by translation key, from item entities left in
 * the level, and from the player's persistent data.
 */
package com.example.iss_fantasy_addon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import org.junit.jupiter.api.Test;

/** The Seraphim's judgment of killers, the bosses' star drops, the Warden changes and the echo shard modifier. */
class WorldRulesTest {
    /**
     * Every message must be a MutableComponent or the cast fails; the string kept is its
     * translation key.
     */
    private static List<String> keys(ServerPlayer player) {
        return player.getMessages().stream().map(message -> ((MutableComponent) message.text()).getKey()).toList();
    }

    /**
     * Clearing invulnerableTime keeps the hit from being ignored during hurt frames, and 10000
     * damage kills in one blow.
     */
    private static void killBy(LivingEntity victim, ServerPlayer player) {
        victim.invulnerableTime = 0;
        victim.hurt(player.damageSources().playerAttack(player), 10000.0F);
    }

    @Test
    void killingVillagersAngersTheSeraphimWhichDeclaresAndCarriesOutDeath() {
        ServerLevel level = Fixtures.level();
        Fixtures.floor(level, 2, 0);
        ServerPlayer player = Fixtures.player(level, 0.0, 0.0, 0.0);
        Fixtures.tick(level, 1);
        for (int i = 0; i < 4; i++) {
            killBy(Fixtures.spawn(level, EntityType.VILLAGER, 1.0, 0.0, 1.0), player);
        }
        // The four kills so far gave no message. After 36000 ticks (30 minutes at 20 ticks per
        // second) they no longer count, so the next kill alone gives none either.
        Fixtures.tick(level, 36000);
        killBy(Fixtures.spawn(level, EntityType.VILLAGER, 1.0, 0.0, 1.0), player);
        assertTrue(player.getMessages().isEmpty(), "the kills before the 30 minutes expired");
        for (int i = 0; i < 4; i++) {
            killBy(Fixtures.spawn(level, EntityType.VILLAGER, 1.0, 0.0, 1.0), player);
        }
        // That kill plus four more inside 30 minutes makes five, which brings the angered message.
        assertEquals(List.of("message.iss_fantasy_addon.seraphim_angered"), keys(player));

        // The bystander is 4 blocks from the Seraphim, far nearer than the killer, and while the
        // bystander is there no new message reaches the killer.
        ServerPlayer bystander = Fixtures.player(level, 80.0, 0.0, 4.0);
        SeraphimEntity seraphim = Fixtures.spawn(level, FantasySchoolRegistry.SERAPHIM.get(), 80.0, 0.0, 0.0);
        Fixtures.tick(level, 1);
        assertEquals(1, keys(player).size(), "the Seraphim judges the nearest player first");
        bystander.discard();
        Fixtures.tick(level, 1);
        assertEquals("message.iss_fantasy_addon.seraphim_hostile", keys(player).get(1));
        seraphim.discard();
        // With the Seraphim discarded the sentence still goes on: nothing for 1199 ticks, then the
        // declaration on tick 1200 after the hostile message.
        Fixtures.tick(level, 1199);
        assertEquals(2, keys(player).size());
        Fixtures.tick(level, 1);
        assertEquals("message.iss_fantasy_addon.death_declared", keys(player).get(2));
        Fixtures.tick(level, 200);
        // A further villager kill 200 ticks after the declaration; the loop below then runs until
        // the player dies or 4000 ticks pass.
        killBy(Fixtures.spawn(level, EntityType.VILLAGER, 1.0, 0.0, 1.0), player);
        List<String> countdown = new ArrayList<>();
        List<LivingEntity> deaths = new ArrayList<>();
        NeoForge.EVENT_BUS.addListener(LivingDeathEvent.class, event -> {
            if (event.getEntity() == player) {
                deaths.add(player);
            }
        });
        // ticks counts only the ticks actually run, because isAlive is checked first and a dead
        // player stops the increment.
        int ticks = 0;
        while (player.isAlive() && ticks++ < 4000) {
            Fixtures.tick(level, 1);
        }
        player.getMessages().stream().filter(message -> ((MutableComponent) message.text()).getKey().endsWith("death_countdown"))
                .forEach(message -> countdown.add((String) ((MutableComponent) message.text()).getArgs()[0]));
        assertFalse(player.isAlive());
        assertEquals(1, deaths.size(), "the sentenced player dies once");
        // 3600 - 200 - 100 is 3300, so the death comes 3500 ticks after the declaration message.
        assertEquals(3600 - 200 - 100, ticks);
        // Only the last 15 countdown messages are compared, and each first argument must be a
        // String.
        assertEquals(List.of("40", "30", "25", "20", "15", "10", "9", "8", "7", "6", "5", "4", "3", "2", "1"),
                countdown.subList(countdown.size() - 15, countdown.size()));
        // Both sentence keys are cleared from persistent data once the player is dead.
        assertFalse(player.getPersistentData().contains("IssSeraphimDeathDue"));
        assertFalse(player.getPersistentData().contains("IssSeraphimHostileSince"));
    }

    @Test
    void fifteenPassiveCreaturesAlsoAngerTheSeraphim() {
        ServerLevel level = Fixtures.level();
        ServerPlayer player = Fixtures.player(level, 0.0, 0.0, 0.0);
        Fixtures.tick(level, 1);
        // A Zombie type in the CREATURE category, given zombie attributes through
        // DefaultAttributes so that it can spawn.
        EntityType<Zombie> creature = EntityType.Builder.<Zombie>of(Zombie::new, MobCategory.CREATURE).build("creature");
        DefaultAttributes.suppliers().put(creature, Zombie.createAttributes().build());
        for (int i = 0; i < 14; i++) {
            killBy(Fixtures.spawn(level, creature, 1.0, 0.0, 1.0), player);
        }
        // An ordinary zombie killed in between does not count: fourteen creatures give no message,
        // and the fifteenth does.
        killBy(Fixtures.spawn(level, EntityType.ZOMBIE, 1.0, 0.0, 1.0), player);
        assertTrue(player.getMessages().isEmpty());
        killBy(Fixtures.spawn(level, creature, 1.0, 0.0, 1.0), player);
        assertEquals(List.of("message.iss_fantasy_addon.seraphim_angered"), keys(player));
    }

    /**
     * Star drops are picked out by an item registry path that ends in _star.
     */
    private static List<String> stars(ServerLevel level) {
        return BossTest.all(level, ItemEntity.class).stream().map(item -> BuiltInRegistries.ITEM.getKey(item.getItem().getItem()).getPath())
                .filter(path -> path.endsWith("_star")).toList();
    }

    /**
     * The roll is pushed just before this death, and the death event is posted once more by hand
     * after the killing hit.
     */
    private static void killWithRoll(ServerLevel level, EntityType<? extends LivingEntity> type, double roll) {
        LivingEntity boss = Fixtures.spawn(level, type, 0.0, 0.0, 0.0);
        level.getRandom().push(roll);
        boss.hurt(level.damageSources().genericKill(), 100000.0F);
        NeoForge.EVENT_BUS.post(new LivingDeathEvent(boss, level.damageSources().genericKill()));
    }

    @Test
    void bossesDropTheStarOfTheirDimensionOnce() {
        // Each dimension gets a fresh level, so the star's kind follows the level the boss dies in
        // and counts do not carry over.
        ServerLevel overworld = Fixtures.server().freshLevel(Level.OVERWORLD);
        killWithRoll(overworld, EntityType.ENDER_DRAGON, 0.04);
        killWithRoll(overworld, EntityType.WITHER, 0.06);
        // A zombie with 100 max health and a 0.0 roll, plus a plain zombie with no roll, join the
        // dragon and the Wither; the four deaths must give exactly two over_star items.
        Zombie big = Fixtures.spawn(overworld, EntityType.ZOMBIE, 0.0, 0.0, 0.0);
        big.getAttribute(Attributes.MAX_HEALTH).setBaseValue(100.0);
        overworld.getRandom().push(0.0);
        big.hurt(overworld.damageSources().genericKill(), 1000.0F);
        Zombie small = Fixtures.spawn(overworld, EntityType.ZOMBIE, 0.0, 0.0, 0.0);
        small.hurt(overworld.damageSources().genericKill(), 1000.0F);
        assertEquals(List.of("over_star", "over_star"), stars(overworld));

        // The Piglin King and a Warden, both rolled 0.4, give one hell_star between them.
        ServerLevel nether = Fixtures.server().freshLevel(Level.NETHER);
        killWithRoll(nether, FantasySchoolRegistry.PIGLIN_KING.get(), 0.4);
        killWithRoll(nether, EntityType.WARDEN, 0.4);
        assertEquals(List.of("hell_star"), stars(nether));

        // Three End deaths, rolled 0.4, 0.04 and 0.4, must give two end_star items.
        ServerLevel end = Fixtures.server().freshLevel(Level.END);
        killWithRoll(end, FantasySchoolRegistry.ENDER_MESSENGER.get(), 0.4);
        killWithRoll(end, FantasySchoolRegistry.MOON_POISONED_SPIDER.get(), 0.04);
        killWithRoll(end, EntityType.ENDER_DRAGON, 0.4);
        assertEquals(List.of("end_star", "end_star"), stars(end));
    }

    @Test
    void wardensJoinWithAThousandHealthAndDropOneEchoShard() {
        ServerLevel level = Fixtures.level();
        Warden fresh = Fixtures.spawn(level, EntityType.WARDEN, 0.0, 0.0, 0.0);
        assertEquals(1000.0F, fresh.getMaxHealth());
        assertEquals(1000.0F, fresh.getHealth());

        // Saved at 700 and loaded back, it keeps 700 out of a max of 1000, so loading raises max
        // health (vanilla Wardens have 500) without refilling a hurt Warden.
        fresh.setHealth(700.0F);
        CompoundTag hurt = new CompoundTag();
        fresh.save(hurt);
        Warden reloaded = (Warden) EntityType.create(hurt, level).orElseThrow();
        level.addEntityLoadedFromDisk(reloaded);
        assertEquals(1000.0F, reloaded.getMaxHealth());
        assertEquals(700.0F, reloaded.getHealth());
        // Discarding the reloaded one leaves a single live Warden for the drop check.
        reloaded.discard();
        fresh.setHealth(1000.0F);
        CompoundTag full = new CompoundTag();
        fresh.save(full);
        Warden healthy = (Warden) EntityType.create(full, level).orElseThrow();
        level.addEntityLoadedFromDisk(healthy);
        assertEquals(1000.0F, healthy.getHealth());

        // Three stacks of two echo shards are added at HIGH priority, yet only one item entity
        // holding one shard may remain after the death.
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGH, LivingDropsEvent.class, event -> {
            for (int i = 0; i < 3; i++) {
                event.getDrops().add(new ItemEntity(level, 0.0, 0.0, 0.0, new ItemStack(Items.ECHO_SHARD, 2)));
            }
        });
        healthy.hurt(level.damageSources().genericKill(), 100000.0F);
        List<ItemStack> shards = BossTest.all(level, ItemEntity.class).stream().map(ItemEntity::getItem)
                .filter(stack -> stack.is(Items.ECHO_SHARD)).toList();
        assertEquals(1, shards.size());
        assertEquals(1, shards.get(0).getCount());
    }

    @Test
    void echoShardModifierTakesEchoShardsOutOfRolledLoot() {
        ServerLevel level = Fixtures.level();
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("test", "chests/ancient");
        // One pool of echo shard and one of nether star, each rolled once; the modifier must leave
        // only the star.
        LootTable.register(id, JsonParser.parseString("{\"pools\": [{\"rolls\": 1, \"entries\": [{\"type\": \"minecraft:item\", "
                + "\"name\": \"minecraft:echo_shard\"}]}, {\"rolls\": 1, \"entries\": [{\"type\": \"minecraft:item\", "
                + "\"name\": \"minecraft:nether_star\"}]}]}").getAsJsonObject());
        ObjectArrayList<ItemStack> loot = LootTable.byId(id).getRandomItems(new LootContext(level, null, null, level.getRandom()));
        assertEquals(List.of("minecraft:nether_star"), loot.stream().map(stack -> BuiltInRegistries.ITEM.getKey(stack.getItem()).toString()).toList());
    }
}
