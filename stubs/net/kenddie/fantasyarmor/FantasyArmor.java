// Stand-in for the Fantasy Armor mod itself: registers the moon crystal and the gilded_hunt set with its four pieces.
package net.kenddie.fantasyarmor;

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

    private FantasyArmor() {
    }

    public static void bootstrap() {
        Registry.register(BuiltInRegistries.ITEM, ResourceLocation.fromNamespaceAndPath(MODID, "moon_crystal"), new Item(new Item.Properties()));
        FAArmorSet gildedHunt = FAArmorSet.register(new FAArmorSet("gilded_hunt", Holder.direct(new ArmorMaterial(Map.of(), 0.0F)), 37));
        for (ArmorItem.Type type : ArmorItem.Type.values()) {
            Registry.register(BuiltInRegistries.ITEM, ResourceLocation.fromNamespaceAndPath(MODID, "gilded_hunt_" + type.getName()),
                    new FAArmorItem(gildedHunt, type, () -> new FAArmorAttributes.Builder().build(), new Item.Properties()));
        }
    }
}
