/*
 * A netherite-tier magic sword carrying moon shards at level 5, with a refinement level of 0 to 5
 * kept on the stack. Its attributes join sword damage and speed with four percentage bonuses, each
 * under a fixed modifier id derived from its name. The stack is marked unbreakable when its spell
 * container is initialised, and the tooltip lists refinement details only while Shift is held.
 * MoonlightSwordDamage looks for this item in the attacker's main hand to convert hits.
 */
package com.example.iss_fantasy_addon;

import io.redspace.ironsspellbooks.api.item.weapons.MagicSwordItem;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellDataRegistryHolder;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.TooltipFlag;

public final class MoonlightSword extends MagicSwordItem {
    public static final String REFINEMENT_TAG = "MoonlightSwordRefinement";

    public MoonlightSword() {
        super(Tiers.NETHERITE,
                new Item.Properties()
                        .fireResistant()
                        .attributes(Compat.swordAttributes(6.0D, -1.5D, attributes())),
                SpellDataRegistryHolder.of(new SpellDataRegistryHolder(FantasySchoolRegistry.MOON_SHARDS, 5)));
    }

    @Override
    public void initializeSpellContainer(ItemStack stack) {
        super.initializeSpellContainer(stack);
        if (stack != null) {
            // Marked unbreakable only after the base has set up the spell container.
            Compat.unbreakable(stack);
        }
    }

    public static int getRefinement(ItemStack stack) {
        // A null stack or one without data reads as 0, and stored values are clamped, so a tag of
        // 9 reads as 5 and -2 reads as 0.
        return stack == null || !Compat.has(stack) ? 0 : Math.max(0, Math.min(5, Compat.tag(stack).getInt(REFINEMENT_TAG)));
    }

    public static void setRefinement(ItemStack stack, int level) {
        // Values written here are clamped the same way, keeping them within 0..5.
        Compat.edit(stack, tag -> tag.putInt(REFINEMENT_TAG, Math.max(0, Math.min(5, level))));
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        super.appendHoverText(stack, context, tooltip, flag);
        int level = getRefinement(stack);
        tooltip.add(Component.translatable("ui.iss_fantasy_addon.refinement", level));
        // Without Shift only a hint line follows the level; the eight detail lines appear when
        // Shift is down as the tooltip is built.
        if (!Screen.hasShiftDown()) {
            tooltip.add(Component.translatable("ui.iss_fantasy_addon.hold_shift"));
            return;
        }
        tooltip.add(Component.translatable("ui.iss_fantasy_addon.refinement_1"));
        tooltip.add(Component.translatable("ui.iss_fantasy_addon.refinement_2"));
        tooltip.add(Component.translatable("ui.iss_fantasy_addon.refinement_3_attack"));
        tooltip.add(Component.translatable("ui.iss_fantasy_addon.refinement_3_magic"));
        tooltip.add(Component.translatable("ui.iss_fantasy_addon.refinement_4"));
        tooltip.add(Component.translatable("ui.iss_fantasy_addon.refinement_5"));
        tooltip.add(Component.translatable("ui.iss_fantasy_addon.refinement_recipe"));
        tooltip.add(Component.translatable("ui.iss_fantasy_addon.refinement_recipe_advanced"));
    }

    private static Map<Holder<Attribute>, AttributeModifier> attributes() {
        Map<Holder<Attribute>, AttributeModifier> modifiers = new LinkedHashMap<>();
        // Each bonus uses ADD_MULTIPLIED_BASE, so 0.20 adds 20% of the attribute's base value,
        // turning a base of 1.0 into 1.2; the LinkedHashMap keeps insertion order, and a repeated
        // attribute would replace the earlier entry.
        add(modifiers, AttributeRegistry.SPELL_POWER, "spell_power", 0.20D);
        add(modifiers, AttributeRegistry.COOLDOWN_REDUCTION, "cooldown_reduction", 0.10D);
        add(modifiers, FantasySchoolRegistry.MOON_SPELL_POWER, "moon_spell_power", 0.30D);
        add(modifiers, AttributeRegistry.MANA_REGEN, "mana_regen", 0.40D);
        return modifiers;
    }

    private static void add(Map<Holder<Attribute>, AttributeModifier> map, Holder<Attribute> attribute,
                            String name, double value) {
        // nameUUIDFromBytes yields the same UUID for the same name every run, so each modifier
        // keeps a stable id, and the four ids differ because their names differ.
        UUID id = UUID.nameUUIDFromBytes(("iss_fantasy_addon:moonlight_sword:" + name).getBytes(StandardCharsets.UTF_8));
        map.put(attribute, new AttributeModifier(Compat.id(id), value, AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
    }
}
