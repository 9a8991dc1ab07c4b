// Stand-in for NeoForge's net.neoforged.neoforge.common.CommonHooks: runs rolled loot through the global loot
// modifiers the launcher loaded from data.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.List;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;

public final class CommonHooks {
    private static final List<IGlobalLootModifier> GLOBAL_LOOT_MODIFIERS = new ArrayList<>();

    private CommonHooks() {
    }

    public static List<IGlobalLootModifier> globalLootModifiers() {
        return GLOBAL_LOOT_MODIFIERS;
    }

    /**
     * The table id is ignored here; NeoForge sets it on the context as the queried loot table id.
     */
    public static ObjectArrayList<ItemStack> modifyLoot(ResourceLocation lootTableId, ObjectArrayList<ItemStack> loot, LootContext context) {
        for (IGlobalLootModifier modifier : GLOBAL_LOOT_MODIFIERS) {
            loot = modifier.apply(loot, context);
        }
        return loot;
    }
}
