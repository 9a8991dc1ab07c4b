/*
 * Registers the serializer codec for a global loot modifier that removes echo shards, using a
 * NeoForge deferred register. The entry exists only once register is called with the mod event bus
 * during startup. Loot-modifier data files can then name it as
 * iss_fantasy_addon:remove_echo_shard.
 */
package com.example.iss_fantasy_addon;

import com.mojang.serialization.MapCodec;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class LootModifierRegistry {
    private static final DeferredRegister<MapCodec<? extends IGlobalLootModifier>> MODIFIERS =
            DeferredRegister.create(NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "iss_fantasy_addon");

    public static final DeferredHolder<MapCodec<? extends IGlobalLootModifier>, MapCodec<RemoveEchoShardLootModifier>> REMOVE_ECHO_SHARD =
            MODIFIERS.register("remove_echo_shard", () -> RemoveEchoShardLootModifier.CODEC);

    private LootModifierRegistry() {
    }

    public static void register(IEventBus bus) {
        MODIFIERS.register(bus);
    }
}
