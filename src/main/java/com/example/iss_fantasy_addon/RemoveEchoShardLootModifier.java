/*
 * A global loot modifier that strips echo shard stacks from generated loot whenever its configured
 * conditions hold. It has no settings beyond the inherited conditions, so its codec reads only
 * those.
 */
package com.example.iss_fantasy_addon;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.loot.LootModifier;

public final class RemoveEchoShardLootModifier extends LootModifier {
    /**
     * codecStart supplies the conditions field, which is also the constructor's only argument.
     */
    public static final MapCodec<RemoveEchoShardLootModifier> CODEC = RecordCodecBuilder.mapCodec(instance -> codecStart(instance)
            .apply(instance, RemoveEchoShardLootModifier::new));

    public RemoveEchoShardLootModifier(LootItemCondition[] conditions) {
        super(conditions);
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> loot, LootContext context) {
        // Removes every matching stack in place regardless of count and returns the same list; an
        // empty list passes through unchanged.
        loot.removeIf(stack -> stack.is(Items.ECHO_SHARD));
        return loot;
    }

    @Override
    public MapCodec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }
}
