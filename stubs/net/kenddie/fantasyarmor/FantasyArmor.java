// Stand-in for the Fantasy Armor mod itself: registers the moon crystal and, for every set name the addon's armor rules
// test for, a set with its four pieces (each with gilded_hunt's material and durability).
package net.kenddie.fantasyarmor;

import java.util.List;
import java.util.Map;

import net.kenddie.fantasyarmor.item.armor.FAArmorItem;
import net.kenddie.fantasyarmor.shared.armor.FAArmorAttributes;
import net.kenddie.fantasyarmor.shared.armor.FAArmorSet;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;

public final class FantasyArmor {
    public static final String MODID = "fantasy_armor";
    private static final List<String> SETS = List.of("crucible_knight", "golden_execution", "spark_of_dawn", "golden_horns",
            "dragonslayer", "dead_gladiator", "eclipse_soldier", "dark_cover", "flesh_of_the_feaster", "dark_lord", "grave_sentinel",
            "evening_ghost", "forgotten_trace", "fog_guard", "wind_worshipper", "wandering_wizard", "old_knight", "ornstein", "redeemer",
            "twinned", "gilded_hunt", "silver_knight", "chess_board_knight", "hero", "lady_maria", "malenia", "ronin", "sunset_wings", "thief");

    private FantasyArmor() {
    }

    public static void bootstrap() {
        Registry.register(BuiltInRegistries.ITEM, ResourceLocation.fromNamespaceAndPath(MODID, "moon_crystal"), new Item(new Item.Properties()));
        for (String name : SETS) {
            FAArmorSet set = FAArmorSet.register(new FAArmorSet(name, Holder.direct(new ArmorMaterial(Map.of(), 0.0F)), 37));
            for (ArmorItem.Type type : ArmorItem.Type.values()) {
                Registry.register(BuiltInRegistries.ITEM, ResourceLocation.fromNamespaceAndPath(MODID, name + "_" + type.getName()),
                        new FAArmorItem(set, type, () -> new FAArmorAttributes.Builder().build(), new Item.Properties()));
            }
        }
    }
}
