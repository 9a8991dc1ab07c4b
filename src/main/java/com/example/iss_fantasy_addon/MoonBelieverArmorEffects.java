/*
 * Two listeners for the moon believer set. On attribute-modifier events, each of the four believer
 * pieces has its armor replaced and gains health, spell power, mana, cooldown, regen, moon spell
 * power and speed bonuses in its own slot. On each server player tick, wearing a
 * MoonBelieverArmorItem in all four slots heals once per second. Attribute matching goes by
 * registry path while the set check goes by item class. Modifier ids come from a fixed believer
 * prefix plus piece path and stat suffix.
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
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.ItemAttributeModifierEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "iss_fantasy_addon")
public final class MoonBelieverArmorEffects {

    private MoonBelieverArmorEffects() {
    }

    @SubscribeEvent
    public static void addArmorValues(ItemAttributeModifierEvent event) {
        ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(event.getItemStack().getItem());

        if (itemId == null || !"iss_fantasy_addon".equals(itemId.getNamespace())) {
            return;
        }

        EquipmentSlot slot;
        double armor;

        // Any other path, including the plain moon_* pieces, returns here untouched.
        switch (itemId.getPath()) {
            case "moon_believer_helmet" -> {
                slot = EquipmentSlot.HEAD;
                armor = 30.0D;
            }
            case "moon_believer_chestplate" -> {
                slot = EquipmentSlot.CHEST;
                armor = 50.0D;
            }
            case "moon_believer_leggings" -> {
                slot = EquipmentSlot.LEGS;
                armor = 40.0D;
            }
            case "moon_believer_boots" -> {
                slot = EquipmentSlot.FEET;
                armor = 30.0D;
            }
            default -> {
                return;
            }
        }

        EquipmentSlotGroup group = EquipmentSlotGroup.bySlot(slot);

        // Default armor modifiers are removed first, then the armor is added via modifier()
        // directly, with id key suffix e.g. "moon_believer_helmet_armor", matching the naming
        // add() produces.
        event.removeAllModifiersFor(Attributes.ARMOR);
        event.addModifier(
                Attributes.ARMOR,
                modifier(itemId.getPath() + "_armor", armor, AttributeModifier.Operation.ADD_VALUE),
                group
        );

        String path = itemId.getPath();

        add(event, group, Attributes.MAX_HEALTH, path, "max_health", 20.0D, AttributeModifier.Operation.ADD_VALUE);

        // ADD_MULTIPLIED_BASE per piece: four pieces add 3.6 times base spell power.
        add(event, group, AttributeRegistry.SPELL_POWER, path, "spell_power", 0.90D, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        add(event, group, AttributeRegistry.MAX_MANA, path, "max_mana", 400.0D, AttributeModifier.Operation.ADD_VALUE);
        add(event, group, AttributeRegistry.COOLDOWN_REDUCTION, path, "cooldown_reduction", 0.25D, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        add(event, group, AttributeRegistry.MANA_REGEN, path, "mana_regen", 0.32D, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);

        add(event, group, FantasySchoolRegistry.MOON_SPELL_POWER, path, "moon_spell_power", 0.40D, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);

        // ADD_MULTIPLIED_TOTAL compounds per piece: four pieces multiply final speed by 1.2^4,
        // about 2.07.
        add(event, group, Attributes.MOVEMENT_SPEED, path, "movement_speed", 0.20D, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
    }

    @SubscribeEvent
    public static void fullSetRegeneration(PlayerTickEvent.Post event) {
        // Healing runs only on the logical server, where health is authoritative.
        if (event.getEntity().level().isClientSide) {
            return;
        }

        // Heal once per second while the full set is worn
        if (event.getEntity().level().getGameTime() % 20L != 0L) {
            return;
        }

        // Game time is shared by the whole level, so every qualifying player heals on the same
        // tick.
        if (
                isBelieverPiece(event.getEntity().getItemBySlot(EquipmentSlot.HEAD))
                        && isBelieverPiece(event.getEntity().getItemBySlot(EquipmentSlot.CHEST))
                        && isBelieverPiece(event.getEntity().getItemBySlot(EquipmentSlot.LEGS))
                        && isBelieverPiece(event.getEntity().getItemBySlot(EquipmentSlot.FEET))
        ) {
            // 2.0 health, one heart, per second.
            event.getEntity().heal(2.0F);
        }
    }

    private static boolean isBelieverPiece(ItemStack stack) {
        // Class test, so any item extending MoonBelieverArmorItem also counts toward the full set.
        return stack.getItem() instanceof MoonBelieverArmorItem;
    }

    private static void add(
            ItemAttributeModifierEvent event,
            EquipmentSlotGroup group,
            Holder<Attribute> attribute,
            String piecePath,
            String suffix,
            double amount,
            AttributeModifier.Operation operation
    ) {
        // Joins piece and stat, e.g. "moon_believer_chestplate_max_health", so each piece-stat
        // pair has its own id.
        event.addModifier(attribute, modifier(piecePath + "_" + suffix, amount, operation), group);
    }

    private static AttributeModifier modifier(String suffix, double amount, AttributeModifier.Operation operation) {
        // Key like "iss_fantasy_addon:moon_believer:moon_believer_boots_mana_regen"; equal keys
        // always give the same UUID across events.
        UUID uuid = UUID.nameUUIDFromBytes(
                ("iss_fantasy_addon:moon_believer:" + suffix).getBytes(StandardCharsets.UTF_8)
        );

        return new AttributeModifier(Compat.id(uuid), amount, operation);
    }
}
