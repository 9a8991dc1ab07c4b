// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.LootTable (1.21.1): pools of item entries read from
// loot_table data files (rolls, weighted minecraft:item entries, minecraft:set_count with a constant or a uniform
// count). Rolled loot passes through NeoForge's global loot modifiers.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.CommonHooks;

public class LootTable {
    private static final Map<ResourceLocation, LootTable> TABLES = new HashMap<>();
    private final ResourceLocation id;
    private final List<Pool> pools;

    private LootTable(ResourceLocation id, List<Pool> pools) {
        this.id = id;
        this.pools = pools;
    }

    public static LootTable byId(ResourceLocation id) {
        return TABLES.get(id);
    }

    public static void register(ResourceLocation id, JsonObject json) {
        List<Pool> pools = new ArrayList<>();
        for (JsonElement poolJson : json.getAsJsonArray("pools")) {
            JsonObject pool = poolJson.getAsJsonObject();
            List<Entry> entries = new ArrayList<>();
            for (JsonElement entryJson : pool.getAsJsonArray("entries")) {
                JsonObject entry = entryJson.getAsJsonObject();
                // Any entry type but minecraft:item throws, where Minecraft also accepts tags,
                // alternatives and other entries.
                if (!entry.get("type").getAsString().equals("minecraft:item")) {
                    throw new IllegalArgumentException("Unsupported loot entry type in " + id + ": " + entry.get("type"));
                }
                Item item = BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse(entry.get("name").getAsString()))
                        .orElseThrow(() -> new IllegalArgumentException("Unknown item in loot table " + id + ": " + entry.get("name")));
                int min = 1;
                int max = 1;
                if (entry.has("functions")) {
                    for (JsonElement function : entry.getAsJsonArray("functions")) {
                        // Reads count from each function whatever its type, so the last one wins;
                        // Minecraft runs each function according to its type.
                        JsonElement count = function.getAsJsonObject().get("count");
                        if (count.isJsonObject()) {
                            min = count.getAsJsonObject().get("min").getAsInt();
                            max = count.getAsJsonObject().get("max").getAsInt();
                        } else {
                            min = max = count.getAsInt();
                        }
                    }
                }
                entries.add(new Entry(item, min, max, entry.has("weight") ? entry.get("weight").getAsInt() : 1));
            }
            pools.add(new Pool(pool.has("rolls") ? pool.get("rolls").getAsInt() : 1, entries));
        }
        TABLES.put(id, new LootTable(id, pools));
    }

    /** Rolls every pool, then lets the global loot modifiers change the result. */
    public ObjectArrayList<ItemStack> getRandomItems(LootContext context) {
        ObjectArrayList<ItemStack> loot = new ObjectArrayList<>();
        RandomSource random = context.getRandom();
        for (Pool pool : pools) {
            int totalWeight = pool.entries.stream().mapToInt(Entry::weight).sum();
            for (int roll = 0; roll < pool.rolls; roll++) {
                // A pool with no entries calls nextInt(0), which throws; Minecraft skips pools
                // whose total weight is zero.
                int pick = random.nextInt(totalWeight);
                for (Entry entry : pool.entries) {
                    pick -= entry.weight;
                    if (pick < 0) {
                        // Counts above the item's stack size stay in one stack here, unlike
                        // Minecraft, which splits them.
                        loot.add(new ItemStack(entry.item, entry.min + random.nextInt(entry.max - entry.min + 1)));
                        break;
                    }
                }
            }
        }
        return CommonHooks.modifyLoot(id, loot, context);
    }

    private record Pool(int rolls, List<Entry> entries) {
    }

    private record Entry(Item item, int min, int max, int weight) {
    }
}
