/*
 * An armor piece built on the fantasy armor base item, using the "gilded_hunt" armor set and an
 * attribute builder that is given no settings. Durability is switched off in two places:
 * isDamageable reports false, and damageItem applies zero damage. The tooltip keeps the base
 * item's lines and then adds three translatable lines. The piece is drawn by a GeckoLib armor
 * renderer backed by MoonBelieverArmorModel.
 */
package com.example.iss_fantasy_addon;

import java.util.List;
import java.util.function.Consumer;

import net.kenddie.fantasyarmor.item.armor.FAArmorItem;
import net.kenddie.fantasyarmor.shared.armor.FAArmorAttributes;
import net.kenddie.fantasyarmor.shared.armor.FAArmorSet;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import software.bernie.geckolib.renderer.GeoArmorRenderer;

public final class MoonBelieverArmorItem extends FAArmorItem {
    public MoonBelieverArmorItem(ArmorItem.Type slot) {
        // The slot decides which armor piece this instance is. The attribute supplier builds an
        // empty Builder, so this class adds no stats of its own here.
        super(FAArmorSet.require("gilded_hunt"), slot, () -> new FAArmorAttributes.Builder().build(), new Properties());
    }

    public int getColor(ItemStack stack) {
        return 0xFFFFFF;
    }

    @Override
    public boolean isDamageable(ItemStack stack) {
        return false;
    }

    @Override
    public <T extends LivingEntity> int damageItem(ItemStack stack, int amount, T entity, Consumer<Item> onBroken) {
        // Returning 0 means no durability is taken, which matches isDamageable returning false.
        return 0;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        super.appendHoverText(stack, context, tooltip, flag);
        // These lines come after the base tooltip, in the order per-piece text, stats, then set
        // bonus.
        tooltip.add(Component.translatable("ui.iss_fantasy_addon.moon_believer_each_piece"));
        tooltip.add(Component.translatable("ui.iss_fantasy_addon.moon_believer_stats"));
        tooltip.add(Component.translatable("ui.iss_fantasy_addon.moon_believer_set_bonus"));
    }

    @Override
    protected GeoArmorRenderer<? extends FAArmorItem> createArmorRenderer() {
        return new GeoArmorRenderer<>(new MoonBelieverArmorModel());
    }
}
