package com.example.iss_fantasy_addon;

import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.Unbreakable;

/**
 * Small helpers over the 1.21 item and attribute APIs that the weapons, armor and effects share.
 */
public final class Compat {
    private Compat() {
    }

    /**
     * The attribute-modifier id for a UUID, under this mod's namespace, as ModArmorAttributes builds its ids.
     */
    public static ResourceLocation id(UUID uuid) {
        return ResourceLocation.fromNamespaceAndPath(FantasySchoolRegistry.MOD_ID, uuid.toString());
    }

    /**
     * Attack damage and attack speed go under the vanilla base ids, so an item's value replaces the weapon's base
     * value and counts from the player's base (1 damage, 4 speed). Every other attribute keeps the given id.
     */
    public static ResourceLocation modifierId(Holder<Attribute> attribute, ResourceLocation id) {
        if (attribute.is(Attributes.ATTACK_DAMAGE)) {
            return Item.BASE_ATTACK_DAMAGE_ID;
        }
        if (attribute.is(Attributes.ATTACK_SPEED)) {
            return Item.BASE_ATTACK_SPEED_ID;
        }
        return id;
    }

    /**
     * A weapon's main-hand modifiers: the attack damage and speed added to the base values, then every extra entry.
     */
    public static ItemAttributeModifiers swordAttributes(double damage, double speed, Map<Holder<Attribute>, AttributeModifier> extra) {
        ItemAttributeModifiers.Builder builder = ItemAttributeModifiers.builder()
                .add(Attributes.ATTACK_DAMAGE, new AttributeModifier(Item.BASE_ATTACK_DAMAGE_ID, damage, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                .add(Attributes.ATTACK_SPEED, new AttributeModifier(Item.BASE_ATTACK_SPEED_ID, speed, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND);
        extra.forEach((attribute, modifier) -> builder.add(attribute, modifier, EquipmentSlotGroup.MAINHAND));
        return builder.build();
    }

    public static void unbreakable(ItemStack stack) {
        stack.set(DataComponents.UNBREAKABLE, new Unbreakable(true));
    }

    public static boolean has(ItemStack stack) {
        return stack.has(DataComponents.CUSTOM_DATA);
    }

    /**
     * A copy of the stack's custom data, so changes to it are not stored.
     */
    public static CompoundTag tag(ItemStack stack) {
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
    }

    public static void edit(ItemStack stack, Consumer<CompoundTag> edit) {
        CustomData.update(DataComponents.CUSTOM_DATA, stack, edit);
    }

    /**
     * The damage left after vanilla armor absorption, from armor and toughness only: the armor removes
     * min(20, max(armor / 5, armor - 4 × damage / (toughness + 8))) twenty-fifths of the damage.
     */
    public static float damageAfterAbsorb(float damage, float armor, float toughness) {
        float effectiveArmor = Math.min(20.0F, Math.max(armor / 5.0F, armor - 4.0F * damage / (toughness + 8.0F)));
        return damage * (1.0F - effectiveArmor / 25.0F);
    }
}
