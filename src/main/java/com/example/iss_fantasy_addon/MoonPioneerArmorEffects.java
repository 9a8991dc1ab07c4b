/*
 * Gives the four moon pioneer armor pieces their stats by editing each item stack's attribute
 * modifiers whenever the event asks for them. An item is handled only if its registry id is in
 * this mod's namespace and its path names one of the pieces. The path chooses the slot and armor
 * value and replaces any armor modifiers, and then the same seven extra bonuses are added for that
 * piece. Modifier ids come from a name-based UUID, so each piece and stat gets its own stable id.
 */
package com.example.iss_fantasy_addon;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.ItemAttributeModifierEvent;

@EventBusSubscriber(modid = "iss_fantasy_addon")
public final class MoonPioneerArmorEffects {
    private MoonPioneerArmorEffects() {
    }

    @SubscribeEvent
    public static void addArmorValues(ItemAttributeModifierEvent event) {
        ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(event.getItemStack().getItem());
        if (itemId == null || !"iss_fantasy_addon".equals(itemId.getNamespace())) {
            return;
        }

        EquipmentSlot slot;
        double armor;
        // Any other item of this mod reaches the default branch and keeps its modifiers unchanged.
        switch (itemId.getPath()) {
            case "moon_pioneer_helmet" -> {
                slot = EquipmentSlot.HEAD;
                armor = 10.0D;
            }
            case "moon_pioneer_chestplate" -> {
                slot = EquipmentSlot.CHEST;
                armor = 20.0D;
            }
            case "moon_pioneer_leggings" -> {
                slot = EquipmentSlot.LEGS;
                armor = 15.0D;
            }
            case "moon_pioneer_boots" -> {
                slot = EquipmentSlot.FEET;
                armor = 10.0D;
            }
            default -> {
                return;
            }
        }

        EquipmentSlotGroup group = EquipmentSlotGroup.bySlot(slot);
        // Only ARMOR is cleared; modifiers for other attributes already on the event stay, and the
        // bonuses below are added alongside them.
        event.removeAllModifiersFor(Attributes.ARMOR);
        event.addModifier(Attributes.ARMOR, modifier("armor_" + itemId.getPath(), armor, Operation.ADD_VALUE), group);

        String path = itemId.getPath();
        // Each piece gives 300 mana and 10 health as flat values. With all four worn, that is 1200
        // mana, 40 health and 55 armor (10+20+15+10).
        add(event, group, AttributeRegistry.MAX_MANA, path, "max_mana", 300.0D, Operation.ADD_VALUE);
        add(event, group, Attributes.MAX_HEALTH, path, "max_health", 10.0D, Operation.ADD_VALUE);
        // ADD_MULTIPLIED_BASE adds the value times the base, so four pieces give +120% of base
        // mana regen. The speed bonus below is ADD_MULTIPLIED_TOTAL, which multiplies by 1.1 per
        // piece, about 1.46 for four.
        add(event, group, AttributeRegistry.MANA_REGEN, path, "mana_regen", 0.3D, Operation.ADD_MULTIPLIED_BASE);
        add(event, group, AttributeRegistry.SPELL_POWER, path, "spell_power", 0.25D, Operation.ADD_MULTIPLIED_BASE);
        add(event, group, FantasySchoolRegistry.MOON_SPELL_POWER, path, "moon_spell_power", 0.3D, Operation.ADD_MULTIPLIED_BASE);
        add(event, group, AttributeRegistry.COOLDOWN_REDUCTION, path, "cooldown_reduction", 0.2D, Operation.ADD_MULTIPLIED_BASE);
        add(event, group, Attributes.MOVEMENT_SPEED, path, "movement_speed", 0.10D, Operation.ADD_MULTIPLIED_TOTAL);
    }

    private static void add(
            ItemAttributeModifierEvent event,
            EquipmentSlotGroup group,
            Holder<Attribute> attribute,
            String piecePath,
            String stat,
            double value,
            Operation operation
    ) {
        // Names join the piece path and the stat, for example "moon_pioneer_helmet_max_mana", so
        // the same stat on two pieces never shares an id.
        event.addModifier(attribute, modifier(piecePath + "_" + stat, value, operation), group);
    }

    private static AttributeModifier modifier(String name, double value, Operation operation) {
        return new AttributeModifier(Compat.id(uuid(name)), value, operation);
    }

    // Stable per-modifier id derived from its name
    private static UUID uuid(String name) {
        return UUID.nameUUIDFromBytes(("iss_fantasy_addon:moon_pioneer:" + name).getBytes(StandardCharsets.UTF_8));
    }
}
