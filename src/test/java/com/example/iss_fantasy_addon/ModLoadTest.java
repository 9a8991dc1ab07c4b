/*
 * Checks what loading the addon on a test server leaves behind: registry entries, the creative
 * tab, attribute defaults for living entity types, spawn placement rules, and that client
 * listeners stay empty. Each test first builds the server or a level through Fixtures, then reads
 * the results back through the platform's registries, DefaultAttributes and SpawnPlacements.
 * Registry checks only count or list keys in the addon's namespace, so entries that other mods
 * register do not change the expected numbers.
 */
package com.example.iss_fantasy_addon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class ModLoadTest {
    /**
     * Used to filter registry keys down to the addon's own, and to strip the "namespace:" prefix
     * (MOD.length() + 1 characters) from item ids.
     */
    private static final String MOD = "iss_fantasy_addon";

    /**
     * Keeps keys whose namespace is MOD and returns only their paths, in the order keySet() yields
     * them, so the list assertions below depend on that order as well as on membership.
     */
    private static List<String> modIds(Registry<?> registry) {
        return registry.keySet().stream().filter(id -> id.getNamespace().equals(MOD)).map(ResourceLocation::getPath).toList();
    }

    @Test
    void loadingRegistersEveryEntryUnderItsId() {
        // The server is built before any registry is read, so every count below comes from the
        // registries it leaves filled.
        Fixtures.server();
        Map<String, Integer> counts = new java.util.LinkedHashMap<>();
        // Maps every registry id, such as "minecraft:item", to the number of its keys in the MOD
        // namespace; a registry with no addon entries maps to 0 rather than being left out.
        BuiltInRegistries.REGISTRY.keySet().forEach(key -> counts.put(key.toString(), modIds(BuiltInRegistries.REGISTRY.get(key)).size()));
        assertEquals(4, counts.get("minecraft:attribute"));
        // The spell-library registries are not vanilla, so they are fetched from REGISTRY by id;
        // the list fixes both school paths and their order.
        assertEquals(List.of("iss_fantasy", "moon"), modIds(BuiltInRegistries.REGISTRY.get(ResourceLocation.parse("irons_spellbooks:schools"))));
        assertEquals(11, counts.get("irons_spellbooks:spells"));
        assertEquals(4, counts.get("minecraft:mob_effect"));
        assertEquals(33, counts.get("minecraft:item"));
        assertEquals(List.of("moonlight_synthesis_anvil"), modIds(BuiltInRegistries.BLOCK));
        assertEquals(17, counts.get("minecraft:entity_type"));
        assertEquals(4, counts.get("minecraft:sound_event"));
        assertEquals(List.of("moonlight_sword_upgrade", "moon_spider_sword_upgrade", "star_trident_upgrade"), modIds(BuiltInRegistries.RECIPE_SERIALIZER));
        assertEquals(List.of("iss_fantasy_tab"), modIds(BuiltInRegistries.CREATIVE_MODE_TAB));
        assertEquals(List.of("remove_echo_shard"), modIds(BuiltInRegistries.REGISTRY.get(ResourceLocation.parse("neoforge:global_loot_modifier_serializers"))));
        // Compares by identity, so it checks that the spell's school is the same object the school
        // registry holds and not just an equal one.
        assertTrue(FantasySchoolRegistry.MOON_SHARDS.get().getSchoolType() == FantasySchoolRegistry.MOON.get());
        // Confirms that the type is registered under the addon namespace with the path seraphim,
        // not merely that it exists somewhere.
        assertEquals("iss_fantasy_addon:seraphim", BuiltInRegistries.ENTITY_TYPE.getKey(FantasySchoolRegistry.SERAPHIM.get()).toString());
    }

    @Test
    void creativeTabListsTheItemsInOrderWithReadyWeapons() {
        Fixtures.server();
        CreativeModeTab tab = ModCreativeTab.ISS_FANTASY_TAB.get();
        // getDisplayItems is only read after buildContents has run the tab's generator with these
        // display parameters.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false, RegistryAccess.INSTANCE));
        List<String> ids = tab.getDisplayItems().stream().map(stack -> BuiltInRegistries.ITEM.getKey(stack.getItem()).toString()).toList();
        // The first entry belongs to another namespace, so it is checked as a full id here and
        // then skipped by subList(1, ...) below.
        assertEquals("irons_spellbooks:staff_of_the_nines", ids.get(0));
        // Compares the other 33 entries in order after cutting off "iss_fantasy_addon:". An id
        // from another namespace would be cut wrongly and fail the comparison, so these are
        // exactly the 33 items counted in the registry test.
        assertEquals(List.of("fantasy_spell_book", "moon_helmet", "moon_chestplate", "moon_leggings", "moon_boots", "moon_pioneer_helmet",
                "moon_pioneer_chestplate", "moon_pioneer_leggings", "moon_pioneer_boots", "moon_believer_helmet", "moon_believer_chestplate",
                "moon_believer_leggings", "moon_believer_boots", "moonlight_sword", "moonlight_bow", "starlight", "ultra_star", "over_star",
                "hell_star", "end_star", "omnipotent_star", "god_summoning_flute", "star_trident", "moon_spider_fragment", "moon_spider_heart",
                "moon_spider_sword", "moonlight_synthesis_anvil", "moonlight_messenger_spawn_egg", "moon_poisoned_spider_spawn_egg",
                "piglin_king_spawn_egg", "ender_messenger_spawn_egg", "seraphim_spawn_egg", "moon_swordsman_spawn_egg"),
                ids.subList(1, ids.size()).stream().map(id -> id.substring(MOD.length() + 1)).toList());
        // Each displayed stack must be both a spell container and unbreakable if and only if it
        // belongs to one of the three weapon classes; every other item must lack at least one of
        // the two.
        for (ItemStack stack : tab.getDisplayItems()) {
            boolean weapon = stack.getItem() instanceof MoonlightSword || stack.getItem() instanceof StarTridentItem || stack.getItem() instanceof MoonSpiderSword;
            assertEquals(weapon, ISpellContainer.isSpellContainer(stack) && stack.has(DataComponents.UNBREAKABLE), stack.toString());
        }
        // Index 14 is moonlight_sword, because the staff at index 0 shifts the list above by one.
        // Its first spell slot must hold moon_shards.
        assertEquals("moon_shards", ISpellContainer.get(tab.getDisplayItems().get(14)).getSpellAtIndex(0).getSpell().getSpellResource().getPath());
    }

    @Test
    void livingTypesGetTheirAttributesAndTheSchoolAttributes() {
        ServerLevel level = Fixtures.level();
        // Expected max health for each type. Both getMaxHealth and getHealth are checked, so a
        // freshly created entity must start at full health; the tolerance covers the
        // float-to-double widening.
        Map<EntityType<? extends LivingEntity>, Double> maxHealth = Map.of(
                FantasySchoolRegistry.GIANT_SWORD.get(), 20.0, FantasySchoolRegistry.MOONLIGHT_MESSENGER.get(), 100.0,
                FantasySchoolRegistry.MOON_POISONED_SPIDER.get(), 1024.0, FantasySchoolRegistry.PIGLIN_KING.get(), 250.0,
                FantasySchoolRegistry.ENDER_MESSENGER.get(), 1000.0, FantasySchoolRegistry.SERAPHIM.get(), 666.0,
                FantasySchoolRegistry.MOON_SWORDSMAN.get(), 10.0);
        maxHealth.forEach((type, health) -> {
            LivingEntity entity = type.create(level);
            assertEquals(health, entity.getMaxHealth(), 1.0E-6, type.toString());
            assertEquals(health, entity.getHealth(), 1.0E-6, type.toString());
        });
        LivingEntity messenger = FantasySchoolRegistry.MOONLIGHT_MESSENGER.get().create(level);
        // Base values ignore modifiers: the messenger sets moon magic resist to 2.0 and the spider
        // to 1.99, overriding the 1.0 default that the loop below requires elsewhere.
        assertEquals(2.0, messenger.getAttributeBaseValue(FantasySchoolRegistry.MOON_MAGIC_RESIST));
        assertEquals(1.99, FantasySchoolRegistry.MOON_POISONED_SPIDER.get().create(level).getAttributeBaseValue(FantasySchoolRegistry.MOON_MAGIC_RESIST));
        // getAttributeValue includes modifiers, so 1.3 and 1.6 are final values; the spider line
        // that follows checks a base value instead.
        assertEquals(1.3, messenger.getAttributeValue(AttributeRegistry.SPELL_RESIST), 1.0E-9);
        assertEquals(1.6, FantasySchoolRegistry.PIGLIN_KING.get().create(level).getAttributeValue(AttributeRegistry.SPELL_RESIST), 1.0E-9);
        assertEquals(1.99, FantasySchoolRegistry.MOON_POISONED_SPIDER.get().create(level).getAttributeBaseValue(AttributeRegistry.SPELL_RESIST), 1.0E-9);
        // A vanilla type with no addon settings must still get spell resist with a base of 1.0.
        assertEquals(1.0, DefaultAttributes.getSupplier(EntityType.ZOMBIE).getBaseValue(AttributeRegistry.SPELL_RESIST));
        assertEquals(666.0, FantasySchoolRegistry.SERAPHIM.get().create(level).getAttributeValue(Attributes.ATTACK_DAMAGE));

        List<Holder<Attribute>> schools = List.of(FantasySchoolRegistry.FANTASY_SPELL_POWER, FantasySchoolRegistry.FANTASY_MAGIC_RESIST,
                FantasySchoolRegistry.MOON_SPELL_POWER, FantasySchoolRegistry.MOON_MAGIC_RESIST);
        // Makes sure the loop below covers at least one vanilla type, so it cannot pass just
        // because the supplier map is empty.
        assertTrue(DefaultAttributes.suppliers().containsKey(EntityType.ZOMBIE));
        for (EntityType<? extends LivingEntity> type : DefaultAttributes.suppliers().keySet()) {
            for (Holder<Attribute> attribute : schools) {
                // Only these two types may differ, and only in MOON_MAGIC_RESIST; every other pair
                // of a type with default attributes and one of the four school attributes must
                // have a base of 1.0.
                boolean setByType = type == FantasySchoolRegistry.MOONLIGHT_MESSENGER.get() || type == FantasySchoolRegistry.MOON_POISONED_SPIDER.get();
                if (!setByType || attribute != FantasySchoolRegistry.MOON_MAGIC_RESIST) {
                    assertEquals(1.0, DefaultAttributes.getSupplier(type).getBaseValue(attribute), type + " " + attribute);
                }
            }
        }
    }

    @Test
    void spawnPlacementsDecideWhereTheBossesSpawn() {
        ServerLevel level = Fixtures.level();
        // The stone placed at onGround.below(), that is (0, -1, 0), gives this spot a floor; inAir
        // at height 10 has nothing placed under it by this test.
        BlockPos onGround = new BlockPos(0, 0, 0);
        BlockPos inAir = new BlockPos(5, 10, 5);
        level.setBlock(onGround.below(), Fixtures.STONE.defaultBlockState(), 3);
        RandomSource random = level.getRandom();
        // 6000 is noon and 18000 is midnight on the 24000-tick day clock: the messenger is refused
        // at noon, allowed at midnight on stone, and refused in the air.
        level.setDayTime(6000);
        assertFalse(SpawnPlacements.checkSpawnRules(FantasySchoolRegistry.MOONLIGHT_MESSENGER.get(), level, MobSpawnType.NATURAL, onGround, random));
        level.setDayTime(18000);
        assertTrue(SpawnPlacements.checkSpawnRules(FantasySchoolRegistry.MOONLIGHT_MESSENGER.get(), level, MobSpawnType.NATURAL, onGround, random));
        assertFalse(SpawnPlacements.checkSpawnRules(FantasySchoolRegistry.MOONLIGHT_MESSENGER.get(), level, MobSpawnType.NATURAL, inAir, random));
        // These run while the time is still 18000, so they show that ground is required but say
        // nothing about whether the time of day matters for these two types.
        for (EntityType<?> type : List.of(FantasySchoolRegistry.PIGLIN_KING.get(), FantasySchoolRegistry.ENDER_MESSENGER.get())) {
            assertTrue(SpawnPlacements.checkSpawnRules(type, level, MobSpawnType.NATURAL, onGround, random), type.toString());
            assertFalse(SpawnPlacements.checkSpawnRules(type, level, MobSpawnType.NATURAL, inAir, random), type.toString());
        }
    }

    @Test
    void clientOnlyListenersStayOffTheServer() {
        standin.Host host = Fixtures.server();
        // On a dedicated server no renderers may be registered, and the client attack-start event
        // must have no listeners.
        assertTrue(host.renderers().isEmpty());
        assertTrue(net.bettercombat.api.client.BetterCombatClientEvents.ATTACK_START.listeners().isEmpty());
        ServerLevel level = Fixtures.level();
        net.minecraft.server.level.ServerPlayer player = MoonlightSwordTest.holding(level, StarTridentTest.trident(3));
        net.neoforged.neoforge.network.registration.NetworkRegistry.connect(player);
        // Posting a client-style left-click on the server bus while holding the trident must not
        // create a StarVortexProjectile anywhere within 10 blocks of the player.
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.player.PlayerInteractEvent.LeftClickEmpty(player));
        assertTrue(level.getEntitiesOfClass(StarVortexProjectile.class, player.getBoundingBox().inflate(10.0)).isEmpty());
        List<String> tooltip = MoonSpiderSwordTest.sword(0).getTooltipLines(net.minecraft.world.item.Item.TooltipContext.EMPTY, player,
                net.minecraft.world.item.TooltipFlag.NORMAL).stream().map(line -> line.getString()).toList();
        // A refinement-0 sword's tooltip built on the server must show 15 attack damage, the
        // refinement-0 value asserted in MoonSpiderSwordTest.
        assertTrue(tooltip.contains(" 15 Attack Damage"), tooltip.toString());
    }
}
