/*
 * Lists mob drops in Just Enough Resources. receive registers each entity with its drops, each
 * given as an item, a minimum count, a maximum count and a chance. Items and vanilla entities
 * named by id are looked up in the registries and throw if absent, so a missing dependency fails
 * during registration. The star chances match DimensionBossStarDrops: 0.5 for piglin king Hell
 * stars and ender messenger End stars, 0.05 for the other star entries.
 */
package com.example.iss_fantasy_addon;

import jeresources.api.IJERAPI;
import jeresources.api.IJERPlugin;
import jeresources.api.JERPlugin;
import jeresources.api.drop.LootDrop;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

@JERPlugin
public final class FantasyJerPlugin implements IJERPlugin {
    @Override
    public void receive(IJERAPI api) {
        // Arguments are min count, max count and chance, so 0.1F means a 10% chance of one moon
        // crystal.
        register(api, FantasySchoolRegistry.MOONLIGHT_MESSENGER.get(),
                drop("fantasy_armor:moon_crystal", 1, 1, 0.1F),
                drop("irons_spellbooks:mana_upgrade_orb", 1, 1, 0.5F),
                drop(FantasySchoolRegistry.OVER_STAR.get(), 1, 1, 0.05F));

        register(api, FantasySchoolRegistry.MOON_POISONED_SPIDER.get(),
                drop(FantasySchoolRegistry.MOON_SPIDER_FRAGMENT.get(), 3, 6, 1.0F),
                drop(FantasySchoolRegistry.MOON_SPIDER_HEART.get(), 1, 1, 1.0F),
                drop(FantasySchoolRegistry.OVER_STAR.get(), 1, 1, 0.05F));

        register(api, FantasySchoolRegistry.PIGLIN_KING.get(),
                drop(FantasySchoolRegistry.HELL_STAR.get(), 1, 1, 0.5F));

        register(api, FantasySchoolRegistry.ENDER_MESSENGER.get(),
                drop(FantasySchoolRegistry.END_STAR.get(), 1, 1, 0.5F));

        // Vanilla entities are looked up by id, and a missing one throws.
        register(api, entityType("minecraft:warden"),
                drop("minecraft:echo_shard", 1, 1, 1.0F),
                drop(FantasySchoolRegistry.OVER_STAR.get(), 1, 1, 0.05F));

        register(api, entityType("minecraft:wither"),
                drop(FantasySchoolRegistry.HELL_STAR.get(), 1, 1, 0.05F));

        register(api, entityType("minecraft:ender_dragon"),
                drop(FantasySchoolRegistry.END_STAR.get(), 1, 1, 0.05F));
    }

    private static void register(IJERAPI api, EntityType<?> type, LootDrop... drops) {
        // A sample entity is created in JER's level. A null or non-living result is skipped
        // without registering its drops.
        if (type.create(api.getLevel()) instanceof LivingEntity living) {
            api.getMobRegistry().register(living, drops);
        }
    }

    private static EntityType<?> entityType(String id) {
        // ResourceLocation.parse rejects a malformed id. A well-formed id with no registered type
        // ends in the exception below.
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.getOptional(ResourceLocation.parse(id)).orElse(null);
        if (type == null) {
            throw new IllegalStateException("Missing JER entity: " + id);
        }
        return type;
    }

    private static LootDrop drop(String id, int min, int max, float chance) {
        // Item ids from other mods resolve only when those mods are loaded. Otherwise this throws
        // and registration stops.
        Item item = BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse(id)).orElse(null);
        if (item == null) {
            throw new IllegalStateException("Missing JER drop item: " + id);
        }
        return drop(item, min, max, chance);
    }

    private static LootDrop drop(Item item, int min, int max, float chance) {
        // The stack holds a single item, and the min and max counts are passed alongside it.
        return new LootDrop(new ItemStack(item), min, max, chance);
    }
}
