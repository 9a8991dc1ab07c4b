// Stand-in for NeoForge's net.neoforged.neoforge.common.loot.LootModifier: a global loot modifier that applies only
// when all its conditions hold. The stand-in reads the "conditions" field only in its empty form.
package net.neoforged.neoforge.common.loot;

import com.google.gson.JsonObject;
import com.mojang.datafixers.Products;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public abstract class LootModifier implements IGlobalLootModifier {
    protected final LootItemCondition[] conditions;

    protected LootModifier(LootItemCondition[] conditions) {
        this.conditions = conditions;
    }

    protected static <T extends LootModifier> Products.P1<RecordCodecBuilder.Mu<T>, LootItemCondition[]> codecStart(RecordCodecBuilder.Instance<T> instance) {
        // The instance argument is not used here; NeoForge builds the conditions field through
        // instance.group.
        return new Products.P1<>(RecordCodecBuilder.of(LootModifier::readConditions));
    }

    private static LootItemCondition[] readConditions(JsonObject fields) {
        if (fields.has("conditions") && !fields.getAsJsonArray("conditions").isEmpty()) {
            throw new IllegalArgumentException("Loot conditions are not read by this stand-in: " + fields.get("conditions"));
        }
        return new LootItemCondition[0];
    }

    @Override
    public final ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        for (LootItemCondition condition : conditions) {
            if (!condition.test(context)) {
                return generatedLoot;
            }
        }
        return doApply(generatedLoot, context);
    }

    protected abstract ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context);
}
