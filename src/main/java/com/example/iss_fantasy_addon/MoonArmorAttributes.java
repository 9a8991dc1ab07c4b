/*
 * Game-bus listener that rewrites attribute modifiers for this mod's four plain moon armor pieces.
 * It replaces the stack's armor modifiers with its own value and adds health, mana, cooldown
 * reduction, mana regen and moon spell power bonuses for that piece's slot. Any other item leaves
 * the event untouched. Modifier ids are derived deterministically from the item id and stat name,
 * so every firing produces the same ids.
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
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.ItemAttributeModifierEvent;

@EventBusSubscriber(modid = "iss_fantasy_addon", bus = EventBusSubscriber.Bus.GAME)
public final class MoonArmorAttributes {

    private static final String MOD_ID = "iss_fantasy_addon";

    private MoonArmorAttributes() {
    }

    @SubscribeEvent
    public static void addMoonArmorAttributes(ItemAttributeModifierEvent event) {
        // The namespace test below filters out items from other mods before any path matching.
        ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(event.getItemStack().getItem());

        if (itemId == null || !MOD_ID.equals(itemId.getNamespace())) {
            return;
        }

        EquipmentSlot slot;
        double armor;

        // Exact path match: moon_pioneer_* and moon_believer_* items fall to default and get
        // nothing from this handler.
        switch (itemId.getPath()) {
            case "moon_helmet" -> {
                slot = EquipmentSlot.HEAD;
                armor = 5.0D;
            }
            case "moon_chestplate" -> {
                slot = EquipmentSlot.CHEST;
                armor = 10.0D;
            }
            case "moon_leggings" -> {
                slot = EquipmentSlot.LEGS;
                armor = 7.0D;
            }
            case "moon_boots" -> {
                slot = EquipmentSlot.FEET;
                armor = 4.0D;
            }
            default -> {
                return;
            }
        }

        // Limits every modifier below to the slot the piece is worn in, so a helmet held in hand
        // gives no bonus.
        EquipmentSlotGroup group = EquipmentSlotGroup.bySlot(slot);

        // Clears the item's default armor modifiers first, so the chestplate ends up with exactly
        // 10 armor rather than its default value plus 10.
        event.removeAllModifiersFor(Attributes.ARMOR);

        add(event, group, Attributes.ARMOR, itemId, "armor", armor, AttributeModifier.Operation.ADD_VALUE);
        add(event, group, Attributes.MAX_HEALTH, itemId, "max_health", 5.0D, AttributeModifier.Operation.ADD_VALUE);

        add(event, group, AttributeRegistry.MAX_MANA, itemId, "max_mana", 225.0D, AttributeModifier.Operation.ADD_VALUE);
        // ADD_MULTIPLIED_BASE adds a fraction of the base value: 0.15 per piece, so four pieces
        // add 0.60 of base cooldown reduction.
        add(event, group, AttributeRegistry.COOLDOWN_REDUCTION, itemId, "cooldown_reduction", 0.15D, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        add(event, group, AttributeRegistry.MANA_REGEN, itemId, "mana_regen", 0.20D, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);

        add(event, group, FantasySchoolRegistry.MOON_SPELL_POWER, itemId, "moon_spell_power", 0.15D, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
    }

    private static void add(
            ItemAttributeModifierEvent event,
            EquipmentSlotGroup group,
            Holder<Attribute> attribute,
            ResourceLocation itemId,
            String name,
            double amount,
            AttributeModifier.Operation operation
    ) {
        // Stable modifier id derived from the item and attribute name
        UUID uuid = UUID.nameUUIDFromBytes((MOD_ID + ":" + itemId + ":" + name).getBytes(StandardCharsets.UTF_8));

        event.addModifier(
                attribute,
                new AttributeModifier(Compat.id(uuid), amount, operation),
                group
        );
    }
}
